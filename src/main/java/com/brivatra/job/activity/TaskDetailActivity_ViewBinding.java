/*
 * Connects TaskDetailActivity's @BindView fields to the views under a given root, and clears them
 * again. The constructor resolves each id with Utils.findRequiredViewAsType, which fails when a
 * view is missing or has the wrong class. unbind nulls the same fields and may run only once.
 */
package com.brivatra.job.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatra.job.R;

public class TaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private TaskDetailActivity target;

  public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source) {
    this.target = target;

    // The field description is used in the error message when the id is absent or the view does
    // not match the expected class.
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
    target.ll_task_info = Utils.findRequiredViewAsType(source, R.id.ll_task_info, "field 'll_task_info'", LinearLayout.class);
    target.tv_dateend = Utils.findRequiredViewAsType(source, R.id.tv_dateend, "field 'tv_dateend'", TextView.class);
    target.tv_review = Utils.findRequiredViewAsType(source, R.id.tv_review, "field 'tv_review'", TextView.class);
    target.tv_residue = Utils.findRequiredViewAsType(source, R.id.tv_residue, "field 'tv_residue'", TextView.class);
    target.tv_limit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tv_limit'", TextView.class);
    target.tv_task_content = Utils.findRequiredViewAsType(source, R.id.tv_task_content, "field 'tv_task_content'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    target.tv_difficulty = Utils.findRequiredViewAsType(source, R.id.tv_difficulty, "field 'tv_difficulty'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskDetailActivity target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the activity.
    this.target = null;

    target.btn_ok = null;
    target.ll_task_info = null;
    target.tv_dateend = null;
    target.tv_review = null;
    target.tv_residue = null;
    target.tv_limit = null;
    target.tv_task_content = null;
    target.tv_ok = null;
    target.tv_difficulty = null;
  }
}
