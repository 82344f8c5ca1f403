/*
 * Lets the user choose up to maxNum tags from JobConstants.personalityTags and save them. Each tag
 * is drawn as a clickable view in moreLayout. Tapping an unselected one adds a chip to
 * selectedLayout and records it in selectedTags. Tapping it again, or tapping its chip, removes
 * it. addSelectedTag and removeSelectedTag keep the list, the chips and the highlight backgrounds
 * in step by matching views on their tag string. The save action joins the selection with commas
 * and sends it through updateTags; on success it returns the server's "tags" value under
 * "typesStr" with RESULT_OK.
 */
package com.brivatra.job.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivatra.job.R;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.util.TitleBar;
import com.brivatra.job.view.WrapLayout;

import java.util.ArrayList;

import org.json.JSONObject;

public class TagsTypeListActivity extends BaseActivity {
    private WrapLayout selectedLayout;                    //已选择的类型
    private WrapLayout moreLayout;                      //更多的类型
    /**
     * Chosen tag strings in selection order. Each one is also the view tag of one chip in
     * selectedLayout and one entry in moreLayout, which is how removal finds both views.
     */
    ArrayList<String> selectedTags = new ArrayList<String>();
    /**
     * Selection cap, read from the intent in initViews. While it is 0, addSelectedTag refuses
     * every tag.
     */
    private int maxNum=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type1_list);
        initViews();
    }

    private void initViews() {
        new TitleBar(this)
                .setTitle("个人优势")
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
                        // Joins the tags in selection order with no trailing separator, e.g.
                        // ["A","B"] becomes "A,B".
                        StringBuilder sb=new StringBuilder();
                        for(int i=0;i<selectedTags.size();i++){
                            sb.append(selectedTags.get(i));
                            if(i<selectedTags.size()-1){
                                sb.append(",");
                            }
                        }
                        String typesStr=sb.toString();
                        // With nothing selected no request is sent and the screen stays open.
                        if(typesStr.length()>0){
                            JobApi.create().updateTags(typesStr, new JobApi.ResultCallback() {
                                @Override
                                public void onSuccess2(JSONObject data) {
                                    // The caller gets back what the server returned under "tags",
                                    // not the locally built string.
                                    String types=data.optString("tags");
                                    Intent intent = new Intent();
                                    intent.putExtra("typesStr",types);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                                @Override
                                public void onFailure2(String message) {

                                }
                                @Override
                                public void onException(Throwable e) {

                                }
                            });
                        }
                    }
                });


       // The cap arrives as a string extra and must be a decimal such as "3"; Integer.parseInt
       // throws NumberFormatException for anything else.
       maxNum = Integer.parseInt(getIntent().getExtras().getString("maxNum"));
       selectedLayout = (WrapLayout) findViewById(R.id.wly_lyt_warp);
       moreLayout = (WrapLayout) findViewById(R.id.classify_morelist);
       // The layouts must be looked up before this call, because populateTagList and every later
       // click handler use them.
       populateTagList(JobConstants.personalityTags);
    }


    /**
     * Clears moreLayout and adds one plain-background TextView per tag. Each view carries the tag
     * string as its view tag so removeSelectedTag can find it later.
     */
    private void populateTagList(String[] tags) {
        moreLayout.removeAllViews();
        for(int i=0;i<tags.length;i++){
            final String tag=tags[i];        //备注：此处的变量要使用final修饰符，否则下方无法引用。
            TextView tagView = new TextView(this);
            tagView.setText(tag);
            tagView.setBackgroundResource(R.drawable.com_rectangle);
            tagView.setPadding(10,10,10,10);
            tagView.setTextAppearance(this, R.style.settings_button_style);
            tagView.setTag(tag);
            tagView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Acts as a toggle. The highlight is applied only when addSelectedTag
                    // succeeds, so at the cap the tapped view stays plain.
                    boolean has =isTagSelected(tag);
                    if(!has){
                        boolean success=addSelectedTag(tag);
                        if(success){
                            v.setBackgroundResource(R.drawable.com_input_blue);
                        }
                    }else{
                        removeSelectedTag(tag);
                    }
                }
            });
            moreLayout.addView(tagView);
        }
    }

    /**
     * Returns false and changes nothing once selectedTags holds maxNum entries; e.g. with maxNum 3
     * and three chosen, a fourth tap is ignored. Otherwise it builds a highlighted chip whose
     * click removes the same tag, then appends it to both the list and the layout.
     */
    private boolean addSelectedTag(final String tag) {
        if(selectedTags.size()>=maxNum){
            return false;
        }
        TextView chip = new TextView(this);
        chip.setText(tag);
        chip.setBackgroundResource(R.drawable.com_input_blue);
        chip.setPadding(10,10,10,10);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(5, 5, 5, 5);
        chip.setLayoutParams(lp);
        chip.setTextAppearance(this, R.style.settings_button_style);
        chip.setTag(tag);
        chip.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                removeSelectedTag(tag);
            }
        });
        // The list and the layout are appended together, so the chip order matches the order in
        // selectedTags.
        selectedTags.add(tag);
        selectedLayout.addView(chip);
        return true;
    }

    /**
     * Removes the tag from selectedTags, drops the first chip carrying it and resets the first
     * matching entry in moreLayout to the plain background. Stopping at the first match relies on
     * each tag appearing once per layout.
     */
    private void removeSelectedTag(String tag){
        selectedTags.remove(tag);
        for(int i=0;i<this.selectedLayout.getChildCount();i++){
            View child=this.selectedLayout.getChildAt(i);
            String childTag=(String)child.getTag();
            if(tag.equals(childTag)){
                selectedLayout.removeView(child);
                break;
            }
        }
        for(int i=0;i<this.moreLayout.getChildCount();i++){
            View child=this.moreLayout.getChildAt(i);
            String childTag=(String)child.getTag();
            if(tag.equals(childTag)){
                child.setBackgroundResource(R.drawable.com_rectangle);
                break;
            }
        }
    }

    /**
     * Linear search bounded by maxNum entries. Because addSelectedTag never lets the list grow
     * past maxNum, the bound never ends a search early.
     */
    private boolean isTagSelected(String tag){
        for(int i=0;i<selectedTags.size();i++){
            if(i>=maxNum){
                break;
            }
            String selectedTag=selectedTags.get(i);
            if(tag.equals(selectedTag)){
                return true;
            }
        }
        return false;
    }
}
