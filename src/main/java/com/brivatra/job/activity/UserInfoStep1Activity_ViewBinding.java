/*
 * Finds the step-one activity's five form views by id and assigns them to its fields. Clicks on
 * rl_head are routed to onHeadClick through a debouncing listener. unbind undoes both.
 */
package com.brivatra.job.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.brivatra.job.R;
import com.brivatra.job.view.CircleImageView;

public class UserInfoStep1Activity_ViewBinding implements Unbinder {
  private UserInfoStep1Activity target;

  private View headView;

  public UserInfoStep1Activity_ViewBinding(final UserInfoStep1Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // field name appears in the error.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    target.met_name = Utils.findRequiredViewAsType(source, R.id.met_name, "field 'met_name'", MaterialEditText.class);
    target.met_gender = Utils.findRequiredViewAsType(source, R.id.met_gender, "field 'met_gender'", MaterialEditText.class);
    target.met_birth = Utils.findRequiredViewAsType(source, R.id.met_birth, "field 'met_birth'", MaterialEditText.class);
    target.met_city = Utils.findRequiredViewAsType(source, R.id.met_city, "field 'met_city'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'onHeadClick'");
    // The head view is kept so that unbind can remove its click listener.
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeadClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoStep1Activity target = this.target;
    // target is cleared at the start of unbind, so a second call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.met_name = null;
    target.met_gender = null;
    target.met_birth = null;
    target.met_city = null;

    headView.setOnClickListener(null);
    headView = null;
  }
}
