/*
 * Binds the ViewPager, the Indicator and the three tab labels of CompanyJobMgrActivity from a
 * source view; the pager comes from the viewpager id and goes into mViewPager.
 * Utils.findRequiredViewAsType throws if any id is absent or its view is of another type. unbind
 * clears the target first, then the five fields, and throws if called after the bindings are
 * already cleared.
 */
package com.brivatra.job.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatra.job.R;
import com.brivatra.job.view.Indicator;

public class CompanyJobMgrActivity_ViewBinding implements Unbinder {
  private CompanyJobMgrActivity target;

  public CompanyJobMgrActivity_ViewBinding(CompanyJobMgrActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", Indicator.class);
    target.release_tab = Utils.findRequiredViewAsType(source, R.id.release_tab, "field 'release_tab'", TextView.class);
    target.review_tab = Utils.findRequiredViewAsType(source, R.id.review_tab, "field 'review_tab'", TextView.class);
    target.refuse_tab = Utils.findRequiredViewAsType(source, R.id.refuse_tab, "field 'refuse_tab'", TextView.class);
  }

  @Override
  public void unbind() {
    CompanyJobMgrActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.indicator = null;
    target.release_tab = null;
    target.review_tab = null;
    target.refuse_tab = null;
  }
}
