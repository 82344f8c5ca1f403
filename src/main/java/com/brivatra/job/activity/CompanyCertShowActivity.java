/*
 * Displays a company certification record passed in by intent and lets the user submit it.
 * initView reads the record from the "authBean" extra, wires the submit button and disables it
 * when the status is CERT_STATUS_2. fillCompanyInfo then copies each field into the views, and it
 * runs again on every onResume. Submitting calls JobApi.commitAuth, stores the returned company
 * record in the cached AuthBean and posts a message to the handler, which opens the success
 * screen, sets RESULT_OK and finishes. companyAuth is the shared state: both the fill and the
 * status check read it, and the server reply replaces it.
 */
package com.brivatra.job.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.brivatra.job.R;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.bean.AuthBean;
import com.brivatra.job.bean.CompanyAuthBean;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.util.TitleBar;

import org.json.JSONObject;

public class CompanyCertShowActivity extends BaseActivity  {

    @BindView(R.id.met_company_name) MaterialEditText met_company_name;
    @BindView(R.id.met_type) MaterialEditText met_type;
    @BindView(R.id.met_property) MaterialEditText met_property;
    @BindView(R.id.met_guimo) MaterialEditText met_guimo;
    @BindView(R.id.met_jieshao) MaterialEditText met_jieshao;
    @BindView(R.id.met_youshi) MaterialEditText met_youshi;
    @BindView(R.id.met_contact_name) MaterialEditText met_contact_name;
    @BindView(R.id.met_contact_phone) MaterialEditText met_contact_phone;
    @BindView(R.id.met_contact_weixin) MaterialEditText met_contact_weixin;
    @BindView(R.id.met_email) MaterialEditText met_email;
    @BindView(R.id.met_address) MaterialEditText met_address;
    @BindView(R.id.iv_logo) ImageView iv_logo;
    @BindView(R.id.iv_cert) ImageView iv_cert;
    @BindView(R.id.btn_submit) Button btn_submit;

    /**
     * A final int set from a literal is a compile-time constant, which is what lets it serve as
     * the case label below.
     */
    protected final int successWhat = 1;
    /**
     * Created during field initialisation, so the handler is tied to the looper of the thread that
     * builds the activity. The navigation and finish run there, whichever thread delivers the API
     * callback.
     */
    protected Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case successWhat:
                    ActivityNavigator.startActivity(CompanyCertShowActivity.this,
                            JobSubmitSuccessActivity.class);
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    };
    private CompanyAuthBean companyAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_cert_show_layout);
        initView();
        fillCompanyInfo();
    }

    private void initView() {
        new TitleBar(this)
                .setTitle("企业营业执照认证")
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
        // The extra must be present: without a CompanyAuthBean under "authBean", initView fails
        // here or at the status check just below.
        companyAuth = (CompanyAuthBean) getIntent().getExtras().get("authBean");

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCert();
            }
        });
        // Status CERT_STATUS_2 turns the button into a disabled label showing that status's name;
        // other statuses leave it enabled.
        if (companyAuth.getStatus() == JobConstants.CertStatus.CERT_STATUS_2.getIndex()){
            btn_submit.setText(JobConstants.CertStatus.CERT_STATUS_2.getName());
            btn_submit.setEnabled(false);
        }
    }

    private void submitCert() {
        JobApi.create().commitAuth(3, new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(JSONObject data) {
                AuthBean bean = dataCache.getAuth();
                // Without a companyAuthBean object in the reply, nothing is stored and the screen
                // stays open.
                final  JSONObject companyAuthJson = data.optJSONObject("companyAuthBean");
                if (companyAuthJson != null){
                    companyAuth = JSON.parseObject(companyAuthJson.toString(), CompanyAuthBean.class);
                    bean.setCompanyAuthBean(companyAuth);
                    dataCache.saveAuth(bean.toString());
                    handler.sendEmptyMessage(successWhat);
                }
            }

            @Override
            public void onFailure2(String errMsg) {
                showToast(2,errMsg);
            }

            @Override
            public void onException(Throwable e) {
            }
        });
    }

    private void fillCompanyInfo() {
        String name = companyAuth.getName();
        // Each field is written only when non-null, so a null value leaves whatever text the view
        // already had.
        if (name != null){
            met_company_name.setText(name);
        }
        String hangye = companyAuth.getHangye();
        if (hangye != null){
            // The stored value is a key passed to dataCache.findJobL2, and the view shows the name
            // of the entry found, not the key itself.
            met_type.setText(dataCache.findJobL2(hangye).getName());
        }
        Integer xingzhi = companyAuth.getXingzhi();
        if (xingzhi != null){
            // xingzhi and guimo are indexes into fixed label arrays, so they must lie within those
            // arrays; for example, guimo 0 shows the first entry of staffSizeRanges.
            met_property.setText(JobConstants.companyNatures[xingzhi]);
        }
        Integer guimo = companyAuth.getGuimo();
        if (guimo != null){
            met_guimo.setText(JobConstants.staffSizeRanges[guimo]);
        }
        String jieshao = companyAuth.getJieshao();
        if (jieshao != null){
            met_jieshao.setText(jieshao);
        }
        String youshi = companyAuth.getYoushi();
        if (youshi != null){
            met_youshi.setText(youshi);
        }
        String contactName = companyAuth.getContactName();
        if (contactName != null){
            met_contact_name.setText(contactName);
        }
        String contactPhone = companyAuth.getContactPhone();
        if (contactPhone != null){
            met_contact_phone.setText(contactPhone);
        }
        String contactWeixin = companyAuth.getContactWeixin();
        if (contactWeixin != null){
            met_contact_weixin.setText(contactWeixin);
        }
        String email = companyAuth.getEmail();
        if (email != null){
            met_email.setText(email);
        }
        String address = companyAuth.getAddress();
        if (address != null){
            met_address.setText(address);
        }
        String logoPic = companyAuth.getLogoPic();
        // Images load only when the address has more than one character, so null, empty or
        // single-character values leave the image view as it is.
        if (logoPic != null && logoPic.length() > 1){
            Glide.with(this).load(logoPic).into(iv_logo);
        }
        String yyzzPic = companyAuth.getYyzzPic();
        if (yyzzPic != null && yyzzPic.length()>1){
            Glide.with(this).load(yyzzPic).into(iv_cert);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refills the views on each return, which also means the first display fills them twice.
        fillCompanyInfo();
    }
}
