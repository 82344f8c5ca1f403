/*
 * Walks the user through a task's steps as ViewPager pages and submits the task from the last
 * page. The task is read from DataCache, where TaskDetailActivity stores it before starting this
 * screen. buildFragments creates one fragment per step by step type. setupViewPager serves those
 * fragments, tracks currentPosition and updates the "(n/total)" title, showing the submit text
 * only on the last page. Submitting first checks form and picture-upload steps for unsaved
 * changes, then calls commitTask and finishes. Picture and crop results are forwarded to the
 * current page when it is a TaskStepPicUpFragment.
 */
package com.brivatra.job.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.brivatra.job.navigation.ToastUtil;
import com.brivatra.job.R;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.TaskBean;
import com.brivatra.job.bean.TaskStepBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.fragment.FormStepFragment;
import com.brivatra.job.fragment.TaskStepLinkFragment;
import com.brivatra.job.fragment.TaskStepPicShowFragment;
import com.brivatra.job.fragment.TaskStepPicUpFragment;
import com.brivatra.job.util.LoadingDialog;
import com.brivatra.job.util.TitleBar;
import com.vondear.rxtools.RxPhotoTool;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TaskDoActivity extends BaseActivity {
    /**
     * Shared cache; its task must be set before this activity starts.
     */
    DataCache session;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    TaskBean task;
    /**
     * Index of the visible page, updated by onPageSelected and used to route activity results.
     */
    private int currentPosition=0;
    TitleBar titleBar;

    private LoadingDialog loadingDialog;
    /**
     * Step fragments in step order; a page's position in this list is its pager position.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_do);
        setupViews();
    }

    private void setupViews() {
        session=DataCache.getInstance();
        task=session.getTask();
        loadingDialog = new LoadingDialog(this);
        // The fragments must exist before the adapter is attached and before the title below reads
        // fragments.size().
        buildFragments();
        setupViewPager();
        titleBar=new TitleBar(this)
                .setTitle("任务")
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

                        // The first unsaved step blocks submission; e.g. a modified form at index
                        // 2 shows "第3步未保存". Only FormStepFragment.isModified and
                        // TaskStepPicUpFragment.isCanSave are consulted.
                        for(int i=0;i<fragments.size();i++){
                            Fragment fragment=fragments.get(i);
                            if(fragment instanceof FormStepFragment){
                                FormStepFragment fsf=(FormStepFragment) fragment;
                                if(fsf.isModified()){
                                    ToastUtil.showToast(activity,"第"+(i+1)+"步未保存");
                                    return;
                                }
                            }else if(fragment instanceof TaskStepPicUpFragment){
                                TaskStepPicUpFragment tspf=(TaskStepPicUpFragment) fragment;
                                if(tspf.isCanSave()){
                                    ToastUtil.showToast(activity,"第"+(i+1)+"步未保存");
                                    return;
                                }
                            }
                        }

                        // The task must be non-null here, since getTid is called on it.
                        JobApi.create().commitTask(task.getTid().toString(), new JobApi.ResultCallback() {
                            @Override
                            public void onSuccess2(JSONObject data) {
                                // finish is posted to the UI thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                });

                            }

                            @Override
                            public void onFailure2(String message) {
                                showToast(1,message);
                            }

                            @Override
                            public void onException(Throwable e) {
                                showToast(1,e.toString());
                            }
                        });
                    }
                });
        // Replaces the title set just above with a page counter, e.g. "(1/4)". With no fragments
        // it reads "(1/0)".
        titleBar.setTitle("("+(currentPosition+1)+"/"+fragments.size()+")");
        // The page listener reacts only to page changes, so this line covers a one-step task,
        // whose first page is also its last.
        if(currentPosition==fragments.size()-1){
            titleBar.setRightText("提交");
        }
    }

    /**
     * Step types 1 to 4 map to link, picture-show, form and picture-upload fragments, and other
     * types add nothing. In that case the fragment count is smaller than the step count and page
     * numbers drift from step numbers. If there is no task or no steps, the list is left as it
     * was.
     */
    private void buildFragments(){
        if(task!=null){
            List<TaskStepBean> list=task.getStepList();
            if(list!=null && list.size()>0){
                fragments.clear();
                for(int i=0;i<list.size();i++){
                    TaskStepBean taskStepBean=list.get(i);
                    if(taskStepBean.getType()==1){
                        fragments.add(new TaskStepLinkFragment());
                    }
                    if(taskStepBean.getType()==2){
                        fragments.add(new TaskStepPicShowFragment());
                    }
                    if(taskStepBean.getType()==3){
                        fragments.add(new FormStepFragment());
                    }
                    if(taskStepBean.getType()==4){
                        fragments.add(new TaskStepPicUpFragment());
                    }
                }
            }
        }
    }

    private void setupViewPager() {
        android.support.v4.app.FragmentPagerAdapter pagerAdapter = new android.support.v4.app.FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Each fragment receives its page position as the "position" argument when the
                // adapter asks for it.
                Bundle b = new Bundle();
                b.putInt("position", position);
                Fragment f = fragments.get(position);
                f.setArguments(b);
                return f;
            }


            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition=position;
                titleBar.setTitle("("+(currentPosition+1)+"/"+fragments.size()+")");
                // On every other page the right text is cleared, so "提交" shows only on the last
                // page.
                if(currentPosition==fragments.size()-1){
                    titleBar.setRightText("提交");
                }else{
                    titleBar.setRightText("");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // only crop and picture results are passed on to the current step
        switch (requestCode) {
            case UCrop.REQUEST_CROP:
            case UCrop.RESULT_ERROR:
            case RxPhotoTool.GET_IMAGE_BY_CAMERA:
            case RxPhotoTool.GET_IMAGE_FROM_PHONE:
            case 5003:
                break;
            default:
                return;
        }
        // Only a TaskStepPicUpFragment on the visible page receives the result; other step types
        // ignore it.
        Fragment fragment=fragments.get(currentPosition);
        if(fragment instanceof TaskStepPicUpFragment){
            TaskStepPicUpFragment f=(TaskStepPicUpFragment)fragment;
            f.onActivityResult(requestCode,resultCode,data);
        }
    }

}
