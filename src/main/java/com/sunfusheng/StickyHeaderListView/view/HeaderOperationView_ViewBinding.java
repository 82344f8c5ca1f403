/*
 * Butter Knife binding that sets a HeaderOperationView's operation grid from an inflated view and
 * clears it on unbind.
 */
package com.sunfusheng.StickyHeaderListView.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatra.job.R;

public class HeaderOperationView_ViewBinding implements Unbinder {
  private HeaderOperationView target;

  public HeaderOperationView_ViewBinding(HeaderOperationView target, View source) {
    this.target = target;

    target.gvOperation = Utils.findRequiredViewAsType(source, R.id.gv_operation, "field 'gvOperation'", FixedGridView.class);
  }

  @Override
  public void unbind() {
    HeaderOperationView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes any second unbind throw.
    this.target = null;

    target.gvOperation = null;
  }
}
