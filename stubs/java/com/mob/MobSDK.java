package com.mob;

import android.content.Context;

/**
 * Stand-in for Mob's MobSDK (no registry serves it): init only keeps the application context.
 * The SMS part (cn.smssdk) asks the server stand-in for its codes.
 */
public class MobSDK {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
