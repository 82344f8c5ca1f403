// Stands in for Banner 1.4's Transformer (called as com.youth.banner.c_2): page animations by class.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class c_2 {
    /** Default: pages slide in without extra effect. */
    public static final Class<? extends ViewPager.PageTransformer> a = Default.class;

    public static class Default implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
