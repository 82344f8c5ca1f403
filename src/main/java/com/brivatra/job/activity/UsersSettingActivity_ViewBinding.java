package com.brivatra.job.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivatra.job.R;

public class UsersSettingActivity_ViewBinding implements Unbinder {
  private UsersSettingActivity target;

  private View viewAbout;

  private View viewRemoveLogin;

  private View viewChangePassword;

  public UsersSettingActivity_ViewBinding(final UsersSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.about, "method 'About'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.About(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_login, "method 'Remove_login'");
    viewRemoveLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Remove_login(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password, "method 'Change_password'");
    viewChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Change_password(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewRemoveLogin.setOnClickListener(null);
    viewRemoveLogin = null;
    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;
  }
}
