/*
 * Hosts three job-management pages in a ViewPager with a tab row and a sliding indicator. initView
 * builds the title bar and reads the optional "type" extra as a one-based start page.
 * initFragments then fills the fragment list, and setupViewPager attaches an adapter that serves
 * that list, wires each tab to an index and selects the start page. The list order fixes the page
 * order: index 0 is CompanyReleaseJobFragment, 1 is CompanyJobListFragment and 2 is TaskFragment.
 */
package com.brivatra.job.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brivatra.job.R;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.fragment.CompanyJobListFragment;
import com.brivatra.job.fragment.CompanyReleaseJobFragment;
import com.brivatra.job.fragment.TaskFragment;
import com.brivatra.job.util.LoadingDialog;
import com.brivatra.job.util.TitleBar;
import com.brivatra.job.view.Indicator;

import java.util.ArrayList;
import java.util.List;

public class CompanyJobMgrActivity extends BaseActivity {

    @BindView(R.id.viewpager) ViewPager mViewPager;
    @BindView(R.id.indicator) Indicator indicator;
    @BindView(R.id.release_tab) TextView release_tab;
    @BindView(R.id.review_tab) TextView review_tab;
    @BindView(R.id.refuse_tab) TextView refuse_tab;
    DataCache dataManager;
    private List<Fragment> fragments = new ArrayList<>();
    private LoadingDialog loadingDialog;
    //默认初始页面
    private int initPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_job_mgr);
        initView();
    }

    private void initView() {
        dataManager = com.brivatra.job.cache.DataCache.getInstance();
        loadingDialog = new LoadingDialog(this);
        new TitleBar(this)
                .setTitle("职位管理").setLeftIcon(R.drawable.com_navbar_btn_back_selector)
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
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            // When extras exist, "type" must hold a decimal integer string, because
            // Integer.parseInt throws on null or non-numeric text. For example, "3" sets initPage
            // to 3, which later selects index 2.
            initPage = Integer.parseInt(extras.getString("type"));
        }
        initFragments();
        setupViewPager();
    }

    private void initFragments() {
        // Clearing first keeps the list at exactly three pages even if this is called again.
        fragments.clear();
        fragments.add(new CompanyReleaseJobFragment(CompanyJobMgrActivity.this));
        fragments.add(new CompanyJobListFragment());
        fragments.add(new TaskFragment());
    }

    private void setupViewPager() {
        // The adapter reads the shared list on each call, so page count and content follow
        // whatever initFragments left in it.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator follows the drag using the position plus the fractional offset,
                // such as 0 and 0.5 halfway between the first two pages.
                indicator.updatePosition(position, positionOffset);
            }
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        release_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(0);
            }
        });
        review_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(1);
            }
        });
        refuse_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(2);
            }
        });
        // Runs after setAdapter because ViewPager ignores a selection made without an adapter. It
        // clamps out-of-range values, so a type of "0" gives -1 and lands on page 0.
        mViewPager.setCurrentItem(initPage - 1);
    }

}
