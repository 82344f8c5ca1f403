/*
 * Adds a grid of channel shortcuts as a ListView header and routes taps to other screens. populate
 * inflates the header layout, binds the grid through Butter Knife, sets the columns and adapter,
 * then adds the header to the list. The mode passed at construction picks both the adapter and the
 * tap table, and it is read again on each tap.
 */
package com.sunfusheng.StickyHeaderListView.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sunfusheng.StickyHeaderListView.model.ChannelItem;
import com.sunfusheng.StickyHeaderListView.adapter.HeaderChannelAdapter;
import com.sunfusheng.StickyHeaderListView.adapter.HeaderChannelAdapter2;
import com.brivatra.job.R;
import com.brivatra.job.activity.FastJobEditActivity;
import com.brivatra.job.activity.JobSubmitSelectActivity;
import com.brivatra.job.activity.LoginActivity;
import com.brivatra.job.activity.MyResumeActivity;
import com.brivatra.job.activity.PartenerEditActivity;
import com.brivatra.job.activity.ResumeLibActivity;
import com.brivatra.job.activity.SigninActivity;
import com.brivatra.job.activity.VipJobListActivity;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.util.UiHelper;

import java.util.List;

public class HeaderChannelView extends BaseHeaderView<List<ChannelItem>> {

    @BindView(R.id.gv_channel)
    FixedGridView gvChannel;

    /**
     * Values 1 and 2 choose a behaviour; any other value sets no adapter and makes taps do
     * nothing.
     */
    private int mode;

    public HeaderChannelView(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
    }

    @Override
    protected void populate(List<ChannelItem> data, ListView listView) {
        addChannelHeader(data, listView);
    }

    protected void addChannelHeader(List<ChannelItem> channelList, ListView listView) {
        // Inflated with the list as parent but not attached, so the list's layout params apply and
        // addHeaderView does the attaching.
        View view = inflater.inflate(R.layout.header_channel_layout, listView, false);
        // Binding must come before setupChannels, which uses gvChannel.
        ButterKnife.bind(this, view);
        setupChannels(channelList);
        listView.addHeaderView(view);
    }

    private void setupChannels(List<ChannelItem> data) {
        // A single item leaves the grid without an adapter or tap handling, yet the header is
        // still added.
        if (data == null || data.size() < 2) {
            return;
        }

        // Up to 5 items fit in one row; 6 items make two rows of 3
        int count = data.size();
        if (count <= 5) {
            gvChannel.setNumColumns(count);
        } else if (count == 6) {
            gvChannel.setNumColumns(3);
        } else {
            // More than six items always uses 5 columns, so 8 items give rows of 5 and 3.
            gvChannel.setNumColumns(5);
        }

        if (mode == 1) {
            final HeaderChannelAdapter adapter = new HeaderChannelAdapter(activity, data);
            gvChannel.setAdapter(adapter);
        } else if (mode == 2) {
            final HeaderChannelAdapter2 adapter = new HeaderChannelAdapter2(activity, data);
            gvChannel.setAdapter(adapter);
        }


        // Taps dispatch on position alone, not on the item, so the order of the channel list must
        // match these branches.
        gvChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataCache dataCache = DataCache.getInstance();
                if (mode == 1) {
                    // Positions 0, 2 and 3 need a session key; without one, they open login for a
                    // result with request code 100.
                    if (position == 0) {
                        if (dataCache.getSessionKey() == null) {
                            ActivityNavigator.startActivityForResult(activity, LoginActivity.class, 100);
                        } else {
                            ActivityNavigator.startActivity(activity, JobSubmitSelectActivity.class);
                        }
                    } else if (position == 1) {
                        ActivityNavigator.startActivity(activity, VipJobListActivity.class);
                    } else if (position == 2) {
                        if (dataCache.getSessionKey() == null) {
                            ActivityNavigator.startActivityForResult(activity, LoginActivity.class, 100);
                        } else {
                            // Only a person account opens the resume screen; other account types
                            // get an alert dialog instead.
                            if (dataCache.getUser().getUtype() == JobConstants.AccountType.UTYPE_PERSON.getIndex()) {
                                ActivityNavigator.startActivity(activity, MyResumeActivity.class);
                            } else {
                                UiHelper.createAlertDialog(activity, "提示", "请用个人账号登录", "返回", null, null);
                            }
                        }
                    } else if (position == 3) {
                        if (dataCache.getSessionKey() == null) {
                            ActivityNavigator.startActivityForResult(activity, LoginActivity.class, 100);
                        } else {
                            ActivityNavigator.startActivity(activity, ResumeLibActivity.class);
                        }
                    } else if (position == 4) {
                        // Opened for a result with request code 115, with no login check here.
                        ActivityNavigator.startActivityForResult(activity, SigninActivity.class, 115);
                    }
                } else if (mode == 2) {
                    // Mode 2 handles only the first two positions; later taps do nothing.
                    if (position == 0) {
                        ActivityNavigator.startActivity(activity, FastJobEditActivity.class);
                    } else if (position == 1) {
                        ActivityNavigator.startActivity(activity, PartenerEditActivity.class);
                    }
                }
            }
        });
    }


}
