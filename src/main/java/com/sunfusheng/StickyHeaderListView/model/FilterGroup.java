/*
 * Pairs a group key with its options; both are fixed at construction, and the getter returns the
 * list as it was given.
 */
package com.sunfusheng.StickyHeaderListView.model;

import java.util.List;

/**
 * A labelled group of filter options.
 */
public class FilterGroup {
    private String key;
    private List<FilterItem> list;

    public FilterGroup(String key, List<FilterItem> list) {
        this.key = key;
        this.list = list;
    }

    public String getKey() {
        return key;
    }

    public List<FilterItem> getList() {
        return list;
    }
}
