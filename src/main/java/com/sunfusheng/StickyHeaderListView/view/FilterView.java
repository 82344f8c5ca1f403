/*
 * Builds a three-tab filter bar whose tabs each open a list panel below. Which data list feeds a
 * tab depends on filterType, which options() reads on every call, so setFilterType should come
 * before setFilterData and showFilterLayout. A tab tap never opens the panel by itself: the host
 * gets onFilterClick and calls showFilterLayout, which fills the left list and, when a group is
 * picked, the right list. Every pick goes through chosen(), which relabels the tab, closes the
 * panel and routes the item to one of four listeners by tab, group and filterType.
 */
package com.sunfusheng.StickyHeaderListView.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivatra.job.R;
import com.sunfusheng.StickyHeaderListView.model.FilterData;
import com.sunfusheng.StickyHeaderListView.model.FilterGroup;
import com.sunfusheng.StickyHeaderListView.model.FilterItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A row of three tabs, each opening a drop-down of options under it. Tabs hold, by filter type:
 * 0 (default) area groups, job-type groups, type options; 1 area groups, type options, type2
 * options. A group list opens its options beside it. Tapping a tab only tells the tab listener,
 * which opens the drop-down with showFilterLayout(position); choosing an option closes it, puts the option's
 * label on the tab and tells the listener of that list.
 */
public class FilterView extends LinearLayout {

    /** a tab was tapped */
    public interface OnFilterClickListener {
        void onFilterClick(int position);
    }

    /** an area was chosen */
    public interface OnItemCategoryClickListener {
        void onItemCategoryClick(FilterGroup group, FilterItem item);
    }

    /** a job type was chosen */
    public interface OnItemSortClickListener {
        void onItemSortClick(FilterGroup group, FilterItem item);
    }

    /** a type option was chosen */
    public interface OnItemFilterClickListener {
        void onItemFilterClick(FilterItem item);
    }

    /** a type2 option was chosen; does nothing unless overridden */
    public static class OnItemFilter2ClickListener {
        public void onItemFilter2Click(FilterItem item) {
        }
    }

    private final TextView[] tabs = new TextView[3];
    private final View panel;
    private final ListView leftList, rightList;
    private int filterType;
    /**
     * Position of the tab whose panel is showing, or -1 when the panel is closed; showFilterLayout
     * compares against it to toggle.
     */
    private int openTab = -1;
    private FilterData data;
    private OnFilterClickListener onFilterClickListener;
    private OnItemCategoryClickListener onItemCategoryClickListener;
    private OnItemSortClickListener onItemSortClickListener;
    private OnItemFilterClickListener onItemFilterClickListener;
    private OnItemFilter2ClickListener onItemFilter2ClickListener;

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_filter, this);
        tabs[0] = (TextView) findViewById(R.id.tv_filter_tab0);
        tabs[1] = (TextView) findViewById(R.id.tv_filter_tab1);
        tabs[2] = (TextView) findViewById(R.id.tv_filter_tab2);
        for (int i = 0; i < tabs.length; i++) {
            // Copied into a final local so each anonymous listener keeps its own tab index rather
            // than the loop variable.
            final int position = i;
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFilterClickListener != null) {
                        onFilterClickListener.onFilterClick(position);
                    }
                }
            });
        }
        panel = findViewById(R.id.ll_filter_panel);
        leftList = (ListView) findViewById(R.id.lv_filter_left);
        rightList = (ListView) findViewById(R.id.lv_filter_right);
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    /** the tab titles */
    public void setTabTitles(String title0, String title1, String title2) {
        tabs[0].setText(title0);
        tabs[1].setText(title1);
        tabs[2].setText(title2);
    }

    /** the options; a tab with no title yet shows the label of its first option */
    public void setFilterData(Activity activity, FilterData data) {
        this.data = data;
        // Only an empty tab takes a default, so titles set earlier by setTabTitles survive, and a
        // later setTabTitles overwrites these defaults. A tab whose list is null or empty keeps
        // its empty text.
        for (int i = 0; i < tabs.length; i++) {
            List<String> labels = labels(options(i));
            if (tabs[i].length() == 0 && labels.size() > 0) {
                tabs[i].setText(labels.get(0));
            }
        }
    }

    /** opens the drop-down of a tab, or closes it when it is already open */
    public void showFilterLayout(final int position) {
        // Tapping the open tab again closes it, and with no data there is nothing to list. A call
        // for a different tab while one is open just refills the lists.
        if (openTab == position || data == null) {
            close();
            return;
        }
        openTab = position;
        final List<?> options = options(position);
        leftList.setAdapter(adapter(labels(options)));
        // The right list stays hidden until a group is picked, so a group from the previous tab
        // never shows.
        rightList.setVisibility(GONE);
        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // options is the same list the labels came from, so the row index maps to the
                // option one to one.
                Object option = options.get(index);
                if (option instanceof FilterItem) {
                    chosen(position, null, (FilterItem) option);
                    return;
                }
                final FilterGroup group = (FilterGroup) option;
                // A group opens its items in the right list; that listener captures this group, so
                // an item picked there is reported with it.
                rightList.setAdapter(adapter(labels(group.getList())));
                rightList.setVisibility(VISIBLE);
                rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                        chosen(position, group, group.getList().get(index));
                    }
                });
            }
        });
        panel.setVisibility(VISIBLE);
    }

    private void close() {
        openTab = -1;
        panel.setVisibility(GONE);
    }

    /**
     * Relabels the tab, closes the panel, then dispatches. Tab 0 always goes to the category
     * listener, with group null for a plain item. A grouped pick on tab 1 or 2 goes to the sort
     * listener. A plain item goes to the filter listener on tab 1 or when filterType is 0, and
     * otherwise to filter2. Trace for filterType 1: tab 1 lists type items, so they reach the
     * filter listener, and tab 2 lists type2 items, so they reach filter2.
     */
    private void chosen(int tab, FilterGroup group, FilterItem item) {
        // An option without a label (the whole city) is shown by its group's label
        tabs[tab].setText(item.getKey().length() > 0 || group == null ? item.getKey() : group.getKey());
        // Closing before notifying resets openTab, so a listener that calls showFilterLayout for
        // this tab opens it instead of toggling it shut.
        close();
        if (tab == 0) {
            if (onItemCategoryClickListener != null) {
                onItemCategoryClickListener.onItemCategoryClick(group, item);
            }
        } else if (group != null) {
            if (onItemSortClickListener != null) {
                onItemSortClickListener.onItemSortClick(group, item);
            }
        } else if (tab == 1 || filterType == 0) {
            if (onItemFilterClickListener != null) {
                onItemFilterClickListener.onItemFilterClick(item);
            }
        } else if (onItemFilter2ClickListener != null) {
            onItemFilter2ClickListener.onItemFilter2Click(item);
        }
    }

    /**
     * Maps a tab to its data list for the current filterType. A null list becomes an empty one, so
     * labels() and the adapters never see null. Requires data to be set.
     */
    private List<?> options(int tab) {
        List<?> options;
        if (tab == 0) {
            options = data.getArea();
        } else if (tab == 1) {
            options = filterType == 0 ? data.getJobType() : data.getType();
        } else {
            options = filterType == 0 ? data.getType() : data.getType2();
        }
        return options == null ? Collections.emptyList() : options;
    }

    /**
     * Each option must be a FilterItem or a FilterGroup, because anything else fails the
     * FilterGroup cast. Both are labelled by getKey().
     */
    private static List<String> labels(List<?> options) {
        List<String> labels = new ArrayList<>();
        for (Object option : options) {
            labels.add(option instanceof FilterItem
                    ? ((FilterItem) option).getKey()
                    : ((FilterGroup) option).getKey());
        }
        return labels;
    }

    private ArrayAdapter<String> adapter(List<String> labels) {
        return new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, labels);
    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        onFilterClickListener = listener;
    }

    public void setOnItemCategoryClickListener(OnItemCategoryClickListener listener) {
        onItemCategoryClickListener = listener;
    }

    public void setOnItemSortClickListener(OnItemSortClickListener listener) {
        onItemSortClickListener = listener;
    }

    public void setOnItemFilterClickListener(OnItemFilterClickListener listener) {
        onItemFilterClickListener = listener;
    }

    public void setOnItemFilter2ClickListener(OnItemFilter2ClickListener listener) {
        onItemFilter2ClickListener = listener;
    }
}
