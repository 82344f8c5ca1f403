/*
 * Shows messages in a RecyclerView that has a single row type. A type 1 message holds
 * underscore-separated fields and is rewritten as a resume recommendation sentence. Binding such a
 * row also asks JobApi for the recommended user's resume and caches the parsed UserInfoBean by uid
 * in userInfos. Tapping the row opens ResumeViewActivity with that cached bean. Type 0 messages
 * show their text unchanged, and every row also shows its creation time as formatted by DataCache.
 */
package com.brivatra.job.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivatra.job.R;
import com.brivatra.job.activity.ResumeViewActivity;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.bean.MessageBean;
import com.brivatra.job.bean.UserInfoBean;
import com.brivatra.job.cache.DataCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 消息列表适配器
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<MessageBean> messages;

    public MessageAdapter(Activity activity, List<MessageBean> messages) {
        this.activity = activity;
        // The list is kept by reference, not copied, so a caller that changes it must notify the
        // adapter itself.
        this.messages = messages;
    }

    /** each message row's recommended user, by uid */
    private Map<String, UserInfoBean> userInfos = new HashMap<>();

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        /**
         * 消息内容
         */
        private TextView contentText;
        /**
         * 时间
         */
        private TextView dateText;

        public MessageViewHolder(View view) {
            super(view);
            contentText = (TextView) view.findViewById(R.id.tv_content);
            dateText = (TextView) view.findViewById(R.id.tv_date);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(activity).inflate(R.layout
                .adapter_message_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder vh = (MessageViewHolder) holder;
        MessageBean messageBean = messages.get(position);
        Integer type = messageBean.getType();
        String content = messageBean.getContent();
        // type is unboxed here, so a message with a null type throws. For example, content
        // "7_Clerk_42_Lin" has a title of Clerk, uid 42 and the name Lin. At least four fields are
        // needed, and the first and third must parse as longs.
        if (type == 1) {
            // 内容以下划线分隔，第3段为推荐用户的id
            String[] split = content.split("_");
            String userId = split[0];
            Long userIdValue = null;
            if (userId != null) {
                userIdValue = Long.parseLong("" + userId);
            }
            String title = split[1];
            userId = split[2];
            userIdValue = 0L;
            if (userId != null) {
                userIdValue = Long.parseLong("" + userId);
            }
            String resumeName = split[3];
            content = "【快聘帮】平台向您发布的【" + title + "】职位推荐了【" + resumeName + "】同学的求职简历，请点击查看。";
            vh.contentText.setText(content);
            final String rowUid = "" + userIdValue;
            // Runs on every bind, so scrolling a row back into view requests the resume again and
            // overwrites its cache entry.
            loadUserInfo(rowUid);
            vh.contentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before the resume response has been stored does nothing.
                    if (userInfos.get(rowUid) == null) {
                        return; // its resume has not come back yet
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userInfo", userInfos.get(rowUid));
                    intent.putExtras(bundle);
                    intent.setClass(activity, ResumeViewActivity.class);
                    activity.startActivity(intent);
                }
            });
        } else if (type == 0) {
            vh.contentText.setText(content);
            // Clears the listener so a recycled type 1 row does not keep opening the previous
            // resume.
            vh.contentText.setOnClickListener(null);
        }
        vh.dateText.setText(DataCache.getInstance().formatTime(messageBean.getCreateTime()));
    }

    @Override
    public int getItemCount() {
        return messages.size() == 0 ? 0 : messages.size();
    }

    // 加载简历信息
    public void loadUserInfo(String userId) {
        // On success the org.json result is converted to fastjson, and the "userInfoBean" field is
        // parsed and cached under this uid. Failures and exceptions are ignored, which leaves the
        // entry absent, so taps on that row stay inactive.
        JobApi.create().getOtherResume(userId, new JobApi.ResultCallback() {

            @Override
            public void onSuccess2(JSONObject jsonObject) {
                com.alibaba.fastjson.JSONObject json = JSON.parseObject(jsonObject.toString());
                userInfos.put(userId, JSON.parseObject(json.get("userInfoBean").toString(), UserInfoBean.class));
            }

            @Override
            public void onFailure2(String errorMsg) {
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
    }


}
