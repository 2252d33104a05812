/*
 * Shows a pull-to-refresh list of music grid items for one channel, with a rolling banner header,
 * and loads pages in background tasks. onCreateView reads the channel URL and type saved by
 * newInstance, and then initViews wires up the list, headers, footer and listeners and starts the
 * first load. loadData runs MusicGridListTask for type 100 or 101 and MusicGridFeedTask for type
 * 102. Both tasks share the inherited flags refreshEnabled, loadFailed and pullEnabled, and the
 * inherited pageKey, with the scroll and refresh listeners, so those listeners start no new load
 * while a task is running. A mode event recolours the views and reattaches the adapter.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvaro.news.R;
import org.simple.colorful.Colorful;
import org.simple.colorful.setter.ViewGroupSetter;
import com.velvaro.news.adapter.music.MusicGridAdapter;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.api.music.MusicApi;
import com.velvaro.news.model.music.page.MusicGridFeedPage;
import com.velvaro.news.model.music.page.MusicGridPage;
import com.velvaro.news.entity.model.BannerEntity;
import com.velvaro.news.events.ModeEvent;
import com.velvaro.news.view.RollHeaderView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MusicGridFragment extends MusicBaseListFragment {

    private String channelUrl;
    /**
     * Chooses the loader in loadData and is passed to the adapter; only type 102 also adds topView
     * as a list header.
     */
    private int type;
    private PullToRefreshListView refreshListView;
    private MusicGridAdapter adapter;
    /**
     * Page number that the next load starts from; only the feed task advances it, so it stays 1
     * for types 100 and 101.
     */
    public int nextPage = 1;
    /**
     * Inflated in onCreateView for every type, and its divider and title views are always looked
     * up, even when it is not added to the list.
     */
    private ViewGroup topView;
    private LinearLayout recommendBannerContainer;
    private RollHeaderView rollHeader;
    private View thickDividerFirst;
    private View thickDividerSecond;
    private TextView yjhText;
    private View topDivider;

    /**
     * Stores the channel URL and type in the arguments bundle so onCreateView can read them back,
     * including after the fragment is recreated.
     */
    public static MusicGridFragment newInstance(String channelUrl,int type) {
        MusicGridFragment fragment = new MusicGridFragment();
        Bundle args = new Bundle();
        args.putString("channel_url", channelUrl);
        args.putInt("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化Views、Listeners
     */
    private void initViews() {
        // Relies on onCreateView having already inflated topView and called initViews(int),
        // because it reads topView and the inherited container views; the banner is inserted at
        // index 0, above the container's other children.
        recommendBannerContainer = (LinearLayout) recommendContainer.findViewById(R.id.ll_banner_container);
        rollHeader = new RollHeaderView(getActivity());
        recommendBannerContainer.addView(rollHeader, 0);

        thickDividerFirst = topView.findViewById(R.id.divider_thick_line_0);
        thickDividerSecond = topView.findViewById(R.id.divider_thick_line_1);
        topDivider = topView.findViewById(R.id.top_divider_listview);
        yjhText = (TextView) topView.findViewById(R.id.tv_yjh);

        emptyFooterView.setVisibility(View.GONE);
        refreshListView = (PullToRefreshListView) contentView.findViewById(R.id.lv_ptr_music);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull while a task is running only closes the refresh indicator; otherwise
                // loadFailed makes the task restart from page one with the channel URL, and the
                // new items replace the list.
                if (refreshEnabled) {
                    loadFailed = true;
                    loadData();
                } else {
                    refreshListView.onRefreshComplete();
                }
            }
        });

        listView = refreshListView.getRefreshableView();
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        adapter = new MusicGridAdapter(context, type);
        listView.setAdapter(adapter);
        // The recommendation container is always the first header; topView follows it only for
        // type 102.
        listView.addHeaderView(recommendContainer);
        if (type == 102){
            listView.addHeaderView(topView);
        }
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
                adapter.setScrollState(scrollState);
                // When scrolling stops (0 is the idle state) at the bottom, the next page loads
                // only if paging is still on, no task is running and no reset is pending.
                if (scrollState == 0) {
                    if (paused && pullEnabled && refreshEnabled && !loadFailed) {
                        loadData();
                    }
                }
            }
        });
        applyTheme();
        loadData();
    }

    private void applyTheme() {
        ViewGroupSetter listHelper = new ViewGroupSetter(listView);
        listHelper.childViewBgColor(R.id.root_item_grid_music, R.attr.color_bg_view_music);
        listHelper.childViewBgColor(R.id.root_xianmian_top, R.attr.color_bg_view_music);

        // refreshLayout is kept because the theme handler later calls setTheme on it.
        refreshLayout = new Colorful.Builder(this).setter(listHelper)
                .backgroundColor(R.id.load_failed_layout, R.attr.color_bg_common_music)
                .backgroundColor(R.id.lv_ptr_music, R.attr.color_bg_common_music)
                .create();
    }

    /**
     * Setting the same adapter again makes the list rebuild every row with the new theme colours.
     * The first visible position and its pixel offset are saved before this and restored after it,
     * so the user stays in place; e.g. position 7 sitting 40 px above the top returns to position
     * 7 at top -40.
     */
    private void refreshAdapter() {
        //记录listView滚动到的位置
        View view = listView.getChildAt(0);
        // An empty list has no child view, so an offset of 0 is used.
        int top = (view == null) ? 0 : view.getTop();
        int position = listView.getFirstVisiblePosition();
        listView.setAdapter(adapter);
        listView.setSelectionFromTop(position,top);
        loadPlaceholder();
    }

    /**
     * Any other type, including the -1 default read in onCreateView, starts no task and leaves the
     * list empty.
     */
    private void loadData(){
        switch (type){
            case 100:
            case 101:
                new MusicGridListTask().execute();
                break;
            case 102:
                new MusicGridFeedTask().execute();
                break;
        }
    }

    @Override
    public void pauseBanner() {
        if (rollHeader != null) {
            rollHeader.stopAutoScroll();
        }
    }

    @Override
    public void resumeBanner() {
        if (rollHeader != null) {
            rollHeader.startAutoScroll();
        }
    }

    @Override
    public void onPositionAdLoaded(int position, boolean fromCache) {

    }

    @Override
    public void onCategoryAdLoaded(int category, boolean autoClickEnabled) {
        // don't need
    }

    @Override
    public void requestData() {
        // Hides the list and empties the adapter first; loadFailed then makes the task start again
        // from the channel URL as page one.
        loadFailed = true;
        listView.setVisibility(View.GONE);
        if (adapter != null) {
            adapter.clear();
        }
        loadData();
    }

    @Override
    public void refreshList() {
        // rollHeader is only created in initViews, so this must not be called before onCreateView.
        rollHeader.setViewData(itemViews);
    }

    @Override
    public void onReload() {

    }

    /**
     * Loads one page for types 100 and 101. It never advances nextPage and empties pageKey on
     * success, so every run fetches the channel URL again.
     */
    class MusicGridListTask extends AsyncTask<Void, Void, MusicGridPage> {
        private int pageIndex = 1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A reset or a first page forces page one with the channel URL as key; a later page
            // keeps the previous key and shows the footer spinner. refreshEnabled stays false
            // until onPostExecute, which blocks refresh and scroll loads in the meantime.
            pageIndex = nextPage;
            refreshEnabled = false;
            if (loadFailed || pageIndex == 1) {
                pageIndex = 1;
                pageKey = channelUrl;
            } else {
                footerProgress.setVisibility(View.VISIBLE);
                footerText.setText(context
                        .getString(R.string.pull_to_loading_refreshing_label));
            }
        }

        @Override
        protected MusicGridPage doInBackground(Void... params) {
            return MusicApi.getGridPage(pageKey);
        }

        @Override
        protected void onPostExecute(MusicGridPage result) {
            super.onPostExecute(result);
            footerProgress.setVisibility(View.GONE);
            footerText.setVisibility(View.VISIBLE);
            refreshListView.onRefreshComplete();
            // A code of 0 means success; paging is turned off here, so reaching the bottom never
            // starts another load for this task.
            if (result.code == 0) {
                pullEnabled = false;
                footerText.setText(context.getString(R.string.pull_to_loading_more_label));
                pageKey = "";
                // Each banner source that is present calls updateListContent on its own; when both
                // are present, the topBanner call comes second.
                if (result.banners != null && result.banners.size() > 0) {
                    rollHeader.setVisibility(View.VISIBLE);
                    updateListContent(result.banners,null);
                }
                if (result.topBanner != null) {
                    rollHeader.setVisibility(View.VISIBLE);
                    List<BannerEntity> mBanners = new ArrayList<BannerEntity>();
                    mBanners.add(result.topBanner);
                    updateListContent(mBanners,null);
                }
                // The banner is hidden only when both sources are null; an empty but non-null list
                // with no topBanner leaves its visibility unchanged.
                if (result.banners == null && result.topBanner == null){
                    rollHeader.setVisibility(View.GONE);
                }
                if (result.items != null && result.items.size() > 0) {
                    if (loadFailed || pageIndex == 1) {
                        adapter.clear();
                    }
                    adapter.addItems(result.items);
                    // pageKey was just set to empty, so adding items here always ends with the
                    // no-more-data footer.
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
            // Any items already shown keep the list visible, and a failure then only changes the
            // footer text. Success with no items shows the list without footer text, and a failure
            // with nothing to show switches to the retry view.
            if (adapter.getCount() > 0) {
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

            // Cleared on both success and failure, so refresh and scroll may start loads again and
            // later loads do not reset unless asked.
            refreshEnabled = true;
            loadFailed = false;
        }
    }

    /**
     * Paged feed for type 102: each successful page stores the returned nextUrl as the key for the
     * following request.
     */
    class MusicGridFeedTask extends AsyncTask<Void, Void, MusicGridFeedPage> {
        private int pageIndex = 1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pageIndex = nextPage;
            refreshEnabled = false;
            if (loadFailed || pageIndex == 1) {
                pageIndex = 1;
                pageKey = channelUrl;
            } else {
                footerProgress.setVisibility(View.VISIBLE);
                footerText.setText(context
                        .getString(R.string.pull_to_loading_refreshing_label));
            }
        }

        @Override
        protected MusicGridFeedPage doInBackground(Void... params) {
            return MusicApi.getFeed(pageKey);
        }

        @Override
        protected void onPostExecute(MusicGridFeedPage result) {
            super.onPostExecute(result);
            footerProgress.setVisibility(View.GONE);
            footerText.setVisibility(View.VISIBLE);
            refreshListView.onRefreshComplete();
            if (result.code == 0) {
                pullEnabled = true;
                footerText.setText(context.getString(R.string.pull_to_loading_more_label));
                // Example: the first load has pageIndex 1 and returns items, so nextPage becomes
                // 2; the next scroll load then skips the reset branch and requests this nextUrl.
                pageKey = result.nextUrl;
                // Header title and banners are set only from the first page; later pages leave
                // them as they are.
                if (pageIndex == 1){
                    yjhText.setText(result.headerTitle);
                    if (result.banners != null && result.banners.size() > 0) {
                        rollHeader.setVisibility(View.VISIBLE);
                        updateListContent(result.banners,null);
                    } else {
                        rollHeader.setVisibility(View.GONE);
                    }
                }
                if (result.items != null && result.items.size() > 0) {
                    if (loadFailed || pageIndex == 1) {
                        adapter.clear();
                    }
                    // Advanced only when a page actually returned items.
                    nextPage = pageIndex + 1;
                    adapter.addItems(result.items);
                    if (TextUtils.isEmpty(pageKey)) {
                        pullEnabled = false;
                        footerText.setText(context.getString(R.string.no_more_data));
                    }
                } else {
                    pullEnabled = false;
                    footerText.setText(context.getString(R.string.no_more_data));
                }
            } else {
                // On failure pageKey, nextPage and pullEnabled keep their values, so after a
                // failed later page, the next idle scroll at the bottom requests the same page
                // again.
                footerText.setText(context.getString(R.string.pull_to_loading_more_failed));
            }
            if (adapter.getCount() > 0) {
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
        // Order matters: initViews(int) runs before topView and the arguments are set, and
        // initViews() runs last because it uses topView, type and the inherited views.
        context = inflater.getContext();
        initViews(R.layout.fragment_music_grid_layout);
        topView = (ViewGroup) View.inflate(context,R.layout.music_xianmian_top_layout,null);
        // The defaults are an empty URL and type -1.
        channelUrl = getArguments().getString("channel_url", "");
        type = getArguments().getInt("type", -1);
        initViews();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解注册事件
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(ModeEvent event) {
        // Only the one action string is handled and other actions are ignored. The night or day
        // colours are chosen from the stored theme mode, and then refreshAdapter rebuilds the
        // rows.
        switch (event.action) {
            case "\u6a21\u5f0f\u5207\u6362":
                if (AppConfig.getThemeMode() == AppConfig.MODE_NIGHT) {
                    refreshLayout.setTheme(R.style.PageIndicatorDefaults_night);
                    refreshListView.setBackgroundColor(AppConfig.nightBgColor);
                    footerView.setBackgroundColor(AppConfig.nightBgColor);
                    thickDividerFirst.setBackgroundColor(AppConfig.nightDividerColor);
                    thickDividerSecond.setBackgroundColor(AppConfig.nightDividerColor);
                    topDivider.setBackgroundColor(AppConfig.nightTopDividerColor);
                    failedLayout.setBackgroundColor(AppConfig.nightBgColor);
                } else {
                    refreshLayout.setTheme(R.style.PageIndicatorDefaults_day);
                    refreshListView.setBackgroundColor(AppConfig.dayBgColor);
                    footerView.setBackgroundColor(AppConfig.dayBgColor);
                    thickDividerFirst.setBackgroundColor(AppConfig.dayDividerColor);
                    thickDividerSecond.setBackgroundColor(AppConfig.dayDividerColor);
                    topDivider.setBackgroundColor(AppConfig.dayTopDividerColor);
                    failedLayout.setBackgroundColor(AppConfig.dayBgColor);
                }

                refreshAdapter();

                break;
        }
    }
}
