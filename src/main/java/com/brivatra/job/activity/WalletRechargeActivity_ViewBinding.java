/*
 * Connects WalletRechargeActivity's view fields to the views under a given root and clears them
 * again. The constructor looks up each id with Utils.findRequiredViewAsType, which throws when a
 * view is missing or has another type, and stores it in the matching target field. unbind nulls
 * the same fields and drops the target so the activity's views can be released. Only views are
 * bound here; the activity attaches its click listeners itself in initView.
 */
package com.brivatra.job.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.brivatra.job.R;

public class WalletRechargeActivity_ViewBinding implements Unbinder {
  private WalletRechargeActivity target;

  /**
   * The quoted field names serve only in the error message when a lookup fails; every id must
   * exist in the layout passed as source.
   */
  public WalletRechargeActivity_ViewBinding(WalletRechargeActivity target, View source) {
    this.target = target;

    target.rl_alipay = Utils.findRequiredViewAsType(source, R.id.rl_alipay, "field 'rl_alipay'", RelativeLayout.class);
    target.rl_wx = Utils.findRequiredViewAsType(source, R.id.rl_wx, "field 'rl_wx'", RelativeLayout.class);
    target.met_money = Utils.findRequiredViewAsType(source, R.id.met_money, "field 'met_money'", MaterialEditText.class);
    target.btn_recharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'btn_recharge'", Button.class);
    target.iv_alipay_sel = Utils.findRequiredViewAsType(source, R.id.iv_alipay_sel, "field 'iv_alipay_sel'", ImageView.class);
    target.iv_wx_sel = Utils.findRequiredViewAsType(source, R.id.iv_wx_sel, "field 'iv_wx_sel'", ImageView.class);
    target.iv_alipay_arrow = Utils.findRequiredViewAsType(source, R.id.iv_alipay_arrow, "field 'iv_alipay_arrow'", ImageView.class);
    target.iv_wx_arrow = Utils.findRequiredViewAsType(source, R.id.iv_wx_arrow, "field 'iv_wx_arrow'", ImageView.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
    target.tv_alipay_account = Utils.findRequiredViewAsType(source, R.id.tv_alipay_account, "field 'tv_alipay_account'", TextView.class);
    target.tv_wx_account = Utils.findRequiredViewAsType(source, R.id.tv_wx_account, "field 'tv_wx_account'", TextView.class);
    target.tv_money_prompt = Utils.findRequiredViewAsType(source, R.id.tv_money_prompt, "field 'tv_money_prompt'", TextView.class);
    target.rl_money = Utils.findRequiredViewAsType(source, R.id.rl_money, "field 'rl_money'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WalletRechargeActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of quietly repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_alipay = null;
    target.rl_wx = null;
    target.met_money = null;
    target.btn_recharge = null;
    target.iv_alipay_sel = null;
    target.iv_wx_sel = null;
    target.iv_alipay_arrow = null;
    target.iv_wx_arrow = null;
    target.tv_prompt = null;
    target.tv_alipay_account = null;
    target.tv_wx_account = null;
    target.tv_money_prompt = null;
    target.rl_money = null;
  }
}
