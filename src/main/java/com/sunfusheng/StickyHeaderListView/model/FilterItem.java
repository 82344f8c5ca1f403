/*
 * A key and a value that are both set in the constructor and never changed afterwards, since there
 * are no setters.
 */
package com.sunfusheng.StickyHeaderListView.model;

/**
 * One filter option: the label shown and the value handed to the listeners.
 */
public class FilterItem {
    private String key;
    private String value;

    public FilterItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
