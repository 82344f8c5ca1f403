package com.sunfusheng.StickyHeaderListView.a;

import java.util.List;

/**
 * A labelled group of filter options.
 */
public class d_2 {
    private String key;
    private List<c_2> list;

    public d_2(String key, List<c_2> list) {
        this.key = key;
        this.list = list;
    }

    public String getKey() {
        return key;
    }

    public List<c_2> getList() {
        return list;
    }
}
