/*
 * Attaches the full-time job edit screen's view fields to the views of an inflated layout and
 * detaches them again. The constructor looks up each required id under the source view, checks it
 * against the expected widget class and stores it straight into the matching field of the target
 * activity. unbind nulls those same fields and drops the target reference, so the intended order
 * is to construct once and then unbind once. The field set, ids and types must stay in step with
 * the activity's declared fields and its layout.
 */
package com.brivatra.job.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.brivatra.job.R;
import com.brivatra.job.view.WrapLayout;

/**
 * Implementing Unbinder lets the owner release every bound view reference through one call,
 * without knowing which fields were bound.
 */
public class FullTimeEditActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs; null afterwards marks the binding as cleared.
     */
    private FullTimeEditActivity target;

    /**
     * source must already contain every listed id, so this object is built after the activity's
     * content view is set. Any id absent from it makes ButterKnife's lookup throw
     * IllegalStateException naming the field from the description string, and a view of another
     * class fails the same way.
     */
    public FullTimeEditActivity_ViewBinding(FullTimeEditActivity target, View source) {
        this.target = target;

        // Each lookup writes directly into the target's field, so these fields cannot be private
        // in the activity.
        target.met_job_title = Utils.findRequiredViewAsType(source, R.id.met_job_title, "field 'met_job_title'", MaterialEditText.class);
        target.met_job_type = Utils.findRequiredViewAsType(source, R.id.met_job_type, "field 'met_job_type'", MaterialEditText.class);
        target.met_number = Utils.findRequiredViewAsType(source, R.id.met_number, "field 'met_number'", MaterialEditText.class);
        target.met_jobContent = Utils.findRequiredViewAsType(source, R.id.met_jobContent, "field 'met_jobContent'", MaterialEditText.class);
        target.met_salaryBase = Utils.findRequiredViewAsType(source, R.id.met_salaryBase, "field 'met_salaryBase'", MaterialEditText.class);
        target.met_salaryAvg = Utils.findRequiredViewAsType(source, R.id.met_salaryAvg, "field 'met_salaryAvg'", MaterialEditText.class);
        // The two tag containers use the project's WrapLayout class, so the layout must declare
        // them with that same class for the type check to pass.
        target.wly_rewardTags = Utils.findRequiredViewAsType(source, R.id.wly_rewardTags, "field 'wly_rewardTags'", WrapLayout.class);
        target.wly_benefitTags = Utils.findRequiredViewAsType(source, R.id.wly_benefitTags, "field 'wly_benefitTags'", WrapLayout.class);
        target.met_benefitExtra = Utils.findRequiredViewAsType(source, R.id.met_benefitExtra, "field 'met_benefitExtra'", MaterialEditText.class);
        target.met_salaryDate = Utils.findRequiredViewAsType(source, R.id.met_salaryDate, "field 'met_salaryDate'", MaterialEditText.class);
        target.rb_Interview_yes = Utils.findRequiredViewAsType(source, R.id.rb_Interview_yes, "field 'rb_Interview_yes'", RadioButton.class);
        target.rb_Interview_no = Utils.findRequiredViewAsType(source, R.id.rb_Interview_no, "field 'rb_Interview_no'", RadioButton.class);
        // This view is bound as a LinearLayout although its name begins with rl_; the class passed
        // here, the field type and the layout element must agree.
        target.rl_Interview_detail = Utils.findRequiredViewAsType(source, R.id.rl_Interview_detail, "field 'rl_Interview_detail'", LinearLayout.class);
        target.met_interviewTime = Utils.findRequiredViewAsType(source, R.id.met_interviewTime, "field 'met_interviewTime'", MaterialEditText.class);
        target.met_interviewAddr = Utils.findRequiredViewAsType(source, R.id.met_interviewAddr, "field 'met_interviewAddr'", MaterialEditText.class);
        target.met_getJobType = Utils.findRequiredViewAsType(source, R.id.met_getJobType, "field 'met_getJobType'", MaterialEditText.class);
        target.met_workTimeStart = Utils.findRequiredViewAsType(source, R.id.met_workTimeStart, "field 'met_workTimeStart'", MaterialEditText.class);
        target.met_workTimeEnd = Utils.findRequiredViewAsType(source, R.id.met_workTimeEnd, "field 'met_workTimeEnd'", MaterialEditText.class);
        target.met_workAddr = Utils.findRequiredViewAsType(source, R.id.met_workAddr, "field 'met_workAddr'", MaterialEditText.class);
        target.met_years = Utils.findRequiredViewAsType(source, R.id.met_years, "field 'met_years'", MaterialEditText.class);
        target.met_gender = Utils.findRequiredViewAsType(source, R.id.met_gender, "field 'met_gender'", MaterialEditText.class);
        target.met_ages = Utils.findRequiredViewAsType(source, R.id.met_ages, "field 'met_ages'", MaterialEditText.class);
        target.met_education = Utils.findRequiredViewAsType(source, R.id.met_education, "field 'met_education'", MaterialEditText.class);
        target.rb_useRecommand_yes = Utils.findRequiredViewAsType(source, R.id.rb_useRecommand_yes, "field 'rb_useRecommand_yes'", RadioButton.class);
        target.rb_useRecommand_no = Utils.findRequiredViewAsType(source, R.id.rb_useRecommand_no, "field 'rb_useRecommand_no'", RadioButton.class);
        target.rl_set_reward = Utils.findRequiredViewAsType(source, R.id.rl_set_reward, "field 'rl_set_reward'", RelativeLayout.class);
        target.met_payRecommand = Utils.findRequiredViewAsType(source, R.id.met_payRecommand, "field 'met_payRecommand'", MaterialEditText.class);
        target.rl_usePlatform = Utils.findRequiredViewAsType(source, R.id.rl_usePlatform, "field 'rl_usePlatform'", RelativeLayout.class);
        target.met_jobContact = Utils.findRequiredViewAsType(source, R.id.met_jobContact, "field 'met_jobContact'", MaterialEditText.class);
        target.met_jobContactNumber = Utils.findRequiredViewAsType(source, R.id.met_jobContactNumber, "field 'met_jobContactNumber'", MaterialEditText.class);
        // The photo and video lists are bound as RecyclerViews; binding only stores the
        // references.
        target.recycler_company_photo = Utils.findRequiredViewAsType(source, R.id.recycler_company_photo, "field 'recycler_company_photo'", RecyclerView.class);
        target.recycler_company_video = Utils.findRequiredViewAsType(source, R.id.recycler_company_video, "field 'recycler_company_video'", RecyclerView.class);
        target.btn_fulltime_publish = Utils.findRequiredViewAsType(source, R.id.btn_fulltime_publish, "field 'btn_fulltime_publish'", Button.class);
        target.ll_banner_pics = Utils.findRequiredViewAsType(source, R.id.ll_banner_pics, "field 'll_banner_pics'", LinearLayout.class);
        target.ll_banner_videos = Utils.findRequiredViewAsType(source, R.id.ll_banner_videos, "field 'll_banner_videos'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copies the field into a local so the binding can forget the target before the views are
        // released.
        FullTimeEditActivity target = this.target;
        // A second unbind call finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the view hierarchy from the activity; this list must match
        // the constructor's, or a view would stay referenced after unbinding.
        target.met_job_title = null;
        target.met_job_type = null;
        target.met_number = null;
        target.met_jobContent = null;
        target.met_salaryBase = null;
        target.met_salaryAvg = null;
        target.wly_rewardTags = null;
        target.wly_benefitTags = null;
        target.met_benefitExtra = null;
        target.met_salaryDate = null;
        target.rb_Interview_yes = null;
        target.rb_Interview_no = null;
        target.rl_Interview_detail = null;
        target.met_interviewTime = null;
        target.met_interviewAddr = null;
        target.met_getJobType = null;
        target.met_workTimeStart = null;
        target.met_workTimeEnd = null;
        target.met_workAddr = null;
        target.met_years = null;
        target.met_gender = null;
        target.met_ages = null;
        target.met_education = null;
        target.rb_useRecommand_yes = null;
        target.rb_useRecommand_no = null;
        target.rl_set_reward = null;
        target.met_payRecommand = null;
        target.rl_usePlatform = null;
        target.met_jobContact = null;
        target.met_jobContactNumber = null;
        target.recycler_company_photo = null;
        target.recycler_company_video = null;
        target.btn_fulltime_publish = null;
        target.ll_banner_pics = null;
        target.ll_banner_videos = null;
    }
}
