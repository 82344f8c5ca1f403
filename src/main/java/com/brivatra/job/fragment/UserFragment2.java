/*
 * Builds the profile tab: a header with avatar, name, balance, job counts and shortcut buttons,
 * above a RecyclerView menu. The header is added through a HeaderFooterAdapter that wraps the menu
 * adapter. The menu list is shared with that adapter and filled after the views exist. Header
 * values come from DataCache and are read again when the view is built, on every resume and each
 * time the fragment is shown again.
 */
package com.brivatra.job.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivatra.job.R;
import com.brivatra.job.activity.MyJobMgrActivity;
import com.brivatra.job.activity.UserInfoActivity;
import com.brivatra.job.activity.WalletActivity;
import com.brivatra.job.adapter.HeaderFooterAdapter;
import com.brivatra.job.adapter.UserItemAdapter;
import com.brivatra.job.bean.UserBean;
import com.brivatra.job.bean.UserItem;
import com.brivatra.job.bean.UserJobBean;
import com.brivatra.job.bean.UserWalletBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.util.RecyclerViewUtil;
import com.brivatra.job.util.TitleBar;
import com.brivatra.job.util.UiHelper;
import com.brivatra.job.view.CircleImageView;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class UserFragment2 extends MainBaseFragment {

    private View rootView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private UserItemAdapter menuAdapter;
    private ArrayList<UserItem> menuItems;
    private View headerView;
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView captionView;
    private RelativeLayout applyBtn;
    private RelativeLayout myJobBtn;
    private RelativeLayout unCommentBtn;
    private RelativeLayout finishedBtn;
    private LinearLayout interactionLayout;
    /**
     * Wraps menuAdapter so the header view can sit above the menu items.
     */
    private HeaderFooterAdapter headerAdapter = null;

    private boolean initialized = true;
    private boolean refreshing = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_user, container, false);

        // initViews must run first, since it creates menuItems and menuAdapter, which initMenu
        // fills and notifies.
        initViews();

        initMenu();

        return rootView;
    }

    private void initViews() {
        TitleBar titleBar = new TitleBar(rootView);
        titleBar.setTitle("");

        // Inflated without a parent; RecyclerViewUtil attaches it later as the list header.
        headerView = View.inflate(mainActivity, R.layout.fragment_user_header, null);
        avatarView = (CircleImageView)headerView.findViewById(R.id.iv_avatar);
        nameView = (TextView) headerView.findViewById(R.id.tv_subhead);
        captionView = (TextView) headerView.findViewById(R.id.tv_caption);

        applyBtn = (RelativeLayout)headerView.findViewById(R.id.myapplay_btn);
        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the wallet screen for a result with request code 115.
                ActivityNavigator.startActivityForResult(mainActivity, WalletActivity.class, 115);
            }
        });

        myJobBtn = (RelativeLayout)headerView.findViewById(R.id.myjob_btn);
        myJobBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three job buttons open the same MyJobMgrActivity and differ only in the type
                // extra: "1", "2" or "3".
                BasicNameValuePair type = new BasicNameValuePair("type", "1");
                ActivityNavigator.startActivity(mainActivity, MyJobMgrActivity.class, type);
            }
        });

        unCommentBtn = (RelativeLayout)headerView.findViewById(R.id.nocommentary_btn);
        unCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BasicNameValuePair type = new BasicNameValuePair("type", "2");
                ActivityNavigator.startActivity(mainActivity, MyJobMgrActivity.class, type);
            }
        });

        finishedBtn = (RelativeLayout)headerView.findViewById(R.id.alreadyfinish_btn);
        finishedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BasicNameValuePair type = new BasicNameValuePair("type", "3");
                ActivityNavigator.startActivity(mainActivity, MyJobMgrActivity.class, type);
            }
        });

        LinearLayout ll_userinfo = (LinearLayout) headerView.findViewById(R.id.ll_userinfo);
        ll_userinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mainActivity, UserInfoActivity.class);
                startActivity(intent);
            }
        });

        // The same list object is handed to the menu adapter, so initMenu adds to it directly.
        menuItems = new ArrayList<UserItem>();

        // headerAndFooterRecyclerView
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_myfrag);
        layoutManager = new LinearLayoutManager(mainActivity);
        recyclerView.setLayoutManager(layoutManager);
        menuAdapter = new UserItemAdapter(mainActivity, menuItems);
        // Mode 0 is set before the adapter is wrapped and attached.
        menuAdapter.setMode(0);
        headerAdapter = new HeaderFooterAdapter(menuAdapter);
        recyclerView.setAdapter(headerAdapter);
        // The header is added after the wrapping adapter has been set on the list.
        RecyclerViewUtil.addHeaderView(recyclerView, headerView);

        // Fills the header once at creation; onResume and onHiddenChanged repeat this.
        refreshUserInfo();
    }

    private void refreshUserInfo() {

        UserBean userBean = DataCache.getInstance().getUser();
        if (userBean != null) {
            // An icon string of two characters or fewer is not loaded, so the previous image
            // stays.
            if (userBean.getHeadIcon() != null && userBean.getHeadIcon().length() > 2) {
                Glide.with(this).load(userBean.getHeadIcon()).into(avatarView);
            }
            if (userBean.getName() != null) {
                nameView.setText(userBean.getName());
            }
        }else {
            avatarView.setImageResource(R.drawable.avatar_default);
            nameView.setText("");
        }

        // The interaction views are looked up again on every refresh.
        interactionLayout = (LinearLayout) headerView.findViewById(R.id.include_userinfo_interaction);
        TextView tv_balancecount = (TextView) interactionLayout.findViewById(R.id.balance_count);
        TextView tv_applycount = (TextView) interactionLayout.findViewById(R.id.apply_count);
        TextView tv_reviewcount = (TextView) interactionLayout.findViewById(R.id.review_count);
        TextView tv_postcount = (TextView) interactionLayout.findViewById(R.id.post_count);
        UserWalletBean wallet = DataCache.getInstance().getWallet();
        // Each value is set only when it is non-null; otherwise the earlier text stays.
        if (wallet != null) {
            tv_balancecount.setText(wallet.getBalance());
        }
        UserJobBean userJob = DataCache.getInstance().getUserJob();
        if (userJob != null) {
            // Counts are turned into text with toString, so setText receives a string rather than
            // something it would read as a resource id.
            if (userJob.getJobApply() != null)tv_applycount.setText(userJob.getJobApply().toString());
            if (userJob.getJobInterview() != null)tv_reviewcount.setText(userJob.getJobInterview().toString());
            if (userJob.getJobOK() != null) tv_postcount.setText(userJob.getJobOK().toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on return from other screens, so values updated in DataCache while away are
        // shown.
        refreshUserInfo();
    }

    private void initMenu() {
        // Six menu rows in a fixed order; the last one carries the app's version name.
        menuItems.add(new UserItem(false, R.drawable.red_package_icon_money, "", ""));

        menuItems.add(new UserItem(true, R.drawable.profile_fuction_icon_share, "", ""));

        menuItems.add(new UserItem(true, R.drawable.profile_fuction_icon_income, "", ""));

        menuItems.add(new UserItem(false, R.drawable.profile_fuction_icon_story, "", ""));

        menuItems.add(new UserItem(false, R.drawable.profile_fuction_icon_story, "", ""));

        String versionName = UiHelper.getInstance().getVersionName();
        menuItems.add(new UserItem(true, R.drawable.profile_fuction_icon_set, "", versionName));

        // Notifies the menu adapter once, after all six rows are added.
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again through a hide/show transaction gets no onResume call, so the
        // header is refreshed here.
        if (!hidden) {
            refreshUserInfo();
        }
    }

}
