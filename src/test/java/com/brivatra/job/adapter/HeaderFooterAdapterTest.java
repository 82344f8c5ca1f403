/*
 * Checks HeaderFooterAdapter wrapping a three-row inner adapter with one header and one footer.
 * The wrapper's count, the views it creates for the header and footer positions, the position it
 * hands to the inner adapter on bind, and the position an inner insert reaches observers with are
 * all asserted. Rows records every position it is bound at, so the shift can be read back.
 */
package com.brivatra.job.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The list screens find their rows, header and load-more footer at the wrapper's positions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HeaderFooterAdapterTest {

    /**
     * Three fixed rows; onBindViewHolder records each position it receives, which shows the inner
     * position the wrapper passes down.
     */
    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<Integer> bound = new ArrayList<>();

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bound.add(position);
        }

        public int getItemCount() {
            return 3;
        }
    }

    @Test
    public void rowsSitBetweenHeaderAndFooterAndChangesAreShifted() {
        Rows rows = new Rows();
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(rows);
        View header = new View(RuntimeEnvironment.getApplication());
        View footer = new View(RuntimeEnvironment.getApplication());
        adapter.addHeaderView(header);
        adapter.addFooterView(footer);
        final List<Integer> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // 3 rows plus 1 header plus 1 footer gives 5: position 0 is the header, 1 to 3 the rows, 4
        // the footer.
        assertEquals(5, adapter.getItemCount());
        // The view type of a header or footer position must make onCreateViewHolder return that
        // very view, not a new one.
        assertSame(header, adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)).itemView);
        assertSame(footer, adapter.onCreateViewHolder(parent, adapter.getItemViewType(4)).itemView);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        // Wrapper position 3 minus one header is inner position 2, which Rows records.
        adapter.onBindViewHolder(row, 3);
        assertEquals(2, (int) rows.bound.get(0));
        // An insert at inner position 0 must reach the wrapper's observers at 1, past the header.
        rows.notifyItemInserted(0);
        assertEquals(1, (int) inserted.get(0));
    }
}
