/*
 * Connects UserInfoActivity's fields and row clicks to its layout. The constructor looks up each
 * view in source by id, assigns it to the matching field on the activity, and attaches listeners
 * to nine rows that forward to onRowClick. The Utils.findRequired* calls fail if a view is missing
 * or of the wrong type. unbind undoes all of this and may be called only once.
 */
package com.brivatra.job.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivatra.job.R;
import com.brivatra.job.view.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * target stays set until unbind, and its being null is what marks the bindings as cleared.
   */
  private UserInfoActivity target;

  /**
   * These row views are kept only so that unbind can detach their click listeners.
   */
  private View headView;

  private View healthView;

  private View sexView;

  private View nameView;

  private View birthView;

  private View educationView;

  private View cityView;

  private View webchatView;

  private View qqView;

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.rg_gender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'rg_gender'", RadioGroup.class);
    // rl_health is both a field and a click row, so one lookup serves both purposes, and castView
    // checks that the view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_health, "field 'rl_health' and method 'onRowClick'");
    target.rl_health = Utils.castView(view, R.id.rl_health, "field 'rl_health'", RelativeLayout.class);
    healthView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after another one. Every row
    // sends its clicks to the same onRowClick, which tells the rows apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRowClick(v);
      }
    });
    target.rg_health = Utils.findRequiredViewAsType(source, R.id.rg_health, "field 'rg_health'", RadioGroup.class);
    target.rb_boy = Utils.findRequiredViewAsType(source, R.id.rb_boy, "", TextView.class);
    target.rb_girl = Utils.findRequiredViewAsType(source, R.id.rb_girl, "field 'rb_girl'", TextView.class);
    target.rb_yes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rb_yes'", TextView.class);
    target.rb_no = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rb_no'", TextView.class);
    target.tv_birth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tv_birth'", TextView.class);
    target.tv_education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tv_education'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_weixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tv_weixin'", TextView.class);
    target.tv_qq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "", TextView.class);
    // The remaining rows are looked up only for their clicks and are not assigned to fields on the
    // activity.
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'onRowClick'");
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRowClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_name, "method 'onRowClick'");
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRowClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onRowClick'");
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRowClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birth, "method 'onRowClick'");
    birthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRowClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_education, "method 'onRowClick'");
    educationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRowClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_city, "method 'onRowClick'");
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRowClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_webchat, "method 'onRowClick'");
    webchatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRowClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qq, "method 'onRowClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRowClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field nulling that follows, so a repeat call is caught by the
    // check above.
    this.target = null;

    // Once these fields are cleared, any later activity code that reads them would get null.
    target.iv_head = null;
    target.tv_name = null;
    target.rg_gender = null;
    target.rl_health = null;
    target.rg_health = null;
    target.rb_boy = null;
    target.rb_girl = null;
    target.rb_yes = null;
    target.rb_no = null;
    target.tv_birth = null;
    target.tv_education = null;
    target.tv_city = null;
    target.tv_weixin = null;
    target.tv_qq = null;

    // Each listener is an anonymous class that holds target, so removing the listeners stops the
    // row views from keeping the activity reachable.
    healthView.setOnClickListener(null);
    healthView = null;
    headView.setOnClickListener(null);
    headView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    birthView.setOnClickListener(null);
    birthView = null;
    educationView.setOnClickListener(null);
    educationView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    webchatView.setOnClickListener(null);
    webchatView = null;
    qqView.setOnClickListener(null);
    qqView = null;
  }
}
