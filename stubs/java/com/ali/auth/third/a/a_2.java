// Stands in for the Ali sign-in SDK's service lookup (called as com.ali.auth.third.a.a_2). No
// sign-in service is here, so every lookup finds none.
package com.ali.auth.third.a;

public class a_2 {
    public static <T> T a(Class<T> service) {
        return null;
    }
}
