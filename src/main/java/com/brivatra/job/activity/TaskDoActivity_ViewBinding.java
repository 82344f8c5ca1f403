/*
 * Binds TaskDoActivity.mViewPager to R.id.viewpager, failing if that view is missing or is not a
 * ViewPager. unbind clears the field and may run only once.
 */
package com.brivatra.job.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatra.job.R;

public class TaskDoActivity_ViewBinding implements Unbinder {
  private TaskDoActivity target;

  public TaskDoActivity_ViewBinding(TaskDoActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TaskDoActivity target = this.target;
    // A second unbind throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
