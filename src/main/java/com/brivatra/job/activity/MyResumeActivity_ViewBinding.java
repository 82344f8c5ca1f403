/*
 * Looks up the resume screen's views in the source hierarchy and stores them into the activity's
 * fields. It also attaches click handlers to nine views, and every handler forwards to the
 * activity's single onClick. The constructor does all of this once, after the layout is in place,
 * and unbind reverses it by nulling every field and detaching each listener. The nine clickable
 * views are kept in this object's own fields because unbind needs them to remove the listeners
 * after the activity's references are cleared. Calling unbind a second time throws.
 */
package com.brivatra.job.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.brivatra.job.R;
import com.brivatra.job.view.CircleImageView;
import com.brivatra.job.view.WrapLayout;

/**
 * Holds the activity only between construction and unbind; a null target marks the binding as
 * already cleared.
 */
public class MyResumeActivity_ViewBinding implements Unbinder {
  private MyResumeActivity target;

  /**
   * Clickable views are kept here only so unbind can detach their listeners; none of them is
   * written into the activity.
   */
  private View viewTvEditJobwill;
  private View viewTvEditHonor;
  private View viewTvEditLife;
  private View viewTvEditVideo;
  private View viewRlAddJobBtn;
  private View viewRlAddSchoolBtn;
  private View viewTvEdit;
  private View viewTvEditSelfintro;
  private View viewTvEditTags;

  /**
   * Each required lookup throws if the id is absent from source or the view there is not of the
   * requested class, and the quoted string only names the member in that error. A failure stops
   * binding partway, so fields assigned earlier stay set.
   */
  public MyResumeActivity_ViewBinding(final MyResumeActivity target, View source) {
    this.target = target;

    View view;
    target.ll_job_expirence = Utils.findRequiredViewAsType(source, R.id.ll_job_expirence, "field 'll_job_expirence'", LinearLayout.class);
    target.ll_school_expirence = Utils.findRequiredViewAsType(source, R.id.ll_school_expirence, "field 'll_school_expirence'", LinearLayout.class);
    // iv_head is cast to the project's CircleImageView, so the layout must use that class or a
    // subclass under this id; the same holds for WrapLayout below.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_old = Utils.findRequiredViewAsType(source, R.id.tv_old, "field 'tv_old'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tv_education'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.met_education = Utils.findRequiredViewAsType(source, R.id.met_education, "field 'met_education'", MaterialEditText.class);
    target.tv_experience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'tv_experience'", TextView.class);
    target.met_years = Utils.findRequiredViewAsType(source, R.id.met_years, "field 'met_years'", MaterialEditText.class);
    target.tv_selfintro = Utils.findRequiredViewAsType(source, R.id.tv_selfintro, "field 'tv_selfintro'", TextView.class);
    target.wly_selftags = Utils.findRequiredViewAsType(source, R.id.wly_selftags, "field 'wly_selftags'", WrapLayout.class);
    target.recycler_photo_honor = Utils.findRequiredViewAsType(source, R.id.recycler_photo_honor, "field 'recycler_photo_honor'", RecyclerView.class);
    target.recycler_photo_life = Utils.findRequiredViewAsType(source, R.id.recycler_photo_life, "field 'recycler_photo_life'", RecyclerView.class);
    target.recycler_video_intro = Utils.findRequiredViewAsType(source, R.id.recycler_video_intro, "field 'recycler_video_intro'", RecyclerView.class);
    target.tv_jobWillTrades = Utils.findRequiredViewAsType(source, R.id.tv_jobWillTrades, "field 'tv_jobWillTrades'", TextView.class);
    target.tv_jobWillType = Utils.findRequiredViewAsType(source, R.id.tv_jobWillType, "field 'tv_jobWillType'", TextView.class);
    target.tv_jobWillCity = Utils.findRequiredViewAsType(source, R.id.tv_jobWillCity, "field 'tv_jobWillCity'", TextView.class);
    target.tv_jobWillSalary = Utils.findRequiredViewAsType(source, R.id.tv_jobWillSalary, "field 'tv_jobWillSalary'", TextView.class);
    // btn_fulltime_publish is typed as TextView, so either a plain TextView or a Button (a
    // TextView subclass) under that id passes the type check.
    target.btn_fulltime_publish = Utils.findRequiredViewAsType(source, R.id.btn_fulltime_publish, "field 'btn_fulltime_publish'", TextView.class);
    // The same local is reused for each clickable view, so each value is copied into its field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.tv_edit_jobwill, "method 'onClick'");
    viewTvEditJobwill = view;
    // DebouncingOnClickListener ignores further clicks until a runnable it posts to the main
    // thread re-enables it, so a quick double tap reaches onClick once. doClick passes the clicked
    // view on, so the activity's shared onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_honor, "method 'onClick'");
    viewTvEditHonor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_life, "method 'onClick'");
    viewTvEditLife = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_video, "method 'onClick'");
    viewTvEditVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The add buttons use the same shared onClick as the edit links, and the activity tells them
    // apart only by the view passed in.
    view = Utils.findRequiredView(source, R.id.rl_add_job_btn, "method 'onClick'");
    viewRlAddJobBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_school_btn, "method 'onClick'");
    viewRlAddSchoolBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onClick'");
    viewTvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_selfintro, "method 'onClick'");
    viewTvEditSelfintro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_tags, "method 'onClick'");
    viewTvEditTags = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Reads and clears target before touching any view, so a repeated call hits the null check and
   * throws instead of running twice.
   */
  @Override
  public void unbind() {
    MyResumeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the view tree be freed while the activity object lives
    // on; any code reading these fields after unbind gets null.
    target.ll_job_expirence = null;
    target.ll_school_expirence = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_sex = null;
    target.tv_old = null;
    target.tv_city = null;
    target.tv_education = null;
    target.tv_phone = null;
    target.met_education = null;
    target.tv_experience = null;
    target.met_years = null;
    target.tv_selfintro = null;
    target.wly_selftags = null;
    target.recycler_photo_honor = null;
    target.recycler_photo_life = null;
    target.recycler_video_intro = null;
    target.tv_jobWillTrades = null;
    target.tv_jobWillType = null;
    target.tv_jobWillCity = null;
    target.tv_jobWillSalary = null;
    target.btn_fulltime_publish = null;

    // Each anonymous listener captured the final target parameter, so removing it is what stops
    // the views from still referencing the activity.
    viewTvEditJobwill.setOnClickListener(null);
    viewTvEditJobwill = null;
    viewTvEditHonor.setOnClickListener(null);
    viewTvEditHonor = null;
    viewTvEditLife.setOnClickListener(null);
    viewTvEditLife = null;
    viewTvEditVideo.setOnClickListener(null);
    viewTvEditVideo = null;
    viewRlAddJobBtn.setOnClickListener(null);
    viewRlAddJobBtn = null;
    viewRlAddSchoolBtn.setOnClickListener(null);
    viewRlAddSchoolBtn = null;
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewTvEditSelfintro.setOnClickListener(null);
    viewTvEditSelfintro = null;
    viewTvEditTags.setOnClickListener(null);
    viewTvEditTags = null;
  }
}
