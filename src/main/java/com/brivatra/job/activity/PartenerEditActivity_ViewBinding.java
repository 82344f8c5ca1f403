/*
 * Ties each annotated view field of PartenerEditActivity to its view by id when constructed, and
 * sets every one of them back to null in unbind.
 */
package com.brivatra.job.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.brivatra.job.R;

public class PartenerEditActivity_ViewBinding implements Unbinder {
    private PartenerEditActivity target;

    /**
     * findRequiredViewAsType finds the id under source and casts it to the given class; the quoted
     * field name is used in the error raised if the view is missing.
     */
    public PartenerEditActivity_ViewBinding(PartenerEditActivity target, View source) {
        this.target = target;

        target.met_job_type = Utils.findRequiredViewAsType(source, R.id.met_job_type, "field 'met_job_type'", MaterialEditText.class);
        target.met_company_name = Utils.findRequiredViewAsType(source, R.id.met_company_name, "field 'met_company_name'", MaterialEditText.class);
        target.met_jobContent = Utils.findRequiredViewAsType(source, R.id.met_jobContent, "field 'met_jobContent'", MaterialEditText.class);
        target.met_workAddr = Utils.findRequiredViewAsType(source, R.id.met_workAddr, "field 'met_workAddr'", MaterialEditText.class);
        target.met_jobContact = Utils.findRequiredViewAsType(source, R.id.met_jobContact, "field 'met_jobContact'", MaterialEditText.class);
        target.met_jobContactNumber = Utils.findRequiredViewAsType(source, R.id.met_jobContactNumber, "field 'met_jobContactNumber'", MaterialEditText.class);
        target.met_address_detail = Utils.findRequiredViewAsType(source, R.id.met_address_detail, "field 'met_address_detail'", MaterialEditText.class);
        target.btn_fulltime_publish = Utils.findRequiredViewAsType(source, R.id.btn_fulltime_publish, "field 'btn_fulltime_publish'", Button.class);
    }

    @Override
    public void unbind() {
        PartenerEditActivity target = this.target;
        // Bindings can be cleared only once, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first is what makes a repeat call fail the check above, and it releases
        // the activity.
        this.target = null;

        target.met_job_type = null;
        target.met_company_name = null;
        target.met_jobContent = null;
        target.met_workAddr = null;
        target.met_jobContact = null;
        target.met_jobContactNumber = null;
        target.met_address_detail = null;
        target.btn_fulltime_publish = null;
    }
}
