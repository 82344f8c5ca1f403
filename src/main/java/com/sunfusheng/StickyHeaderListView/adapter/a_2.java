package com.sunfusheng.StickyHeaderListView.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: keeps the rows in a list of its own; subclasses write getView.
 */
public abstract class a_2<T> extends BaseAdapter {
    protected Context a;
    protected LayoutInflater b;
    private List<T> list = new ArrayList<>();

    public a_2(Activity activity) {
        a = activity;
        b = LayoutInflater.from(activity);
    }

    /** removes all rows */
    public void a() {
        list.clear();
    }

    /** appends rows */
    public void a(List<T> rows) {
        list.addAll(rows);
    }

    public List<T> b() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
