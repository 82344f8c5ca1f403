package com.sunfusheng.StickyHeaderListView.a;

import java.util.List;

/**
 * The options of a FilterView: grouped area and job-type options, and two flat option lists.
 */
public class b_2 {
    private List<d_2> area;
    private List<d_2> jobType;
    private List<c_2> type;
    private List<c_2> type2;

    public List<d_2> getArea() {
        return area;
    }

    public void setArea(List<d_2> area) {
        this.area = area;
    }

    public List<d_2> getJobType() {
        return jobType;
    }

    public void setJobType(List<d_2> jobType) {
        this.jobType = jobType;
    }

    public List<c_2> getType() {
        return type;
    }

    public void setType(List<c_2> type) {
        this.type = type;
    }

    public List<c_2> getType2() {
        return type2;
    }

    public void setType2(List<c_2> type2) {
        this.type2 = type2;
    }
}
