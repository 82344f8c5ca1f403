// Stands in for the Alipay SDK's EnvUtils (called as com.alipay.sdk.app.a_2): the environment switch.
package com.alipay.sdk.app;

public class a_2 {
    /** EnvEnum. */
    public enum a_3 { ONLINE }

    private static a_3 env = a_3.ONLINE;

    public static void a(a_3 env) {
        a_2.env = env;
    }
}
