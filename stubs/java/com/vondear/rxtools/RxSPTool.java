// Stands in for RxTools' RxSPTool: string values kept in SharedPreferences.
package com.vondear.rxtools;

import android.content.Context;

public class RxSPTool {
    public static void putContent(Context context, String key, String value) {
        context.getSharedPreferences("rxtools", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
