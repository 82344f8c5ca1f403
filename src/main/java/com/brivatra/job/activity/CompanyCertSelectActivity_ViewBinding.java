/*
 * Binds the two status labels and the two tappable rows of CompanyCertSelectActivity from a source
 * view by resource id; Utils.findRequiredViewAsType throws if any view is absent or of another
 * type. unbind clears the stored target first and then the four fields. A second call throws
 * because the target is already null.
 */
package com.brivatra.job.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatra.job.R;

public class CompanyCertSelectActivity_ViewBinding implements Unbinder {
  private CompanyCertSelectActivity target;

  public CompanyCertSelectActivity_ViewBinding(CompanyCertSelectActivity target, View source) {
    this.target = target;

    target.ll_auth_com = Utils.findRequiredViewAsType(source, R.id.ll_auth_com, "field 'll_auth_com'", LinearLayout.class);
    target.ll_auth_person = Utils.findRequiredViewAsType(source, R.id.ll_auth_person, "field 'll_auth_person'", LinearLayout.class);
    target.tv_cert_person = Utils.findRequiredViewAsType(source, R.id.tv_cert_person, "field 'tv_cert_person'", TextView.class);
    target.tv_cert_com = Utils.findRequiredViewAsType(source, R.id.tv_cert_com, "field 'tv_cert_com'", TextView.class);
  }

  @Override
  public void unbind() {
    CompanyCertSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_auth_com = null;
    target.ll_auth_person = null;
    target.tv_cert_person = null;
    target.tv_cert_com = null;
  }
}
