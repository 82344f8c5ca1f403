/*
 * Builds fresh lists on every call, so callers may change them without affecting later calls.
 */
package com.sunfusheng.StickyHeaderListView.util;

import com.sunfusheng.StickyHeaderListView.model.ChannelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of the two channel grids on the home screen, in the order HeaderChannelView opens
 * their screens; each is labelled with the title its screen sets, or a word naming the screen where
 * that title is empty.
 */
public class ChannelData {

    /** publish job, VIP jobs, my resume, resume library, sign in */
    public static List<ChannelItem> getChannelItems() {
        return items("发布职位", "VIP职位", "我的简历", "人才简历库", "签到");
    }

    /** urgent hiring, partnership */
    public static List<ChannelItem> getSecondChannelItems() {
        return items("加急招聘", "项目合伙");
    }

    /**
     * Keeps the argument order, which becomes the cell order in the grid; passing no titles gives
     * an empty list.
     */
    private static List<ChannelItem> items(String... titles) {
        List<ChannelItem> list = new ArrayList<>();
        for (String title : titles) {
            list.add(new ChannelItem(title));
        }
        return list;
    }
}
