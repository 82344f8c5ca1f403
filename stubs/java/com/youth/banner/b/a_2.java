// Stands in for Banner 1.4's ImageLoader (called as com.youth.banner.b.a_2): loads one image into a page.
package com.youth.banner.b;

import android.content.Context;
import android.widget.ImageView;

/**
 * The library's ImageLoader also supplies createImageView, which this stub lacks.
 */
public abstract class a_2 {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
