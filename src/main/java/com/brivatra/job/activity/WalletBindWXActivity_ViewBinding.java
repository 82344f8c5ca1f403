/*
 * Connects WalletBindWXActivity's tv_wx_account, btn_save, rl_wx_account and met_wx_name fields to
 * views found by id in the source view; unbind clears them.
 */
package com.brivatra.job.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.brivatra.job.R;

public class WalletBindWXActivity_ViewBinding implements Unbinder {
  private WalletBindWXActivity target;

  /**
   * Lookups run in the order shown. Any missing id or wrong view type fails the binding with a
   * message that names the field.
   */
  public WalletBindWXActivity_ViewBinding(WalletBindWXActivity target, View source) {
    this.target = target;

    target.tv_wx_account = Utils.findRequiredViewAsType(source, R.id.tv_wx_account, "field 'tv_wx_account'", TextView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
    target.rl_wx_account = Utils.findRequiredViewAsType(source, R.id.rl_wx_account, "field 'rl_wx_account'", RelativeLayout.class);
    target.met_wx_name = Utils.findRequiredViewAsType(source, R.id.met_wx_name, "field 'met_wx_name'", MaterialEditText.class);
  }

  @Override
  public void unbind() {
    WalletBindWXActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_wx_account = null;
    target.btn_save = null;
    target.rl_wx_account = null;
    target.met_wx_name = null;
  }
}
