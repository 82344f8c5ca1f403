/*
 * Lets the user choose which kind of job to publish, opening the full-time or part-time edit
 * screen in add mode, or opening the certification edit screen. onCreate sets the layout before
 * initView so that the bound views exist when their click handlers are attached.
 */
package com.brivatra.job.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.brivatra.job.R;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.util.TitleBar;

import org.apache.http.message.BasicNameValuePair;

public class JobSubmitSelectActivity extends BaseActivity {
    @BindView(R.id.ll_fulltime)
    LinearLayout ll_fulltime;
    @BindView(R.id.ll_parttime)
    LinearLayout ll_parttime;

    @BindView(R.id.btn_cert)
    Button btn_cert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_job_type);
        initView();
    }

    private void initView() {
        new TitleBar(this)
                .setTitle("")
                .setLeftIcon(R.drawable.com_navbar_btn_back_selector)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

        // Both job choices pass action=add to the edit screen and then finish this one, so
        // pressing back in the editor does not return to this chooser.
        ll_fulltime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasicNameValuePair action = new BasicNameValuePair("action", "add");
                ActivityNavigator.startActivity(JobSubmitSelectActivity.this, FullTimeEditActivity.class, new BasicNameValuePair[]{action});
                finish();
            }
        });

        ll_parttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasicNameValuePair action = new BasicNameValuePair("action", "add");
                ActivityNavigator.startActivity(JobSubmitSelectActivity.this, PartTimeEditActivity.class, new BasicNameValuePair[]{action});
                finish();
            }
        });

        // Certification opens without extras and keeps this screen open, so pressing back returns
        // here.
        btn_cert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.startActivity(JobSubmitSelectActivity.this, PersonCertEditActivity.class);
            }
        });
    }
}
