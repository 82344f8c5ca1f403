/*
 * Edits one text value chosen by the from and type extras, prefilled from content, with title,
 * limit and description taken from other extras. Saving trims the input and rejects it when empty.
 * For user_info and user_selfintro the value is sent through JobApi and the screen closes on
 * success. For user_jobexp and user_schoolexp it is written into the resume job or school bean
 * held by DataCache and the screen closes at once.
 */
package com.brivatra.job.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.brivatra.job.R;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.ResumeJobBean;
import com.brivatra.job.bean.ResumeSchoolBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.util.LoadingDialog;
import com.brivatra.job.util.TitleBar;

import org.json.JSONObject;

public class CommonItemSetActivity extends BaseActivity {
	@BindView(R.id.et_input) EditText et_input;
	@BindView(R.id.tv_limit) TextView tv_limit;
	@BindView(R.id.tv_des) TextView tv_des;
	
	private LoadingDialog progressDialog;
	/**
	 * Shared DataCache instance whose resume beans the save handler edits in place.
	 */
	DataCache resumeManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_setitem);
		initView();
	}

	private void initView() {
		resumeManager = DataCache.getInstance();
		progressDialog = new LoadingDialog(this);
		Bundle params = getIntent().getExtras();
		
		String title = params.getString("title");
		String limit = params.getString("limit");
		tv_limit.setText("" + limit + "");
		
		String des = params.getString("des");
		tv_des.setText(des);
		
		final String from = params.getString("from");
		final String type = params.getString("type");
		String content = params.getString("content");
		if(content != null)
			et_input.setText(content);
		
		TitleBar titleBar = new TitleBar(this);
    	titleBar.setTitle(title).setLeftIcon(R.drawable.com_navbar_btn_back_selector)
    	.setRightText("").setLeftClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
			}
		})
		.setRightClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				String input = et_input.getText().toString().trim();
				
				// A value of only spaces trims to empty and ends in the toast branch.
				if(input != null && input.length() >= 1) {
					if(from.equals("user_info")) { //个人信息
						// Only success closes the screen; failure and exception leave it open with
						// the typed text intact.
						JobApi.create().updateUser(type, input, new JobApi.ResultCallback() {
							@Override
							public void onSuccess2(JSONObject data) {
								finish();
							}			
							@Override
							public void onFailure2(String message) {
							}			
							@Override
							public void onException(Throwable ex) {
							}
						});
					}
					else if(from.equals("user_jobexp")) { //工作经历
						ResumeJobBean job = CommonItemSetActivity.this.resumeManager.getResumeJob();
						// Here type is a numeric string: 1, 2, 5 and 6 set job name, company,
						// department and content, and any other number saves nothing but still
						// closes.
						int type_index = Integer.parseInt(type);
						if (type_index == 1) {
							job.setJobName(input);
						}
						else if (type_index == 2) {
							job.setCompanyName(input);
						}
						else if (type_index == 5) {
							job.setDepartment(input);
						}
						else if (type_index == 6) {
							job.setJobContent(input);
						}				
						finish();
					}	
					else if(from.equals("user_schoolexp")) { //教育经历
						ResumeSchoolBean school = CommonItemSetActivity.this.resumeManager.getResumeSchool();
						// For school entries 0, 1 and 4 set school, profession and experience;
						// other numbers change nothing.
						int type_index = Integer.parseInt(type);
						if(type_index == 0){
							school.setSchool(input);
						}
						else if(type_index == 1){
							school.setProfession(input);
						}
						else if(type_index == 4){
							school.setExperience(input);
						}						
						finish();
					}
					else if(from.equals("user_selfintro")) { //自我介绍
						JobApi.create().updateSelfIntro(input, new JobApi.ResultCallback() {
							@Override
							public void onSuccess2(JSONObject data) {
								// The cached resume takes selfIntro from the server response, not
								// from the typed text.
								CommonItemSetActivity.this.resumeManager.getResume().setSelfIntro(data.optString("selfIntro"));
								finish();
							}			
							@Override
							public void onFailure2(String message) {
							}			
							@Override
							public void onException(Throwable ex) {
							}
						});
					}					
				}
				else {
					showToast(2, "保存内容不得为空");
				}
			}
		});
	}
}
