// Stands in for the Ali sign-in SDK's sign-in callback (called as com.ali.auth.third.b.b.a_2).
package com.ali.auth.third.b.b;

public interface a_2 extends com.ali.auth.third.a.b.c_2 {
}
