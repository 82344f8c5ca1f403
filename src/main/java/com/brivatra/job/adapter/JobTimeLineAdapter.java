/*
 * Shows resume work-history entries as a vertical timeline in a RecyclerView. Each row's view type
 * comes from its place in the list, so TimelineView can draw the right marker and line ends when
 * the holder is created. On bind, each text field is filled and shown only when its bean value is
 * present and non-empty, and is hidden otherwise. Company type codes are resolved to names through
 * DataCache.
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
import com.brivatra.job.bean.ResumeJobBean;
import com.brivatra.job.cache.DataCache;

import java.util.List;

public class JobTimeLineAdapter extends RecyclerView.Adapter<JobTimeLineAdapter.TimeLineViewHolder> {

  private Context context;
  private LayoutInflater inflater;
  private boolean showLine;
  private List<ResumeJobBean> beans;
  private Orientation orientation;

  public JobTimeLineAdapter(List<ResumeJobBean> beans, Orientation orientation, boolean showLine) {
    this.beans = beans;
    this.orientation = orientation;
    this.showLine = showLine;
  }

  @Override
  public int getItemViewType(int position) {
    // The type depends on both position and total count, so first, middle, last and single rows
    // get different markers, and a change in list size can change a row's type.
    return TimelineView.getTimeLineViewType(position, getItemCount());
  }

  @Override
  public TimeLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The context and inflater are taken from the parent each time a holder is created, because
    // the constructor receives no context.
    context = parent.getContext();
    inflater = LayoutInflater.from(context);
      View view;
      view = inflater.inflate(R.layout.item_timeline_line_padding, parent, false);
    // viewType is passed on so the holder's marker is set up for this row's place in the timeline.
    return new TimeLineViewHolder(view, viewType);
  }

  @Override
  public void onBindViewHolder(TimeLineViewHolder holder, int position) {
      ResumeJobBean bean = beans.get(position);
      // Hiding the view when a value is empty matters because holders are reused and could
      // otherwise show another entry's text.
      if (bean.getCompanyName() != null && bean.getCompanyName().length() > 0) {
          holder.mComName.setText(bean.getCompanyName());
          holder.mComName.setVisibility(View.VISIBLE);
      } else {
          holder.mComName.setVisibility(View.GONE);
      }
      if (bean.getCompanyType() != null && bean.getCompanyType().length() > 0) {
          // The company type is a code looked up with findJobL2, and getName() is called on the
          // result directly.
          holder.mComType.setText(DataCache.getInstance().findJobL2(bean.getCompanyType()).getName());
          holder.mComType.setVisibility(View.VISIBLE);
      } else {
          holder.mComType.setVisibility(View.GONE);
      }
      if (bean.getDateStart() != null && bean.getDateStart().length() > 0
              && bean.getDateEnd() != null && bean.getDateEnd().length() > 0) {
          // Both dates are needed; for example "2015.09" and "2018.06" become "2015.09 至 2018.06",
          // and if either is empty the line is hidden.
          holder.mTime.setText(bean.getDateStart() + " 至 " + bean.getDateEnd());
          holder.mTime.setVisibility(View.VISIBLE);
      } else {
          holder.mTime.setVisibility(View.GONE);
      }
      if (bean.getDepartment() != null && bean.getDepartment().length() > 0) {
          holder.mDepartment.setText(bean.getDepartment());
          holder.mDepartment.setVisibility(View.VISIBLE);
      } else {
          holder.mDepartment.setVisibility(View.GONE);
      }
      if (bean.getJobName() != null && bean.getJobName().length() > 0) {
          holder.mJobName.setText(bean.getJobName());
          holder.mJobName.setVisibility(View.VISIBLE);
      } else {
          holder.mJobName.setVisibility(View.GONE);
      }
      if (bean.getJobContent() != null && bean.getJobContent().length() > 0 ) {
          holder.mJobContent.setText(bean.getJobContent());
          holder.mJobContent.setVisibility(View.VISIBLE);
      } else {
          holder.mJobContent.setVisibility(View.GONE);
      }
  }

  @Override
  public int getItemCount() {
    // A null list is treated as empty, giving zero rows.
    return beans != null ? beans.size() : 0;
  }

  public class TimeLineViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.text_timeline_comName)
    TextView mComName;
    @BindView(R.id.text_timeline_comType)
    TextView mComType;
    @BindView(R.id.text_timeline_time)
    TextView mTime;
    @BindView(R.id.time_marker)
    TimelineView mTimelineView;
      @BindView(R.id.text_timeline_department)
      TextView mDepartment;
      @BindView(R.id.text_timeline_jobName)
      TextView mJobName;
      @BindView(R.id.text_timeline_jobContent)
      TextView mJobContent;

    public TimeLineViewHolder(View itemView, int viewType) {
      super(itemView);
      // Binding must come first because it fills mTimelineView before initLine uses it.
      ButterKnife.bind(this, itemView);
      mTimelineView.initLine(viewType);
    }
  }

}
