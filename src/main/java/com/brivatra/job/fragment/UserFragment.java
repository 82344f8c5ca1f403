/*
 * Shows the user profile tab: a header with avatar, name, counters and shortcut buttons above a
 * list of fixed menu rows. onCreateView builds the views and rows once, and refreshUserInfo
 * refills the header from DataCache on every onResume and whenever the fragment is shown again.
 * The header buttons open the wallet, the job management screen with type 1, 2 or 3, and the user
 * info screen. Views rely on mainActivity, which MainBaseFragment.onCreate sets before
 * onCreateView runs.
 */
package com.brivatra.job.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.brivatra.job.activity.CompanyJobMgrActivity;
import com.brivatra.job.activity.UserInfoActivity;
import com.brivatra.job.activity.WalletActivity;
import com.brivatra.job.adapter.HeaderFooterAdapter;
import com.brivatra.job.adapter.UserItemAdapter;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.bean.UserBean;
import com.brivatra.job.bean.UserItem;
import com.brivatra.job.bean.UserJobBean;
import com.brivatra.job.bean.UserWalletBean;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.util.RecyclerViewUtil;
import com.brivatra.job.util.TitleBar;
import com.brivatra.job.util.UiHelper;
import com.brivatra.job.view.CircleImageView;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 用户信息界面
 */

public class UserFragment extends MainBaseFragment {

    private View rootView;
    /**
     * These views live in headerView, not rootView, so they are looked up there.
     */
    private CircleImageView avatarView;
    private RelativeLayout walletBtn;
    /**
     * Assigned in refreshUserInfo rather than initViews.
     */
    private TextView nameView;

    private RelativeLayout myJobBtn;
    private RelativeLayout noCommentaryBtn;
    private RelativeLayout finishedBtn;

    private LinearLayout interactionLayout;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Created in initViews and shared with userAdapter; initItems fills it.
     */
    private ArrayList<UserItem> items;
    private LinearLayoutManager layoutManager;
    private UserItemAdapter userAdapter;

    private View headerView;
    private RecyclerView recyclerView;
    private HeaderFooterAdapter wrapperAdapter = null;

    private boolean isFirstLoad = true;
    private boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user, container, false);

        // Order matters: initViews creates items and userAdapter, which initItems writes to, so
        // swapping the calls throws NullPointerException.
        initViews();
        initItems();

        return rootView;
    }

    private void initViews() {
        TitleBar titleBar = new TitleBar(rootView);
        titleBar.setTitle("");

        // Inflated with no parent; the header is added to the RecyclerView later rather than to
        // rootView.
        headerView = View.inflate(mainActivity, R.layout.fragment_user_header, null);

        avatarView = (CircleImageView) headerView.findViewById(R.id.iv_avatar);

        walletBtn = (RelativeLayout) headerView.findViewById(R.id.myapplay_btn);
        walletBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 115 identifies the wallet screen's result.
                ActivityNavigator.startActivityForResult(mainActivity, WalletActivity.class, 115, new BasicNameValuePair[0]);
            }
        });

        myJobBtn = (RelativeLayout) headerView.findViewById(R.id.myjob_btn);
        myJobBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type extra, 1, 2 or 3, is the only difference between the three job
                // management launches.
                ActivityNavigator.startActivity(mainActivity, CompanyJobMgrActivity.class, new BasicNameValuePair("type", "1"));
            }
        });
        noCommentaryBtn = (RelativeLayout) headerView.findViewById(R.id.nocommentary_btn);
        noCommentaryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivity(mainActivity, CompanyJobMgrActivity.class, new BasicNameValuePair("type", "2"));
            }
        });
        finishedBtn = (RelativeLayout) headerView.findViewById(R.id.alreadyfinish_btn);
        finishedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivity(mainActivity, CompanyJobMgrActivity.class, new BasicNameValuePair("type", "3"));
            }
        });

        LinearLayout ll_userinfo = (LinearLayout) headerView.findViewById(R.id.ll_userinfo);
        ll_userinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses a plain explicit Intent from the fragment instead of ActivityNavigator.
                Intent intent = new Intent(mainActivity, UserInfoActivity.class);
                startActivity(intent);
            }
        });

        //initializing interactionLayout
        interactionLayout = (LinearLayout) headerView.findViewById(R.id.include_userinfo_interaction);
        //个人信息界面
        TextView balance_count = (TextView) interactionLayout.findViewById(R.id.tv_balance);
        TextView apply_count = (TextView) interactionLayout.findViewById(R.id.tv_apply);
        TextView review_count = (TextView) interactionLayout.findViewById(R.id.tv_review);
        TextView post_count = (TextView) interactionLayout.findViewById(R.id.tv_post);

        balance_count.setText("");
        apply_count.setText("");
        review_count.setText("");
        post_count.setText("");


        items = new ArrayList<>();

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.mSwipeRefresh);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_myfrag);
        layoutManager = new LinearLayoutManager(mainActivity);
        recyclerView.setLayoutManager(layoutManager);

        userAdapter = new UserItemAdapter(mainActivity, items);
        userAdapter.setMode(1);

        // The RecyclerView shows this wrapper around userAdapter, and headerView is added after
        // setAdapter.
        wrapperAdapter = new HeaderFooterAdapter(userAdapter);

        recyclerView.setAdapter(wrapperAdapter);
        RecyclerViewUtil.addHeaderView(recyclerView, headerView);
    }

    @Override
    public void onResume() {
        // Refreshing here picks up whatever the cache holds when returning from another screen.
        super.onResume();

        refreshUserInfo();
    }

    /**
     * Reads DataCache on each call and looks the views up by id again; with no cached user, the
     * avatar and name keep their current content.
     */
    private void refreshUserInfo() {
        UserBean user = DataCache.getInstance().getUser();
        nameView = (TextView) headerView.findViewById(R.id.tv_subhead);
        if (user != null) {
            String avatarUrl = user.getHeadIcon();
            // Only URLs longer than 2 characters are loaded; a value such as ab, or null, keeps
            // the current image.
            if (avatarUrl != null && avatarUrl.length() > 2) {
                Glide.with(this)
                        .load(user.getHeadIcon())
                        .into(avatarView);
            }
            // A null name shows as an empty string.
            String nickname = user.getName() == null ? "" : user.getName();
            nameView.setText(nickname);
        }

        //initializing interactionLayout
        interactionLayout = (LinearLayout) headerView.findViewById(R.id.include_userinfo_interaction);
        //个人信息界面
        TextView balance_count = (TextView) interactionLayout.findViewById(R.id.balance_count);
        TextView apply_count = (TextView) interactionLayout.findViewById(R.id.apply_count);
        TextView review_count = (TextView) interactionLayout.findViewById(R.id.review_count);
        TextView post_count = (TextView) interactionLayout.findViewById(R.id.post_count);

        UserWalletBean wallet = DataCache.getInstance().getWallet();
        // A null wallet leaves the balance text untouched.
        if (wallet != null) {
            balance_count.setText(wallet.getBalance());
        }

        UserJobBean userJobBean = DataCache.getInstance().getUserJob();
        // Each counter changes only when its value is non-null: released jobs go to apply_count,
        // reviewing jobs to review_count, refused jobs to post_count.
        if (userJobBean != null) {
            if(userJobBean.getReleasedJob()!=null)
                apply_count.setText(userJobBean.getReleasedJob().toString());
            if(userJobBean.getReviewingJob()!=null)
                review_count.setText(userJobBean.getReviewingJob().toString());
            if(userJobBean.getRefusedJob()!=null)
                post_count.setText(userJobBean.getRefusedJob().toString());
        }

    }

    /**
     * Six rows in fixed order; the first two pass false as the first argument and the rest true,
     * and only the last carries the version name.
     */
    private void initItems() {
        //个人信息列表
        items.add(new UserItem(false, R.drawable.red_package_icon_money,"",""));
        items.add(new UserItem(false, R.drawable.profile_fuction_icon_story,"",""));
        items.add(new UserItem(true, R.drawable.profile_fuction_icon_income,"",""));
        items.add(new UserItem(true, R.drawable.profile_fuction_icon_income,"",""));
        items.add(new UserItem(true, R.drawable.profile_fuction_icon_share,"",""));

        String versionName = UiHelper.getInstance().getVersionName();
        items.add(new UserItem(true, R.drawable.profile_fuction_icon_set,"",versionName));

        // The adapter was built over this same list in initViews, so a notify is enough to show
        // the new rows.
        userAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only the change to shown refreshes the header; hiding does nothing.
        if (!hidden) {
            refreshUserInfo();
        }
    }

}
