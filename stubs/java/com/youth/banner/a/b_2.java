// Stands in for Banner 1.4's OnBannerListener (called as com.youth.banner.a.b_2).
package com.youth.banner.a;

public interface b_2 {
    /** A page was clicked. */
    void c(int position);
}
