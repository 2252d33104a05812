/*
 * Shows a paged article list for one category in a pull-to-refresh list, with a rolling header
 * above the items. setupViews builds the list, its two headers and its footer, wires pull-down
 * refresh and the load-at-bottom trigger, and starts the first PMIDetailLoadTask. Each task works
 * on paging state that BaseListFragment holds (currentPage, pageKey, loadFailed, refreshEnabled,
 * pullEnabled): onPreExecute picks the URL, the fetch runs on a worker thread, and onPostExecute
 * fills the adapter, sets the footer and visibility, and reopens loading. The refresh and scroll
 * listeners start a task only while refreshEnabled is true, which each task clears at its start
 * and sets again at its end. A ModeEvent received through EventBus repaints the views for day or
 * night and rebinds the adapter.
 */
package com.velvaro.news.fragment;

import android.annotation.SuppressLint;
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

import com.velvaro.news.R;
import com.velvaro.news.adapter.ArticleListAdapter;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.config.ApiConfig;
import com.velvaro.news.fetcher.NewsListFetcher;
import com.velvaro.news.db.bean.NewsItemBean;
import com.velvaro.news.entity.response.NewsListResponse;
import com.velvaro.news.events.ModeEvent;
import com.velvaro.news.view.RollHeaderView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import org.simple.colorful.Colorful;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class PMIDetailFragment extends BaseListFragment {
    private ListView articleListView;
    private ArticleListAdapter articleAdapter;
    private List<NewsItemBean> newsItems = new ArrayList<>();
    private PullToRefreshListView pullToRefreshList;
    private LinearLayout recommendBannerContainer;
    private RollHeaderView rollHeader;
    /**
     * Read from the fragment arguments on every onCreateView and used to build the first-page URL.
     */
    private String categoryId;

    /**
     * The id is stored under "category_id", and onCreateView reads it back from there, so the
     * fragment must be created through this factory or getArguments() returns null.
     */
    public static PMIDetailFragment newInstance(String cid) {
        PMIDetailFragment f = new PMIDetailFragment();
        Bundle args = new Bundle();
        args.putString("category_id", cid);
        f.setArguments(args);

        return f;
    }

    /**
     * setAdapter rebuilds every row after refreshTheme, but it also resets the scroll. So the
     * first visible position and its top pixel offset are taken first and put back with
     * setSelectionFromTop. For example, if row 5 is first and its top is -40, the list comes back
     * to row 5 shifted 40 px up.
     */
    private void restoreListPosition() {
        articleAdapter.refreshTheme();
        View v = articleListView.getChildAt(0);
        // An empty list has no child at index 0, so the offset falls back to 0.
        int top = (v == null) ? 0 : v.getTop();
        int ix = articleListView.getFirstVisiblePosition();
        articleListView.setAdapter(articleAdapter);
        articleListView.setSelectionFromTop(ix, top);
        loadPlaceholder();
    }

    private void setupViews() {
        pullToRefreshList = (PullToRefreshListView) contentView.findViewById(R.id.lv_ptr_recommends);
        articleListView = pullToRefreshList.getRefreshableView();
        articleListView.setHeaderDividersEnabled(false);
        articleListView.setFooterDividersEnabled(false);

        articleAdapter = new ArticleListAdapter(context, 2, null, null);
        // 头部广告和滚动新闻
        recommendBannerContainer = (LinearLayout) recommendContainer.findViewById(R.id.ll_banner_container);
        rollHeader = new RollHeaderView(getActivity());
        recommendBannerContainer.addView(rollHeader, 0);
        // The banner container is added first, then the recommendation container that holds the
        // roll header at index 0, so both sit above the adapter rows.
        articleListView.addHeaderView(bannerContainer);
        articleListView.addHeaderView(recommendContainer);
        articleListView.setAdapter(articleAdapter);
        articleListView.addFooterView(footerView);
        // The list stays hidden until a task brings back data or an empty success.
        articleListView.setVisibility(View.GONE);
        pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Setting loadFailed makes the task restart at page 1 and clear the old rows.
                // While a task is running, the pull indicator is closed at once instead.
                if (refreshEnabled) {
                    loadFailed = true;
                    new PMIDetailLoadTask().execute();
                } else {
                    pullToRefreshList.onRefreshComplete();
                }
            }
        });
        articleListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True while the last row, including the footer, is on screen. For example, first
                // 10 + visible 8 == total 18.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    paused = true;
                } else {
                    paused = false;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                articleAdapter.setScrollState(scrollState);
                if (scrollState == ListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // The next page loads only when scrolling stops at the bottom, paging is still
                    // allowed, no task is running, and no page-1 reset is pending.
                    if (paused && pullEnabled && refreshEnabled && !loadFailed) {
                        new PMIDetailLoadTask().execute();
                    }
                }
            }
        });
        setupLoadStatusLayout();
        new PMIDetailLoadTask().execute();
    }

    @Override
    public void startHeaderRoll() {
        if (rollHeader != null && rollHeader.getVisibility() == View.VISIBLE) {
            rollHeader.startAutoScroll();
        }

    }

    @Override
    public void onPositionAdLoaded(int position, boolean first) {

    }

    @Override
    public void stopHeaderRoll() {
        if (rollHeader != null && rollHeader.getVisibility() == View.VISIBLE) {
            rollHeader.stopAutoScroll();
        }
    }

    @Override
    public void onCategoryAdLoaded(int categoryId, boolean first) {

    }

    @Override
    public void requestData() {
        // Forces a page-1 reload. Unlike the pull listener, it does not check refreshEnabled
        // first.
        loadFailed = true;
        new PMIDetailLoadTask().execute();
    }

    @Override
    public void refreshList() {
        // Fills the roll header from the itemViews that the base class holds.
        rollHeader.setViewData(itemViews);
    }

    @Override
    public void onReload() {

    }

    public void setupLoadStatusLayout() {
        // Registers the failure layout's background to a theme attribute, so
        // refreshLayout.setTheme in the mode switch repaints it.
        refreshLayout = new Colorful.Builder(this).backgroundColor(R.id.load_failed_layout,
                R.attr.color_bg_common).create();
    }


    class PMIDetailLoadTask extends AsyncTask<Void, Void, NewsListResponse> {
        private int page = 1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // page starts from currentPage. On a reset (loadFailed) or on the first page, it is
            // forced to 1 and pageKey is rebuilt, e.g. id "12" gives CATEGORY_LIST_URL +
            // "12_20_1.json". Otherwise pageKey keeps the nextUrl stored by the last task, and the
            // footer shows progress.
            page = currentPage;
            // Blocks both listeners from starting another task until onPostExecute.
            refreshEnabled = false;
            if (loadFailed || page == 1) {
                page = 1;
                pageKey = ApiConfig.CATEGORY_LIST_URL + categoryId + "_20_" + page
                        + ".json";
            } else {
                footerProgress.setVisibility(View.VISIBLE);
                footerText.setText(context.getString(R.string.pull_to_loading_refreshing_label));
            }
        }

        @Override
        protected NewsListResponse doInBackground(Void... v) {
            return NewsListFetcher.fetchByUrl(pageKey);
        }

        protected void onPostExecute(NewsListResponse res) {
            super.onPostExecute(res);
            footerProgress.setVisibility(View.GONE);
            footerText.setVisibility(View.VISIBLE);
            // Closes the pull indicator in every outcome, success or failure.
            pullToRefreshList.onRefreshComplete();
            if (res.code == 0) {
                pullEnabled = true;
                footerText.setText(context.getString(R.string.pull_to_loading_more_label));

                // Stores the link to the following page. An empty value marks the last page below.
                pageKey = res.nextUrl;
                if (res.newsList != null && res.newsList.size() > 0) {
                    // 清空原数据
                    if (loadFailed || page == 1) {
                        articleAdapter.clearItems();
                    }

                    // currentPage advances only when a non-empty page arrives, e.g. page 1 loaded
                    // gives 2.
                    currentPage = page + 1;
                    articleAdapter.addItems(res.newsList);
                    if (TextUtils.isEmpty(pageKey)) {
                        pullEnabled = false;
                        footerText.setText(context.getString(R.string.no_more_data));
                    }
                    // A first page with fewer than 15 items turns paging off and blanks the
                    // footer. This overrides the no-more-data text set just above.
                    if (page == 1 && res.newsList.size() < 15) {
                        pullEnabled = false;
                        footerText.setText("");
                    }

                } else {
                    pullEnabled = false;
                    footerText.setText(context.getString(R.string.no_more_data));
                }

                // Roll header visibility is decided only on the first page.
                if (page == 1) {
                    if (res.rollItems != null && res.rollItems.size() > 0) {
                        rollHeader.setVisibility(View.VISIBLE);
                    } else {
                        rollHeader.setVisibility(View.GONE);
                    }

                }
            } else {
                footerText.setText(context.getString(R.string.pull_to_loading_more_failed));
            }

            // If any rows are shown, the list is shown. An empty success shows the list with the
            // footer hidden. A failure with nothing to show brings up retry.
            if (articleAdapter.getCount() > 0) {
                articleListView.setVisibility(View.VISIBLE);
                hideLoading();
            } else if (res.code == 0) {
                articleListView.setVisibility(View.VISIBLE);
                hideLoading();
                footerText.setVisibility(View.GONE);
            } else {
                showRetry();
                articleListView.setVisibility(View.GONE);
            }

            // Reopens loading and clears the reset flag for the next scroll-triggered page.
            refreshEnabled = true;
            loadFailed = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so ModeEvents reach this instance only between
        // those two calls.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        categoryId = getArguments().getString("category_id");

        // contentView outlives view recreation, so setupViews, its listeners and the first load
        // run only the first time.
        if (contentView == null) {
            context = inflater.getContext();
            initViews(R.layout.fragment_list_layout);
            setupViews();
        } else {
            // 复用已创建的视图，先从原父布局中移除
            ViewGroup parent = (ViewGroup) contentView.getParent();
            // A view can have only one parent, so the reused view is detached before it is
            // returned to the new container.
            if (parent != null) {
                parent.removeView(contentView);
            }
        }

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 日间/夜间模式切换
     **/
    @Subscribe
    public void onEventMainThread(ModeEvent event) {
        // Only the one matching action repaints the page. Any other action is ignored.
        switch (event.action) {
            case "\u6a21\u5f0f\u5207\u6362":
                if (AppConfig.getCurrentMode() == AppConfig.MODE_NIGHT) {
                    refreshLayout.setTheme(R.style.PageIndicatorDefaults_night);
                    pullToRefreshList.setBackgroundColor(AppConfig.bgColorNight);
                    contentView.setBackgroundColor(AppConfig.bgColorNight);
                    footerView.setBackgroundColor(AppConfig.bgColorNight);

                } else {
                    refreshLayout.setTheme(R.style.PageIndicatorDefaults_day);
                    contentView.setBackgroundColor(AppConfig.bgColorDay);
                    pullToRefreshList.setBackgroundColor(AppConfig.bgColorDay);
                    footerView.setBackgroundColor(AppConfig.bgColorDay);
                }

                // Rebinds after the colors change, so rows pick up the new theme while the scroll
                // position is kept.
                restoreListPosition();
                break;

            default:
                break;
        }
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
