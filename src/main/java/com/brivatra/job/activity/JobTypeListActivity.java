/*
 * Lets the user pick up to maxNum level-3 job types by browsing level-2 categories, then returns
 * the codes of the picked types. The category names from the cached job-type tree fill the left
 * list through ClassifyAdapter, and tapping a category redraws the right panel with its level-3
 * tiles via showTypes. Each pick lives in selectedItems and also shows as a chip in wly_lyt_warp;
 * addSelected, removeSelected and isSelected keep the list and the chips in step. Saving returns
 * the picked types' codes with RESULT_OK.
 */
package com.brivatra.job.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.brivatra.job.R;
import com.brivatra.job.adapter.ClassifyAdapter;
import com.brivatra.job.bean.JobL2Bean;
import com.brivatra.job.bean.JobL3Bean;
import com.brivatra.job.util.TitleBar;
import com.brivatra.job.view.WrapLayout;
import com.brivatra.job.cache.DataCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobTypeListActivity extends BaseActivity {
    ClassifyAdapter classifyAdapter;

    private ListView mainListView;
    private WrapLayout moreListLayout;

    /**
     * One map per level-2 category, holding its name under "txt", in the same order as level2List,
     * so one list position indexes both.
     */
    private List<Map<String, Object>> adapterData;

    @BindView(R.id.wly_lyt_warp)
    WrapLayout wly_lyt_warp;

    List<JobL2Bean> level2List = null;
    /**
     * Index of the category whose types are shown on the right; it starts at the first one.
     */
    private int selectedIndex = 0;
    /**
     * Picks in the order they were made; its size never goes past maxNum, because addSelected is
     * the only place that adds and it refuses at the limit.
     */
    ArrayList<JobL3Bean> selectedItems = new ArrayList<>();

    /**
     * Set from the maxNum extra in initViews before any tile can be tapped.
     */
    private int maxNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type2_list);

        level2List = DataCache.getInstance().getJobType().getList2();

        initAdapterData();
        initViews();
    }

    private void initViews() {
        new TitleBar(this)
                .setTitle("职位类别")
                .setLeftIcon(R.drawable.com_navbar_btn_back_selector)
                .setRightText("保存")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The result holds only each pick's type code, in the order picked, under
                        // "typeList".
                        Intent intent = new Intent();
                        ArrayList<String> typeList = new ArrayList<>();
                        for(JobL3Bean item : selectedItems) {
                            typeList.add(item.getType());
                        }

                        intent.putExtra("typeList", typeList);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });

        Bundle bundle = getIntent().getExtras();
        // The caller passes the limit as a string extra; it is parsed to an int and bounds both
        // addSelected and isSelected.
        String num = bundle.getString("maxNum");
        maxNum = Integer.parseInt(num);


        mainListView = (ListView) this.findViewById(R.id.classify_mainlist);
        moreListLayout = (WrapLayout) this.findViewById(R.id.classify_morelist);

        classifyAdapter = new ClassifyAdapter(this, adapterData, false);
        // Highlights the first category to match selectedIndex, whose types are drawn at the end
        // of this method.
        classifyAdapter.setSelectedPosition(0);

        mainListView.setAdapter(classifyAdapter);

        mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position doubles as the index into level2List, since adapterData was
                // built from it in the same order.
                selectedIndex = position;
                showTypes(level2List.get(selectedIndex).getJobL3BeanList());

                classifyAdapter.setSelectedPosition(selectedIndex);
                classifyAdapter.notifyDataSetChanged();
            }
        });

        mainListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        showTypes(level2List.get(selectedIndex).getJobL3BeanList());
    }

    /**
     * Clears the right panel and adds one tile per level-3 type of the given category; tiles of
     * types already picked show as picked.
     */
    private void showTypes(List<JobL3Bean> level3List) {
        moreListLayout.removeAllViews();

        for(int i=0; i<level3List.size(); i++) {
            JobL3Bean item = level3List.get(i);
            TextView textView = new TextView(this);
            textView.setText(item.getName());
            textView.setBackgroundResource(isSelected(item) ? R.drawable.com_input_blue : R.drawable.com_rectangle);
            textView.setPadding(10, 10, 10, 10);
            textView.setTextAppearance(this, R.style.settings_button_style);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tile turns blue only when addSelected accepts the pick; at the limit the
                    // tap changes nothing. For example, with maxNum 3 and three picks already
                    // made, a fourth tile stays grey until one pick is removed.
                    if(!isSelected(item)) {
                        if(addSelected(item)) {
                            v.setBackgroundResource(R.drawable.com_input_blue);
                        }
                    } else {
                        v.setBackgroundResource(R.drawable.com_rectangle);
                        removeSelected(item);
                    }
                }
            });

            moreListLayout.addView(textView);
        }
    }

    private boolean addSelected(JobL3Bean item) {
        // Caps the picks: with maxNum 2 and two already picked, this returns false and neither the
        // list nor the chips change.
        if(selectedItems.size() >= maxNum) {
            return false;
        }

        TextView textView = new TextView(this);
        textView.setText(item.getName());
        textView.setBackgroundResource(R.drawable.com_input_blue);
        textView.setPadding(10, 10, 10, 10);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(5, 5, 5, 5);

        textView.setLayoutParams(layoutParams);
        textView.setTextAppearance(this, R.style.settings_button_style);
        // The tag lets removeSelected find this chip by its item's type code.
        textView.setTag(item);
        // Tapping the chip removes both the pick and the chip itself; tile backgrounds are
        // recomputed from selectedItems the next time showTypes runs.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItems.remove(item);
                wly_lyt_warp.removeView(v);
            }
        });

        selectedItems.add(item);
        wly_lyt_warp.addView(textView);
        return true;
    }

    private void removeSelected(JobL3Bean item) {
        selectedItems.remove(item);
        // Finds the chip by comparing type codes with each chip's tag and removes only the first
        // match, breaking out before the shrunken child list is walked any further.
        for(int i=0; i<wly_lyt_warp.getChildCount(); i++) {
            View childView = wly_lyt_warp.getChildAt(i);
            JobL3Bean tagItem = (JobL3Bean) childView.getTag();
            if(item.getType().equals(tagItem.getType())) {
                wly_lyt_warp.removeView(childView);
                break;
            }
        }
    }

    private boolean isSelected(JobL3Bean item) {
        // Items match by type code, not by object identity, so a freshly drawn tile for a picked
        // type shows as picked. The scan also stops after maxNum entries, a count selectedItems
        // never exceeds.
        for(int i=0; i<selectedItems.size() && i<maxNum; i++) {
            JobL3Bean selectedItem = selectedItems.get(i);

            if(item.getType().equals(selectedItem.getType())) {
                return true;
            }
        }

        return false;
    }

    // 加载一级分类目录
    private void initAdapterData() {
        adapterData = new ArrayList<>();

        for (int i = 0; i < level2List.size(); i++)
        {
            Map<String, Object> map = new HashMap<>();
            map.put("txt", level2List.get(i).getName());
            adapterData.add(map);
        }
    }


}
