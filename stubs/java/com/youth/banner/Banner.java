// Stands in for Banner 1.4's Banner: an image carousel (support ViewPager in a FrameLayout) with the
// page title at the bottom, auto play and a click listener.
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ViewPager pager;
    private final TextView title;
    private com.youth.banner.b.a_2 imageLoader;
    private com.youth.banner.a.b_2 listener;
    private List<?> images = new ArrayList<Object>();
    private List<String> titles = new ArrayList<String>();
    private int delayTime = 2000;
    private boolean autoPlay = true;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wrapping from the last page to page 0 scrolls back through every page, and touching
            // does not pause auto play; the library's Banner loops seamlessly and pauses while
            // touched.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setBackgroundColor(0x44000000);
        title.setTextColor(0xffffffff);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
    }

    /** Style: the title shows whenever titles are set. */
    public Banner e(int bannerStyle) {
        return this;
    }

    public Banner a(com.youth.banner.b.a_2 imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner b(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner a(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            pager.setPageTransformer(true, transformer.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public Banner a(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public Banner c(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner a(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** Indicator place (no indicator is drawn). */
    public Banner d(int gravity) {
        return this;
    }

    public Banner a(com.youth.banner.a.b_2 listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the pages and starts auto play. */
    public Banner a() {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageLoader.displayImage(getContext(), images.get(position), image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.c(position);
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showTitle(0);
        removeCallbacks(next);
        if (autoPlay && images.size() > 1) postDelayed(next, delayTime);
        return this;
    }

    private void showTitle(int position) {
        title.setVisibility(position < titles.size() ? VISIBLE : GONE);
        if (position < titles.size()) title.setText(titles.get(position));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
