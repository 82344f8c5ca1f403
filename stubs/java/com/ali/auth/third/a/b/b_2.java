// Stands in for the Ali sign-in SDK's init callback (called as com.ali.auth.third.a.b.b_2).
package com.ali.auth.third.a.b;

public interface b_2 {
    /** Init failed. */
    void a(int code, String msg);
}
