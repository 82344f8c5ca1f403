/*
 * Holds a cell's title, which is set at construction and has no setter, so it never changes.
 */
package com.sunfusheng.StickyHeaderListView.model;

/**
 * One cell of the operation grid; its title names the action it runs.
 */
public class OperationItem {
    private String title;

    public OperationItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
