/*
 * Binds PersonCertShowActivity's views, which are the two text fields, the two ID images and the
 * submit button, with the same find-by-id and clear pattern as the edit screen's binder.
 */
package com.brivatra.job.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.brivatra.job.R;

public class PersonCertShowActivity_ViewBinding implements Unbinder {
	private PersonCertShowActivity target;

	/**
	 * Each lookup fails if the view with that id is missing from source or has a different type.
	 */
	public PersonCertShowActivity_ViewBinding(PersonCertShowActivity target, View source) {
		this.target = target;

		target.met_name = Utils.findRequiredViewAsType(source, R.id.met_name, "field 'met_name'", MaterialEditText.class);
		target.met_id = Utils.findRequiredViewAsType(source, R.id.met_id, "field 'met_id'", MaterialEditText.class);

		target.iv_id_front = Utils.findRequiredViewAsType(source, R.id.iv_id_front, "field 'iv_id_front'", ImageView.class);
		target.iv_id_back = Utils.findRequiredViewAsType(source, R.id.iv_id_back, "field 'iv_id_back'", ImageView.class);
		target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
	}

	@Override
	public void unbind() {
		PersonCertShowActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.met_name = null;
		target.met_id = null;

		target.iv_id_front = null;
		target.iv_id_back = null;

		target.btn_submit = null;
	}
}
