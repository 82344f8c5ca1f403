/*
 * Wires the login screen's views into a LoginActivity instance and forwards clicks to its handler
 * methods. The constructor looks up each view by ID in the given source view and stores it in the
 * matching target field. For six clickable views it installs a DebouncingOnClickListener that
 * calls a target method, and it keeps those six views in private fields here. unbind() reverses
 * this: it nulls the target fields, detaches each stored listener and drops the stored view
 * references, and it may run only once per instance.
 */
package com.brivatra.job.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mingle.widget.LoadingView;
import com.brivatra.job.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); a null value marks the bindings as already cleared.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind() can remove the listener; the same view is also stored in the target's
   * rl_getcode field.
   */
  private View getCodeView;
  /**
   * This view and the ones below are bound only for their clicks, with no target field, and are
   * stored solely so their listeners can be detached.
   */
  private View submitView;
  private View forgetPasswordView;
  private View registerView;
  private View loginCodeView;
  private View loginPasswordView;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws at bind time if the ID is absent from the source hierarchy, and
    // the AsType form also checks the view's class, so a layout that drops or retypes a view fails
    // here rather than as a null later.
    target.login_username = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'login_username'", EditText.class);
    target.et_login_code = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'et_login_code'", EditText.class);
    target.et_login_password = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'et_login_password'", EditText.class);
    // One lookup serves both the field and the click handler, so the description used in the error
    // message names both.
    view = Utils.findRequiredView(source, R.id.rl_getcode, "field 'rl_getcode' and method 'getCode'");
    // castView checks the already-found view against RelativeLayout before assigning it to the
    // field.
    target.rl_getcode = Utils.castView(view, R.id.rl_getcode, "field 'rl_getcode'", RelativeLayout.class);
    getCodeView = view;
    // The debouncing listener ignores clicks that arrive too soon after one it has just handled,
    // so a quick double tap does not call getCode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCode(v);
      }
    });
    target.rl_delay = Utils.findRequiredViewAsType(source, R.id.rl_delay, "field 'rl_delay'", RelativeLayout.class);
    target.tv_delay = Utils.findRequiredViewAsType(source, R.id.tv_delay, "field 'tv_delay'", TextView.class);
    target.tv_verfy_code_tip = Utils.findRequiredViewAsType(source, R.id.tv_verfy_code_tip, "field 'tv_verfy_code_tip'", TextView.class);
    // These line views are bound as plain View, with no type check.
    target.tv_verfy_code_line = Utils.findRequiredView(source, R.id.tv_verfy_code_line, "field 'tv_verfy_code_line'");
    target.tv_password_tip = Utils.findRequiredViewAsType(source, R.id.tv_password_tip, "field 'tv_password_tip'", TextView.class);
    target.tv_password_line = Utils.findRequiredView(source, R.id.tv_password_line, "field 'tv_password_line'");
    target.ll_code = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'll_code'", RelativeLayout.class);
    target.ll_password = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'll_password'", RelativeLayout.class);
    target.rl_find_password = Utils.findRequiredViewAsType(source, R.id.rl_find_password, "field 'rl_find_password'", RelativeLayout.class);
    target.rl_regist = Utils.findRequiredViewAsType(source, R.id.rl_regist, "field 'rl_regist'", RelativeLayout.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'loadView'", LoadingView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    // The shared local view is reassigned for each click-only binding, which is why each one is
    // copied into its own field before the next lookup.
    view = Utils.findRequiredView(source, R.id.login_submit, "method 'Submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Submit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget_password, "method 'login_forget_password'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login_forget_password(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register, "method 'login_register'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login_register(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_login_code, "method 'clickLoginCode'");
    loginCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLoginCode(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_login_password, "method 'clickLoginPassword'");
    loginPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLoginPassword(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind() call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the instance counts as unbound even if a later step throws.
    this.target = null;

    target.login_username = null;
    target.et_login_code = null;
    target.et_login_password = null;
    target.rl_getcode = null;
    target.rl_delay = null;
    target.tv_delay = null;
    target.tv_verfy_code_tip = null;
    target.tv_verfy_code_line = null;
    target.tv_password_tip = null;
    target.tv_password_line = null;
    target.ll_code = null;
    target.ll_password = null;
    target.rl_find_password = null;
    target.rl_regist = null;
    target.loadView = null;
    target.rl_back = null;

    // Listeners are removed before the references are dropped, because the anonymous listeners
    // hold the activity and the views would otherwise keep it reachable.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    loginCodeView.setOnClickListener(null);
    loginCodeView = null;
    loginPasswordView.setOnClickListener(null);
    loginPasswordView = null;
  }
}
