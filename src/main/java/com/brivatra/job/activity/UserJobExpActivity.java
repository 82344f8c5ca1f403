/*
 * Lets the user fill in, save or delete one work-experience entry of a resume, shown as a list of
 * labelled rows. The entry lives in dataCache.getResumeJob(): refreshItems turns it into rows,
 * onActivityResult writes picker results into it, and the Save and Delete handlers send it through
 * JobApi. After a successful call, the matching item is added to, replaced in or removed from the
 * cached resume's job list. The resume is then stored again with dataCache.saveResume and the
 * screen closes. initViews must run before refreshItems, because it creates the list and adapter
 * that refreshItems fills.
 */
package com.brivatra.job.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.brivatra.job.R;
import com.brivatra.job.adapter.HeaderFooterAdapter;
import com.brivatra.job.adapter.UserItemAdapter;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.ResumeBean;
import com.brivatra.job.bean.ResumeJobBean;
import com.brivatra.job.bean.UserItem;
import com.brivatra.job.util.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Edits one work-experience entry held in dataCache.getResumeJob(). The "action" extra decides two
 * things: whether Save adds a new entry or updates an existing one, and whether Delete is shown.
 */
public class UserJobExpActivity extends BaseActivity {

  /**
   * refreshItems clears and refills this list, which is the same list object handed to the adapter
   * in initViews.
   */
  private ArrayList<UserItem> items;
  private UserItemAdapter listAdapter;
  private LinearLayoutManager layoutManager;
  private RecyclerView recyclerView;
  private HeaderFooterAdapter wrapperAdapter = null;

  Button deleteButton;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_item_list);
    initViews();
    refreshItems();
  }

  @Override protected void onResume() {
    super.onResume();
    refreshItems();
  }

  private void initViews() {

    Bundle extras = getIntent().getExtras();
    // Captured by both click handlers; for a value other than "add" or "update", Save does
    // nothing.
    final String action = extras.getString("action");

    new TitleBar(this).setTitle("工作经历")
        .setLeftIcon(R.drawable.com_navbar_btn_back_selector)
        .setRightText("保存")
        .setLeftClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            finish();
          }
        })
        .setRightClickListener(new View.OnClickListener() {

          @Override public void onClick(View view) {

            // Read at click time, so Save sends whatever the pickers and rows have put into the
            // cached entry.
            ResumeJobBean bean = dataCache.getResumeJob();

            if (action.equals("add")) {

              // If any of these six fields is null, the user gets a toast and no request is sent.
              if (bean.getCompanyType() == null
                  || bean.getCompanyName() == null
                  || bean.getJobType() == null
                  || bean.getJobName() == null
                  || bean.getDepartment() == null
                  || bean.getJobContent() == null) {
                showToast(2, "所有选项不得为空");
                return;
              }

              JobApi.create().addJob(bean.getCompanyType(), bean.getCompanyName(), bean.getJobType(), bean.getJobName(), bean.getDepartment(), bean.getJobContent(),
                  bean.getDateStart(), bean.getDateEnd(), new JobApi.ResultCallback() {
                    // The server returns the stored entry under "jobBean". That copy, parsed with
                    // fastjson, is appended to the cached resume instead of the local bean, and
                    // the resume is saved as its toString() text.
                    @Override public void onSuccess2(JSONObject jsonObject) {
                      ResumeBean resume = dataCache.getResume();
                      resume.getJobs().add(JSON.parseObject(jsonObject.optJSONObject("jobBean").toString(), ResumeJobBean.class));
                      dataCache.saveResume(resume.toString());
                      finish();
                    }

                    @Override public void onFailure2(String message) {

                    }

                    @Override public void onException(Throwable e) {

                    }
                  });
            } else if (action.equals("update")) {
              // Update identifies the record by its jid as text and otherwise sends the same
              // fields as add.
              JobApi.create().updateJob(bean.getJid().toString(), bean.getCompanyType(), bean.getCompanyName(), bean.getJobType(), bean.getJobName(), bean.getDepartment(), bean.getJobContent(),
                  bean.getDateStart(), bean.getDateEnd(), new JobApi.ResultCallback() {
                    @Override public void onSuccess2(JSONObject jsonObject) {

                      ResumeJobBean jobBean = JSON.parseObject(jsonObject.optJSONObject("jobBean").toString(), ResumeJobBean.class);

                      ResumeBean resume = dataCache.getResume();
                      List<ResumeJobBean> jobList = resume.getJobs();
                      // Find the cached entry with the same jid and swap in the returned one.
                      // longValue() unboxes both ids so they compare by value, not by reference.
                      // With no match the list is unchanged but is still saved.
                      for (int index = 0; index < jobList.size(); index++) {
                        ResumeJobBean job = jobList.get(index);
                        if (jobBean.getJid().longValue() == job.getJid().longValue()) {
                          jobList.set(index, jobBean);
                          break;
                        }
                      }
                      dataCache.saveResume(resume.toString());

                      finish();
                    }

                    @Override public void onFailure2(String message) {

                    }

                    @Override public void onException(Throwable e) {

                    }
                  });
            }
          }
        });

    items = new ArrayList<>();
    recyclerView = (RecyclerView) findViewById(R.id.rv_item);
    layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    listAdapter = new UserItemAdapter(this, items);
    listAdapter.setMode(2);
    wrapperAdapter = new HeaderFooterAdapter(listAdapter);
    recyclerView.setAdapter(wrapperAdapter);

    deleteButton = (Button) findViewById(R.id.btn_delete);
    deleteButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        ResumeJobBean bean = dataCache.getResumeJob();

        JobApi.create().removeJob("" + bean.getJid(), new JobApi.ResultCallback() {
          @Override public void onSuccess2(JSONObject jsonObject) {

            ResumeBean resume = dataCache.getResume();
            List<ResumeJobBean> jobList = resume.getJobs();
            // Stays -1 when no jid matches; nothing is then removed or saved, but the screen still
            // closes.
            int foundIndex = -1;
            for (int index = 0; index < jobList.size(); index++) {
              ResumeJobBean job = jobList.get(index);
              if (bean.getJid().longValue() == job.getJid().longValue()) {
                foundIndex = index;
                break;
              }
            }
            if (foundIndex >= 0) {
              jobList.remove(foundIndex);
              dataCache.saveResume(resume.toString());
            }
            finish();
          }

          @Override public void onFailure2(String message) {

          }

          @Override public void onException(Throwable e) {

          }
        });
      }
    });
    // INVISIBLE hides the button yet keeps its space in the layout.
    if (action.equals("update")) {
      deleteButton.setVisibility(View.VISIBLE);
    } else {
      deleteButton.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Rebuilds all seven rows from the cached entry in a fixed order; a null field shows a
   * placeholder in place of its value.
   */
  private void refreshItems() {

    ResumeJobBean bean = dataCache.getResumeJob();

    items.clear();

    // Job type and company type are codes, turned into display names by dataCache.findJobL3 and
    // findJobL2.
    items.add(new UserItem(false, -1, "职位类别",
        bean.getJobType() == null ? "必选" : "" + dataCache.findJobL3(bean.getJobType()).getName()));
    items.add(new UserItem(false, -1, "职位名称", bean.getJobName() == null ? "必填" : "" + bean.getJobName()));
    items.add(new UserItem(false, -1, "公司名称", bean.getCompanyName() == null ? "必填" : "" + bean.getCompanyName()));
    items.add(new UserItem(false, -1, "公司行业",
        bean.getCompanyType() == null ? "必填" : "" + dataCache.findJobL2(bean.getCompanyType()).getName()));
    // Always the same prompt; this row does not read dateStart or dateEnd.
    items.add(new UserItem(false, -1, "时间段", "请选择"));
    items.add(new UserItem(false, -1, "所属部门", bean.getDepartment() == null ? "必填" : bean.getDepartment()));
    items.add(new UserItem(false, -1, "工作内容", bean.getJobContent() == null ? "必填" : bean.getJobContent()));

    listAdapter.notifyDataSetChanged();
  }

  /**
   * Each picker branch writes its choice into the cached entry and rebuilds the rows; other
   * request codes fall through untouched.
   */
  @Override public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A cancelled picker leaves the bean unchanged.
    if (resultCode == RESULT_OK) {
      // 101 returns a job type, 102 a company type
      if (requestCode == 101) {
        // The picker hands back a string list under "typeList"; only its first element is kept, as
        // the entry holds a single type.
        ArrayList<String> typeList = (ArrayList<String>) data.getExtras().get("typeList");
        String type = typeList.get(0);

        ResumeJobBean bean = dataCache.getResumeJob();
        bean.setJobType(type);

        refreshItems();
      } else if (requestCode == 102) {

        ArrayList<String> typeList = (ArrayList<String>) data.getExtras().get("typeList");
        String type = typeList.get(0);

        ResumeJobBean bean = dataCache.getResumeJob();
        bean.setCompanyType(type);

        refreshItems();
      }
    }
  }
}
