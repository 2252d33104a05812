/*
 * Shows a paged, pull-to-refresh list of baike items for one channel. Each page is loaded by a
 * BaikeListTask. It fetches the URL held in nextUrl on a background thread, then on the UI thread
 * appends to or replaces the adapter's items, stores the server's next URL, and updates the footer
 * and failure views. The flags idle, refreshing, hasMore and atListEnd are shared by the refresh
 * listener, the scroll listener and the task so that only one request runs at a time. onPreExecute
 * clears idle and onBaikeListLoaded sets it again.
 */
package com.velvaro.news.activity.music;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.simple.colorful.Colorful;
import org.simple.colorful.setter.ViewGroupSetter;
import com.velvaro.news.R;
import com.velvaro.news.adapter.music.BaikeAdapter;
import com.velvaro.news.activity.BaseActivity;
import com.velvaro.news.api.music.MusicApi;
import com.velvaro.news.model.response.music.BaikeListResult;
import com.velvaro.news.utils.NetworkUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MusicBaikeListActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private ImageView backButton;
    private TextView titleView;
    /**
     * First-page URL from the intent; nextUrl holds the URL of the next request and is replaced by
     * each successful response, with an empty value meaning there are no further pages.
     */
    private String channelUrl;
    private String nextUrl;
    private PullToRefreshListView pullRefreshList;
    private View footerView;
    private TextView footerText;
    private ProgressBar footerProgress;
    private ImageView refreshImage;
    private View emptyFooter;
    private View loadFailedLayout;
    private ListView listView;
    private BaikeAdapter adapter;
    /**
     * Page number the next task will request: 1 means start again from channelUrl, and after each
     * non-empty result it becomes the loaded page plus one.
     */
    public int page = 1;
    /**
     * refreshing is true only from a pull gesture until its task finishes, idle is false while a
     * task runs, hasMore turns false once the server returns no next URL or no items, and
     * atListEnd tracks whether the last row (the footer included) is on screen.
     */
    public boolean refreshing = false;
    public boolean idle = true;
    public boolean hasMore = true;
    public boolean atListEnd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_baike_layout);
        context = this;
        // Read before initViews, because initViews starts the first load, which copies channelUrl
        // into nextUrl.
        channelUrl = getIntent().getStringExtra("channel_url");
        initViews();
        initSkin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops decoded images Fresco holds in memory once this screen is gone.
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    private void initViews() {
        topLayout = findViewById(R.id.top_layout);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_top_title);
        topLayout.setOnClickListener(this);
        pullRefreshList = (PullToRefreshListView) findViewById(R.id.lv_ptr_baike);
        refreshImage = (ImageView) findViewById(R.id.iv_refresh_loaddata_news);
        refreshImage.setOnClickListener(this);
        // Footer under the list that shows load-more, loading, failed or no-more text; its empty
        // part starts hidden.
        footerView = LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_footer,
                null);
        footerText = (TextView) footerView.findViewById(R.id.text_footerview);
        footerProgress = (ProgressBar) footerView
                .findViewById(R.id.progress_footerview);
        emptyFooter = footerView
                .findViewById(R.id.empty_footer_view);
        emptyFooter.setVisibility(View.GONE);
        loadFailedLayout = findViewById(R.id.load_failed_layout);
        loadingProgress = (SimpleDraweeView) findViewById(R.id.pb_loading_progress_news);
        refreshImage = (ImageView) findViewById(R.id.iv_refresh_loaddata_news);
        refreshImage.setOnClickListener(this);


        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull while a task is already running is dropped, and onRefreshComplete is
                // called so the pull spinner does not stay on screen.
                if (idle) {
                    refreshing = true;
                    new BaikeListTask().execute();
                } else {
                    pullRefreshList.onRefreshComplete();
                }
            }
        });
        listView = pullRefreshList.getRefreshableView();
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        // The footer is added before setAdapter, which older ListView versions require.
        listView.addFooterView(footerView);
        adapter = new BaikeAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (adapter != null) adapter.setScrollState(scrollState);
                // load the next page once scrolling stops at the end of the list
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Loads the next page only when all four hold, e.g. the user stopped at the
                    // bottom, no pull refresh is pending, the server gave a next URL and no task
                    // is running.
                    if (atListEnd && !refreshing && hasMore && idle) {
                        new BaikeListTask().execute();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: 20 items plus the footer make totalItemCount 21; with firstVisibleItem
                // 13 and 8 rows visible, 13 + 8 = 21, so the end is reached.
                if (totalItemCount == firstVisibleItem + visibleItemCount) {
                    atListEnd = true;
                } else {
                    atListEnd = false;
                }
            }
        });
        backButton.setOnClickListener(this);
        titleView.setText("百科知识");
        // First load: page is still 1, so onPreExecute points nextUrl at channelUrl.
        new BaikeListTask().execute();
    }

    /**
     * Re-setting the adapter rebuilds the rows with the new theme colors; the first visible
     * position is saved first and restored afterwards so the user keeps their place.
     */
    public void onSkinChanged() {
        if (null != listView && null != adapter) {
            int oldPosition = listView.getFirstVisiblePosition();
            listView.setAdapter(adapter);
            listView.setSelection(oldPosition);
        }
    }

    public void initSkin() {
        // Applies the item background attribute to every child row of the list whose root has id
        // root_item_baike.
        ViewGroupSetter listSkin = new ViewGroupSetter(listView);
        listSkin.childViewBgColor(R.id.root_item_baike, R.attr.color_bg_view_music);
        skin = new Colorful.Builder(this)
                .setter(listSkin)
                .backgroundColor(R.id.root_activity_music_baike, R.attr.color_bg_common_music)
                .backgroundColor(R.id.load_failed_layout, R.attr.color_bg_common_music)
                .backgroundColor(R.id.lv_ptr_baike, R.attr.color_bg_common_music)
                .create();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_layout:
                if (listView != null) {
                    // From far down the list, it jumps to row 20 first so the smooth scroll only
                    // has to cover 20 rows.
                    if (listView.getLastVisiblePosition() > 20) {
                        listView.setSelection(20);
                    }
                    listView.smoothScrollToPositionFromTop(0, 0, 10);
                }
                break;
            case R.id.iv_back:
                goBack();
                break;
            case R.id.iv_refresh_loaddata_news:
                // Retry from the failure layout. That layout is shown only while the adapter is
                // empty, when page is still 1, so this request starts again from channelUrl.
                if (NetworkUtils.isNetworkAvailable(context, true)) {
                    loadFailedLayout.setVisibility(View.VISIBLE);
                    refreshImage.setVisibility(View.GONE);
                    loadingProgress.setVisibility(View.VISIBLE);
                    new BaikeListTask().execute();
                }
                break;
        }
    }

    /**
     * Loads one page. requestPage is fixed in onPreExecute from page and decides whether the
     * result replaces or extends the list.
     */
    class BaikeListTask extends AsyncTask<Void, Void, BaikeListResult> {
        private int requestPage = 1;

        /**
         * Runs on the background thread through doInBackground and reads nextUrl as it was set by
         * onPreExecute.
         */
        protected BaikeListResult fetchBaikeList(Void... voids) {
            return MusicApi.getBaikeList(nextUrl);
        }

        /**
         * Runs on the UI thread with the response; code 0 means success, and loading indicators
         * are hidden whatever the outcome.
         */
        protected void onBaikeListLoaded(BaikeListResult result) {
            super.onPostExecute(result);
            loadingProgress.setVisibility(View.GONE);
            footerProgress.setVisibility(View.GONE);
            footerText.setVisibility(View.VISIBLE);
            pullRefreshList.onRefreshComplete();
            // On success the next URL is stored; for a refresh or page 1 the old items are cleared
            // before the new ones are added, and page advances past requestPage.
            if (result.code == 0) {
                hasMore = true;
                nextUrl = result.nextUrl;
                footerText.setText(context.getString(R.string.pull_to_loading_more_label));
                if (null != result.items && result.items.size() > 0) {
                    if (refreshing || requestPage == 1) {
                        adapter.clear();
                    }
                    adapter.addItems(result.items);
                    page = requestPage + 1;
                    if (TextUtils.isEmpty(nextUrl)) {
                        hasMore = false;
                        footerText.setText(context.getString(R.string.no_more_data));
                    }
                } else {
                    hasMore = false;
                    footerText.setText(context.getString(R.string.no_more_data));
                }
            } else {
                // On failure, items, nextUrl and hasMore are kept, so the next stop at the list
                // end requests the same URL again.
                footerText.setText(context.getString(R.string.pull_to_loading_more_failed));
            }
            // The list stays visible when it has items or the request succeeded with no items. The
            // failure layout with its retry image appears only when the list is empty and the
            // request failed.
            if (adapter.getCount() > 0) {
                pullRefreshList.setVisibility(View.VISIBLE);
                loadFailedLayout.setVisibility(View.GONE);
            } else {
                if (result.code == 0) {
                    pullRefreshList.setVisibility(View.VISIBLE);
                    loadFailedLayout.setVisibility(View.GONE);
                    footerText.setVisibility(View.GONE);
                } else {
                    pullRefreshList.setVisibility(View.GONE);
                    loadFailedLayout.setVisibility(View.VISIBLE);
                    refreshImage.setVisibility(View.VISIBLE);
                }
            }
            // Flags are reset last so the listeners may start the next task only after this result
            // is fully applied.
            idle = true;
            refreshing = false;
        }

        @Override
        protected BaikeListResult doInBackground(Void... params) {
            return fetchBaikeList(params);
        }

        @Override
        protected void onPostExecute(BaikeListResult baikeListResult) {
            onBaikeListLoaded(baikeListResult);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Example: with page 3 and no pull, the request uses the next URL from the page-2
            // response and the footer shows its loading label. With page 3 and refreshing true,
            // requestPage becomes 1, so the result replaces the list.
            requestPage = page;
            idle = false;
            // a pull-to-refresh or first load starts again from the channel url
            if (refreshing || requestPage == 1) {
                requestPage = 1;
                nextUrl = channelUrl;
            } else {
                footerProgress.setVisibility(View.VISIBLE);
                footerText.setText(context.getString(R.string.pull_to_loading_refreshing_label));
            }
        }
    }

}
