/*
 * Connects all ten of WalletActivity's annotated view fields to views found by id under a root
 * view, and nulls them again on unbind.
 */
package com.brivatra.job.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatra.job.R;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set; it becomes null once unbind has run.
   */
  private WalletActivity target;

  /**
   * Each lookup throws when the id is missing or names a view of another type, so the root must
   * hold all ten ids with matching view types.
   */
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.btn_recharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'btn_recharge'", Button.class);
    target.btn_deposite = Utils.findRequiredViewAsType(source, R.id.btn_deposite, "field 'btn_deposite'", Button.class);
    target.rl_deposite = Utils.findRequiredViewAsType(source, R.id.rl_deposite, "field 'rl_deposite'", RelativeLayout.class);
    target.tv_withdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'tv_withdraw'", TextView.class);
    target.tv_invite_friend = Utils.findRequiredViewAsType(source, R.id.tv_invite_friend, "field 'tv_invite_friend'", TextView.class);
    target.tv_invite_job = Utils.findRequiredViewAsType(source, R.id.tv_invite_job, "field 'tv_invite_job'", TextView.class);
    target.tv_invite_over = Utils.findRequiredViewAsType(source, R.id.tv_invite_over, "field 'tv_invite_over'", TextView.class);
    // ll_prompt and btn_close make up the low-balance prompt that checkDepositEligibility shows
    // and btn_close hides.
    target.ll_prompt = Utils.findRequiredViewAsType(source, R.id.ll_prompt, "field 'll_prompt'", LinearLayout.class);
    target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", Button.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for the nulling below. this.target is cleared
    // first, so a second call throws.
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds the view tree through them.
    target.tv_balance = null;
    target.btn_recharge = null;
    target.btn_deposite = null;
    target.rl_deposite = null;
    target.tv_withdraw = null;
    target.tv_invite_friend = null;
    target.tv_invite_job = null;
    target.tv_invite_over = null;
    target.ll_prompt = null;
    target.btn_close = null;
  }
}
