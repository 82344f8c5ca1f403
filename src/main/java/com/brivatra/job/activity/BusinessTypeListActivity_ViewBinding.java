/*
 * Binds BusinessTypeListActivity's two WrapLayout containers, the selected-tag area and the full
 * type list, to views under a source view; unbind nulls them.
 */
package com.brivatra.job.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatra.job.R;
import com.brivatra.job.view.WrapLayout;

public class BusinessTypeListActivity_ViewBinding implements Unbinder {
  private BusinessTypeListActivity target;

  public BusinessTypeListActivity_ViewBinding(BusinessTypeListActivity target, View source) {
    this.target = target;

    target.wly_lyt_warp = Utils.findRequiredViewAsType(source, R.id.wly_lyt_warp, "field 'wly_lyt_warp'", WrapLayout.class);
    target.classify_morelist = Utils.findRequiredViewAsType(source, R.id.classify_morelist, "field 'classify_morelist'", WrapLayout.class);
  }

  @Override
  public void unbind() {
    BusinessTypeListActivity target = this.target;
    // A repeat unbind throws because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wly_lyt_warp = null;
    target.classify_morelist = null;
  }
}
