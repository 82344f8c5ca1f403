/*
 * Fills the six view fields of SchoolTimeLineAdapter.TimeLineViewHolder from the row view by id,
 * and clears them on unbind. Each lookup fails with an error naming the field if the id is missing
 * or the view has the wrong type. unbind may be called only once, because it clears the target
 * before it nulls the fields.
 */
package com.brivatra.job.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.vipulasri.timelineview.TimelineView;
import com.brivatra.job.R;

public class SchoolTimeLineAdapter$TimeLineViewHolder_ViewBinding implements Unbinder {
  private SchoolTimeLineAdapter.TimeLineViewHolder target;

  public SchoolTimeLineAdapter$TimeLineViewHolder_ViewBinding(SchoolTimeLineAdapter.TimeLineViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name appears only in the error message when the lookup fails.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.text_timeline_time, "field 'mTime'", TextView.class);
    target.mEdu = Utils.findRequiredViewAsType(source, R.id.text_timeline_edu, "field 'mEdu'", TextView.class);
    target.mSchool = Utils.findRequiredViewAsType(source, R.id.text_timeline_school, "field 'mSchool'", TextView.class);
    target.mProfession = Utils.findRequiredViewAsType(source, R.id.text_timeline_profession, "field 'mProfession'", TextView.class);
    target.mJobExp = Utils.findRequiredViewAsType(source, R.id.text_timeline_exp, "field 'mJobExp'", TextView.class);
    target.mTimelineView = Utils.findRequiredViewAsType(source, R.id.time_marker, "field 'mTimelineView'", TimelineView.class);
  }

  @Override
  public void unbind() {
    SchoolTimeLineAdapter.TimeLineViewHolder target = this.target;
    // A repeated unbind throws here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mEdu = null;
    target.mSchool = null;
    target.mProfession = null;
    target.mJobExp = null;
    target.mTimelineView = null;
  }
}
