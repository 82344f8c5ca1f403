/*
 * Shows the person and company certification status rows and sends a tap on each to the matching
 * screen. onCreate sets the layout, builds the title bar and fills the rows through
 * updateCertStatus. onResume calls that method again, so it runs twice on first display, and after
 * returning from another screen the labels reflect the cached auth data. Both row listeners are
 * rebuilt on each refresh from the AuthBean held by dataCache.
 */
package com.brivatra.job.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivatra.job.R;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.bean.AuthBean;
import com.brivatra.job.bean.CompanyAuthBean;
import com.brivatra.job.bean.PersonAuthBean;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.util.TitleBar;

/**
 * 资质认证
 */
public class CompanyCertSelectActivity extends BaseActivity {

    @BindView(R.id.tv_cert_person) TextView tv_cert_person;
    @BindView(R.id.tv_cert_com) TextView tv_cert_com;
    @BindView(R.id.ll_auth_person) LinearLayout ll_auth_person;
    @BindView(R.id.ll_auth_com) LinearLayout ll_auth_com;

    /**
     * Cached auth record, replaced on every updateCertStatus call.
     */
    AuthBean authBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cert_select);
        initNavBar();
    }

    private void initNavBar() {
        new TitleBar(this)
                .setTitle("资质认证")
                .setLeftIcon(R.drawable.com_navbar_btn_back_selector)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        updateCertStatus();
    }

    /**
     * Assumes dataCache.getAuth() is not null. A missing person or company record leaves that
     * label unchanged. The listeners are set again on each call, so they capture the latest personAuth.
     */
    public void updateCertStatus() {
        authBean = dataCache.getAuth();
        final PersonAuthBean personAuth = authBean.getPersonAuthBean();
        final CompanyAuthBean companyAuth = authBean.getCompanyAuthBean();
        if (personAuth != null){
            tv_cert_person.setText(JobConstants.CertStatus.getName(personAuth.getStatus()));
        }
        if (companyAuth != null){
            tv_cert_com.setText(JobConstants.CertStatus.getName(companyAuth.getStatus()));
        }
        ll_auth_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a person record whose status equals CERT_STATUS_3 opens the read-only show
                // screen, with the bean passed under the "authBean" key; a null record or any
                // other status opens the edit screen instead.
                if (personAuth != null && personAuth.getStatus() == JobConstants.CertStatus.CERT_STATUS_3.getIndex()){
                    Intent intent = new Intent();
                    intent.setClass(CompanyCertSelectActivity.this, PersonCertShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("authBean", personAuth);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    ActivityNavigator.startActivity(CompanyCertSelectActivity.this, PersonCertEditActivity.class);
                }
            }
        });
        ll_auth_com.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The company row opens the edit screen whatever the company status is.
                ActivityNavigator.startActivity(CompanyCertSelectActivity.this, CompanyCertEditActivity.class);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here picks up changes saved to the cache while another screen was on top.
        updateCertStatus();
    }
}
