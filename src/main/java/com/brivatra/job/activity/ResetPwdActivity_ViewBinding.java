/*
 * Wires ResetPwdActivity to its layout. The constructor looks up the four input fields and the two
 * layouts plus the label, and attaches debounced click listeners for getCode, resetPassword and
 * back. unbind reverses all of this once: it clears the activity's fields and removes the
 * listeners.
 */
package com.brivatra.job.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivatra.job.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  /**
   * Kept only so unbind can remove the click listener; reset_password has no field on the
   * activity.
   */
  private View resetPasswordView;

  private View getCodeView;

  private View backView;

  /**
   * The "required" lookups fail at bind time if the layout lacks an id, and the description
   * strings name the field or method in that error.
   */
  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.register_telephone = Utils.findRequiredViewAsType(source, R.id.register_telephone, "field 'register_telephone'", EditText.class);
    target.register_password = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'register_password'", EditText.class);
    target.register_confirm_password = Utils.findRequiredViewAsType(source, R.id.register_confirm_password, "field 'register_confirm_password'", EditText.class);
    target.register_validate_code = Utils.findRequiredViewAsType(source, R.id.register_validate_code, "field 'register_validate_code'", EditText.class);
    // rl_getcode is found once and used twice: it is cast into the activity's field and also given
    // the getCode click listener.
    view = Utils.findRequiredView(source, R.id.rl_getcode, "field 'rl_getcode' and method 'getCode'");
    target.rl_getcode = Utils.castView(view, R.id.rl_getcode, "field 'rl_getcode'", RelativeLayout.class);
    getCodeView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks that arrive in the same frame,
    // so one rapid double tap calls getCode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCode(v);
      }
    });
    target.rl_delay = Utils.findRequiredViewAsType(source, R.id.rl_delay, "field 'rl_delay'", RelativeLayout.class);
    target.tv_delay = Utils.findRequiredViewAsType(source, R.id.tv_delay, "field 'tv_delay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reset_password, "method 'resetPassword'");
    resetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetPassword(v);
      }
    });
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
    ResetPwdActivity target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.register_telephone = null;
    target.register_password = null;
    target.register_confirm_password = null;
    target.register_validate_code = null;
    target.rl_getcode = null;
    target.rl_delay = null;
    target.tv_delay = null;

    // Removing the listeners stops the views from holding on to the activity through the anonymous
    // listeners.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
