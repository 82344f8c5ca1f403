/*
 * Butter Knife binding for JobTypeListActivity that fills only the chip container wly_lyt_warp,
 * which must be present in the root view; the activity looks up its list and panel views itself.
 * unbind clears the field once and throws on a second call.
 */
package com.brivatra.job.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatra.job.R;
import com.brivatra.job.view.WrapLayout;

public class JobTypeListActivity_ViewBinding implements Unbinder {
  private JobTypeListActivity target;

  public JobTypeListActivity_ViewBinding(JobTypeListActivity target, View source) {
    this.target = target;

    target.wly_lyt_warp = Utils.findRequiredViewAsType(source, R.id.wly_lyt_warp, "field 'wly_lyt_warp'", WrapLayout.class);
  }

  @Override
  public void unbind() {
    JobTypeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wly_lyt_warp = null;
  }
}
