/*
 * Butter Knife binding that sets a HeaderChannelView's channel grid from an inflated view and
 * clears it on unbind.
 */
package com.sunfusheng.StickyHeaderListView.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatra.job.R;

public class HeaderChannelView_ViewBinding implements Unbinder {
  private HeaderChannelView target;

  public HeaderChannelView_ViewBinding(HeaderChannelView target, View source) {
    this.target = target;

    target.gvChannel = Utils.findRequiredViewAsType(source, R.id.gv_channel, "field 'gvChannel'", FixedGridView.class);
  }

  @Override
  public void unbind() {
    HeaderChannelView target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvChannel = null;
  }
}
