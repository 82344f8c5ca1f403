/*
 * Adds the filter layout as a ListView header and exposes the filter view inside it through a
 * getter.
 */
package com.sunfusheng.StickyHeaderListView.view;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivatra.job.R;

public class HeaderFilterView extends BaseHeaderView<Object> {

    @BindView(R.id.fake_filterView)
    FilterView fakeFilterView;


    public HeaderFilterView(Activity activity) {
        super(activity);
    }

    @Override
    protected void populate(Object o, ListView listView) {
        View view = inflater.inflate(R.layout.header_filter_layout, listView, false);
        ButterKnife.bind(this, view);
        listView.addHeaderView(view);
    }

    /**
     * Null until populate has run.
     */
    public FilterView getFakeFilterView() {
        return fakeFilterView;
    }

}
