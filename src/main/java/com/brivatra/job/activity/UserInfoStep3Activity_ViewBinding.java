/*
 * Assigns step three's four form fields by looking up their view ids. unbind clears the target
 * first and throws if called again, then sets each field to null.
 */
package com.brivatra.job.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.brivatra.job.R;

public class UserInfoStep3Activity_ViewBinding implements Unbinder {
  private UserInfoStep3Activity target;

  public UserInfoStep3Activity_ViewBinding(UserInfoStep3Activity target, View source) {
    this.target = target;

    target.met_com_type = Utils.findRequiredViewAsType(source, R.id.met_com_type, "field 'met_com_type'", MaterialEditText.class);
    target.met_job_type = Utils.findRequiredViewAsType(source, R.id.met_job_type, "field 'met_job_type'", MaterialEditText.class);
    target.met_salary = Utils.findRequiredViewAsType(source, R.id.met_salary, "field 'met_salary'", MaterialEditText.class);
    target.met_city = Utils.findRequiredViewAsType(source, R.id.met_city, "field 'met_city'", MaterialEditText.class);
  }

  @Override
  public void unbind() {
    UserInfoStep3Activity target = this.target;
    // Clearing target before the fields means a repeated unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.met_com_type = null;
    target.met_job_type = null;
    target.met_salary = null;
    target.met_city = null;
  }
}
