/*
 * Adds nothing to HeaderChannelAdapter and inherits the same cell layout and title binding under
 * another type.
 */
package com.sunfusheng.StickyHeaderListView.adapter;

import android.app.Activity;

import com.sunfusheng.StickyHeaderListView.model.ChannelItem;

import java.util.List;

/**
 * Cells of the second channel grid, drawn like the first.
 */
public class HeaderChannelAdapter2 extends HeaderChannelAdapter {

    public HeaderChannelAdapter2(Activity activity, List<ChannelItem> items) {
        super(activity, items);
    }
}
