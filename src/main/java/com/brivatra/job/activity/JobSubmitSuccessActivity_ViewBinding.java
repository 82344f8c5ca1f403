/*
 * Butter Knife binding for JobSubmitSuccessActivity. The constructor looks up the back button and
 * both text views in the root view and fails if one is missing. unbind nulls them and throws if it
 * is called a second time.
 */
package com.brivatra.job.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatra.job.R;

public class JobSubmitSuccessActivity_ViewBinding implements Unbinder {
  private JobSubmitSuccessActivity target;

  public JobSubmitSuccessActivity_ViewBinding(JobSubmitSuccessActivity target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", Button.class);
    target.tv_success = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tv_success'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    JobSubmitSuccessActivity target = this.target;
    // target is cleared just below, so a repeat call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_success = null;
    target.tv_content = null;
  }
}
