/*
 * Connects the layout's about, remove_login and change_password views to the matching click
 * methods of UsersSettingActivity, and keeps each view so unbind can detach it. The debouncing
 * listener drops clicks that follow another too closely, so a double tap does not run a handler
 * twice.
 */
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
    // The lookup fails with an error naming the method if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.about, "method 'about'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.about(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_login, "method 'removeLogin'");
    viewRemoveLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.removeLogin(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password, "method 'changePassword'");
    viewChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePassword(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind is rejected; after the first, the listeners are removed and the references
    // dropped so the views stop calling into the activity.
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
