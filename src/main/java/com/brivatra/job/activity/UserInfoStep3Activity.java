/*
 * Third step of the profile form: job wishes for industry, job type, salary range and city, all
 * kept in the JobWillBean taken from the cached resume. Industry and job type come from list
 * screens opened with request codes 102 and 101. Each returns the first entry of a "typeList"
 * extra. Salary and city come from pickers that write straight into jobWill. submit checks all
 * four, sends them with updateJobWill and finishes on success. refreshForm builds every field's
 * text from jobWill, so onActivityResult only sets the bean and calls it.
 */
package com.brivatra.job.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.a.a.d.e;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.brivatra.job.R;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.bean.AreaUnitBean;
import com.brivatra.job.bean.JobWillBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.util.TitleBar;
import com.brivatra.job.util.UiHelper;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UserInfoStep3Activity extends BaseActivity {
    @BindView(R.id.met_com_type)
    MaterialEditText met_com_type;
    @BindView(R.id.met_job_type)
    MaterialEditText met_job_type;
    @BindView(R.id.met_salary)
    MaterialEditText met_salary;
    @BindView(R.id.met_city)
    MaterialEditText met_city;

    /**
     * Read once in initView from the cached resume. The pickers, list results, refreshForm and
     * submit all work on this one object.
     */
    private JobWillBean jobWill;

    boolean submitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users_info_step3_layout);
        initView();
        refreshForm();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshForm();
    }

    protected void initView() {
        new TitleBar(this).setTitle("")
                .setLeftIcon(R.drawable.com_navbar_btn_back_selector)
                .setRightText("")
                .setLeftClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              finish();
                                          }
                                      }
                )
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submit();
                    }
                });

        jobWill = dataCache.getResume().getJobWillBean();

        met_com_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The maxNum extra is set to 1, and onActivityResult reads only the first returned
                // id.
                BasicNameValuePair extra = new BasicNameValuePair("maxNum", "1");
                // Request code 102 is for industry and 101 for job type. They must match the cases
                // in onActivityResult.
                ActivityNavigator.startActivityForResult(activity, BusinessTypeListActivity.class, 102, new BasicNameValuePair[]{extra});
            }
        });

        met_job_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasicNameValuePair extra = new BasicNameValuePair("maxNum", "1");
                ActivityNavigator.startActivityForResult(activity, JobTypeListActivity.class, 101, new BasicNameValuePair[]{extra});
            }
        });

        met_salary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.getInstance().showNamedPicker(new e() {
                    @Override
                    public void a(int options1, int option2, int options3, View v) {

                        DataCache dataCache = DataCache.getInstance();
                        // options1 selects a salary range whose low and high bounds go into
                        // jobWill. The shown name comes from getSalaryLevels().get(options1), so
                        // both lookups must use the same order.
                        JobConstants.SalaryRange salaryRange = dataCache.getSalaryLevel(options1);
                        jobWill.setJobSalaryLow(salaryRange.getLow());
                        jobWill.setJobSalaryHigh(salaryRange.getHight());
                        met_salary.setText(dataCache.getSalaryLevels().get(options1).getName());
                    }
                });
            }
        });

        met_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.getInstance().showOptionsPicker(dataCache.getAreaList(1), dataCache.getAreaList(2), dataCache.getAreaList(3), new e() {
                    @Override
                    public void a(int options1, int option2, int options3, View v) {
                        // The area is resolved the same way as in step one: the code is stored and
                        // the name is shown.
                        AreaUnitBean bean = dataCache.getAreaUnit(options1, option2, options3, -1);
                        String cityText = dataCache.codeToAreaName("" + bean.getCode());
                        met_city.setText(cityText);
                        jobWill.setJobCity(bean.getCode());
                    }
                });
            }
        });
    }



    /**
     * Checks run in order: industry, job type, salary, city. Salary needs both bounds. City and
     * both salary bounds are sent as strings. On success this screen finishes without opening
     * another one.
     */
    private void submit() {
        if (jobWill.getJobTrades()==null || jobWill.getJobTrades().length()==0) {
            showToast(1, "请选择期望行业");
            return;
        }
        if(jobWill.getJobType()==null){
            showToast(1, "");
            return;
        }

        if(jobWill.getJobSalaryLow()==null || jobWill.getJobSalaryHigh()==null){
            showToast(1, "");
            return;
        }

        if(jobWill.getJobCity()==null){
            showToast(1, "");
            return;
        }

        JobApi.create().updateJobWill(jobWill.getJobCity().toString(), jobWill.getJobSalaryHigh().toString(),
                jobWill.getJobSalaryLow().toString(), "1", jobWill.getJobTrades(), jobWill.getJobType(), new JobApi.ResultCallback() {
                    @Override
                    public void onSuccess2(JSONObject response) {
                        finish();
                    }

                    @Override
                    public void onFailure2(String msg) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }

    /**
     * Industry is shown through findJobL2 on the trades id and job type through findJobL3. The
     * salary name is looked up from the high bound only, but both bounds must be set before it is
     * shown.
     */
    private void refreshForm(){
        if(jobWill!=null){
            if(jobWill.getJobTrades()!=null)
                met_com_type.setText(dataCache.findJobL2(jobWill.getJobTrades()).getName());
            if(jobWill.getJobType()!=null)
                met_job_type.setText(dataCache.findJobL3(jobWill.getJobType()).getName());
            if(jobWill.getJobSalaryLow()!=null && jobWill.getJobSalaryHigh()!=null)
                met_salary.setText(JobConstants.SalaryRange.getNameByHight(jobWill.getJobSalaryHigh()));
            if(jobWill.getJobCity()!=null)
                met_city.setText(dataCache.codeToAreaName(jobWill.getJobCity().toString()));
        }
    }

    /**
     * Any result that carries data is used. The first id in "typeList" becomes the job type (101)
     * or the industry (102), and refreshForm then redraws the fields.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    ArrayList<String> typeList = (ArrayList<String>) bundle.get("typeList");
                    String typeId = typeList.get(0);
                    jobWill.setJobType(typeId);
                    refreshForm();
                }
                break;
            case 102:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    ArrayList<String> typeList = (ArrayList<String>) bundle.get("typeList");
                    String typeId = typeList.get(0);
                    jobWill.setJobTrades(typeId);
                    refreshForm();
                }
                break;
        }
    }
}
