// Stands in for FragmentBackHandler's helper (called as com.github.a.a.a_2): asks the visible child
// fragments that implement b_2 whether they take the back press.
package com.github.a.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class a_2 {
    public static boolean a(FragmentActivity activity) {
        return dispatchBackPress(activity.getSupportFragmentManager());
    }

    public static boolean a(Fragment fragment) {
        return dispatchBackPress(fragment.getChildFragmentManager());
    }

    private static boolean dispatchBackPress(FragmentManager manager) {
        for (Fragment child : manager.getFragments()) {
            if (child != null && child.isVisible() && child.getUserVisibleHint() && child instanceof b_2
                    && ((b_2) child).g_()) {
                return true;
            }
        }
        // When no child takes the press, false is returned; the library would pop a non-empty back
        // stack first and report true.
        return false;
    }
}
