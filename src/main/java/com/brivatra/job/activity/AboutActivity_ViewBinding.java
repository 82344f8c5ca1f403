/*
 * Binds AboutActivity's protocol row and version text to views found under a source view, and
 * unbind releases them again.
 */
package com.brivatra.job.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatra.job.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or of another type; the quoted field name labels that
    // error.
    target.rl_protocal = Utils.findRequiredViewAsType(source, R.id.rl_protocal, "field 'rl_protocal'", RelativeLayout.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_protocal = null;
    target.tv_version = null;
  }
}
