/*
 * Shows one music channel as a pull-to-refresh list, with a rolling banner header, a row of four
 * entry tiles and an ad slot above the items. onCreateView builds the view tree once and reuses
 * it, and initViews wires the headers, adapter and listeners, then starts the first load. Each
 * MusicLoadTask fetches one page through MusicApi.getMusicList on a background thread. On the
 * first page it sorts the returned ads, fills the banner and keeps the channel entries that the
 * tile clicks open. It then appends the items, or replaces them on a refresh. refreshEnabled acts
 * as a busy flag while a load runs, loadFailed marks a reload from page 1, and pendingRefresh
 * holds back a stale-data refresh until the running load ends. onReload applies the day or night
 * colours again.
 */
package com.velvaro.news.fragment.music;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import org.simple.colorful.Colorful;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.adapter.music.MusicListAdapter;
import com.velvaro.news.activity.music.MusicBaikeListActivity;
import com.velvaro.news.activity.music.MusicGridActivity;
import com.velvaro.news.activity.music.MusicListActivity;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.api.music.MusicApi;
import com.velvaro.news.db.bean.AdBean;
import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.model.music.page.MusicListPage;
import com.velvaro.news.entity.music.MusicChannel;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.view.RollHeaderView;
import com.velvaro.news.view.callback.FragmentActions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Most list state, such as currentPage, pageKey, loadFailed, refreshEnabled and the footer views,
 * lives in MusicBaseListFragment and is read and written here.
 */
public class MusicFragment extends MusicBaseListFragment implements FragmentActions.Callback {


    private LinearLayout recommendBannerContainer;
    private RollHeaderView rollHeaderView;


    private MusicListAdapter musicAdapter;
    private ViewGroup headContainer;
    private ViewGroup adContainer, limitFreeContainer, rankListContainer, vipContainer, baikeContainer;
    private ViewGroup topLayout;
    /**
     * Filled only from a first-page result that has entries. onClick opens entries 0 to 3 for the
     * limit-free, rank list, VIP and baike tiles, in that order.
     */
    private List<MusicChannel> channelEntries;


    private View dividerLine0, dividerLine1, dividerLine2;

    private PullToRefreshListView refreshListView;

    private SimpleDraweeView bannerImage;

    private View emptyView;

    /**
     * Set when a stale-data refresh is asked for while a load is running. The end of onPostExecute
     * then starts that refresh or drops the flag.
     */
    private boolean pendingRefresh = false;

    /**
     * 创建包含标识是否主tab的实例
     */
    public static MusicFragment newInstanceWithMainFlag(ChannelBean channel, boolean isMain) {
        // The flag is stored under "is_main". onCreateView reads it with a default of true, so a
        // fragment made by newInstance is treated as the main tab and keeps its empty footer
        // visible.
        MusicFragment fragment = new MusicFragment();
        Bundle args = new Bundle();
        args.putSerializable("channel", channel);
        args.putBoolean("is_main", isMain);
        fragment.setArguments(args);

        return fragment;
    }

    public static MusicFragment newInstance(ChannelBean channel) {
        MusicFragment fragment = new MusicFragment();

        Bundle args = new Bundle();
        args.putSerializable("channel", channel);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read on every call, even when the cached view is reused below.
        channel = (ChannelBean) getArguments().getSerializable("channel");

        // The view tree is built once per fragment instance. When it is reused, it is first
        // detached from its old parent, because Android throws if a view that still has a parent
        // is added again.
        if (contentView == null) {
            context = getActivity();

            initViews(R.layout.fragment_music_list_layout);
            // Must be inflated before initViews(), which looks up the tile containers and divider
            // lines inside topLayout.
            topLayout = (ViewGroup) View.inflate(context, R.layout.music_top_layout, null);

            if (!getArguments().getBoolean("is_main", true)) {
                /*若果不是设置为主tab，默认不显示footer*/
                emptyFooterView.setVisibility(View.GONE);
            }

            initViews();

        } else {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }

        return contentView;
    }

    /**
     * Set in MusicLoadTask.onPreExecute only while external storage is mounted. Otherwise it keeps
     * its last value, which is null before any mounted load, and is passed on to getMusicList as
     * it is.
     */
    String cacheFilePath;

    /**
     * Builds the list structure and listeners, then starts the first page load. It relies on the
     * base class having already set contentView, recommendContainer, footerView and
     * emptyFooterView.
     */
    private void initViews() {
        failedLayout = contentView.findViewById(R.id.load_failed_layout);

        refreshListView = (PullToRefreshListView) contentView.findViewById(R.id.lv_ptr_music);
        listView = refreshListView.getRefreshableView();
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);

        // The adapter's row layout depends on the channel's ui_type.
        musicAdapter = new MusicListAdapter(context, channel.ui_type);

        recommendBannerContainer = (LinearLayout) recommendContainer.findViewById(R.id.ll_banner_container);

        rollHeaderView = new RollHeaderView(getActivity());
        recommendBannerContainer.addView(rollHeaderView, 0);


        headContainer = (ViewGroup) topLayout.findViewById(R.id.root_headview2);
        adContainer = (ViewGroup) topLayout.findViewById(R.id.container_ad);
        limitFreeContainer = (ViewGroup) topLayout.findViewById(R.id.container_limitFree);
        rankListContainer = (ViewGroup) topLayout.findViewById(R.id.container_rankList);
        vipContainer = (ViewGroup) topLayout.findViewById(R.id.container_VIP);
        baikeContainer = (ViewGroup) topLayout.findViewById(R.id.container_baike);
        adContainer.setOnClickListener(this);
        limitFreeContainer.setOnClickListener(this);
        rankListContainer.setOnClickListener(this);
        vipContainer.setOnClickListener(this);
        baikeContainer.setOnClickListener(this);

        dividerLine0 = topLayout.findViewById(R.id.divider_music_line_0);
        dividerLine1 = topLayout.findViewById(R.id.divider_music_line_1);
        dividerLine2 = topLayout.findViewById(R.id.divider_music_line_2);

        footerView.findViewById(R.id.layout_footer_parent).setVisibility(View.GONE);
        // Header order matters: recommendContainer, which holds the banner, comes before
        // topLayout, which holds the tiles and ad slot. Both scroll with the items.
        listView.addHeaderView(recommendContainer);
        listView.addHeaderView(topLayout);
        listView.addFooterView(footerView);
        listView.setAdapter(musicAdapter);
        // Kept hidden until onPostExecute finds something to show.
        listView.setVisibility(View.GONE);

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // refreshEnabled is false while a MusicLoadTask runs, so a pull during a load only
                // ends the pull animation and no second task starts.
                if (refreshEnabled) {
                    // Marks the next task as a refresh: it restarts at page 1 and, if new items
                    // arrive, replaces the adapter contents instead of appending.
                    loadFailed = true;
                    new MusicLoadTask().execute();
                } else {
                    refreshListView.onRefreshComplete();
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                /*开始拖动时通知handler*/
                if (ZenmeNixApplication.isFloatingBarEnabled() && !ZenmeNixApplication.isFloatingBarHidden()
                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && handler != null) {
                    // Message 10 is sent only when a touch-scroll starts while the floating bar is
                    // enabled and not hidden.
                    handler.sendEmptyMessage(10);
                }

                // Passed to the adapter on every state change so it can track whether the list is
                // scrolling.
                musicAdapter.setScrollState(scrollState);
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        initPageIndicator();

        new MusicLoadTask().execute();
    }

    private void initPageIndicator() {
        // refreshLayout is a Colorful instance built on the host activity. onReload sets its day
        // or night theme.
        refreshLayout = new Colorful.Builder((Activity) context).create();
    }

    @Override
    public void startHeaderRoll() {
        // Does nothing until initViews has created the banner view.
        if (rollHeaderView != null) {
            rollHeaderView.startAutoScroll();
        }
    }

    @Override
    public void onPositionAdLoaded(int position, boolean isMainTab) {
        if (musicAdapter != null) {
            musicAdapter.setPositionAdLoaded(position, isMainTab);
        }
    }

    @Override
    public void stopHeaderRoll() {
        if (rollHeaderView != null) {
            rollHeaderView.stopAutoScroll();
        }
    }

    @Override
    public void onCategoryAdLoaded(int position, boolean isMainTab) {

    }

    /**
     * Full reload: the list is hidden and emptied first, and loadFailed makes the task fetch page
     * 1 again.
     */
    @Override
    public void requestData() {
        loadFailed = true;
        listView.setVisibility(View.GONE);
        if (musicAdapter != null) {
            musicAdapter.clear();
        }

        new MusicLoadTask().execute();
    }

    @Override
    public void refreshList() {
        // Passes the base class's itemViews to the banner.
        rollHeaderView.setViewData(itemViews);
    }


    @Override
    public void onReload() {
        // Colours the list background, failed layout, header block and all three divider lines for
        // the current theme mode.
        if (AppConfig.getThemeMode() == AppConfig.MODE_NIGHT) {
            refreshLayout.setTheme(R.style.PageIndicatorDefaults_night);
            refreshListView.setBackgroundColor(AppConfig.nightBackgroundColor);
            failedLayout.setBackgroundColor(AppConfig.nightBackgroundColor);

            headContainer.setBackgroundColor(AppConfig.nightHeaderColor);

            dividerLine0.setBackgroundColor(AppConfig.nightDividerColor);
            dividerLine1.setBackgroundColor(AppConfig.nightDividerColor);
            dividerLine2.setBackgroundColor(AppConfig.nightDividerColor);
        } else {
            refreshLayout.setTheme(R.style.PageIndicatorDefaults_day);
            refreshListView.setBackgroundColor(AppConfig.dayBackgroundColor);
            failedLayout.setBackgroundColor(AppConfig.dayBackgroundColor);

            headContainer.setBackgroundColor(AppConfig.dayHeaderColor);

            dividerLine0.setBackgroundColor(AppConfig.dayDividerColor);
            dividerLine1.setBackgroundColor(AppConfig.dayDividerColor);
            dividerLine2.setBackgroundColor(AppConfig.dayDividerColor);
        }

        // Setting the adapter again makes every visible row rebind with the new theme. The first
        // visible position and the top offset of the first child are saved and restored so the
        // list stays in place. For example, position 3 with a child top of -40 is restored as
        // setSelectionFromTop(3, -40).
        if (listView != null && musicAdapter != null) {
            View headerView = listView.getChildAt(0);
            int top = (headerView == null) ? 0 : headerView.getTop();

            int currentPosition = listView.getFirstVisiblePosition();

            listView.setAdapter(musicAdapter);
            listView.setSelectionFromTop(currentPosition, top);
        }

        loadPlaceholder();
    }


    @Override
    protected void onAdLoaded() {
        super.onAdLoaded();
        // The ad view loaded by the base class. Its tag is read as the AdBean that sets its size.
        com.quabevik.main.d_2 adView = this.adView;
        try {
            adContainer.removeAllViews();
            // Height is the ad's proportion times the screen width. For example, a 1080 px screen
            // and a proportion of 0.5 give a slot 1080 px wide and 540 px high. Any exception
            // while sizing or adding the ad is caught, and the container stays cleared.
            RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(AppConfig.getScreenWidth(), (int) (((AdBean) adView.getTag()).proportion * AppConfig.getScreenWidth()));

            adContainer.addView(adView, contentLayoutParams);
        } catch (Exception e) {

        }


    }

    @Override
    public void onShowRefresh() {
        // Nothing happens offline or while a load is running.
        if (NetworkUtils.isNetworkAvailable(context, true) && refreshEnabled) {
            if (listView.getVisibility() == View.VISIBLE) {
                long channelRefreshTime = dataManager.getLastRefreshTime(channel.id);
                long currentTime = System.currentTimeMillis();

                // Same 20-minute threshold as checkRefreshOnResume. If the list is still hidden, a
                // full reload is done instead of a pull refresh.
                if (currentTime - channelRefreshTime > 1200000L) {
                    if (musicAdapter.getCount() > 0) {
                        // With at least one item, the list is first moved to position 1, then the
                        // pull-refresh is started. The pull-refresh listener begins the
                        // MusicLoadTask.
                        listView.setSelection(1);
                    }
                    refreshListView.setRefreshing();
                }
            } else {
                /*列表未显示，重新加载*/
                requestData();
            }
        }
    }

    @Override
    public void checkRefreshOnResume() {
        long channelRefreshTime = dataManager.getLastRefreshTime(channel.id);
        long currentTime = System.currentTimeMillis();

        // When data is stale but a load is running, the refresh is only recorded in
        // pendingRefresh. onPostExecute performs it once that load finishes. When no load runs,
        // nothing happens if the network is down or the list is still hidden.
        if (currentTime - channelRefreshTime > 1200000L && !pendingRefresh) {
            if (refreshEnabled) {
                if (NetworkUtils.isNetworkAvailable(context, true) && listView.getVisibility() == View.VISIBLE) {
                    if (musicAdapter.getCount() > 0) {
                        listView.setSelection(1);
                    }
                    refreshListView.setRefreshing();
                }
            } else {
                pendingRefresh = true;
            }
        }
    }

    @Override
    protected void onAdFailed() {
        super.onAdFailed();

        // The empty ad container is reset to full width and wrap-content height, so it collapses
        // once its views are removed.
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adContainer.setLayoutParams(params);
        try {
            adContainer.removeAllViews();
        } catch (Exception e) {

        }
    }

    /**
     * Loads one page per instance and reads and writes the outer fragment's fields. onPreExecute
     * and onPostExecute run on the main thread, and only the MusicApi call runs in the background.
     */
    class MusicLoadTask extends AsyncTask<Void, Integer, MusicListPage> {

        private int page = 1;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                cacheFilePath = context.getExternalCacheDir() + File.separator + "musicCache.txt";
            }
            // Starts from the base class's currentPage, but a refresh or page 1 resets it to page
            // 1 and sets pageKey back to the channel's data_url. Later pages keep the pageKey left
            // by earlier loads and show the footer's loading state instead.
            page = currentPage;

            // Cleared for the whole load and set again only at the end of onPostExecute. onRefresh
            // and checkRefreshOnResume read it to avoid starting a second task while one is running.
            refreshEnabled = false;

            if (loadFailed || page == 1) {
                page = 1;
                pageKey = channel.data_url;
            } else {
                footerProgress.setVisibility(View.VISIBLE);
                footerText.setText(context.getString(R.string.pull_to_loading_refreshing_label));
            }
        }

        @Override
        protected MusicListPage doInBackground(Void... voids) {
            // Passes loadFailed so the API call can tell a refresh from a load-more. cacheFilePath
            // is passed on as well.
            return MusicApi.getMusicList(channel.id, page, pageKey, loadFailed, cacheFilePath);
        }

        @Override
        protected void onPostExecute(MusicListPage result) {
            super.onPostExecute(result);

            footerProgress.setVisibility(View.GONE);
            footerText.setVisibility(View.VISIBLE);

            // The pull animation is ended for every result, success or failure.
            refreshListView.onRefreshComplete();

            if (result.code == 0) {
                /*获取成功*/
                if (page == 1) {
                    List<AdBean> serverAds = new ArrayList<AdBean>();

                    // 其他广告
                    List<AdBean> otherAds = new ArrayList<AdBean>();

                    AdBean headAd = null;
                    if (result.ads != null && result.ads.size() > 0) {
                        // Each ad goes to one group, decided in order. Type 1 with a position
                        // above 0 goes to serverAds for the banner. Position 0, of any type,
                        // becomes the head ad, and a later one replaces an earlier one. Any other
                        // type with a position above 0 goes to otherAds. Ads with a negative
                        // position are dropped.
                        for (int i = 0; i < result.ads.size(); i++) {
                            AdBean ad = result.ads.get(i);

                            if (ad.ad_type == 1 && ad.ad_position > 0) {
                                serverAds.add(ad);
                            } else if (ad.ad_position == 0) {
                                headAd = ad;
                            } else if (ad.ad_type != 1
                                    && ad.ad_position > 0) {
                                otherAds.add(ad);
                            }
                        }
                    }

                    /*加载头部广告*/
                    if (headAd != null) {
                        // Without a head ad, onAdFailed clears the ad slot so an ad left from the
                        // last load is not shown.
                        loadAd(headAd);
                    } else {
                        onAdFailed();
                    }

                    if (result.headerItems != null && result.headerItems.size() > 0) {
                        rollHeaderView.setVisibility(View.VISIBLE);
                        updateListContent(result.headerItems, serverAds);
                    } else {
                        rollHeaderView.setVisibility(View.GONE);
                    }

                    /*加载其他广告*/
                    bindAds(otherAds);

                    // The adapter receives the base class's adsByPosition after bindAds has
                    // handled the other ads.
                    musicAdapter.setAds(adsByPosition);

                    if (result.entries != null && result.entries.size() > 0) {
                        // A first page that has no entries keeps the entries from an earlier load.
                        channelEntries = result.entries;
                    }

                }

                if (result.items != null && result.items.size() > 0) {
                    if (loadFailed) {
                        // showRefreshResult gets the adapter's current data, so it must run before
                        // the clear below.
                        showRefreshResult(result.items, musicAdapter.getData());
                    }

                    if (loadFailed) { // 若是刷新，在获取到数据后再清空,后台没有返回数据时不执行清空
                        musicAdapter.clear();
                    }
                    musicAdapter.addItems(result.items);
                } else {
                    /*无数据*/
                    pullEnabled = false;
                    footerText.setText(context.getString(R.string.no_more_data));
                }
            } else {
                /*获取失败*/
                if (TextUtils.isEmpty(pageKey)) {
                    /*pageKey为空，显示数据为空,无更多数据*/
                    pullEnabled = false;
                    footerText.setText(context.getString(R.string.no_more_data));
                } else {
                    /*pageKey不为空，数据加载失败*/
                    footerText.setText(context.getString(R.string.pull_to_loading_more_failed));
                }
            }

            // After a refresh with items, the list jumps back to its top and the base class's
            // reloading flag is set.
            if (musicAdapter.getCount() > 0) {
                /*有音乐频道数据*/
                listView.setVisibility(View.VISIBLE);
                hideLoading();

                if (loadFailed) {
                    reloading = true;
                    listView.setSelection(0);
                }

                // A refresh held back by checkRefreshOnResume runs only if the data is still older
                // than the threshold and the network is up. It returns early, so the flag resets
                // at the end are skipped. Setting refreshEnabled lets the pull listener start the
                // next task, and that listener sets loadFailed again.
                if (pendingRefresh) {
                    pendingRefresh = false;
                    long channelRefreshTime = dataManager.getLastRefreshTime(channel.id);
                    long currentTime = System.currentTimeMillis();

                    if (NetworkUtils.isNetworkAvailable(context, true) && currentTime - channelRefreshTime > 1200000L) {
                        refreshEnabled = true;
                        loadFailed = false;
                        refreshListView.setRefreshing();

                        return;
                    }
                }
            } else {
                // A successful but empty load still shows the list with its headers and hides the
                // footer text. A failed load shows the retry view and hides the list.
                if (result.code == 0) {
                    /*数据为空*/
                    listView.setVisibility(View.VISIBLE);
                    hideLoading();

                    footerText.setVisibility(View.GONE);
                } else {
                    /*数据加载失败*/
                    showRetry();
                    listView.setVisibility(View.GONE);
                }
            }

            // Reached at the end of every load except a chained pending refresh. It unlocks
            // pulling and makes the next task a plain page load.
            pendingRefresh = false;
            refreshEnabled = true;
            loadFailed = false;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_refresh_loaddata_news:
                // The retry button reloads only when the network is available.
                if (NetworkUtils.isNetworkAvailable(context, true)) {
                    requestData();
                }
                break;
            case R.id.container_limitFree:
                // Each tile logs its own analytics event. It then opens its activity with the URL
                // of the matching channel entry and plays the enter animation after startActivity.
                MobclickAgent.onEvent(context, "MusicIndexFree");
                Intent intent = new Intent(context, MusicGridActivity.class);
                intent.putExtra("channel_url", channelEntries.get(0).url);
                intent.putExtra("type", 102);
                startActivity(intent);
                ActivityUtils.applyEnterAnimation((Activity) context);
                break;
            case R.id.container_rankList:
                MobclickAgent.onEvent(context, "MusicIndexRank");
                Intent rankIntent = new Intent(context, MusicListActivity.class);
                rankIntent.putExtra("channel_url", channelEntries.get(1).url);
                rankIntent.putExtra("type", 2);
                startActivity(rankIntent);
                ActivityUtils.applyEnterAnimation((Activity) context);
                break;
            case R.id.container_VIP:
                MobclickAgent.onEvent(context, "MusicIndexVIP");
                Intent vipIntent = new Intent(context, MusicGridActivity.class);
                vipIntent.putExtra("channel_url", channelEntries.get(2).url);
                vipIntent.putExtra("type", 100);
                startActivity(vipIntent);
                ActivityUtils.applyEnterAnimation((Activity) context);
                break;
            case R.id.container_baike:
                MobclickAgent.onEvent(context, "MusicIndexWiki");
                Intent baikeIntent = new Intent(context, MusicBaikeListActivity.class);
                baikeIntent.putExtra("channel_url", channelEntries.get(3).url);
                startActivity(baikeIntent);
                ActivityUtils.applyEnterAnimation((Activity) context);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner scrolls automatically only between onResume and onStop.
        rollHeaderView.startAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        rollHeaderView.stopAutoScroll();
    }
}
