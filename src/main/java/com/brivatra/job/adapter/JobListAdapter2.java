/*
 * Only forwards its constructor arguments to JobAdapter2 and overrides nothing, so row binding and
 * click handling live entirely in JobAdapter2.
 */
package com.brivatra.job.adapter;

import android.app.Activity;

import com.brivatra.job.bean.JobSimpInfoBean;

import java.util.List;

/**
 * Job rows of the search, VIP and video job lists, bound and opened as JobAdapter2 does.
 */
public class JobListAdapter2 extends JobAdapter2 {

    public JobListAdapter2(Activity activity, List<JobSimpInfoBean> jobs) {
        super(activity, jobs);
    }
}
