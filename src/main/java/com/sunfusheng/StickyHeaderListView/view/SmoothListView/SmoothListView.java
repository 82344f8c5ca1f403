/*
 * Adds pull-to-refresh and scroll-to-bottom load-more to a ListView through its own touch and
 * scroll handling. The view registers itself as its scroll listener and keeps any client listener
 * aside to forward to, so load-more detection survives setOnScrollListener. Each action sets a
 * busy flag and shows its spinner, and the flag blocks repeats until the matching stop call. Both
 * actions start disabled and need a SmoothListViewListener.
 */
package com.sunfusheng.StickyHeaderListView.view.SmoothListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with pull-down refresh and load-more at the bottom. It adds one header of its own (the
 * refresh spinner and the last refresh time) and one footer (the load-more spinner). Pulling down
 * from the top calls onRefresh(); a scroll that stops on the last row calls onLoadMore().
 * stopRefresh() and stopLoadMore() end them.
 */
public class SmoothListView extends ListView implements AbsListView.OnScrollListener {

    /** refresh and load more */
    public interface SmoothListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** scroll listener that is also told while the list is pulled */
    public interface OnSmoothScrollListener extends AbsListView.OnScrollListener {
        void onSmoothScrolling(View view);
    }

    private final View refreshView;
    private final TextView refreshTimeView;
    private final View loadMoreView;
    /**
     * 60 dp in pixels, the pull past the touch-down point that starts a refresh; 120 px at density
     * 2.
     */
    private final int pullDistance;
    private boolean refreshEnable, loadMoreEnable, refreshing, loadingMore;
    private float downY;
    private SmoothListViewListener listener;
    private OnScrollListener scrollListener;

    public SmoothListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);

        // The spinner row sits inside a wrapper, so the header stays in the list and counts in
        // getHeaderViewsCount even while the row is GONE.
        LinearLayout header = new LinearLayout(context);
        LinearLayout refreshRow = new LinearLayout(context);
        refreshRow.setGravity(Gravity.CENTER);
        refreshRow.addView(new ProgressBar(context));
        refreshTimeView = new TextView(context);
        refreshRow.addView(refreshTimeView);
        refreshRow.setVisibility(GONE);
        header.addView(refreshRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshView = refreshRow;
        addHeaderView(header);

        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        loadMoreView = new ProgressBar(context);
        loadMoreView.setVisibility(GONE);
        footer.addView(loadMoreView);
        addFooterView(footer);

        // Calls super because this class's setOnScrollListener only stores the client listener.
        super.setOnScrollListener(this);
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public void setSmoothListViewListener(SmoothListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Stores rather than registers, so the list keeps this view as its scroll listener and
        // forwards calls to the stored one.
        scrollListener = listener;
    }

    public void setRefreshTime(String time) {
        refreshTimeView.setText(time);
    }

    /** ends a refresh */
    public void stopRefresh() {
        refreshing = false;
        refreshView.setVisibility(GONE);
    }

    /** ends a load-more */
    public void stopLoadMore() {
        loadingMore = false;
        loadMoreView.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (scrollListener instanceof OnSmoothScrollListener) {
                ((OnSmoothScrollListener) scrollListener).onSmoothScrolling(this);
            }
            // Fires once per refresh. For example, at density 2 a touch down at y 100 that moves
            // to y 230 pulls 130 px, past 120, while position 0 (this view's own header) is
            // visible.
            if (refreshEnable && !refreshing && listener != null && getFirstVisiblePosition() == 0
                    && ev.getY() - downY > pullDistance) {
                refreshing = true;
                refreshView.setVisibility(VISIBLE);
                listener.onRefresh();
            }
        }
        // Always handed on, so the list scrolls normally during and after a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes headers and footers, so the last position is this view's own footer;
        // load-more starts when the scroll settles with it in view.
        if (scrollState == SCROLL_STATE_IDLE && loadMoreEnable && !loadingMore && listener != null
                && getLastVisiblePosition() == getCount() - 1) {
            loadingMore = true;
            loadMoreView.setVisibility(VISIBLE);
            listener.onLoadMore();
        }
        // Forwarded after the load-more check, so the client sees the state change with
        // loadingMore already set.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
