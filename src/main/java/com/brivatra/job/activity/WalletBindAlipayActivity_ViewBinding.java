/*
 * Connects WalletBindAlipayActivity's four view fields to views found by id in the source view,
 * and unbind nulls them again.
 */
package com.brivatra.job.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.brivatra.job.R;

public class WalletBindAlipayActivity_ViewBinding implements Unbinder {
  private WalletBindAlipayActivity target;

  /**
   * Every field uses a required lookup. A layout that lacks any of the four ids, or holds the
   * wrong view type, fails during binding with a message naming the field.
   */
  public WalletBindAlipayActivity_ViewBinding(WalletBindAlipayActivity target, View source) {
    this.target = target;

    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
    target.rl_alipay_account = Utils.findRequiredViewAsType(source, R.id.rl_alipay_account, "field 'rl_alipay_account'", RelativeLayout.class);
    target.met_alipay_name = Utils.findRequiredViewAsType(source, R.id.met_alipay_name, "field 'met_alipay_name'", MaterialEditText.class);
    target.met_alipay_account = Utils.findRequiredViewAsType(source, R.id.met_alipay_account, "field 'met_alipay_account'", MaterialEditText.class);
  }

  @Override
  public void unbind() {
    WalletBindAlipayActivity target = this.target;
    // Throws on a second call, since the first call set target to null and cleared the four
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_save = null;
    target.rl_alipay_account = null;
    target.met_alipay_name = null;
    target.met_alipay_account = null;
  }
}
