/*
 * Connects WalletBalanceListActivity's swipe_refresh_widget and recyclerview fields to views found
 * by id in the given source view, and unbind sets them back to null.
 */
package com.brivatra.job.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatra.job.R;

public class WalletBalanceListActivity_ViewBinding implements Unbinder {
  private WalletBalanceListActivity target;

  /**
   * Each lookup requires the id to exist with the named view type. Otherwise binding fails with a
   * message naming the quoted field.
   */
  public WalletBalanceListActivity_ViewBinding(WalletBalanceListActivity target, View source) {
    this.target = target;

    target.swipe_refresh_widget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipe_refresh_widget'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WalletBalanceListActivity target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_refresh_widget = null;
    target.recyclerview = null;
  }
}
