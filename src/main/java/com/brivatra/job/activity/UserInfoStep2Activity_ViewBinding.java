/*
 * Assigns step two's years and education fields by looking up their view ids. unbind sets them to
 * null again.
 */
package com.brivatra.job.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.brivatra.job.R;

public class UserInfoStep2Activity_ViewBinding implements Unbinder {
  private UserInfoStep2Activity target;

  public UserInfoStep2Activity_ViewBinding(UserInfoStep2Activity target, View source) {
    this.target = target;

    target.met_years = Utils.findRequiredViewAsType(source, R.id.met_years, "field 'met_years'", MaterialEditText.class);
    target.met_education = Utils.findRequiredViewAsType(source, R.id.met_education, "field 'met_education'", MaterialEditText.class);
  }

  @Override
  public void unbind() {
    UserInfoStep2Activity target = this.target;
    // target is cleared first, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.met_years = null;
    target.met_education = null;
  }
}
