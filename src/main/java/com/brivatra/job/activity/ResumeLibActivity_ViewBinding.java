/*
 * Binds ResumeLibActivity's refresh layout, list and two filter views from the layout by id. The
 * constructor only fills fields and adds no listeners, and unbind clears those fields once.
 */
package com.brivatra.job.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sunfusheng.StickyHeaderListView.view.FilterView;
import com.brivatra.job.R;

public class ResumeLibActivity_ViewBinding implements Unbinder {
  private ResumeLibActivity target;

  /**
   * Each lookup is required, so the bind fails if the layout lacks any of these four ids.
   */
  public ResumeLibActivity_ViewBinding(ResumeLibActivity target, View source) {
    this.target = target;

    target.swipe_refresh_widget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipe_refresh_widget'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.realFilterView = Utils.findRequiredViewAsType(source, R.id.real_filterView, "field 'realFilterView'", FilterView.class);
    target.filterView = Utils.findRequiredViewAsType(source, R.id.filterView, "field 'filterView'", FilterView.class);
  }

  @Override
  public void unbind() {
    ResumeLibActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_refresh_widget = null;
    target.recyclerview = null;
    target.realFilterView = null;
    target.filterView = null;
  }
}
