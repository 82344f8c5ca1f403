/*
 * Wires CompanyJobResumeActivity's four view fields to the views with those ids under the given
 * root, and clears them on unbind. Utils.findRequiredViewAsType throws if an id is missing or has
 * the wrong type. Because unbind nulls the stored activity, a second unbind throws
 * IllegalStateException.
 */
package com.brivatra.job.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sunfusheng.StickyHeaderListView.view.FilterView;
import com.brivatra.job.R;

public class CompanyJobResumeActivity_ViewBinding implements Unbinder {

	private CompanyJobResumeActivity activity;
	
	public CompanyJobResumeActivity_ViewBinding(CompanyJobResumeActivity activity, View source) {
		this.activity = activity;
		activity.swipe_refresh_widget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipe_refresh_widget'", 
				SwipeRefreshLayout.class);
		activity.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", 
				RecyclerView.class);
		activity.realFilterView = Utils.findRequiredViewAsType(source, R.id.real_filterView, "field 'realFilterView'", 
				FilterView.class);
		activity.filterView = Utils.findRequiredViewAsType(source, R.id.filterView, "field 'filterView'", 
				FilterView.class);
	}

	@Override
	public void unbind() {
		CompanyJobResumeActivity target = this.activity;
		// The activity reference is nulled on the first call, so this rejects any repeat.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.activity = null;
		target.swipe_refresh_widget = null;
		target.recyclerview = null;
		target.realFilterView = null;
		target.filterView = null;
	}
}
