/*
 * Shows a pull-to-refresh list of music items for one channel, paged by the URL each response
 * returns, with ads bound from the first page. onCreateView reads the channel URL and fragmentType
 * saved by newInstance, and then initViews wires up the list, footer and listeners and starts the
 * first MusicListLoadTask. Pull-to-refresh, requestData, loadChannel and scrolling to the bottom
 * all start that same task. The inherited flags refreshEnabled, loadFailed and pullEnabled and the
 * inherited pageKey link the task with the listeners, and the refresh and scroll listeners start
 * no load while a task is running. A mode event recolours the views and reattaches the adapter.
 */
package com.velvaro.news.fragment.music;

import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.velvaro.news.R;
import org.simple.colorful.Colorful;
import org.simple.colorful.setter.ViewGroupSetter;
import com.velvaro.news.adapter.music.MusicListAdapter;
import com.velvaro.news.api.music.MusicApi;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.db.bean.AdBean;
import com.velvaro.news.model.music.page.MusicListPage;
import com.velvaro.news.events.ModeEvent;
import com.velvaro.news.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MusicListFragment extends MusicBaseListFragment {

    private String channelUrl;
    private PullToRefreshListView refreshListView;
    private MusicListAdapter listAdapter;
    /**
     * Page number that the next load starts from; the task sets it back to 1 on a reset and
     * advances it only when a page returns items.
     */
    public int nextPage = 1;
    private int fragmentType;

    public static MusicListFragment newInstance(String channelUrl,int fragmentType) {
        MusicListFragment fragment = new MusicListFragment();
        Bundle args = new Bundle();
        args.putString("channel_url", channelUrl);
        args.putInt("fragmentType", fragmentType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化Views、Listeners
     */
    private void initViews() {
        emptyFooterView.setVisibility(View.GONE);
        refreshListView = (PullToRefreshListView) contentView.findViewById(R.id.lv_ptr_music);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull during a running task only closes the indicator; otherwise loadFailed
                // makes the task restart from page one with the channel URL.
                if (refreshEnabled) {
                    loadFailed = true;
                    new MusicListLoadTask().execute();
                } else {
                    refreshListView.onRefreshComplete();
                }
            }
        });

        listView = refreshListView.getRefreshableView();
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listAdapter = new MusicListAdapter(context,fragmentType);
        listView.setAdapter(listAdapter);
        listView.addFooterView(footerView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // Marks whether the last row, footer included, is on screen; e.g. first 5 +
                // visible 6 == total 11 means the bottom is reached.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    paused = true;
                } else {
                    paused = false;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                listAdapter.setScrollState(scrollState);
                if (scrollState == 0) {
                    // When scrolling stops (0 is the idle state) at the bottom, the next page
                    // loads only if paging is still on, no task is running and no reset is
                    // pending.
                    if (paused && pullEnabled && refreshEnabled && !loadFailed) {
                        new MusicListLoadTask().execute();
                    }
                }
            }
        });
        applyTheme();
        new MusicListLoadTask().execute();
    }

    private void applyTheme() {
        ViewGroupSetter listHelper = new ViewGroupSetter(listView);
        listHelper.childViewBgColor(R.id.ll_container, R.attr.color_bg_view_music);
        listHelper.childViewBgColor(R.id.ll_click_selector,R.attr.selector_music_list_bg);

        refreshLayout = new Colorful.Builder(this).setter(listHelper)
                .backgroundColor(R.id.load_failed_layout, R.attr.color_bg_common_music)
                .backgroundColor(R.id.lv_ptr_music, R.attr.color_bg_common_music)
                .create();

    }

    /**
     * Setting the adapter again rebuilds the rows with the new theme; the saved position and pixel
     * offset keep the user at the same place.
     */
    private void refreshAdapter(){
        //记录listView滚动到的位置
        View view = listView.getChildAt(0);
        int top = (view == null) ? 0 : view.getTop();
        int position = listView.getFirstVisiblePosition();
        listView.setAdapter(listAdapter);
        listView.setSelectionFromTop(position,top);
        loadPlaceholder();
    }

    @Override
    public void pauseBanner() {

    }

    @Override
    public void resumeBanner() {

    }

    @Override
    public void onPositionAdLoaded(int position, boolean fromCache) {
        // Calls that arrive before initViews has created the adapter are dropped.
        if (listAdapter != null){
            listAdapter.setPositionAdLoaded(position,fromCache);
        }
    }

    @Override
    public void onCategoryAdLoaded(int category, boolean autoClickEnabled) {
        // don't need
    }

    /**
     * Switches channels only when a connection is reported. The new URL is used only if the task
     * takes the reset branch; when nextPage is above 1 and no reset is pending, it continues with
     * the previous pageKey.
     */
    public void loadChannel(String channelUrl) {
        if (NetworkUtils.checkNetwork(context, true)) {
            this.channelUrl = channelUrl;
            new MusicListLoadTask().execute();
        }
    }

    @Override
    public void requestData() {
        // Hides the list and empties the adapter; loadFailed then makes the task start over at
        // page one with the channel URL.
        loadFailed = true;
        listView.setVisibility(View.GONE);
        if (listAdapter != null) {
            listAdapter.clear();
        }
        new MusicListLoadTask().execute();
    }

    @Override
    public void refreshList() {

    }

    @Override
    public void onReload() {

    }

    class MusicListLoadTask extends AsyncTask<Void, Void, MusicListPage> {
        private int pageIndex = 1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pageIndex = nextPage;
            refreshEnabled = false;
            // Reset branch: page one, nextPage back to 1 and the channel URL as key. Otherwise the
            // key from the previous response is used and the footer shows progress, and
            // refreshEnabled stays false until onPostExecute.
            if (loadFailed || pageIndex == 1) {
                pageIndex = 1;
                nextPage = 1;
                pageKey = channelUrl;
            } else {
                footerProgress.setVisibility(View.VISIBLE);
                footerText.setText(context
                        .getString(R.string.pull_to_loading_refreshing_label));
            }
        }

        @Override
        protected MusicListPage doInBackground(Void... params) {
            return MusicApi.getListPage(pageKey);
        }

        @Override
        protected void onPostExecute(MusicListPage result) {
            super.onPostExecute(result);
            footerProgress.setVisibility(View.GONE);
            footerText.setVisibility(View.VISIBLE);
            refreshListView.onRefreshComplete();
            // A code of 0 means success.
            if (result.code == 0) {
                List<AdBean> mAds = new ArrayList<AdBean>();
                pullEnabled = true;
                footerText.setText(context.getString(R.string.pull_to_loading_more_label));
                pageKey = result.nextUrl;
                // 绑定广告数据列表
                if (pageIndex == 1 && result.ads != null && result.ads.size() > 0){
                    for (int i = 0;i < result.ads.size();i++){
                        mAds.add(result.ads.get(i));
                    }
                    bindAds(mAds);
                    listAdapter.setAds(adsByPosition);
                }
                if (result.items != null && result.items.size() > 0) {
                    if (loadFailed || pageIndex == 1) {
                        listAdapter.clear();
                    }
                    // Example: the first load sets nextPage to 2, an idle scroll at the bottom
                    // then requests nextUrl as page 2, and a pull sets loadFailed and returns to
                    // page 1.
                    nextPage = pageIndex + 1;
                    listAdapter.addItems(result.items);
                    // An empty nextUrl means the last page: paging stops and the footer shows the
                    // no-more-data text.
                    if (TextUtils.isEmpty(pageKey)) {
                        pullEnabled = false;
                        footerText.setText(context.getString(R.string.no_more_data));
                    }
                } else {
                    pullEnabled = false;
                    footerText.setText(context.getString(R.string.no_more_data));
                }
            } else {
                footerText.setText(context.getString(R.string.pull_to_loading_more_failed));
            }
            // Any items keep the list visible, and a failure then only changes the footer text.
            // Success with no items shows the list without footer text, and a failure with nothing
            // to show switches to the retry view.
            if (listAdapter.getCount() > 0) {
                listView.setVisibility(View.VISIBLE);
                hideLoading();
            } else if (result.code == 0) {
                listView.setVisibility(View.VISIBLE);
                hideLoading();
                footerText.setVisibility(View.GONE);
            } else {
                showRetry();
                listView.setVisibility(View.GONE);
            }

            // Cleared on both success and failure, so refresh and scroll may start loads again.
            refreshEnabled = true;
            loadFailed = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // initViews(int) runs first, then the arguments are read, and initViews() runs last
        // because the adapter needs fragmentType and the first load needs channelUrl.
        context = inflater.getContext();
        initViews(R.layout.fragment_music_list_layout);
        // The defaults are an empty URL and fragmentType -1.
        channelUrl = getArguments().getString("channel_url", "");
        fragmentType = getArguments().getInt("fragmentType", -1);

        initViews();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解注册事件
        EventBus.getDefault().unregister(this);
        reset();
    }

    @Subscribe
    public void onEventMainThread(ModeEvent event) {
        // Only the one action string is handled; the night or day colours are chosen from the
        // stored theme mode before refreshAdapter rebuilds the rows.
        switch (event.action) {
            case "\u6a21\u5f0f\u5207\u6362":
                if (AppConfig.getThemeMode() == AppConfig.MODE_NIGHT) {
                    refreshLayout.setTheme(R.style.PageIndicatorDefaults_night);
                    refreshListView.setBackgroundColor(AppConfig.nightBgColor);
                    footerView.setBackgroundColor(AppConfig.nightBgColor);
                    failedLayout.setBackgroundColor(AppConfig.nightBgColor);
                } else {
                    refreshLayout.setTheme(R.style.PageIndicatorDefaults_day);
                    refreshListView.setBackgroundColor(AppConfig.dayBgColor);
                    footerView.setBackgroundColor(AppConfig.dayBgColor);
                    failedLayout.setBackgroundColor(AppConfig.dayBgColor);
                }

                refreshAdapter();
                
                break;
        }
    }

}
