/*
 * Binds RegisterActivity's view fields and click handlers. The constructor looks each view up in
 * source by ID. For rl_getcode, register_submit and back it also installs a debouncing click
 * listener that forwards to getCode, register_submit and back, and keeps that view in a field.
 * unbind nulls every bound field, then removes those three listeners and drops the stored views; a
 * second call throws IllegalStateException.
 */
package com.brivatra.job.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivatra.job.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View getCodeView;

  private View submitView;

  private View backView;

  /**
   * target is final because the anonymous listeners below capture it and call its handler methods
   * directly.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.register_username = Utils.findRequiredViewAsType(source, R.id.register_username, "field 'register_username'", EditText.class);
    target.register_password = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'register_password'", EditText.class);
    target.register_confirm_password = Utils.findRequiredViewAsType(source, R.id.register_confirm_password, "field 'register_confirm_password'", EditText.class);
    target.register_validate_code = Utils.findRequiredViewAsType(source, R.id.register_validate_code, "field 'register_validate_code'", EditText.class);
    // Splitting the lookup into findRequiredView and castView lets the same view serve both the
    // rl_getcode field and the getCode listener; a missing ID or a mismatched class throws.
    view = Utils.findRequiredView(source, R.id.rl_getcode, "field 'rl_getcode' and method 'getCode'");
    target.rl_getcode = Utils.castView(view, R.id.rl_getcode, "field 'rl_getcode'", RelativeLayout.class);
    getCodeView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not run getCode
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCode(v);
      }
    });
    target.rl_delay = Utils.findRequiredViewAsType(source, R.id.rl_delay, "field 'rl_delay'", RelativeLayout.class);
    target.tv_delay = Utils.findRequiredViewAsType(source, R.id.tv_delay, "field 'tv_delay'", TextView.class);
    target.rb_personal = Utils.findRequiredViewAsType(source, R.id.rb_personal, "field 'rb_personal'", RadioButton.class);
    target.rb_business = Utils.findRequiredViewAsType(source, R.id.rb_business, "field 'rb_business'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.register_submit, "field 'register_submit' and method 'register_submit'");
    target.register_submit = Utils.castView(view, R.id.register_submit, "field 'register_submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.register_submit(v);
      }
    });
    target.tv_protocal = Utils.findRequiredViewAsType(source, R.id.tv_protocal, "field 'tv_protocal'", TextView.class);
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    // back is bound only as a click target, with no field on the activity, so only the listener is
    // set here.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.register_username = null;
    target.register_password = null;
    target.register_confirm_password = null;
    target.register_validate_code = null;
    target.rl_getcode = null;
    target.rl_delay = null;
    target.tv_delay = null;
    target.rb_personal = null;
    target.rb_business = null;
    target.register_submit = null;
    target.tv_protocal = null;
    target.cb_agree = null;

    // The three stored views are needed here only to remove their listeners, which still reference
    // the activity through the captured target.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
