/*
 * Fills the seven view fields of JobTimeLineAdapter.TimeLineViewHolder from the row view by id,
 * and clears them again on unbind. The constructor does all lookups at once. Each lookup fails
 * with an error naming the field if the id is missing or the view has the wrong type. unbind may
 * be called only once, because it clears the target before it nulls the fields.
 */
package com.brivatra.job.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.vipulasri.timelineview.TimelineView;
import com.brivatra.job.R;

public class JobTimeLineAdapter$TimeLineViewHolder_ViewBinding implements Unbinder {
  private JobTimeLineAdapter.TimeLineViewHolder target;

  public JobTimeLineAdapter$TimeLineViewHolder_ViewBinding(JobTimeLineAdapter.TimeLineViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the view cannot be found.
    target.mComName = Utils.findRequiredViewAsType(source, R.id.text_timeline_comName, "field 'mComName'", TextView.class);
    target.mComType = Utils.findRequiredViewAsType(source, R.id.text_timeline_comType, "field 'mComType'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.text_timeline_time, "field 'mTime'", TextView.class);
    target.mDepartment = Utils.findRequiredViewAsType(source, R.id.text_timeline_department, "field 'mDepartment'", TextView.class);
    target.mJobName = Utils.findRequiredViewAsType(source, R.id.text_timeline_jobName, "field 'mJobName'", TextView.class);
    target.mJobContent = Utils.findRequiredViewAsType(source, R.id.text_timeline_jobContent, "field 'mJobContent'", TextView.class);
    target.mTimelineView = Utils.findRequiredViewAsType(source, R.id.time_marker, "field 'mTimelineView'", TimelineView.class);
  }

  @Override
  public void unbind() {
    JobTimeLineAdapter.TimeLineViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mComName = null;
    target.mComType = null;
    target.mTime = null;
    target.mDepartment = null;
    target.mJobName = null;
    target.mJobContent = null;
    target.mTimelineView = null;
  }
}
