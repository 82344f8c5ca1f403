// Stands in for the Ali sign-in SDK's session (called as com.ali.auth.third.a.h.e).
package com.ali.auth.third.a.h;

public class e {
}
