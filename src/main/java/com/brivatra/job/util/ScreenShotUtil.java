/*
 * Renders a ScrollView's whole content, not just its visible part, into a new bitmap whose height
 * is the sum of its children's heights. The view must be laid out first, because createBitmap
 * throws on a zero width or height.
 */
package com.brivatra.job.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

/**
 * 截取 ScrollView 的全部内容
 */
public class ScreenShotUtil {
	public static Bitmap captureScrollView(ScrollView scrollView, String bgColor) {
		int height = 0;
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			height += scrollView.getChildAt(i).getHeight();
		}
		Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The background is filled before the view draws, so the content lies on top of it; null
		// or empty leaves the bitmap transparent, and an unparseable colour throws.
		if (bgColor != null && bgColor.length() > 0) {
			canvas.drawColor(Color.parseColor(bgColor));
		}
		scrollView.draw(canvas);
		return bitmap;
	}
}
