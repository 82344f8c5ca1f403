/*
 * A Scroller in which every startScroll ignores any requested length and runs for its own duration
 * field instead, which setDuration changes.
 */
package com.sunfusheng.StickyHeaderListView.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 自定义Scroller
 */
public class DurationScroller extends Scroller {
    /**
     * In milliseconds, as Scroller uses. It is read at each startScroll, so setDuration affects
     * only later scrolls.
     */
    private int duration = 1000;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        //这里将传入的duration替换为自定义的duration
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * 设置滚动动画的持续时间
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }
}
