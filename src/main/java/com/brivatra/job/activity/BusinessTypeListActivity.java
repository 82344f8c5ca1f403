/*
 * Lets the user pick up to maxNum job types from the cached second-level type list. Every type is
 * shown as a tappable tag in classify_morelist. Selecting one adds its bean to selectedList and a
 * blue copy to wly_lyt_warp, and tapping either tag again deselects it and restores the plain
 * background. The right title button returns the chosen type codes as the typeList extra with
 * RESULT_OK, or shows a toast when nothing is chosen.
 */
package com.brivatra.job.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivatra.job.R;
import com.brivatra.job.bean.JobL2Bean;
import com.brivatra.job.util.TitleBar;
import com.brivatra.job.view.WrapLayout;
import com.brivatra.job.cache.DataCache;

import java.util.ArrayList;
import java.util.List;

public class BusinessTypeListActivity extends BaseActivity {
	@BindView(R.id.wly_lyt_warp) WrapLayout wly_lyt_warp;	 //已选标签容器
	@BindView(R.id.classify_morelist) WrapLayout classify_morelist;
	/**
	 * Found in initView by the same id as classify_morelist and used to build the full tag list.
	 */
	private WrapLayout classifyLayout;

	List<JobL2Bean>  typeList = null;
	ArrayList<JobL2Bean>  selectedList = new ArrayList<JobL2Bean>();
	/**
	 * Upper bound on selections, read in initView from the maxNum string extra; while it is 0,
	 * addSelected refuses every item.
	 */
	private int maxNum=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_type1_list);		
		//初始化业务范围字典
		typeList = DataCache.getInstance().getJobType().getList2();
		initView();
	}

	private void initView() {
		TitleBar titleBar = new TitleBar(this);
		titleBar.setTitle("").setLeftIcon(R.drawable.com_navbar_btn_back_selector)
		.setRightText("").setLeftClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();
			}
		}).setRightClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				ArrayList<String> selectedTypes=new ArrayList<String>();
				// Only the type codes are returned, in selection order; two chosen beans give a
				// two-element string list.
				for(JobL2Bean selected:selectedList) {
					selectedTypes.add(selected.getType());
				}
				
				if(selectedTypes.size()>0){
					intent.putExtra("typeList", selectedTypes);
					BusinessTypeListActivity.this.setResult(RESULT_OK, intent);
					finish();
				}else{
					showToast(1, "请选择一个行业");
				}
			}
		});
		// The extra must be a decimal string; with "3" at most three tags can be selected.
		maxNum=Integer.parseInt(getIntent().getExtras().getString("maxNum"));
		classifyLayout = (WrapLayout) findViewById(R.id.classify_morelist);
		showTypeList(typeList);
	}
	private void showTypeList(List<JobL2Bean> typeList){
		classifyLayout.removeAllViews();
		for (int i = 0; i < typeList.size(); i++) {
			final JobL2Bean item=typeList.get(i);
			TextView name = new TextView(this);
			name.setText(item.getName());
			name.setBackgroundResource(R.drawable.com_rectangle);
			name.setPadding(10, 10, 10, 10);
			name.setTextAppearance(this, R.style.settings_button_style);
			name.setTag(item);
			name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The blue background is set only when addSelected succeeds, so at the limit
					// the tag keeps its plain look and nothing is added.
					if(isSelected(item)){
						removeSelected(item);
					}else{
						if(addSelected(item)){
							v.setBackgroundResource(R.drawable.com_input_blue);
						}
					}
				}
			});
			classifyLayout.addView(name);
		}
	}

	private boolean addSelected(final JobL2Bean item) {
		if(selectedList.size()>=maxNum){
			return false;
		}
		TextView name = new TextView(this);
		name.setText(item.getName());
		name.setBackgroundResource(R.drawable.com_input_blue);
		name.setPadding(10, 10, 10, 10);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(5, 5, 5, 5);
		name.setLayoutParams(params);
		
		name.setTextAppearance(this, R.style.settings_button_style);
		name.setTag(item);
		name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeSelected(item);
			}
		});
		// The bean is recorded only after the limit check, so selectedList never grows beyond
		// maxNum.
		selectedList.add(item);
		wly_lyt_warp.addView(name);
		return true;
	}

	
	private void removeSelected(JobL2Bean item) {
		selectedList.remove(item);
		// Tags are matched by type code, and only the first matching tag in each layout is
		// changed.
		for(int k=0;k<wly_lyt_warp.getChildCount();k++){
			View childView=wly_lyt_warp.getChildAt(k);
			JobL2Bean tagItem=(JobL2Bean)childView.getTag();
			if(item.getType().equals(tagItem.getType())){
				wly_lyt_warp.removeView(childView);
				break;
			}
		}
		for(int i = 0; i < classify_morelist.getChildCount(); i++){
			View v = classify_morelist.getChildAt(i);
			JobL2Bean row = (JobL2Bean) v.getTag();
			if(item.getType().equals(row.getType())){
				v.setBackgroundResource(R.drawable.com_rectangle);
				break;
			}
		}
	}

	private boolean isSelected(JobL2Bean item) {
		for(int i=0;i<selectedList.size() && i<maxNum;i++){
			if(item.getType().equals(selectedList.get(i).getType())){
				return true;
			}
		}
		return false;
	}
}
