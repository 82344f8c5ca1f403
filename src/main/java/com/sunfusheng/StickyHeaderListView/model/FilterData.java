/*
 * A plain holder with getters and setters. Every list is null until its setter runs, and the
 * getters return the stored lists themselves, so changes made through them are seen by every
 * reader.
 */
package com.sunfusheng.StickyHeaderListView.model;

import java.util.List;

/**
 * The options of a FilterView: grouped area and job-type options, and two flat option lists.
 */
public class FilterData {
    private List<FilterGroup> area;
    private List<FilterGroup> jobType;
    private List<FilterItem> type;
    private List<FilterItem> type2;

    public List<FilterGroup> getArea() {
        return area;
    }

    public void setArea(List<FilterGroup> area) {
        this.area = area;
    }

    public List<FilterGroup> getJobType() {
        return jobType;
    }

    public void setJobType(List<FilterGroup> jobType) {
        this.jobType = jobType;
    }

    public List<FilterItem> getType() {
        return type;
    }

    public void setType(List<FilterItem> type) {
        this.type = type;
    }

    public List<FilterItem> getType2() {
        return type2;
    }

    public void setType2(List<FilterItem> type2) {
        this.type2 = type2;
    }
}
