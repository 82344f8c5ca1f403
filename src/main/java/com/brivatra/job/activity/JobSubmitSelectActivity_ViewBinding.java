/*
 * Butter Knife binding for JobSubmitSelectActivity. The constructor looks up the two job-type rows
 * and the cert button in the given root view and assigns them to the activity, failing if any is
 * missing. unbind clears them again.
 */
package com.brivatra.job.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatra.job.R;

public class JobSubmitSelectActivity_ViewBinding implements Unbinder {
  private JobSubmitSelectActivity target;

  public JobSubmitSelectActivity_ViewBinding(JobSubmitSelectActivity target, View source) {
    this.target = target;

    target.ll_fulltime = Utils.findRequiredViewAsType(source, R.id.ll_fulltime, "field 'll_fulltime'", LinearLayout.class);
    target.ll_parttime = Utils.findRequiredViewAsType(source, R.id.ll_parttime, "field 'll_parttime'", LinearLayout.class);
    target.btn_cert = Utils.findRequiredViewAsType(source, R.id.btn_cert, "field 'btn_cert'", Button.class);
  }

  @Override
  public void unbind() {
    JobSubmitSelectActivity target = this.target;
    // Unbinding twice throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_fulltime = null;
    target.ll_parttime = null;
    target.btn_cert = null;
  }
}
