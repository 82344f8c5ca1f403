/*
 * Lets the user fill in, save or delete one education entry of a resume, held in
 * dataCache.getResumeSchool() and shown as five labelled rows. Save and Delete call JobApi. On
 * success, the matching item is added to, replaced in or removed from the cached resume's school
 * list, the resume is stored with dataCache.saveResume, and the screen closes. A server failure or
 * exception is shown as a toast and leaves the screen open for another try. Rows are rebuilt only
 * by refreshItems, called from onCreate and onResume.
 */
package com.brivatra.job.activity;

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
import com.brivatra.job.bean.ResumeSchoolBean;
import com.brivatra.job.bean.UserItem;
import com.brivatra.job.util.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Edits one education entry held in dataCache.getResumeSchool(). The "action" extra picks add or
 * update, and Delete is shown only for update.
 */
public class UserSchoolExpActivity extends BaseActivity {

  /**
   * Cleared and refilled by refreshItems; it is the list given to the adapter in initViews.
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
    // Captured by both handlers; Save does nothing unless this is "add" or "update".
    final String action = extras.getString("action");

    new TitleBar(this).setTitle("教育经历")
        .setLeftIcon(R.drawable.com_navbar_btn_back_selector)
        .setRightText("保存")
        .setLeftClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            finish();
          }
        })
        .setRightClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {

            ResumeSchoolBean bean = dataCache.getResumeSchool();

            if (action.equals("add")) {

              // Add needs all six fields, the dates included; if any is null a toast appears and
              // no request is sent.
              if (bean.getSchool() == null
                  || bean.getProfession() == null
                  || bean.getExperience() == null
                  || bean.getEducation() == null
                  || bean.getDateStart() == null
                  || bean.getDateEnd() == null) {
                showToast(2, "所有选项不得为空");
                return;
              }

              // Education is stored as a number and sent as text. The argument order is school,
              // profession, education, dates, experience.
              JobApi.create().addSchool(bean.getSchool(), bean.getProfession(), bean.getEducation().toString(), bean.getDateStart(), bean.getDateEnd(), bean.getExperience(), new JobApi.ResultCallback() {
                @Override public void onSuccess2(JSONObject jsonObject) {

                  ResumeBean resume = dataCache.getResume();
                  // The entry the server returns under "schoolBean", parsed with fastjson, is what
                  // joins the cached list, not the local bean.
                  resume.getSchools().add(JSON.parseObject(jsonObject.optJSONObject("schoolBean").toString(), ResumeSchoolBean.class));
                  dataCache.saveResume(resume.toString());

                  finish();
                }

                @Override public void onFailure2(String message) {
                  showToast(2, message);
                }

                @Override public void onException(Throwable e) {
                  showToast(2, e.toString());
                }
              });
            } else if (action.equals("update")) {
              // Update names the record by its sid, made into text with "" +, and sends the same
              // fields as add.
              JobApi.create().updateSchool("" + bean.getSid(), bean.getSchool(), bean.getProfession(), bean.getEducation().toString(), bean.getDateStart(), bean.getDateEnd(), bean.getExperience(), new JobApi.ResultCallback() {
                @Override public void onSuccess2(JSONObject jsonObject) {

                  ResumeSchoolBean schoolBean = JSON.parseObject(jsonObject.optJSONObject("schoolBean").toString(), ResumeSchoolBean.class);

                  ResumeBean resume = dataCache.getResume();
                  List<ResumeSchoolBean> schoolList = resume.getSchools();
                  // Replace the cached item whose sid matches, comparing unboxed long values so
                  // equal ids match regardless of object identity. With no match the list is
                  // unchanged yet still saved.
                  for (int index = 0; index < schoolList.size(); index++) {
                    ResumeSchoolBean school = schoolList.get(index);
                    if (schoolBean.getSid().longValue() == school.getSid().longValue()) {
                      schoolList.set(index, schoolBean);
                      break;
                    }
                  }
                  dataCache.saveResume(resume.toString());
                  finish();
                }

                @Override public void onFailure2(String message) {
                  showToast(2, message);
                }

                @Override public void onException(Throwable e) {
                  showToast(2, e.toString());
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
    listAdapter.setMode(3);
    wrapperAdapter = new HeaderFooterAdapter(listAdapter);
    recyclerView.setAdapter(wrapperAdapter);

    deleteButton = (Button) findViewById(R.id.btn_delete);
    deleteButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {

        ResumeSchoolBean bean = dataCache.getResumeSchool();

        JobApi.create().removeSchool("" + bean.getSid(), new JobApi.ResultCallback() {
          @Override public void onSuccess2(JSONObject jsonObject) {

            ResumeBean resume = dataCache.getResume();
            List<ResumeSchoolBean> schoolList = resume.getSchools();
            // Stays -1 if no sid matches; the list is then neither changed nor saved, but the
            // screen still closes.
            int foundIndex = -1;
            for (int index = 0; index < schoolList.size(); index++) {
              ResumeSchoolBean school = schoolList.get(index);
              if (bean.getSid().longValue() == school.getSid().longValue()) {
                foundIndex = index;
                break;
              }
            }
            if (foundIndex >= 0) {
              schoolList.remove(foundIndex);
              dataCache.saveResume(resume.toString());
            }

            finish();
          }

          @Override public void onFailure2(String message) {
            showToast(2, message);
          }

          @Override public void onException(Throwable e) {
            showToast(2, e.toString());
          }
        });
      }
    });
    // INVISIBLE hides the button but keeps its space in the layout.
    if (action.equals("update")) {
      deleteButton.setVisibility(View.VISIBLE);
    } else {
      deleteButton.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Rebuilds the five rows in a fixed order from the cached entry; null fields show placeholder
   * text.
   */
  private void refreshItems() {

    ResumeSchoolBean bean = dataCache.getResumeSchool();

    items.clear();

    items.add(new UserItem(false, -1, "学校", bean.getSchool() == null ? "必填" : "" + bean.getSchool()));
    items.add(new UserItem(false, -1, "专业", bean.getProfession() == null ? "必填" : "" + bean.getProfession()));
    // Education is an index; findEducationByIndex supplies its display name.
    items.add(new UserItem(false, -1, "学历",
        bean.getEducation() == null ? "必选" : "" + dataCache.findEducationByIndex(bean.getEducation().intValue()).getName()));
    // Fixed prompt; the stored dates are not shown in this row.
    items.add(new UserItem(false, -1, "时间段", "请选择"));
    // This row shows the optional-field placeholder when experience is null, but add still rejects
    // a null experience.
    items.add(new UserItem(false, -1, "在校经历", bean.getExperience() == null ? "选填" : bean.getExperience()));

    listAdapter.notifyDataSetChanged();
  }
}
