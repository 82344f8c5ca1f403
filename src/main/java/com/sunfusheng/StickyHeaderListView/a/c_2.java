package com.sunfusheng.StickyHeaderListView.a;

/**
 * One filter option: the label shown and the value handed to the listeners.
 */
public class c_2 {
    private String key;
    private String value;

    public c_2(String key, String value) {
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
