/*
 * Base for list header views: bindData rejects null and empty-list data, keeps the accepted data,
 * then passes it to the subclass populate, which inflates a header and adds it to the given
 * ListView.
 */
package com.sunfusheng.StickyHeaderListView.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ListView;

import java.util.List;

public abstract class BaseHeaderView<T> {

    protected LayoutInflater inflater;
    protected Activity activity;
    protected T data;

    public BaseHeaderView(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    public boolean bindData(T data, ListView listView) {
        if (data == null) {
            return false;
        }
        // An empty list adds no header
        if (data instanceof List) {
            if (((List) data).size() == 0) {
                return false;
            }
        }
        // Stored before populate runs, so subclasses already see it set.
        this.data = data;
        populate(data, listView);
        return true;
    }

    protected abstract void populate(T data, ListView listView);
}
