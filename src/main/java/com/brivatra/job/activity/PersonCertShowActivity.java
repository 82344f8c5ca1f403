/*
 * Shows a certification record read-only and, for statuses that allow it, submits it for review.
 * The bean arrives in the "authBean" extra, for example from PersonCertEditActivity after it saves
 * data, and fills the fields and both photos on create and on every resume. A successful
 * commitAuth replaces the cached person record with the server's copy, opens
 * JobSubmitSuccessActivity, returns RESULT_OK and closes this screen.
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
import com.brivatra.job.bean.AuthBean;
import com.brivatra.job.bean.PersonAuthBean;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.util.TitleBar;

import org.json.JSONObject;

public class PersonCertShowActivity extends BaseActivity {

    @BindView(R.id.met_name)
    MaterialEditText met_name;
    @BindView(R.id.met_id)
    MaterialEditText met_id;

	@BindView(R.id.iv_id_front)
	ImageView iv_id_front;
	@BindView(R.id.iv_id_back)
	ImageView iv_id_back;
    @BindView(R.id.btn_submit)
    Button btn_submit;

	private PersonAuthBean personAuthBean;
	
	protected final int successCode = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_cert_show_layout);

        initView();

        refreshView();
	}

	private void initView() {
		new TitleBar(PersonCertShowActivity.this).setTitle("实名认证")
				.setLeftIcon(R.drawable.com_navbar_btn_back_selector)
				.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		}).setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
			}
		});
		
		Bundle bundle = getIntent().getExtras();
		// The Intent must carry a PersonAuthBean under "authBean"; every later step reads this
		// field.
		personAuthBean = (PersonAuthBean) bundle.get("authBean");
		
		Integer statusInt = personAuthBean.getStatus();
		// Submit is wired only for CERT_STATUS_1 and CERT_STATUS_4; for a null or any other status
		// the button is hidden.
		if (statusInt != null && (statusInt == JobConstants.CertStatus.CERT_STATUS_1.getIndex()
				|| statusInt == JobConstants.CertStatus.CERT_STATUS_4.getIndex())) {
			btn_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Company accounts (UTYPE_COM) are sent as type 2 and all other accounts as
					// type 1.
					int userType = dataCache.getUser().getUtype() == JobConstants.AccountType.UTYPE_COM.getIndex() ? 2 : 1;
					JobApi.create().commitAuth(userType, new JobApi.ResultCallback() {

						@Override
						public void onSuccess2(JSONObject responseJson) {
							// The cached AuthBean is updated only when the response contains
							// personAuthBean; otherwise nothing happens and no message is shown.
							JSONObject personAuthObj = responseJson.optJSONObject("personAuthBean");
							if (personAuthObj != null) {
								AuthBean authBean = dataCache.getAuth();
								personAuthBean = JSON.parseObject(personAuthObj.toString(), PersonAuthBean.class);
								authBean.setPersonAuthBean(personAuthBean);
								dataCache.saveAuth(authBean.toString());

								handler.sendEmptyMessage(successCode);
							}
						}

						@Override
						public void onFailure2(String errorMsg) {
							showToast(2, errorMsg);
						}

						@Override
						public void onException(Throwable error) {
						}
					});
				}
			});

		} else {
			btn_submit.setVisibility(View.GONE);
		}
	}

	/**
	 * Same fill rules as the edit screen: empty text is not applied, and a picture needs a value
	 * longer than one character, but no tags are set here.
	 */
	private void refreshView() {
	    String name = personAuthBean.getName();
	    if (name != null && name.length() > 0) {
            met_name.setText(name);
        }
		String idCode = personAuthBean.getIdCode();
	    if (idCode != null && idCode.length() > 0) {
            met_id.setText(idCode);
        }
	    String idPic1 = personAuthBean.getIdPic1();
	    if (idPic1 != null && idPic1.length() > 1) {
            Glide.with(this)
                    .load(idPic1)
                    .into(iv_id_front);
        }
        String idPic2 = personAuthBean.getIdPic2();
	    if (idPic2 != null && idPic2.length() > 1) {
			Glide.with(this)
					.load(idPic2)
					.into(iv_id_back);
		}
    }

	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == successCode) {
				// The success screen is started first, then RESULT_OK is set and this screen is
				// finished.
				ActivityNavigator.startActivity(PersonCertShowActivity.this, JobSubmitSuccessActivity.class);
				setResult(RESULT_OK);
				finish();
			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();

        refreshView();
	}
	
}
