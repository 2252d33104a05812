/*
 * Shows a paged news list for one channel in a pull-to-refresh list, with a rolling header and ads
 * mixed in. setupViews wires the list and starts the first PhotoCollectionLoadTask. Each task uses
 * paging state held by BaseListFragment and stores the channel's next-page URL through
 * dataManager. On the first page, the response's ads are split three ways: recommended-slot ads go
 * to the roll header along with the roll items, positioned ads go to the adapter, and an ad
 * without a position goes to loadAd. onShowRefresh and checkRefreshOnResume start a refresh when
 * the channel's last update is more than 1200000 ms (20 minutes) old. If a load is already
 * running, checkRefreshOnResume sets refreshPending instead, and the running task starts the
 * refresh when it finishes.
 */
package com.velvaro.news.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.adapter.NewsListAdapter3;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.api.ChannelNewsFetcher;
import com.velvaro.news.db.bean.AdBean;
import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.db.bean.NewsItemBean;
import com.velvaro.news.entity.response.NewsListResponse;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.view.RollHeaderView;
import com.velvaro.news.view.callback.FragmentActions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import org.simple.colorful.Colorful;
import org.simple.colorful.setter.ViewGroupSetter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class PhotoCollectionFragment extends BaseListFragment implements FragmentActions.Callback {
    private NewsListAdapter3 newsAdapter;
    public RollHeaderView rollHeader;
    private List<NewsItemBean> newsItems = new ArrayList<>();
    private PullToRefreshListView pullToRefreshList;
    private LinearLayout recommendBannerContainer;
    /**
     * Set when a stale-data refresh was asked for during a running load. onPostExecute consumes
     * it.
     */
    private boolean refreshPending = false;

    public PhotoCollectionFragment() {
        adapter = newsAdapter;
    }

    public static PhotoCollectionFragment newInstance(ChannelBean channel, boolean isMain) {
        PhotoCollectionFragment f = new PhotoCollectionFragment();
        Bundle args = new Bundle();
        args.putSerializable("channel", channel);
        args.putBoolean("is_main", isMain);
        f.setArguments(args);

        return f;
    }

    /**
     * Leaves "is_main" unset, so onCreateView's default of true applies.
     */
    public static PhotoCollectionFragment newChannelInstance(ChannelBean channel) {
        PhotoCollectionFragment f = new PhotoCollectionFragment();
        Bundle args = new Bundle();
        args.putSerializable("channel", channel);
        f.setArguments(args);

        return f;
    }

    private void setupViews() {
        pullToRefreshList = (PullToRefreshListView) contentView.findViewById(R.id.lv_ptr_recommends);
        listView = pullToRefreshList.getRefreshableView();
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);

        newsAdapter = new NewsListAdapter3(context);

        // 头部广告和滚动新闻
        recommendBannerContainer = (LinearLayout) recommendContainer.findViewById(R.id.ll_banner_container);
        rollHeader = new RollHeaderView(getActivity());
        recommendBannerContainer.addView(rollHeader, 0);
        listView.addHeaderView(bannerContainer);
        listView.addHeaderView(recommendContainer);
        listView.setAdapter(newsAdapter);
        listView.addFooterView(footerView);
        listView.setVisibility(View.GONE);

        pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                if (refreshEnabled) {
                    loadFailed = true;
                    new PhotoCollectionLoadTask().execute();
                } else {
                    pullToRefreshList.onRefreshComplete();
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    paused = true;
                } else {
                    paused = false;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // On a tablet that is not zoomed out, a touch-scroll start (state 1) posts message
                // 10 to the base-class handler.
                if (ZenmeNixApplication.isTablet() && !ZenmeNixApplication.isZoomedOut()) {
                    if (scrollState == 1 && handler != null) {// the listview is scrolling
                        handler.sendEmptyMessage(10);
                    }
                }
                newsAdapter.setScrollState(scrollState);
                if (scrollState == ListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // The same load-at-bottom rule as the pull listener: idle at the end, paging
                    // allowed, no running task, no reset pending.
                    if (paused && pullEnabled && refreshEnabled && !loadFailed) {
                        new PhotoCollectionLoadTask().execute();
                    }
                }
            }
        });
        initStatusLayout();
        new PhotoCollectionLoadTask().execute();
    }

    private void initStatusLayout() {
        // Recolors the tv_title text in every child row of the list when the theme changes.
        ViewGroupSetter skinItem = new ViewGroupSetter(listView);
        skinItem.childViewTextColor(R.id.tv_title, R.attr.color_text_title);
        // context is the Activity set in onCreateView, so the cast holds for views built there.
        refreshLayout = new Colorful.Builder((Activity) context).setter(skinItem).create();
    }

    @Override
    public void startHeaderRoll() {
        if (rollHeader != null && rollHeader.getVisibility() == View.VISIBLE) {
            rollHeader.startAutoScroll();
        }
    }

    @Override
    public void onPositionAdLoaded(int position, boolean result) {
        // Ignored until setupViews has created the adapter.
        if (newsAdapter != null) {
            newsAdapter.setAdLoaded(position, result);
        }
    }

    @Override
    public void stopHeaderRoll() {
        if (rollHeader != null && rollHeader.getVisibility() == View.VISIBLE) {
            rollHeader.stopAutoScroll();
        }
    }

    @Override
    public void onCategoryAdLoaded(int position, boolean result) {
    }

    @Override
    public void requestData() {
        // Hides the list and empties the adapter before the page-1 reload, so old rows are not
        // shown meanwhile.
        loadFailed = true;
        listView.setVisibility(View.GONE);
        if (newsAdapter != null) {
            newsAdapter.clearItems();
        }
        new PhotoCollectionLoadTask().execute();

    }

    @Override
    public void refreshList() {
        // The recommendation container is hidden when there are no roll views.
        if (itemViews.size() == 0) {
            recommendContainer.setVisibility(View.GONE);
        }
        rollHeader.setViewData(itemViews);
    }

    @Override
    public void onReload() {
        if (AppConfig.getCurrentMode() == AppConfig.MODE_NIGHT) {
            refreshLayout.setTheme(R.style.PageIndicatorDefaults_night);
            pullToRefreshList.setBackgroundColor(AppConfig.bgColorNight);
            failedLayout.setBackgroundColor(AppConfig.bgColorNight);
        } else {
            refreshLayout.setTheme(R.style.PageIndicatorDefaults_day);
            pullToRefreshList.setBackgroundColor(AppConfig.bgColorDay);
            failedLayout.setBackgroundColor(AppConfig.bgColorDay);
        }

        // Rebinds the adapter for the new theme. The first visible row and its top offset are
        // kept, as in a scroll restore.
        if (listView != null && newsAdapter != null) {
            newsAdapter.refreshTheme();
            View v = listView.getChildAt(0);
            int top = (v == null) ? 0 : v.getTop();
            int ix = listView.getFirstVisiblePosition();
            listView.setAdapter(newsAdapter);
            listView.setSelectionFromTop(ix, top);
        }
        loadPlaceholder();
    }

    @Override
    public void onShowRefresh() {
        // Nothing happens without a network. It also returns early while a task is running.
        if (NetworkUtils.isNetworkAvailable(context, true)) {
            if (!refreshEnabled) {
                return;
            }

            if (listView.getVisibility() == View.VISIBLE) {
                long last_update_time = dataManager.getLastUpdateTime(channel.id);
                // Refreshes only when the list is showing and the last update is more than 1200000
                // ms old. It jumps to position 1 when rows exist, then puts the list into its
                // refreshing state.
                if (System.currentTimeMillis() - last_update_time > 1200000L) {
                    if (newsAdapter.getCount() > 0) {
                        listView.setSelection(1);
                    }
                    pullToRefreshList.setRefreshing();

                }
            } else {
                // The list is not visible, meaning no data has been shown yet, so the failure
                // layout appears.
                showLoadFailed();
            }
        }

    }

    @Override
    public void checkRefreshOnResume() {
        long last_update_time = dataManager.getLastUpdateTime(channel.id);
        // The !refreshPending test stops a second deferral while one is already waiting.
        if (System.currentTimeMillis() - last_update_time > 1200000L && !refreshPending) {
            if (refreshEnabled) {
                if (NetworkUtils.isNetworkAvailable(context, true)) {
                    if (listView.getVisibility() == View.VISIBLE) {
                        if (newsAdapter.getCount() > 0) {
                            listView.setSelection(1);
                        }
                        pullToRefreshList.setRefreshing();
                    }
                }

            } else {
                // A load is running, so the refresh is deferred to that task's onPostExecute.
                refreshPending = true;
            }

        }

    }

    class PhotoCollectionLoadTask extends AsyncTask<Void, Void, NewsListResponse> {
        private int page = 1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            page = currentPage;
            refreshEnabled = false;

            // Resumes from the stored next-page URL for later pages. A reset or page 1 replaces it
            // with channel.data_url just below.
            pageKey = dataManager.getNextUrl(channel.id);

            if (loadFailed || page == 1) {
                page = 1;
                pageKey = channel.data_url;
            } else {
                footerProgress.setVisibility(View.VISIBLE);
                footerText.setText(context.getString(R.string.pull_to_loading_refreshing_label));
            }
        }

        @Override
        protected NewsListResponse doInBackground(Void... v) {
            // Runs on a worker thread with the page, URL and loadFailed values as set on the main
            // thread.
            return ChannelNewsFetcher.fetchNews(channel.id, page, pageKey, loadFailed);
        }

        protected void onPostExecute(NewsListResponse res) {
            super.onPostExecute(res);
            footerProgress.setVisibility(View.GONE);
            footerText.setVisibility(View.VISIBLE);

            pullToRefreshList.onRefreshComplete();
            if (res.code == 0) {
                pullEnabled = true;
                footerText.setText(context.getString(R.string.pull_to_loading_more_label));

                // A null nextUrl leaves both the stored URL and pageKey as they were.
                if (res.nextUrl != null) {
                    dataManager.saveNextUrl(channel.id, res.nextUrl);
                    pageKey = res.nextUrl;
                }
                if (page == 1) {
                    AdBean ad = null;
                    List<AdBean> categoryList = new ArrayList<>();
                    List<AdBean> positionAds = new ArrayList<>();
                    if (res.ads != null && res.ads.size() > 0) {
                        for (int i = 0; i < res.ads.size(); i++) {
                            AdBean currentAd = res.ads.get(i);
                            // ad_type 1 with a position goes to the roll header list. Another type
                            // with a position goes to positionAds. Position -1 goes to ad, and a
                            // later one overwrites an earlier one. For example, [type 1 pos 3,
                            // type 2 pos 5, type 2 pos -1, type 1 pos -1] gives one ad in each
                            // list and ad = the fourth.
                            if (1 == currentAd.ad_type && -1 != currentAd.ad_position) {//推荐位广告
                                categoryList.add(currentAd);
                            } else if (-1 != currentAd.ad_position) {
                                if (1 != currentAd.ad_type && -1 != currentAd.ad_position) {
                                    positionAds.add(currentAd);
                                }
                            } else {
                                // 没有位置的广告，取最后一条
                                ad = currentAd;
                            }
                        }
                    }

                    // With no position-less ad, the handler gets message 3 instead of loadAd.
                    if (ad != null) {
                        loadAd(ad);
                    } else {
                        if (handler != null) {
                            handler.sendEmptyMessage(3);
                        }

                    }

                    if (res.rollItems != null && res.rollItems.size() > 0) {
                        rollHeader.setVisibility(View.VISIBLE);
                        refreshItems(res.rollItems, categoryList);
                    } else {

                        rollHeader.setVisibility(View.GONE);
                    }

                    // Positioned ads go to bindAds, then the base-class adsByPosition is handed to
                    // the adapter.
                    bindAds(positionAds);
                    newsAdapter.setPositionAds(adsByPosition);
                }

                if (res.newsList != null && res.newsList.size() > 0) {
                    // Runs before clearItems, so the new list is compared with the rows still
                    // shown.
                    if (loadFailed) {
                        // 刷新数据
                        showUpdateTip(res.newsList, newsAdapter.getItems());
                    }

                    if (loadFailed || page == 1) {
                        newsAdapter.clearItems();
                    }
                    currentPage = page + 1;

                    newsAdapter.addItems(res.newsList);

                    // A first page with fewer than 15 items turns paging off and blanks the
                    // footer.
                    if (page == 1 && res.newsList.size() < 15) {
                        pullEnabled = false;
                        footerText.setText("");
                    }

                } else {
                    pullEnabled = false;
                    footerText.setText(context.getString(R.string.no_more_data));
                }
            } else if (TextUtils.isEmpty(pageKey)) {
                pullEnabled = false;
                footerText.setText(context.getString(R.string.no_more_data));
            } else {
                footerText.setText(context.getString(R.string.pull_to_loading_more_failed));
            }
            // Set before the pending-refresh check, so the refresh started there is not blocked by
            // its own listener.
            refreshEnabled = true;
            if (newsAdapter.getCount() > 0) {
                listView.setVisibility(View.VISIBLE);
                hideLoading();

                // After a reset or page 1, the list scrolls to the top and the base-class
                // reloading flag is set.
                if (loadFailed || page == 1) {
                    reloading = true;
                    listView.setSelection(0);
                }

                // A deferred refresh runs only if the data is still older than 1200000 ms and a
                // network is present. The early return skips the final reset, since loadFailed was
                // already cleared.
                if (refreshPending) {
                    refreshPending = false;
                    long last_update_time = dataManager.getLastUpdateTime(channel.id);
                    long now = System.currentTimeMillis();
                    if (NetworkUtils.isNetworkAvailable(context, true)
                            && now - last_update_time > 1200000L) {
                        loadFailed = false;
                        pullToRefreshList.setRefreshing();
                        return;
                    }
                }

            } else if (res.code == 0) {
                listView.setVisibility(View.VISIBLE);
                hideLoading();
                footerText.setVisibility(View.GONE);
            } else {
                showRetry();
                listView.setVisibility(View.GONE);
            }

            loadFailed = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // channel lives in the base class and is read on every view creation, because the load
        // task and refresh checks use its id and data_url.
        channel = (ChannelBean) getArguments().getSerializable("channel");
        if (contentView == null) {
            context = getActivity();
            initViews(R.layout.fragment_list_layout);
            // "is_main" defaults to true, so only an explicit false hides the empty footer.
            if (!getArguments().getBoolean("is_main", true)) {
                emptyFooterView.setVisibility(View.GONE);
            }

            setupViews();
        } else {
            // 复用已创建的视图，先从原父布局中移除
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts auto scroll without the visibility check that startHeaderRoll makes.
        rollHeader.startAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        rollHeader.stopAutoScroll();
    }
}
