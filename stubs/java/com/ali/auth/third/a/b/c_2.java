// Stands in for the Ali sign-in SDK's failure callback (called as com.ali.auth.third.a.b.c_2).
package com.ali.auth.third.a.b;

public interface c_2 {
    /** Sign-in failed. */
    void a(int code, String msg);
}
