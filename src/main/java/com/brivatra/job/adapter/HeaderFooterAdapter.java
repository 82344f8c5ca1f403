/*
 * Presents one list: the header views, then every row of the wrapped adapter, then the footer
 * views. Positions and view types are translated in both directions. Headers and footers get
 * negative types that encode their index in their list, while inner types pass through unchanged.
 * Change notices from the inner adapter are re-sent with the header count added.
 */
package com.brivatra.job.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and shows header views before its rows and footer views after them. Changes
 * the inner adapter announces are passed on, shifted by the number of headers.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // View types of headers and footers; the wrapped adapters use small non-negative types.
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    /**
     * Headers use MIN_VALUE + index and footers MIN_VALUE/2 + index. So a type below TYPE_FOOTER
     * is a header, any other negative type is a footer, and inner types must be non-negative.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public HeaderFooterAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
        // The observer reads headers.size() each time a notice arrives, so headers added after
        // construction are counted in the shift.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is reported as a full change rather than translated into shifted
                // positions.
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        headers.add(view);
        // A full refresh is needed because every inner row and footer position moves down by one.
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Worked case: with 2 headers, 3 inner rows and 1 footer, position 1 gives TYPE_HEADER +
        // 1. Position 3 gives the inner type of row 1, and position 5 gives TYPE_FOOTER + 0.
        int innerCount = inner.getItemCount();
        if (position < headers.size()) {
            return TYPE_HEADER + position;
        }
        if (position >= headers.size() + innerCount) {
            return TYPE_FOOTER + position - headers.size() - innerCount;
        }
        return inner.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each header and footer has its own type, so RecyclerView never hands one header's holder
        // to another. TYPE_FOOTER + 0 is not below TYPE_FOOTER, so it falls through to
        // footers.get(0).
        if (viewType < TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(headers.get(viewType - TYPE_HEADER)) {};
        }
        if (viewType < 0) {
            return new RecyclerView.ViewHolder(footers.get(viewType - TYPE_FOOTER)) {};
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders wrap ready-made views and get no binding. Only positions
        // inside the inner range are passed on, shifted back by the header count.
        int innerPosition = position - headers.size();
        if (innerPosition >= 0 && innerPosition < inner.getItemCount()) {
            inner.onBindViewHolder(holder, innerPosition);
        }
    }
}
