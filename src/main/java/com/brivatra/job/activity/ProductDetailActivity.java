/*
 * Shows a detail screen whose view fields are bound by annotation and whose setup runs from
 * onCreate. After the layout is set, initTitleBar builds the title bar, then calls initBanner to
 * fill and start the image carousel, then attaches the confirm-button listener. BannerImageLoader
 * is handed to the banner so that each list entry is loaded into its ImageView through Glide.
 */
package com.brivatra.job.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.brivatra.job.R;
import com.brivatra.job.bean.TaskApplyBean;
import com.brivatra.job.bean.TaskBean;
import com.brivatra.job.util.TitleBar;
import com.youth.banner.Banner;
import com.youth.banner.c_2;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailActivity extends BaseActivity implements com.youth.banner.a.b_2 {

    @BindView(R.id.tv_residue)
    TextView tv_residue;
    @BindView(R.id.tv_review)
    TextView tv_review;
    @BindView(R.id.tv_dateend)
    TextView tv_dateend;
    @BindView(R.id.tv_limit)
    TextView tv_limit;
    @BindView(R.id.tv_task_content)
    TextView tv_task_content;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.tv_difficulty)
    TextView tv_difficulty;
    @BindView(R.id.ll_task_info)
    LinearLayout ll_task_info;
    @BindView(R.id.banner_pics)
    Banner banner_pics;
    TaskBean task = null;
    TaskApplyBean taskApply = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before initTitleBar runs, because that method and initBanner
        // dereference btn_ok and banner_pics, which must already be bound to views from this
        // layout.
        setContentView(R.layout.activity_product_detail);

        initTitleBar();


    }

    private void initTitleBar() {

        TitleBar titleBar = new TitleBar(this);
        // Each setter returns the bar so the calls chain; tapping the left icon closes this screen
        // with finish.
        titleBar.setTitle("")
                .setLeftIcon(R.drawable.com_navbar_btn_back_selector)
                .setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        // Because it is called from here, the carousel is configured and started once per
        // onCreate.
        initBanner();


        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 设置轮播图
     */
    private void initBanner() {

        List<Object> list = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        // The image list and the title list both get four entries, so each slide has a matching
        // title; every image entry must be a String because BannerImageLoader casts it.
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        titles.add("");
        titles.add("");
        titles.add("");
        titles.add("");

        //设置banner样式
        banner_pics.e(5);
        //设置图片加载器
        banner_pics.a(new BannerImageLoader());
        //设置图片集合
        banner_pics.b(list);
        //设置banner动画效果
        banner_pics.a(c_2.a);
        //设置标题集合（当banner样式有显示title时）
        banner_pics.a(titles);
        //设置轮播时间
        banner_pics.c(3000);
        //设置自动轮播
        banner_pics.a(true);
        //设置指示器位置（当banner模式中有指示器时），设置点击事件，开始轮播
        banner_pics.d(6).a(this).a();
    }

    @Override
    public void c(int position) {
        // Logs the position it is given under the tag "tag" and does nothing else.
        Log.i("tag", "" + position + "");
    }

    /**
     * Because path is cast to String, a non-String entry in the banner's list throws
     * ClassCastException when that slide is displayed.
     */
    private class BannerImageLoader extends com.youth.banner.b.a_2 {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            Glide.with(context)
                    .load((String) path)
                    .into(imageView);
        }
    }


}
