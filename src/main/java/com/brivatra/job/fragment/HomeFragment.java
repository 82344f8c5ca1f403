/*
 * Runs the home screen: a pull-to-refresh job list with a banner, two channel rows and a filter
 * bar in its headers, plus a real filter bar that appears once the header copy scrolls near the
 * top. Jobs load in two steps. A first page fetches pinned jobs and then ordinary ones, and later
 * pages pass the smallest job ids seen of each type (lastTopJid, lastNormalJid) as cursors, which
 * are recomputed after each load. The current city lives in the shared DataCache. Choosing a city,
 * filter or sort, or getting a location fix, stores the change and reloads the list, either
 * directly or through the handler's message 1. Ads are fetched on each resume and refresh, sorted,
 * and pushed to the banner through message 2.
 */
package com.brivatra.job.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sunfusheng.StickyHeaderListView.model.ChannelItem;
import com.sunfusheng.StickyHeaderListView.model.FilterData;
import com.sunfusheng.StickyHeaderListView.model.FilterGroup;
import com.sunfusheng.StickyHeaderListView.model.FilterItem;
import com.sunfusheng.StickyHeaderListView.util.ChannelData;
import com.sunfusheng.StickyHeaderListView.util.ColorUtil;
import com.sunfusheng.StickyHeaderListView.util.DensityUtil;
import com.sunfusheng.StickyHeaderListView.view.FilterView;
import com.sunfusheng.StickyHeaderListView.view.HeaderBannerView;
import com.sunfusheng.StickyHeaderListView.view.HeaderChannelView;
import com.sunfusheng.StickyHeaderListView.view.HeaderFilterView;
import com.sunfusheng.StickyHeaderListView.view.SmoothListView.SmoothListView;
import com.brivatra.job.R;
import com.brivatra.job.activity.CommonWebViewActivity;
import com.brivatra.job.activity.SearchActivity;
import com.brivatra.job.activity.SigninActivity;
import com.brivatra.job.adapter.HeaderFooterAdapter;
import com.brivatra.job.adapter.JobListAdapter3;
import com.brivatra.job.api.JobApi;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.bean.AdBean;
import com.brivatra.job.bean.AreaUnitBean;
import com.brivatra.job.bean.JobSimpInfoBean;
import com.brivatra.job.bean.JobSimpInfoEntity;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.util.UiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the list's refresh and load-more listener; its c callback only logs the index it
 * receives.
 */
public class HomeFragment extends MainBaseFragment implements SmoothListView.SmoothListViewListener, com.youth.banner.a.b_2 {
    SmoothListView listView;
    private View rootView, firstItemView, stickyView;
    /**
     * screenHeight is in pixels, while firstItemTop and stickyTop are converted to dp so they can
     * be compared with scrollThreshold and the fixed title fade distance.
     */
    private int screenHeight, firstItemTop, stickyTop;
    private Context context;
    private Activity activity;
    private HeaderBannerView bannerHeader;
    private HeaderChannelView channelHeader;
    private HeaderFilterView filterHeader;
    FilterView filterView;
    private FilterData filterData;
    RelativeLayout titleBar;
    TextView titleText;
    private HeaderFooterAdapter jobAdapter = null;
    private JobListAdapter3 adapter;
    private List<JobSimpInfoEntity> jobList = new ArrayList<>();
    /**
     * Number of the last page that returned rows; onLoadMore requests pageIndex + 1.
     */
    private int pageIndex = 1;
    /**
     * Count of pinned jobs from the last non-empty pinned fetch; on page 1 the cursor scan starts
     * at this index so it skips those pinned entries.
     */
    private int lastPageCount = 0;
    private int pendingCount = 0;
    private int retryCount = 0;
    private int loadCounter = 0;

    public AMapLocationClientOption locationOption = null;
    private AMapLocationClient locationClient = null;
    /**
     * Cursors sent to listJobs when continuing a list; 0 means no cursor yet, and both are reset
     * to 0 before each first-page load.
     */
    private long lastTopJid = 0;
    private long lastNormalJid = 0;
    private List<AdBean> adList = new ArrayList<>();
    private List<ChannelItem> channelList = new ArrayList<>();
    private List<ChannelItem> secondChannelList = new ArrayList<>();
    /**
     * Sort and filter values sent with every job request; the listeners change them and then
     * reload from page 1.
     */
    private String sortValue = "";
    private String filterValue = "0";
    /**
     * Distance in dp from the list top at which the filter bar counts as stuck and the real
     * FilterView is shown.
     */
    private int scrollThreshold = 50;
    /**
     * Starts at 220 dp but is overwritten in onScroll with the measured height of the first
     * tracked child, which sets the title color fade length.
     */
    private int bannerHeight = 220;
    /**
     * Recomputed in initViews as the header view count minus one, which is the zero-based list
     * position of the last header; the filter listeners scroll to this position.
     */
    private int headerCount = 4;
    private boolean isScrollIdle = true;
    private boolean stickyShown = false;
    /**
     * A tap on the header filter stores its index here and sets pendingScroll; onScroll opens that
     * filter layout once the real bar is visible.
     */
    private boolean pendingScroll = false;
    private int pendingFilterIndex = -1;
    RelativeLayout shareRewardLayout;
    RelativeLayout shareRewardLayout2;
    TextView cityText;

    /**
     * Handler created without an explicit Looper, so it posts to the thread that constructs the
     * fragment. Message 1 refreshes the city label and reloads jobs, and message 2 rebinds the
     * banner to adList and restarts auto-play. Background callbacks send messages here so the
     * views are updated on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                AreaUnitBean areaUnitBean = DataCache.getInstance().getCurrentCity();
                // Needs a non-null current city; initLayout stores one before the first message 1
                // is sent.
                cityText.setText(areaUnitBean.getName());
                reloadJobs();
            }

            if (msg.what == 2) {
                bannerHeader.bindData(adList, listView);
                bannerHeader.startAutoPlay();
            }
        }
    };

    /**
     * Order matters. initLayout inflates rootView and finds cityText and shareRewardLayout.
     * initData must run before initViews, which binds filterData and the channel lists. Listeners
     * are attached last because they reference views that initViews creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initLayout(inflater, container, savedInstanceState);
        initData();
        initViews();
        initListeners();
        return rootView;
    }

    /**
     * Builds the filter groups from the area, job and gender options cached in DataCache, and
     * loads the two channel item lists for the headers.
     */
    private void initData() {
        context = getContext();
        activity = getActivity();
        screenHeight = DensityUtil.getScreenHeight(activity);
        filterData = new FilterData();
        filterData.setArea(DataCache.getInstance().getAreaOptions());
        filterData.setJobType(DataCache.getInstance().getJobOptions());
        filterData.setType(DataCache.getInstance().getGenderOptions());

        channelList = ChannelData.getChannelItems();
        secondChannelList = ChannelData.getSecondChannelItems();
    }

    /**
     * Adds the header views to the list in order and installs the job adapter. It also starts the
     * first load by sending message 1.
     */
    private void initViews() {
        listView = (SmoothListView) rootView.findViewById(R.id.listView);
        filterView = (FilterView) rootView.findViewById(R.id.real_filterView);
        titleBar = rootView.findViewById(R.id.rl_bar);
        titleText = rootView.findViewById(R.id.tv_title);

        bannerHeader = new HeaderBannerView(activity, listView);
        // adList is still empty at this point; loadAds fills it later, and message 2 binds it
        // again.
        bannerHeader.bindData(adList, listView);

        channelHeader = new HeaderChannelView(activity, 1);
        channelHeader.bindData(channelList, listView);


        channelHeader = new HeaderChannelView(activity, 2);
        channelHeader.bindData(secondChannelList, listView);

        filterHeader = new HeaderFilterView(activity);
        filterHeader.bindData(new Object(), listView);


        // The real filter bar starts hidden; onScroll shows it when the header copy nears the top.
        filterView.setFilterData(activity, filterData);
        filterView.setVisibility(View.GONE);

        adapter = new JobListAdapter3(activity);
        // jobList is empty here, so the adapter starts with a single placeholder row.
        updateList(jobList);
        listView.setAdapter(adapter);
        // Must run after all headers are bound and the adapter is set so that the count includes
        // every header.
        headerCount = listView.getHeaderViewsCount() - 1;

        handler.sendEmptyMessage(1);
    }

    @Override
    public void c(int i) {
        Log.i("tag", "" + i + "");
    }

    private void initListeners() {
        // The header copy of the filter cannot open its layout in place. It records the request
        // and scrolls the filter header to scrollThreshold dp below the top, and onScroll opens
        // the layout once the real bar is visible.
        filterHeader.getFakeFilterView().setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                pendingFilterIndex = position;
                pendingScroll = true;
                listView.smoothScrollToPositionFromTop(headerCount,
                        DensityUtil.dip2px(context, scrollThreshold));
            }
        });

        // The real bar is already pinned, so it opens the layout right away and still scrolls the
        // list to the filter position.
        filterView.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                pendingFilterIndex = position;
                filterView.showFilterLayout(position);
                listView.smoothScrollToPositionFromTop(headerCount,
                        DensityUtil.dip2px(context, scrollThreshold));
            }
        });

        // The category group holds areas. The child's value is used as an area code, stored as the
        // current city, and the list is reset to the placeholder before reloading.
        filterView.setOnItemCategoryClickListener(new FilterView.OnItemCategoryClickListener() {
            @Override
            public void onItemCategoryClick(FilterGroup category, FilterItem child) {

                jobList.clear();
                updateList(jobList);
                adapter.notifyDataSetChanged();


                String key = child.getValue();

                AreaUnitBean areaUnitBean = DataCache.getInstance().codeToAreaUnit(key);
                DataCache.getInstance().setCurrentCity(areaUnitBean);

                reloadJobs();

            }
        });

        // Stores the chosen sort value, then clears the list and reloads page 1 with it.
        filterView.setOnItemSortClickListener(new FilterView.OnItemSortClickListener() {
            @Override
            public void onItemSortClick(FilterGroup type, FilterItem child) {

                sortValue = child.getValue();
                jobList.clear();
                updateList(jobList);
                adapter.notifyDataSetChanged();

                reloadJobs();
            }
        });

        // Stores the chosen filter value, then clears the list and reloads page 1 with it.
        filterView.setOnItemFilterClickListener(new FilterView.OnItemFilterClickListener() {
            @Override
            public void onItemFilterClick(FilterItem child) {
                filterValue = child.getValue();
                jobList.clear();
                updateList(jobList);
                adapter.notifyDataSetChanged();

                reloadJobs();
            }
        });


        listView.setRefreshEnable(true);
        listView.setLoadMoreEnable(true);
        listView.setSmoothListViewListener(this);
        listView.setOnScrollListener(new SmoothListView.OnSmoothScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // The share reward button is shown only while the list is at rest and hidden
                // during any scroll.
                isScrollIdle = scrollState == SCROLL_STATE_IDLE;
                shareRewardLayout.setVisibility(isScrollIdle ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // When the list is at rest with the first tracked child above the top edge, the
                // positions are not measured again and the last computed state is kept.
                if (isScrollIdle && firstItemTop < 0) {
                    return;
                }

                // Child 1 is looked up once and cached; its top and height are then re-read in dp
                // on each scroll event.
                if (firstItemView == null) {
                    firstItemView = listView.getChildAt(1);
                }
                if (firstItemView != null) {
                    firstItemTop = DensityUtil.px2dip(context, firstItemView.getTop());
                    bannerHeight = DensityUtil.px2dip(context, firstItemView.getHeight());
                }

                if (stickyView == null) {
                    // The on-screen index of the filter header is its list position minus the
                    // first visible position; the view found the first time is cached and reused.
                    stickyView = listView.getChildAt(headerCount - firstVisibleItem);
                }
                if (stickyView != null) {
                    stickyTop = DensityUtil.px2dip(context, stickyView.getTop());
                }

                // Example: with scrollThreshold 50, a stickyTop of 40 dp shows the real bar and 80
                // dp hides it. Once the filter header has scrolled past the first visible
                // position, the real bar stays shown.
                if (stickyTop <= scrollThreshold || firstVisibleItem > headerCount) {
                    stickyShown = true;
                    filterView.setVisibility(View.VISIBLE);
                } else {
                    stickyShown = false;
                    filterView.setVisibility(View.GONE);
                }

                // A deferred request from the header filter is handled once, on the first scroll
                // event where the real bar is visible.
                if (pendingScroll && stickyShown) {
                    pendingScroll = false;
                    filterView.showFilterLayout(pendingFilterIndex);
                }

                updateTitleAlpha();
            }

            @Override
            public void onSmoothScrolling(View view) {

            }
        });
    }


    /**
     * Null or empty input installs a single no-data row sized to fill the screen below 95 dp. For
     * example, on a 1920 px screen at density 3 the row is 1920 - 285 = 1635 px tall.
     */
    private void updateList(List<JobSimpInfoEntity> jobList) {

        if (jobList == null || jobList.size() == 0) {
            int contentHeight = screenHeight - DensityUtil.dip2px(context, 95);
            adapter.setData(createEmptyList(contentHeight));
        } else {
            adapter.setData(jobList);
        }
    }

    /**
     * Builds a one-element list whose entity is flagged as no-data and carries the pixel height
     * the adapter should use for it.
     */
    public static List<JobSimpInfoEntity> createEmptyList(int height) {
        List<JobSimpInfoEntity> list = new ArrayList<>();
        JobSimpInfoEntity entity = new JobSimpInfoEntity();
        entity.setNoData(true);
        entity.setHeight(height);
        list.add(entity);
        return list;
    }


    /**
     * Sets the title bar from firstItemTop in dp. While the first child is pulled below the top,
     * the bar fades out over 60 dp: a top of 30 gives alpha 0.5, and a top of 60 or more gives 0.
     * Otherwise the bar is opaque and its background blends from transparent to the primary color
     * over bannerHeight minus scrollThreshold dp. With 220 and 50, a top of -85 gives 85 / 170 =
     * 0.5.
     */
    private void updateTitleAlpha() {

        if (firstItemTop > 0) {
            float alpha = 1 - firstItemTop * 1.0f / 60;
            if (alpha < 0) {
                alpha = 0;
            }

            titleBar.setAlpha(alpha);
            return;
        }


        float alpha = Math.abs(firstItemTop) * 1.0f / (bannerHeight - scrollThreshold);

        if (alpha < 0) {
            alpha = 0;
        }

        if (alpha > 1) {
            alpha = 1;
        }

        titleBar.setAlpha(1);
        // A full blend or an already pinned filter bar switches to the solid primary color and
        // marks stickyShown; the next onScroll sets stickyShown again from the measured positions.
        if (alpha >= 1 || stickyShown) {
            stickyShown = true;
            titleBar.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            titleBar.setBackgroundColor(ColorUtil.blendColors(context, alpha, R.color.transparent, R.color.colorPrimary));
        }
    }


    /**
     * Inflates the root layout and wires the search (request code 114), sign-in (request code
     * 115), share reward and city buttons. If no city is cached, it stores a fallback area and
     * starts location, so that a device fix can replace the fallback.
     */
    private void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        RelativeLayout searchLayout = rootView.findViewById(R.id.rl_search);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivityForResult(activity, SearchActivity.class, 114, new BasicNameValuePair[]{});
            }
        });

        RelativeLayout qiandaoLayout = rootView.findViewById(R.id.rl_qiandao);
        qiandaoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivityForResult(activity, SigninActivity.class, 115, new BasicNameValuePair[]{});
            }
        });

        shareRewardLayout = (RelativeLayout) rootView.findViewById(R.id.rl_share_reward);
        shareRewardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasicNameValuePair pair1 = new BasicNameValuePair("title", "");
                BasicNameValuePair pair2 = new BasicNameValuePair("url", "");
                // Opens the web view screen with a title and url passed as name/value extras.
                ActivityNavigator.startActivity(mainActivity, CommonWebViewActivity.class, new BasicNameValuePair[] {pair1, pair2});
            }
        });
        shareRewardLayout2 = (RelativeLayout) rootView.findViewById(R.id.rl_share_reward2);

        cityText = (TextView) rootView.findViewById(R.id.tv_city);

        AreaUnitBean areaUnitBean = DataCache.getInstance().getCurrentCity();
        if (areaUnitBean == null) {
            areaUnitBean = DataCache.getInstance().findAreaByName("");
            DataCache.getInstance().setCurrentCity(areaUnitBean);
            // Reads the city back from the cache after storing it, so areaUnitBean holds whatever
            // the cache now returns.
            areaUnitBean = DataCache.getInstance().getCurrentCity();
            initLocation();
        }

        RelativeLayout cityLayout = (RelativeLayout) rootView.findViewById(R.id.rl_city);
        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows a two-level picker built from the level 1 and level 2 area lists. The
                // chosen indices are mapped back to an area unit through DataCache.
                UiHelper.getInstance().showOptionsPicker(
                        DataCache.getInstance().getAreaList(1),
                        DataCache.getInstance().getAreaList(2),
                        null,
                        new com.a.a.d.e() {
                            @Override
                            public void a(int optionIndex1, int optionIndex2, int optionIndex3, View v) {
                                AreaUnitBean currentCity = DataCache.getInstance().getAreaUnit(optionIndex1, optionIndex2, -1, -1);
                                AreaUnitBean cachedCity = DataCache.getInstance().getCurrentCity();
                                // The list is reset and reloaded only when the picked area's code
                                // differs from the cached one, so choosing the current city again
                                // does nothing. cachedCity must be non-null here.
                                if (cachedCity.getCode() != currentCity.getCode()) {

                                    jobList.clear();
                                    updateList(jobList);
                                    adapter.notifyDataSetChanged();

                                    DataCache.getInstance().setCurrentCity(currentCity);
                                    // Message 1 updates the city label and reloads jobs for the
                                    // newly stored city.
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Configures high-accuracy location with address lookup enabled, because the listener needs
     * the city name. Updates are requested every 2000 ms. The listener is attached before
     * startLocation is called.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(getActivity());
        locationOption = new AMapLocationClientOption();

        locationOption.setNeedAddress(true);

        locationClient.setLocationListener(locationListener);

        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        int interval = 2000;
        locationOption.setInterval(interval);

        locationClient.setLocationOption(locationOption);

        startLocation();
    }

    // 定位回调监听
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {

                StringBuffer sb = new StringBuffer();
                if (location.getErrorCode() == 0) {
                    sb.append("");
                    sb.append("" + location.getLocationType() + "\n");
                    sb.append("" + location.getLongitude() + "" + "\n");
                    sb.append("" + location.getLatitude() + "" + "\n");
                    sb.append("" + location.getAccuracy() + "" + "");
                    sb.append("" + location.getProvider() + "\n");
                    sb.append("" + location.getSpeed() + "" + "");
                    sb.append("" + location.getBearing() + "" + "\n");

                    sb.append("" + location.getSatellites() + "" + "\n");
                    sb.append("" + location.getCountry() + "" + "\n");
                    sb.append("" + location.getProvince() + "" + "\n");
                    sb.append("" + location.getCity() + "" + "\n");
                    sb.append("" + location.getCityCode() + "" + "\n");
                    sb.append("" + location.getDistrict() + "" + "\n");
                    sb.append("" + location.getAdCode() + "" + "\n");
                    sb.append("" + location.getAddress() + "" + "\n");
                    sb.append("" + location.getPoiName() + "" + "\n");
                    //停止定位
                    stopLocation();

                    // findAreaByName receives the city name that address lookup returned; whatever
                    // it returns becomes the current city.
                    AreaUnitBean areaUnitBean = DataCache.getInstance().findAreaByName(location.getCity());
                    DataCache.getInstance().setCurrentCity(areaUnitBean);

                    handler.sendEmptyMessage(1);

                } else {

                    sb.append("");
                    sb.append("" + location.getErrorCode() + "" + "\n");
                    sb.append("" + location.getErrorInfo() + "" + "\n");
                    sb.append("" + location.getLocationDetail() + "" + "\n");
                }


                Log.i("Amap", sb.append("" + "\n")
                        .append(location.getLocationQualityReport().isWifiAble() ? "" : "")
                        .append("" + "\n")

                        .append("" + getGpsStatusMessage(location.getLocationQualityReport().getGPSStatus())).append("" + "\n")
                        .append("" + location.getLocationQualityReport().getGPSSatellites() + "").append("" + "\n")
                        .append("" + location.getLocationQualityReport().getNetworkType() + "").append("" + "\n")
                        .append("" + location.getLocationQualityReport().getNetUseTime() + "").append("" + "\n")
                        .append("****************" + "\n").toString());
            } else {
                Log.i("Amap", "");

            }
        }
    };

    /**
     * Converts a GPS status code from the quality report into log text; codes 0 and 2 and any
     * unlisted code give an empty string.
     */
    private String getGpsStatusMessage(int gpsStatus) {
        String msg = "";
        switch (gpsStatus) {
            case 0:
                msg = "";
                break;
            case 1:
                msg = "\u624b\u673a\u4e2d\u6ca1\u6709GPS Provider\uff0c\u65e0\u6cd5\u8fdb\u884cGPS\u5b9a\u4f4d";
                break;
            case 2:
                msg = "";
                break;
            case 3:
                msg = "\u9009\u62e9\u7684\u5b9a\u4f4d\u6a21\u5f0f\u4e2d\u4e0d\u5305\u542bGPS\u5b9a\u4f4d\uff0c\u5efa\u8bae\u9009\u62e9\u5305\u542bGPS\u5b9a\u4f4d\u7684\u6a21\u5f0f\uff0c\u63d0\u9ad8\u5b9a\u4f4d\u8d28\u91cf";
                break;
            case 4:
                msg = "\u6ca1\u6709GPS\u5b9a\u4f4d\u6743\u9650\uff0c\u5efa\u8bae\u5f00\u542fgps\u5b9a\u4f4d\u6743\u9650";
                break;
            default:
                break;
        }

        return msg;
    }

    private void startLocation() {
        // 启动定位
        locationClient.startLocation();
    }

    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * The client exists only if initLocation ran, which happens only when no city was cached at
     * layout time, so the null check covers the other case.
     */
    private void destroyLocation() {
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationClient = null;
        }
    }

    /**
     * viewMode 2 starts from the beginning with no cursors, and viewMode 1 continues from the
     * stored cursors. Page 1 clears the list and first fetches pinned jobs for the current city,
     * then chains loadMoreJobs so ordinary jobs are appended after the pinned ones. Later pages go
     * straight to the ordinary job request.
     */
    private void loadJobs(final int viewMode, final int page) {

        if (page == 1) {
            jobList.clear();
            AreaUnitBean areaUnitBean = DataCache.getInstance().getCurrentCity();
            JobApi.create().listTopJobs(areaUnitBean.getCode(), sortValue, filterValue, 0, 0, 0, new JobApi.ResultCallback() {

                @Override
                public void onSuccess2(JSONObject object) {
                    JSONArray data = object.optJSONArray("jobSimpInfoBean");
                    if (data != null && data.length() > 0) {
                        // Updated only when the pinned response has rows; an empty response leaves
                        // the previous count in place.
                        lastPageCount = data.length();
                        // loadType 1 marks these jobs as pinned and does not render them yet; they
                        // appear when the ordinary fetch renders the list.
                        parseJobs(data, 1, page, lastPageCount);
                        pageIndex = page;
                    }
                    loadMoreJobs(viewMode, page);
                }

                @Override
                public void onFailure2(String errorMessage) {

                }

                @Override
                public void onException(Throwable e) {

                }
            });
        } else {
            loadMoreJobs(viewMode, page);
        }
    }


    /**
     * Requests ordinary jobs for the current city with the stored cursors when viewMode is 1, and
     * with zeros otherwise. An empty or missing result re-renders the current list unchanged, or
     * shows the placeholder if it is empty.
     */
    private void loadMoreJobs(final int viewMode, final int page) {

        long topJid = 0;
        long normalJid = 0;

        if (viewMode == 1) {
            topJid = lastTopJid;
            normalJid = lastNormalJid;
        }


        AreaUnitBean areaUnitBean = DataCache.getInstance().getCurrentCity();
        JobApi.create().listJobs(areaUnitBean.getCode(), sortValue, filterValue, topJid, normalJid, 0, new JobApi.ResultCallback() {

            @Override
            public void onSuccess2(JSONObject object) {

                JSONArray data = object.optJSONArray("jobSimpInfoBean");
                if (data != null && data.length() > 0) {

                    parseJobs(data, 2, page, lastPageCount);

                    pageIndex = page;
                } else {
                    updateList(jobList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure2(String errorMessage) {

            }

            @Override
            public void onException(Throwable e) {

            }
        });
    }


    /**
     * Parses each JSON object into an entity with fastjson and skips any job whose jid is already
     * in jobList. loadType 1 flags jobs as pinned and stops there. loadType 2 renders the list and
     * recomputes the cursors.
     */
    private void parseJobs(JSONArray data, int loadType, int page, int lastPageCount) {
        for (int i = 0; i < data.length(); i++) {

            JSONObject jobItem = data.optJSONObject(i);


            JobSimpInfoEntity job = JSON.parseObject(jobItem.toString(), JobSimpInfoEntity.class);

            if (loadType == 1) {
                job.setIfSetTop(1);
            }

            if (!isDuplicate(job)) {
                jobList.add(job);
            }
        }

        if (loadType == 2) {
            updateList(jobList);
            adapter.notifyDataSetChanged();
            // 刷新时只在置顶职位之后查找
            if (page == 1) {
                // Example: with 3 pinned and 10 ordinary jobs on page 1, the scan covers indices
                // 12 down to 3.
                computeLastJids(lastPageCount);
            } else {
                computeLastJids(0);
            }
        }

    }


    /**
     * Linear scan comparing jids as long values, so each insert costs one pass over the list; both
     * jids must be non-null.
     */
    private boolean isDuplicate(JobSimpInfoBean job) {
        for (JobSimpInfoBean tmpJob : jobList) {
            if (tmpJob.getJid().longValue() == job.getJid().longValue()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Walks jobList backward from its end down to startPosition. It takes the first type 1 job and
     * the first type 2 job whose jid is below the current cursor, or any jid when that cursor is
     * 0, and stops once both are found. For example, with both cursors at 0 and a tail of [type 2
     * jid 40, type 1 jid 55], the scan sets lastTopJid to 55 and then lastNormalJid to 40. Because
     * a new value must be smaller, the cursors only decrease until a reload resets them.
     */
    private void computeLastJids(int startPosition) {

        int topCnt = 0;
        int normalCnt = 0;

        for (int i = jobList.size() - 1; i >= startPosition; i--) {

            JobSimpInfoBean jobSimp = jobList.get(i);

            if (topCnt == 0 && (lastTopJid == 0 || lastTopJid > jobSimp.getJid()) && jobSimp.getType() == 1) {
                lastTopJid = jobSimp.getJid();
                topCnt = 1;
            }

            if (normalCnt == 0 && (lastNormalJid == 0 || lastNormalJid > jobSimp.getJid()) && jobSimp.getType() == 2) {
                lastNormalJid = jobSimp.getJid();
                normalCnt = 1;
            }

            if (topCnt == 1 && normalCnt == 1)
                break;
        }
    }


    /**
     * Fetches ads with type argument 2. adList is replaced only when the response has entries, and
     * the entries are sorted by ascending show order. Message 2 then rebinds the banner on the
     * handler's thread.
     */
    private void loadAds() {
        JobApi.create().listAds(2, new JobApi.ResultCallback() {
            @Override
            public void onSuccess2(JSONObject object) {

                JSONArray ads = object.optJSONArray("adBean");
                if (ads != null && ads.length() > 0) {
                    adList.clear();

                    for (int i = 0; i < ads.length(); i++) {
                        JSONObject ad = ads.optJSONObject(i);
                        AdBean bean = JSON.parseObject(ad.toString(), AdBean.class);
                        adList.add(bean);
                    }

                    Comparator comp = new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            return compareShowOrder((AdBean) o1, (AdBean) o2);
                        }

                        public int compareShowOrder(AdBean p1, AdBean p2) {
                            return p1.getShowOrder() > p2.getShowOrder() ? 1 : -1;
                        }
                    };
                    Collections.sort(adList, comp);
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure2(String errorMessage) {

            }

            @Override
            public void onException(Throwable e) {

            }
        });
    }

    /**
     * Releases the location client, if one was created, when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyLocation();
    }

    /**
     * Ads are fetched again each time the fragment resumes, which also restarts banner auto-play
     * through message 2.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadAds();
    }

    /**
     * Banner auto-play stops here and resumes when a later ad load sends message 2.
     */
    @Override
    public void onStop() {
        super.onStop();
        bannerHeader.stopAutoPlay();
    }

    /**
     * Resets both cursors, reloads page 1 and the ads. The refresh indicator is stopped after a
     * fixed 2000 ms delay, whether or not the requests have finished.
     */
    @Override
    public void onRefresh() {
        lastTopJid = 0;
        lastNormalJid = 0;
        loadJobs(2, 1);
        loadAds();

        new Handler().postDelayed(new Runnable() {
            public void run() {
                listView.stopRefresh();
                listView.setRefreshTime("刚刚");
            }
        }, 2000);
    }


    /**
     * Same reset and first-page load as onRefresh, without reloading ads or touching the refresh
     * indicator.
     */
    public void reloadJobs() {
        lastTopJid = 0;
        lastNormalJid = 0;
        loadJobs(2, 1);
    }

    /**
     * Requests the next page using the stored cursors. Page numbers above 1 only decide that
     * pinned jobs are skipped and that the cursor scan covers the whole list. The load-more
     * indicator is stopped after 2000 ms.
     */
    @Override
    public void onLoadMore() {
        loadJobs(1, pageIndex + 1);

        new Handler().postDelayed(new Runnable() {

            public void run() {

                listView.stopLoadMore();
            }
        }, 2000);
    }
}
