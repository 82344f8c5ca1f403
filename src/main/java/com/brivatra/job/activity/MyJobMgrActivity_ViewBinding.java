/*
 * Assigns MyJobMgrActivity's five view fields from the source layout, and the lookups throw at
 * bind time if any ID is missing or has the wrong class. unbind() sets the fields back to null and
 * can run only once; a second call throws IllegalStateException.
 */
package com.brivatra.job.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatra.job.R;
import com.brivatra.job.view.Indicator;

public class MyJobMgrActivity_ViewBinding implements Unbinder {
  private MyJobMgrActivity target;

  public MyJobMgrActivity_ViewBinding(MyJobMgrActivity target, View source) {
    this.target = target;

    // Each lookup searches the source view's hierarchy by ID and checks the found view against the
    // class given as the last argument.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", Indicator.class);
    target.release_tab = Utils.findRequiredViewAsType(source, R.id.release_tab, "field 'release_tab'", TextView.class);
    target.review_tab = Utils.findRequiredViewAsType(source, R.id.review_tab, "field 'review_tab'", TextView.class);
    target.refuse_tab = Utils.findRequiredViewAsType(source, R.id.refuse_tab, "field 'refuse_tab'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local and cleared before the fields are nulled, so the instance reads as unbound
    // from then on.
    MyJobMgrActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.indicator = null;
    target.release_tab = null;
    target.review_tab = null;
    target.refuse_tab = null;
  }
}
