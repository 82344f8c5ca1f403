/*
 * Shows a list of adverts as pages in a ViewPager, with one dot per page below: the current dot is
 * white and the rest are gray. The constructor inflates and binds the layout and adds it as a list
 * header at once, so populate() only swaps the pager adapter and rebuilds the dots. Auto-play is a
 * runnable that reposts itself on a Handler; both start and stop remove it first.
 */
package com.sunfusheng.StickyHeaderListView.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivatra.job.R;
import com.brivatra.job.bean.AdBean;
import com.bumptech.glide.Glide;
import com.sunfusheng.StickyHeaderListView.util.DensityUtil;
import com.sunfusheng.StickyHeaderListView.view.SmoothListView.SmoothListView;

import java.util.List;

/**
 * Header with the advert pictures in a pager and a dot for each under it. The header is put on
 * the list when it is made, still empty, so it is the list's first; binding shows the adverts in
 * it. startAutoPlay() turns the pages every few seconds, stopAutoPlay() stops it.
 */
public class HeaderBannerView extends BaseHeaderView<List<AdBean>> {
    private static final int INTERVAL = 3000;

    @BindView(R.id.vp_banner)
    ViewPager vpBanner;
    @BindView(R.id.ll_index_container)
    LinearLayout llIndexContainer;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;

    /**
     * Made without a looper argument, so it posts to the looper of the thread that builds this
     * header.
     */
    private final Handler handler = new Handler();
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // Wraps to the first page after the last: with 4 pages, page 3 gives (3 + 1) % 4 = 0.
            vpBanner.setCurrentItem((vpBanner.getCurrentItem() + 1) % vpBanner.getAdapter().getCount());
            // Reposting itself keeps the turns going until the runnable is removed.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public HeaderBannerView(Activity activity, SmoothListView listView) {
        super(activity);
        // Passing the list as parent with attach false gives the view list layout params;
        // addHeaderView below adds it.
        View view = inflater.inflate(R.layout.header_banner_layout, listView, false);
        ButterKnife.bind(this, view);
        vpBanner.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the dots in step with both swipes and automatic turns.
                showDot(position);
            }
        });
        listView.addHeaderView(view);
    }

    @Override
    protected void populate(final List<AdBean> ads, ListView listView) {
        vpBanner.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ads.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, so identity matches page to view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(activity).load(ads.get(position).getImageUrl()).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Clearing first keeps a rebind from stacking new dots on the old ones.
        llIndexContainer.removeAllViews();
        // Dots are 6 dp square with 3 dp on each side; at density 2 that is 12 px dots spaced 12
        // px apart.
        int size = DensityUtil.dip2px(activity, 6);
        for (int i = 0; i < ads.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            llIndexContainer.addView(new View(activity), params);
        }
        showDot(0);
    }

    private void showDot(int position) {
        for (int i = 0; i < llIndexContainer.getChildCount(); i++) {
            llIndexContainer.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }

    /** starts turning the pages */
    public void startAutoPlay() {
        // Removing first means repeated starts never queue two turns. One page, or none, never
        // auto-plays.
        handler.removeCallbacks(nextPage);
        if (vpBanner.getAdapter() != null && vpBanner.getAdapter().getCount() > 1) {
            handler.postDelayed(nextPage, INTERVAL);
        }
    }

    /** stops turning the pages */
    public void stopAutoPlay() {
        handler.removeCallbacks(nextPage);
    }
}
