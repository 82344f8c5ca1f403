/*
 * Connects ResumeViewActivity's view fields to the views inside a source view, and disconnects
 * them again. The constructor looks up each R.id, checks that the view exists and has the declared
 * type, and stores it straight into the matching field of target. unbind reverses this once. Every
 * field assigned here must exist in ResumeViewActivity with a compatible type and must not be
 * private, since it is set directly.
 */
package com.brivatra.job.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.brivatra.job.R;
import com.brivatra.job.view.CircleImageView;
import com.brivatra.job.view.WrapLayout;

public class ResumeViewActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the binding has already been
   * cleared.
   */
  private ResumeViewActivity target;

  /**
   * source is the view tree to search. A missing id or a wrong view type throws an exception whose
   * message names the field, taken from the description string passed with each lookup.
   */
  public ResumeViewActivity_ViewBinding(ResumeViewActivity target, View source) {
    this.target = target;

    // The four experience containers are bound as LinearLayouts. The activity later searches
    // inside ll_job_exp and ll_school_exp for their RecyclerViews.
    target.ll_job_exp = Utils.findRequiredViewAsType(source, R.id.ll_job_exp, "field 'll_job_exp'", LinearLayout.class);
    target.ll_school_exp = Utils.findRequiredViewAsType(source, R.id.ll_school_exp, "field 'll_school_exp'", LinearLayout.class);
    target.ll_school_exp_num = Utils.findRequiredViewAsType(source, R.id.ll_school_exp_num, "field 'll_school_exp_num'", LinearLayout.class);
    target.ll_job_exp_num = Utils.findRequiredViewAsType(source, R.id.ll_job_exp_num, "field 'll_job_exp_num'", LinearLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_old = Utils.findRequiredViewAsType(source, R.id.tv_old, "field 'tv_old'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_phone2 = Utils.findRequiredViewAsType(source, R.id.tv_phone2, "field 'tv_phone2'", TextView.class);
    target.tv_education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tv_education'", TextView.class);
    // met_education and met_years are bound as MaterialEditText, so these types must match the
    // activity's declarations.
    target.met_education = Utils.findRequiredViewAsType(source, R.id.met_education, "field 'met_education'", MaterialEditText.class);
    target.tv_experience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'tv_experience'", TextView.class);
    target.met_years = Utils.findRequiredViewAsType(source, R.id.met_years, "field 'met_years'", MaterialEditText.class);
    target.tv_selfintro = Utils.findRequiredViewAsType(source, R.id.tv_selfintro, "field 'tv_selfintro'", TextView.class);
    target.wly_selftags = Utils.findRequiredViewAsType(source, R.id.wly_selftags, "field 'wly_selftags'", WrapLayout.class);
    target.tv_jobWillTrades = Utils.findRequiredViewAsType(source, R.id.tv_jobWillTrades, "field 'tv_jobWillTrades'", TextView.class);
    target.tv_jobWillType = Utils.findRequiredViewAsType(source, R.id.tv_jobWillType, "field 'tv_jobWillType'", TextView.class);
    target.tv_jobWillCity = Utils.findRequiredViewAsType(source, R.id.tv_jobWillCity, "field 'tv_jobWillCity'", TextView.class);
    target.tv_jobWillSalary = Utils.findRequiredViewAsType(source, R.id.tv_jobWillSalary, "field 'tv_jobWillSalary'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.tv_job_see = Utils.findRequiredViewAsType(source, R.id.tv_job_see, "field 'tv_job_see'", TextView.class);
    target.tv_edu_see = Utils.findRequiredViewAsType(source, R.id.tv_edu_see, "field 'tv_edu_see'", TextView.class);
    target.tv_video_see = Utils.findRequiredViewAsType(source, R.id.tv_video_see, "field 'tv_video_see'", TextView.class);
    target.tv_photo_daily_see = Utils.findRequiredViewAsType(source, R.id.tv_photo_daily_see, "field 'tv_photo_daily_see'", TextView.class);
    target.ll_video = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'll_video'", LinearLayout.class);
    target.ll_photo_life = Utils.findRequiredViewAsType(source, R.id.ll_photo_life, "field 'll_photo_life'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ResumeViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind call fail at the check above
    // instead of clearing the fields again.
    this.target = null;

    target.ll_job_exp = null;
    target.ll_school_exp = null;
    target.ll_school_exp_num = null;
    target.ll_job_exp_num = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_sex = null;
    target.tv_old = null;
    target.tv_city = null;
    target.tv_phone = null;
    target.tv_phone2 = null;
    target.tv_education = null;
    target.met_education = null;
    target.tv_experience = null;
    target.met_years = null;
    target.tv_selfintro = null;
    target.wly_selftags = null;
    target.tv_jobWillTrades = null;
    target.tv_jobWillType = null;
    target.tv_jobWillCity = null;
    target.tv_jobWillSalary = null;
    target.scrollview = null;
    target.tv_job_see = null;
    target.tv_edu_see = null;
    target.tv_video_see = null;
    target.tv_photo_daily_see = null;
    target.ll_video = null;
    target.ll_photo_life = null;
  }
}
