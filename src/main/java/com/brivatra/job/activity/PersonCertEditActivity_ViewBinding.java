/*
 * Binds PersonCertEditActivity's views: the constructor finds each view by its id under source and
 * assigns it to the matching activity field, and unbind clears those fields again.
 */
package com.brivatra.job.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.brivatra.job.R;

public class PersonCertEditActivity_ViewBinding implements Unbinder {
	private PersonCertEditActivity target;

	/**
	 * Utils.findRequiredViewAsType fails when a required view is missing or has the wrong type,
	 * and the quoted field name is used in that error message.
	 */
	public PersonCertEditActivity_ViewBinding(PersonCertEditActivity target, View source) {
		this.target = target;

		target.met_name = Utils.findRequiredViewAsType(source, R.id.met_name, "field 'met_name'", MaterialEditText.class);
		target.met_id = Utils.findRequiredViewAsType(source, R.id.met_id, "field 'met_id'", MaterialEditText.class);

		target.iv_id_front = Utils.findRequiredViewAsType(source, R.id.iv_id_front, "field 'iv_id_front'", ImageView.class);
		target.iv_id_back = Utils.findRequiredViewAsType(source, R.id.iv_id_back, "field 'iv_id_back'", ImageView.class);
		target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);

		target.rl_id_front = Utils.findRequiredViewAsType(source, R.id.rl_id_front, "field 'rl_id_front'", RelativeLayout.class);

		target.rl_id_back = Utils.findRequiredViewAsType(source, R.id.rl_id_back, "field 'rl_id_back'", RelativeLayout.class);

		target.tv_beizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tv_beizhu'", TextView.class);
	}

	@Override
	public void unbind() {
		PersonCertEditActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.met_name = null;
		target.met_id = null;

		target.iv_id_front = null;

		target.iv_id_back = null;

		target.btn_submit = null;
		target.rl_id_front = null;
		target.rl_id_back = null;

		target.tv_beizhu = null;
	}
}
