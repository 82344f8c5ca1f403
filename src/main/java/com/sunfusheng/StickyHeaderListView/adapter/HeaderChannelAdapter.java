/*
 * Copies the given items into the adapter's list at construction and fills each cell with the
 * title of the item at its position.
 */
package com.sunfusheng.StickyHeaderListView.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivatra.job.R;
import com.sunfusheng.StickyHeaderListView.model.ChannelItem;

import java.util.List;

/**
 * Cells of the channel grid: a tile with the item's title under it.
 */
public class HeaderChannelAdapter extends BaseListAdapter<ChannelItem> {

    public HeaderChannelAdapter(Activity activity, List<ChannelItem> items) {
        super(activity);
        addAll(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; only its title is set again, so anything else left
        // from its previous item stays.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_channel, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_channel_title)).setText(getItem(position).getTitle());
        return convertView;
    }
}
