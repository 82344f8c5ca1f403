/*
 * Confirmation screen shown after a submit; both the title-bar back icon and the back button just
 * close it. When it is started with the extra action set to "jobSubmit", the layout's texts are
 * replaced by a sign-up success message with advice about following up. With any other action, or
 * with no extras, the layout's own texts stay.
 */
package com.brivatra.job.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.brivatra.job.R;
import com.brivatra.job.util.TitleBar;

public class JobSubmitSuccessActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.tv_success)
    TextView tv_success;
    @BindView(R.id.tv_content)
    TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_success);
        initViews();
    }

    private void initViews() {
        new TitleBar(this)
                .setTitle("提交成功")
                .setLeftIcon(R.drawable.com_navbar_btn_back_selector)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Bundle bundle = getIntent().getExtras();

        if(bundle != null) {
            String action = bundle.getString("action");

            // The null check comes first, so a missing action falls through and the default texts
            // are kept.
            if(action != null && action.equals("jobSubmit")) {
                tv_success.setText("恭喜您！报名成功");
                tv_content.setText("如您在报名后15分钟内没有收到回复，请点击该职位下方的\"咨询\"按钮，主动联系，加速录用。谢谢！");
            }
        }
    }
}
