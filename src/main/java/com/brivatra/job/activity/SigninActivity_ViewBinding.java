/*
 * Butter Knife binding for SigninActivity's twelve views. The constructor finds each view by id in
 * the source view and stores it in the activity field of the same name. unbind clears those fields
 * so the views can be released.
 */
package com.brivatra.job.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatra.job.R;

public class SigninActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value means the bindings have already
     * been cleared.
     */
    private SigninActivity target;

  public SigninActivity_ViewBinding(SigninActivity activity, View source) {
      this.target = activity;

      // findRequiredViewAsType fails with the quoted field name if the id is absent or the view is
      // not the expected type.
      activity.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
      activity.tv_sign_total_num = Utils.findRequiredViewAsType(source, R.id.tv_sign_total_num, "field 'tv_sign_total_num'", TextView.class);
      activity.tv_sign_today = Utils.findRequiredViewAsType(source, R.id.tv_sign_today, "field 'tv_sign_today'", TextView.class);
      activity.tv_day_num = Utils.findRequiredViewAsType(source, R.id.tv_day_num, "field 'tv_day_num'", TextView.class);
      activity.iv_btn_sign = Utils.findRequiredViewAsType(source, R.id.iv_btn_sign, "field 'iv_btn_sign'", ImageView.class);
      activity.tv_sign_num = Utils.findRequiredViewAsType(source, R.id.tv_sign_num, "field 'tv_sign_num'", TextView.class);
      activity.tv_sign_next_num = Utils.findRequiredViewAsType(source, R.id.tv_sign_next_num, "field 'tv_sign_next_num'", TextView.class);
      activity.tv_invite_friend = Utils.findRequiredViewAsType(source, R.id.tv_invite_friend, "field 'tv_invite_friend'", TextView.class);
      activity.tv_invite_job = Utils.findRequiredViewAsType(source, R.id.tv_invite_job, "field 'tv_invite_job'", TextView.class);
      activity.tv_invite_over = Utils.findRequiredViewAsType(source, R.id.tv_invite_over, "field 'tv_invite_over'", TextView.class);
      activity.tv_sign_tomorrow = Utils.findRequiredViewAsType(source, R.id.tv_sign_tomorrow, "field 'tv_sign_tomorrow'", TextView.class);
      activity.tv_sign_intro = Utils.findRequiredViewAsType(source, R.id.tv_sign_intro, "field 'tv_sign_intro'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied and the field nulled first, so a repeated unbind throws instead of
    // clearing fields twice.
    SigninActivity activity = target;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled here; a new bound view must be added to both
    // places.
    activity.iv_back = null;
      activity.tv_sign_total_num = null;
      activity.tv_sign_today = null;
      activity.tv_day_num = null;
      activity.iv_btn_sign = null;
      activity.tv_sign_num = null;
      activity.tv_sign_next_num = null;
      activity.tv_invite_friend = null;
      activity.tv_invite_job = null;
      activity.tv_invite_over = null;
      activity.tv_sign_tomorrow = null;
      activity.tv_sign_intro = null;
  }
}
