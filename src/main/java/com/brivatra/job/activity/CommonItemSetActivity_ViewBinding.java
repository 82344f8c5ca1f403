/*
 * Binds CommonItemSetActivity's input field and its limit and description labels to views found
 * under a source view, and unbind clears those fields so the activity stops holding them.
 */
package com.brivatra.job.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatra.job.R;

public class CommonItemSetActivity_ViewBinding implements Unbinder {
  private CommonItemSetActivity target;

  public CommonItemSetActivity_ViewBinding(CommonItemSetActivity target, View source) {
    this.target = target;

    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.tv_limit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tv_limit'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonItemSetActivity target = this.target;
    // Because target is nulled on the first call, a repeat unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input = null;
    target.tv_limit = null;
    target.tv_des = null;
  }
}
