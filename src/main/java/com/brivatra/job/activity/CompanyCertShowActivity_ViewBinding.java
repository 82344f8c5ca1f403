/*
 * Assigns the fourteen views that CompanyCertShowActivity reads (eleven text fields, two image
 * views and the submit button) from a source view by resource id, and clears them on unbind. Each
 * lookup goes through Utils.findRequiredViewAsType, which throws if the id is absent or the view
 * has a different type, so the layout must contain all fourteen. unbind may run once: it clears
 * the stored target first and throws on a second call.
 */
package com.brivatra.job.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.brivatra.job.R;

public class CompanyCertShowActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is the marker checked on the next call.
   */
  private CompanyCertShowActivity target;

  public CompanyCertShowActivity_ViewBinding(CompanyCertShowActivity target, View source) {
    this.target = target;

    // Lookups run in order, so a failure leaves the earlier fields set and the later ones unset.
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
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.iv_cert = Utils.findRequiredViewAsType(source, R.id.iv_cert, "field 'iv_cert'", ImageView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  public void unbind() {
    // Copying the target into a local lets the field be cleared before the views are released.
    CompanyCertShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset, so the activity keeps no references into its
    // layout.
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
    target.iv_logo = null;
    target.iv_cert = null;
    target.btn_submit = null;
  }
}
