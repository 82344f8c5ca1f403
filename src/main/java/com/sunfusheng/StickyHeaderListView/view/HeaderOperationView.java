/*
 * Adds a grid of operation items as a ListView header; a tap runs the action that OperationActions
 * picks for the tapped item's title.
 */
package com.sunfusheng.StickyHeaderListView.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sunfusheng.StickyHeaderListView.model.OperationItem;
import com.sunfusheng.StickyHeaderListView.adapter.HeaderOperationAdapter;
import com.sunfusheng.StickyHeaderListView.util.OperationActions;
import com.brivatra.job.R;

import java.util.List;

public class HeaderOperationView extends BaseHeaderView<List<OperationItem>> {

    @BindView(R.id.gv_operation)
    FixedGridView gvOperation;

    /**
     * Protected, so only this package or subclasses can create one.
     */
    protected HeaderOperationView(Activity activity) {
        super(activity);
    }

    @Override
    protected void populate(List<OperationItem> data, ListView listView) {
        addOperationHeader(data, listView);
    }

    protected void addOperationHeader(List<OperationItem> operationList, ListView listView) {
        View view = inflater.inflate(R.layout.header_operation_layout, listView, false);
        // Binding comes before setupOperations, which reads gvOperation.
        ButterKnife.bind(this, view);
        setupOperations(operationList);
        listView.addHeaderView(view);
    }

    private void setupOperations(List<OperationItem> data) {
        // Only an even number of items between 2 and 6 is shown
        if (data == null || data.size() < 2 || data.size() > 6) {
            // For a rejected size the header is still added, just with a grid that has no adapter
            // and no tap handling.
            return;
        } else if (data.size() % 2 != 0) {
            return;
        }

        // Final so the listener can reach it; the tapped item is read back from this adapter by
        // position.
        final HeaderOperationAdapter adapter = new HeaderOperationAdapter(activity, data);
        gvOperation.setAdapter(adapter);
        gvOperation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The title string alone selects the action, so two items with the same title
                // behave alike.
                OperationActions.execute(activity, adapter.getItem(position).getTitle());
            }
        });
    }

}
