/*
 * Looks up the four views of UserTypeSelectActivity by id and assigns them to its fields, failing
 * with an error that names the field if a view is missing or of the wrong type. unbind nulls those
 * fields and the stored target, so a second call throws IllegalStateException.
 */
package com.brivatra.job.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatra.job.R;

public class UserTypeSelectActivity_ViewBinding implements Unbinder {
  private UserTypeSelectActivity target;

  public UserTypeSelectActivity_ViewBinding(UserTypeSelectActivity target, View source) {
    this.target = target;

    target.rb_personal = Utils.findRequiredViewAsType(source, R.id.rb_personal, "field 'rb_personal'", RadioButton.class);
    target.rb_business = Utils.findRequiredViewAsType(source, R.id.rb_business, "field 'rb_business'", RadioButton.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
  }

  @Override
  public void unbind() {
    UserTypeSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb_personal = null;
    target.rb_business = null;
    target.btn_submit = null;
    target.cb_agree = null;
  }
}
