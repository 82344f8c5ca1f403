/*
 * Lets the user edit the job preferences kept in the cached resume's JobWillBean: trades, job
 * type, city and monthly salary. refreshItems renders four rows from that bean and
 * onActivityResult writes picker choices into it. Save sends the current values through
 * JobApi.updateJobWill and closes the screen on success. The delete button from the shared list
 * layout is hidden, as this screen deletes nothing.
 */
package com.brivatra.job.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.brivatra.job.R;
import com.brivatra.job.adapter.HeaderFooterAdapter;
import com.brivatra.job.adapter.UserItemAdapter;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.JobWillBean;
import com.brivatra.job.bean.UserItem;
import com.brivatra.job.util.DateFormatter;
import com.brivatra.job.util.TitleBar;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserJobWillActivity extends BaseActivity {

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

    new TitleBar(this).setTitle("求职意向")
        .setLeftIcon(R.drawable.com_navbar_btn_back_selector)
        .setRightText("保存")
        .setLeftClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            finish();
          }
        })
        .setRightClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {

            // Read at click time. City and both salary bounds go as toString() text, a fixed "1"
            // is the fourth argument, and trades and type are sent as they are.
            JobWillBean bean = dataCache.getResume().getJobWillBean();

            JobApi.create().updateJobWill(bean.getJobCity().toString(), bean.getJobSalaryHigh().toString(), bean.getJobSalaryLow().toString(), "1", bean.getJobTrades(), bean.getJobType(), new JobApi.ResultCallback() {
              // On success the screen just closes; the cached resume is not saved again here.
              @Override public void onSuccess2(JSONObject jsonObject) {

                finish();
              }

              @Override public void onFailure2(String message) {

              }

              @Override public void onException(Throwable e) {

              }
            });
          }
        });

    items = new ArrayList<>();
    recyclerView = (RecyclerView) findViewById(R.id.rv_item);
    layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    listAdapter = new UserItemAdapter(this, items);
    listAdapter.setMode(4);
    wrapperAdapter = new HeaderFooterAdapter(listAdapter);
    recyclerView.setAdapter(wrapperAdapter);

    deleteButton = (Button) findViewById(R.id.btn_delete);

    deleteButton.setVisibility(View.INVISIBLE);
  }

  private void refreshItems() {

    JobWillBean bean = dataCache.getResume().getJobWillBean();

    items.clear();

    // Trades go through dataCache.jobIdsToNames and the city code through codeToAreaName to get
    // display text.
    items.add(new UserItem(false, -1, "期望行业", bean.getJobTrades() == null ? "必填" : "" + dataCache.jobIdsToNames(bean.getJobTrades())));
    items.add(new UserItem(false, -1, "期望职位",
        bean.getJobType() == null ? "必选" : "" + dataCache.findJobL3(bean.getJobType()).getName()));
    items.add(new UserItem(false, -1, "期望城市", bean.getJobCity() == null ? "必填" : "" + dataCache.codeToAreaName(bean.getJobCity().toString())));
    // The salary row is labelled from the low bound alone, looked up by its int value with
    // findSalaryLevel; the high bound is not shown.
    items.add(new UserItem(false, -1, "期望月薪",
        bean.getJobSalaryLow() == null ? "必填" : "" + dataCache.findSalaryLevel(bean.getJobSalaryLow().intValue()).getName()));

    listAdapter.notifyDataSetChanged();
  }

  @Override public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A cancelled picker leaves the bean unchanged, and other request codes are ignored.
    if (resultCode == RESULT_OK) {
      // 101 returns a job type, 102 a list of trades
      if (requestCode == 101) {
        ArrayList<String> typeList = (ArrayList<String>) data.getExtras().get("typeList");
        // A single job type is kept, so only the first returned entry is used.
        String type = typeList.get(0);

        JobWillBean bean = dataCache.getResume().getJobWillBean();
        bean.setJobType(type);

        refreshItems();
      } else if (requestCode == 102) {
        ArrayList<String> typeList = (ArrayList<String>) data.getExtras().get("typeList");
        // Several trades may be chosen, so the whole list is joined into one string by
        // DateFormatter.joinList instead of taking only the first.
        String trades = DateFormatter.joinList(typeList);

        JobWillBean bean = dataCache.getResume().getJobWillBean();
        bean.setJobTrades(trades);

        refreshItems();
      }
    }
  }
}
