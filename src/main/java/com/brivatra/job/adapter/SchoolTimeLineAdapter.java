/*
 * Shows resume education entries as a vertical timeline in a RecyclerView, one row per
 * ResumeSchoolBean. The marker type comes from the row's position and the list size and is given
 * to the holder when it is created. Binding fills the date range, education level, school,
 * profession and experience, and hides each view whose value is missing. Education is an index
 * resolved to a name through DataCache.
 */
package com.brivatra.job.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.vipulasri.timelineview.TimelineView;
import com.brivatra.job.R;
import com.brivatra.job.bean.Orientation;
import com.brivatra.job.bean.ResumeSchoolBean;
import com.brivatra.job.cache.DataCache;

import java.util.List;

public class SchoolTimeLineAdapter extends RecyclerView.Adapter<SchoolTimeLineAdapter.TimeLineViewHolder> {

  private Context context;
  private LayoutInflater inflater;
  private boolean showLine;
  private List<ResumeSchoolBean> beans;
  private Orientation orientation;

  public SchoolTimeLineAdapter(List<ResumeSchoolBean> beans, Orientation orientation, boolean showLine) {
    this.beans = beans;
    this.orientation = orientation;
    this.showLine = showLine;
  }

  @Override
  public int getItemViewType(int position) {
    // Position and count decide whether this row draws as first, middle, last or only, so
    // list-size changes alter row types.
    return TimelineView.getTimeLineViewType(position, getItemCount());
  }

  @Override
  public TimeLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The context and inflater are captured from the parent on each creation.
    context = parent.getContext();
    inflater = LayoutInflater.from(context);
    View view;
    view = inflater.inflate(R.layout.item_timeline_line_school_padding, parent, false);
    return new TimeLineViewHolder(view, viewType);
  }

  @Override
  public void onBindViewHolder(TimeLineViewHolder holder, int position) {
    ResumeSchoolBean bean = beans.get(position);
    if (bean.getDateStart() != null && bean.getDateStart().length() > 0
        && bean.getDateEnd() != null && bean.getDateEnd().length() > 0) {
      // Both dates must be non-empty; for example "2012.09" and "2016.06" show as "2012.09 至
      // 2016.06".
      holder.mTime.setText(bean.getDateStart() + " 至 " + bean.getDateEnd());
      holder.mTime.setVisibility(View.VISIBLE);
    } else {
      holder.mTime.setVisibility(View.GONE);
    }
    if (bean.getEducation() != null) {
      // Education is checked only for null; getName() is called on the lookup result directly.
      holder.mEdu.setText(DataCache.getInstance().findEducationByIndex(bean.getEducation()).getName());
      holder.mEdu.setVisibility(View.VISIBLE);
    } else {
      holder.mEdu.setVisibility(View.GONE);
    }
    if (bean.getSchool() != null && bean.getSchool().length() > 0) {
      holder.mSchool.setText(bean.getSchool());
      holder.mSchool.setVisibility(View.VISIBLE);
    } else {
      holder.mSchool.setVisibility(View.GONE);
    }
    // Only null is checked here, so an empty profession still leaves the view visible with no
    // text.
    if (bean.getProfession() != null) {
      String professionName = bean.getProfession();
      holder.mProfession.setText(professionName);
      holder.mProfession.setVisibility(View.VISIBLE);
    } else {
      holder.mProfession.setVisibility(View.GONE);
    }
    if (bean.getExperience() != null && bean.getExperience().length() > 0) {
      holder.mJobExp.setText(bean.getExperience());
      holder.mJobExp.setVisibility(View.VISIBLE);
    } else {
      holder.mJobExp.setVisibility(View.GONE);
    }
  }

  @Override
  public int getItemCount() {
    // A null list counts as zero rows.
    return beans != null ? beans.size() : 0;
  }

  public class TimeLineViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.text_timeline_time)
    TextView mTime;
    @BindView(R.id.time_marker)
    TimelineView mTimelineView;
    @BindView(R.id.text_timeline_edu)
    TextView mEdu;
    @BindView(R.id.text_timeline_school)
    TextView mSchool;
    @BindView(R.id.text_timeline_profession)
    TextView mProfession;
    @BindView(R.id.text_timeline_exp)
    TextView mJobExp;

    public TimeLineViewHolder(View itemView, int viewType) {
      super(itemView);
      // initLine runs after binding, since binding assigns mTimelineView.
      ButterKnife.bind(this, itemView);
      mTimelineView.initLine(viewType);
    }
  }

}
