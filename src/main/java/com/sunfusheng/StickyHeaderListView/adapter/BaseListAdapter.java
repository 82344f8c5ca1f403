/*
 * Supplies the count, items and ids from its own list, so a subclass only has to inflate and fill
 * the row views.
 */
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
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    private List<T> list = new ArrayList<>();

    public BaseListAdapter(Activity activity) {
        context = activity;
        inflater = LayoutInflater.from(activity);
    }

    /** removes all rows */
    public void clearAll() {
        // Neither clearAll nor addAll calls notifyDataSetChanged, so the caller must call it after
        // changing rows.
        list.clear();
    }

    /** appends rows */
    public void addAll(List<T> rows) {
        list.addAll(rows);
    }

    public List<T> getData() {
        // Returns the list itself, not a copy, so changes made through it change the adapter's
        // rows.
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
        // Ids are positions, so an id does not follow a row that moves.
        return position;
    }
}
