/*
 * Wires CompanyPhotoAlbumActivity's two grid fields to the RecyclerViews with those ids under the
 * given root. Utils.findRequiredViewAsType throws if either view is absent or not a RecyclerView.
 * unbind nulls both fields and the stored activity, so a second call throws IllegalStateException.
 */
package com.brivatra.job.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatra.job.R;

public class CompanyPhotoAlbumActivity_ViewBinding implements Unbinder {

	private CompanyPhotoAlbumActivity activity;
	
	public CompanyPhotoAlbumActivity_ViewBinding(CompanyPhotoAlbumActivity activity, View source) {
		this.activity = activity;
		activity.recycler_company_photo = Utils.findRequiredViewAsType(source, R.id.recycler_company_photo, "field 'recycler_company_photo'", 
				RecyclerView.class);
		activity.recycler_company_video = Utils.findRequiredViewAsType(source, R.id.recycler_company_video, "field 'recycler_company_video'", 
				RecyclerView.class);
	}

	@Override
	public void unbind() {
		CompanyPhotoAlbumActivity target = this.activity;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.activity = null;
		target.recycler_company_photo = null;
		target.recycler_company_video = null;
	}
}
