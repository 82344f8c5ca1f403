/*
 * Binds FastJobEditActivity's eight MaterialEditText fields and its publish button to views found
 * by id under a root view, and unbind releases them. Lookups and null assignments come in matching
 * pairs, so a bound field added to or removed from the activity must change both methods.
 */
package com.brivatra.job.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.brivatra.job.R;

public class FastJobEditActivity_ViewBinding implements Unbinder
{
	private FastJobEditActivity target;

	public FastJobEditActivity_ViewBinding(FastJobEditActivity target, View source)
	{
		this.target = target;

		// Each lookup throws an exception naming the field when the id is missing from source or
		// the view is of another class, so the layout must contain every one of these ids.
		target.met_job_type = Utils.findRequiredViewAsType(source, R.id.met_job_type, "field 'met_job_type'",
				MaterialEditText.class);

		target.met_company_name = Utils.findRequiredViewAsType(source, R.id.met_company_name, "field 'met_company_name'",
				MaterialEditText.class);

		target.met_number = Utils.findRequiredViewAsType(source, R.id.met_number, "field 'met_number'",
				MaterialEditText.class);

		target.met_jobContent = Utils.findRequiredViewAsType(source, R.id.met_jobContent, "field 'met_jobContent'",
				MaterialEditText.class);

		target.met_salaryAvg = Utils.findRequiredViewAsType(source, R.id.met_salaryAvg, "field 'met_salaryAvg'",
				MaterialEditText.class);

		target.met_workAddr = Utils.findRequiredViewAsType(source, R.id.met_workAddr, "field 'met_workAddr'",
				MaterialEditText.class);

		target.met_jobContact = Utils.findRequiredViewAsType(source, R.id.met_jobContact, "field 'met_jobContact'",
				MaterialEditText.class);

		target.met_jobContactNumber = Utils.findRequiredViewAsType(source, R.id.met_jobContactNumber,
				"field 'met_jobContactNumber'", MaterialEditText.class);

		target.btn_fulltime_publish = Utils.findRequiredViewAsType(source, R.id.btn_fulltime_publish,
				"field 'btn_fulltime_publish'", Button.class);
	}

	@Override
	public void unbind()
	{
		// Reading and then clearing target makes unbind single-use; a second call throws instead
		// of nulling the fields again.
		FastJobEditActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.met_job_type = null;
		target.met_company_name = null;
		target.met_number = null;
		target.met_jobContent = null;
		target.met_salaryAvg = null;
		target.met_workAddr = null;
		target.met_jobContact = null;
		target.met_jobContactNumber = null;
		target.btn_fulltime_publish = null;

	}
}
