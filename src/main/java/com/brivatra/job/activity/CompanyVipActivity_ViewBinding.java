/*
 * Connects CompanyVipActivity's ten view fields to the views under a given root and later releases
 * them. The constructor looks each one up by id through ButterKnife's Utils, and unbind clears the
 * same fields. A field added to the activity therefore needs both a lookup here and a matching
 * null assignment.
 */
package com.brivatra.job.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatra.job.R;

public class CompanyVipActivity_ViewBinding implements Unbinder
{
	private CompanyVipActivity target;

	public CompanyVipActivity_ViewBinding(CompanyVipActivity target, View source)
	{
		this.target = target;

		// findRequiredViewAsType throws if the id is absent from source or the view is not of the
		// given class; the quoted field name goes into that error message.
		target.textView33 = Utils.findRequiredViewAsType(source, R.id.textView33, "field 'textView33'",
				TextView.class);
		target.textView37 = Utils.findRequiredViewAsType(source, R.id.textView37, "field 'textView37'",
				TextView.class);
		target.vipEndTimeValue = Utils.findRequiredViewAsType(source, R.id.vipEndTimeValue,
				"field 'vipEndTimeValue'", TextView.class);
		target.vip_level_value = Utils.findRequiredViewAsType(source, R.id.vip_level_value, "field 'vip_level_value'",
				TextView.class);
		target.biaozhi_title = Utils.findRequiredViewAsType(source, R.id.biaozhi_title, "field 'biaozhi_title'",
				TextView.class);

		target.fabu_title_value = Utils.findRequiredViewAsType(source, R.id.fabu_title_value, "field 'fabu_title_value'",
				TextView.class);
		target.tuisong_title_value = Utils.findRequiredViewAsType(source, R.id.tuisong_title_value,
				"field 'tuisong_title_value'", TextView.class);
		target.mianshi_value = Utils.findRequiredViewAsType(source, R.id.mianshi_value, "field 'mianshi_value'", TextView.class);
		target.guangg_title_value = Utils.findRequiredViewAsType(source, R.id.guangg_title_value, "field 'guangg_title_value'",
				TextView.class);

		target.guangg_titlek = Utils.findRequiredViewAsType(source, R.id.guangg_titlek, "field 'guangg_titlek'",
				LinearLayout.class);
	}

	@Override
	public void unbind()
	{
		CompanyVipActivity target = this.target;
		// target is cleared on the first call, so a second unbind fails here instead of clearing
		// the fields twice.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling each field drops the activity's references to the views, so they are not held
		// after unbinding.
		target.textView33 = null;
		target.textView37 = null;
		target.vipEndTimeValue = null;
		target.vip_level_value = null;
		target.biaozhi_title = null;
		target.fabu_title_value = null;
		target.tuisong_title_value = null;
		target.mianshi_value = null;
		target.guangg_title_value = null;
		target.guangg_titlek = null;
	}
}
