/*
 * Shows the user's jobs on three swipeable ViewPager pages, in the order registered, interviewed
 * and employed, with three text tabs that jump to pages 0, 1 and 2. The first page to open comes
 * from the intent's "type" extra as a 1-based number, and an Indicator tracks the pager while it
 * scrolls.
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
import com.brivatra.job.fragment.EmployedJobFragment;
import com.brivatra.job.fragment.InterviewJobFragment;
import com.brivatra.job.fragment.RegisteredJobFragment;
import com.brivatra.job.util.LoadingDialog;
import com.brivatra.job.util.TitleBar;
import com.brivatra.job.view.Indicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述: 个人我的职位界面
 */
public class MyJobMgrActivity extends BaseActivity {

    DataCache dataCache;
    /**
     * Filled by MyJobMgrActivity_ViewBinding and set back to null by its unbind().
     */
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.indicator)
    Indicator indicator;

    @BindView(R.id.release_tab)
    TextView release_tab;

    @BindView(R.id.review_tab)
    TextView review_tab;

    @BindView(R.id.refuse_tab)
    TextView refuse_tab;

    private List<Fragment> fragments = new ArrayList<>();
    private LoadingDialog loadingDialog;

    /**
     * One-based: 1 opens the first page, because setupViewPager subtracts 1 before selecting.
     */
    private int initialTab = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_job_mgr);
        initData();
    }

    private void initData() {
        dataCache = DataCache.getInstance();
        loadingDialog = new LoadingDialog(this);

        TitleBar bar = new TitleBar(this);
        bar.setTitle("我的职位").setLeftIcon(R.drawable.com_navbar_btn_back_selector)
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

        // When extras exist, "type" must hold an integer string, since Integer.parseInt throws
        // NumberFormatException on null or non-numeric text; without extras the default 1 stays.
        // Example: type "3" gives initialTab 3 and opens page 2, the employed list.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            initialTab = Integer.parseInt(bundle.getString("type"));
        }

        initFragments();
        setupViewPager();
    }

    private void initFragments() {
        // Cleared first, so a repeated call does not append a second set of three fragments.
        fragments.clear();
        RegisteredJobFragment registeredJobFragment = new RegisteredJobFragment();
        fragments.add(registeredJobFragment);
        InterviewJobFragment interviewJobFragment = new InterviewJobFragment();
        fragments.add(interviewJobFragment);
        EmployedJobFragment employedJobFragment = new EmployedJobFragment();
        fragments.add(employedJobFragment);
    }

    private void setupViewPager() {
        // Adapter positions are the list indices, so the order in initFragments decides which page
        // each tab opens.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };

        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The fractional offset is passed too, so the indicator can follow partial swipes:
                // position 0 with offset 0.5 lies halfway between page 0 and page 1.
                indicator.updatePosition(position, positionOffset);
            }
        });

        release_tab.setText("已报名");
        release_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tab indices 0, 1 and 2 match the order the fragments were added in
                // initFragments.
                mViewPager.setCurrentItem(0);
            }
        });
        review_tab.setText("已面试");
        review_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(1);
            }
        });
        refuse_tab.setText("已上岗");
        refuse_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(2);
            }
        });

        // Applied after the adapter is set; ViewPager clamps an index outside 0 to 2, so a type
        // outside 1 to 3 opens the nearest end page.
        mViewPager.setCurrentItem(initialTab - 1);
    }
}
