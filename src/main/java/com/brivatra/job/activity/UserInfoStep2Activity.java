/*
 * Second step of the profile form: years of work experience and highest education. Each is chosen
 * from a picker and held as an index in yearsIndex and educationIndex. submit needs both, sends
 * them with updateResumeBase, and on success writes them into the cached resume, saves it and
 * opens step three. refreshForm shows the cached values but does not set the indexes, so each
 * visit to the screen needs new picks before submit passes.
 */
package com.brivatra.job.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.a.a.d.e;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.brivatra.job.R;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.bean.ResumeBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.util.TitleBar;
import com.brivatra.job.util.UiHelper;

import org.json.JSONObject;

public class UserInfoStep2Activity extends BaseActivity {
    @BindView(R.id.met_years)
    MaterialEditText met_years;
    @BindView(R.id.met_education)
    MaterialEditText met_education;

    /**
     * -1 means nothing has been picked on this screen yet; submit rejects that value.
     */
    int yearsIndex = -1;
    int educationIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users_info_step2_layout);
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

        met_years.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is called with the bounds 0 and 50. Position 0 shows fixed text
                // instead of a digit; any other position shows its number, so position 3 shows
                // "3". The raw position is stored either way.
                UiHelper.getInstance().showZeroBasedPicker(0, 50, new e() {
                    @Override
                    public void a(int position, int option2, int options3, View v) {
                        String text = position == 0 ? "" : position + "";
                        yearsIndex = position;

                        met_years.setText(text);
                    }
                });
            }
        });

        met_education.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.getInstance().showCategoryPicker(new e() {
                    @Override
                    public void a(int options1, int option2, int options3, View v) {
                        // options1 is used both to look up the shown education name and as the
                        // value sent to the server.
                        met_education.setText(dataCache.findEducationByIndex(options1).getName());
                        educationIndex = options1;
                    }
                });
            }
        });
    }



    private void submit() {
        // The years check comes before the education check, so only the first missing choice is
        // reported.
        if (yearsIndex == -1) {
            showToast(1, "请选择工作经验");
            return;
        }

        if (educationIndex == -1) {
            showToast(1, "请选择最高学历");
            return;
        }

        JobApi.create().updateResumeBase(yearsIndex, educationIndex, new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(JSONObject response) {
                // The cached resume is updated with the sent indexes and saved as its toString()
                // text before step three opens. This keeps refreshForm and later steps in line
                // with the server.
                ResumeBean resumeBean = dataCache.getResume();
                resumeBean.setYearsNum(yearsIndex);
                resumeBean.setEducation(educationIndex);
                DataCache.getInstance().saveResume(resumeBean.toString());

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ActivityNavigator.startActivity(activity,UserInfoStep3Activity.class);
                        finish();
                    }
                });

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
     * A cached years value of 0 shows the same fixed text the picker uses for position 0.
     * Education is shown by looking up its stored index.
     */
    private void refreshForm(){
        ResumeBean resumeBean = dataCache.getResume();
        if(resumeBean!=null){
            if(resumeBean.getYearsNum()!=null)
                met_years.setText(resumeBean.getYearsNum() == 0 ? "" : resumeBean.getYearsNum() + "");
            if(resumeBean.getEducation()!=null)
                met_education.setText(dataCache.findEducationByIndex(resumeBean.getEducation()).getName());
        }
    }

}
