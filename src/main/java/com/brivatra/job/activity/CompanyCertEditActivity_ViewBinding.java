/*
 * Looks up each view that CompanyCertEditActivity needs in a given source view and assigns it to
 * the matching activity field, then clears them all on unbind. The constructor calls
 * Utils.findRequiredViewAsType once per id. That ButterKnife helper throws when the id is absent
 * or the view has a different type, so a layout lacking any of these nineteen views fails while
 * the activity is being bound. The call order is fixed: construct once, then call unbind at most
 * once, since a second unbind finds the target already null and throws.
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

public class CompanyCertEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private CompanyCertEditActivity target;

  public CompanyCertEditActivity_ViewBinding(CompanyCertEditActivity target, View source) {
    this.target = target;

    // Lookups run in source order, so if one throws, the fields above it are already set and those
    // below stay unset.
    target.met_company_name = Utils.findRequiredViewAsType(source, R.id.met_company_name, "field 'met_company_name'", MaterialEditText.class);
    target.met_type = Utils.findRequiredViewAsType(source, R.id.met_type, "field 'met_type'", MaterialEditText.class);
    target.met_property = Utils.findRequiredViewAsType(source, R.id.met_property, "field 'met_property'", MaterialEditText.class);
    target.met_guimo = Utils.findRequiredViewAsType(source, R.id.met_guimo, "field 'met_guimo'", MaterialEditText.class);
    target.met_jieshao = Utils.findRequiredViewAsType(source, R.id.met_jieshao, "field 'met_jieshao'", MaterialEditText.class);
    target.met_youshi = Utils.findRequiredViewAsType(source, R.id.met_youshi, "field 'met_youshi'", MaterialEditText.class);
    target.met_contact_name = Utils.findRequiredViewAsType(source, R.id.met_contact_name, "field 'met_contact_name'", MaterialEditText.class);
    target.met_contact_phone = Utils.findRequiredViewAsType(source, R.id.met_contact_phone, "field 'met_contact_phone'", MaterialEditText.class);
    target.met_contact_weixin = Utils.findRequiredViewAsType(source, R.id.met_contact_weixin, "field 'met_contact_weixin'", MaterialEditText.class);
    target.met_email = Utils.findRequiredViewAsType(source, R.id.met_email, "field 'met_email'", MaterialEditText.class);
    target.met_address = Utils.findRequiredViewAsType(source, R.id.met_address, "field 'met_address'", MaterialEditText.class);
    target.rl_logo = Utils.findRequiredViewAsType(source, R.id.rl_logo, "field 'rl_logo'", RelativeLayout.class);
    target.rl_banner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rl_banner'", RelativeLayout.class);
    target.rl_cert = Utils.findRequiredViewAsType(source, R.id.rl_cert, "field 'rl_cert'", RelativeLayout.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", ImageView.class);
    target.iv_cert = Utils.findRequiredViewAsType(source, R.id.iv_cert, "field 'iv_cert'", ImageView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.tv_beizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tv_beizhu'", TextView.class);
  }

  @Override
  public void unbind() {
    // The reference is copied and cleared before the fields are nulled, so the binding is marked
    // as cleared before the activity loses its views.
    CompanyCertEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, dropping the activity's references to the
    // layout views.
    target.met_company_name = null;
    target.met_type = null;
    target.met_property = null;
    target.met_guimo = null;
    target.met_jieshao = null;
    target.met_youshi = null;
    target.met_contact_name = null;
    target.met_contact_phone = null;
    target.met_contact_weixin = null;
    target.met_email = null;
    target.met_address = null;
    target.rl_logo = null;
    target.rl_banner = null;
    target.rl_cert = null;
    target.iv_logo = null;
    target.iv_banner = null;
    target.iv_cert = null;
    target.btn_submit = null;
    target.tv_beizhu = null;
  }
}
