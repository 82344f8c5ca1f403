/*
 * Holds one cell's title, set at construction and only read afterwards.
 */
package com.sunfusheng.StickyHeaderListView.model;

/**
 * One cell of the channel grid.
 */
public class ChannelItem {
    private String title;

    public ChannelItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
