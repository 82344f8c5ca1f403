/*
 * Connects VipJobListActivity's three annotated view fields to views found by id under a root
 * view, and clears them again on unbind.
 */
package com.brivatra.job.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sunfusheng.StickyHeaderListView.view.FilterView;
import com.brivatra.job.R;

public class VipJobListActivity_ViewBinding implements Unbinder {
  private VipJobListActivity target;

  /**
   * Each lookup throws if the id is absent or the view has another type, so the root must contain
   * all three views.
   */
  public VipJobListActivity_ViewBinding(VipJobListActivity target, View source) {
    this.target = target;

    target.swipe_refresh_widget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipe_refresh_widget'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.realFilterView = Utils.findRequiredViewAsType(source, R.id.real_filterView, "field 'realFilterView'", FilterView.class);
  }

  @Override
  public void unbind() {
    VipJobListActivity target = this.target;
    // Clearing target first makes a second unbind fail instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_refresh_widget = null;
    target.recyclerview = null;
    target.realFilterView = null;
  }
}
