/*
 * Butter Knife binding that sets a HeaderFilterView's fake filter view from an inflated view and
 * clears it on unbind.
 */
package com.sunfusheng.StickyHeaderListView.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatra.job.R;

public class HeaderFilterView_ViewBinding implements Unbinder {
  private HeaderFilterView target;

  public HeaderFilterView_ViewBinding(HeaderFilterView target, View source) {
    this.target = target;

    // Throws with the field name in the message if the id is missing or is not a FilterView.
    target.fakeFilterView = Utils.findRequiredViewAsType(source, R.id.fake_filterView, "field 'fakeFilterView'", FilterView.class);
  }

  @Override
  public void unbind() {
    HeaderFilterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fakeFilterView = null;
  }
}
