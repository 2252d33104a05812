/*
 * Displays a list of hot news items fetched off the main thread. initViews looks up the views,
 * attaches NewsListAdapter2 to a hidden ListView and starts a HotNewsLoadTask. The task calls
 * NewsDataSource.getHotNews in the background and then, on the UI thread, fills the adapter and
 * decides whether the list, the failure layout or the retry button is shown. Tapping retry reruns
 * the same task after a network check. initSkin registers the root and failure layouts with
 * Colorful for theme backgrounds.
 */
package com.velvaro.news.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvaro.news.R;
import com.velvaro.news.adapter.NewsListAdapter2;
import com.velvaro.news.data.NewsDataSource;
import com.velvaro.news.entity.response.NewsListResponse3;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.utils.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import org.simple.colorful.Colorful;

public class HotNewsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to the activity itself in onCreate and used for the network check and for toasts.
     */
    private Context context;
    private ListView listView;
    private NewsListAdapter2 adapter;
    private View loadFailedLayout;
    private ImageView refreshButton;
    private ImageView backButton;

    private void initViews() {
        this.topLayout = this.findViewById(R.id.top_layout);
        this.emptyView = this.findViewById(R.id.view_empty);
        this.backButton = (ImageView) this.findViewById(R.id.iv_back);
        this.topTitle = (TextView) this.findViewById(R.id.tv_top_title);
        this.topTitle.setText("热点新闻");
        this.loadFailedLayout = this.findViewById(R.id.load_failed_layout_hot_news_activity);
        this.loadingView = (SimpleDraweeView) this.findViewById(R.id.pb_loading_progress_news);
        this.refreshButton = (ImageView) this.findViewById(R.id.iv_refresh_loaddata_news);
        this.refreshButton.setOnClickListener(this);

        this.listView = (ListView) this.findViewById(R.id.listview_my_comment_list);
        this.listView.setHeaderDividersEnabled(false);
        this.listView.setFooterDividersEnabled(false);

        this.adapter = new NewsListAdapter2(this);

        this.listView.setAdapter(this.adapter);
        // The list stays hidden until showNews finds at least one item in the adapter.
        this.listView.setVisibility(View.GONE);
        this.backButton.setOnClickListener(this);

        // The first load starts here, after every view the task touches has been looked up.
        new HotNewsLoadTask().execute();
    }

    public void onDataChanged() {

    }

    @Override
    public void refreshListKeepingPosition() {
        // Reattaching the adapter resets scrolling, so the first visible position is saved and
        // restored. The pixel offset of that row is not kept, so it lands flush with the top.
        int position = this.listView.getFirstVisiblePosition();
        this.listView.setAdapter(this.adapter);
        this.listView.setSelection(position);
    }

    public void initSkin() {
        this.skinManager = new Colorful.Builder(this)
                .backgroundColor(R.id.root_layout_hotnews, R.attr.color_bg_common)
                .backgroundColor(R.id.load_failed_layout_hot_news_activity,R.attr.color_bg_common)
                .create();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.goBack();
                break;
            case R.id.iv_refresh_loaddata_news:
                // The task is restarted only when this check returns true; otherwise the current
                // failure state is left as it is.
                if (NetworkUtils.checkNetwork(this.context, true)) {
                    this.loadFailedLayout.setVisibility(View.VISIBLE);
                    this.refreshButton.setVisibility(View.GONE);
                    this.loadingView.setVisibility(View.VISIBLE);
                    new HotNewsLoadTask().execute();
                }

                break;
        }
    }

    class HotNewsLoadTask extends AsyncTask<Void, Void, NewsListResponse3> {
        protected NewsListResponse3 loadNews(Void... params) {
            return NewsDataSource.getHotNews();
        }

        protected void showNews(NewsListResponse3 response) {
            super.onPostExecute(response);

            HotNewsActivity.this.loadingView.setVisibility(View.GONE);

            // Code 0 with an empty list keeps whatever the adapter already holds. Any other code
            // shows response.msg as a toast and leaves the adapter untouched.
            if (response.code == 0) {
                if (response.list.size() > 0) {
                    HotNewsActivity.this.adapter.setData(response.list);
                }
            } else {
                ToastUtil.show(HotNewsActivity.this.context, response.msg);
            }

            // Visibility follows the adapter count rather than this response, so rows from an
            // earlier load stay visible after a failed retry. With 10 items already loaded and a
            // new non-zero code, the count is still 10 and the list remains shown.
            if (HotNewsActivity.this.adapter.getCount() > 0) {
                HotNewsActivity.this.listView.setVisibility(View.VISIBLE);
                HotNewsActivity.this.loadFailedLayout.setVisibility(View.GONE);
            } else {
                if (response != null && response.code == 0) {
                    // 没有数据
                    HotNewsActivity.this.loadFailedLayout.setVisibility(View.GONE);
                } else {
                    // 加载失败
                    HotNewsActivity.this.loadFailedLayout.setVisibility(View.VISIBLE);
                    HotNewsActivity.this.refreshButton.setVisibility(View.VISIBLE);
                }

                HotNewsActivity.this.listView.setVisibility(View.GONE);
            }
        }

        @Override
        protected NewsListResponse3 doInBackground(Void... voids) {

            return loadNews(voids);
        }

        @Override
        protected void onPostExecute(NewsListResponse3 newsListResponse3) {
            // Runs on the UI thread, which is why showNews can change views directly.
            showNews(newsListResponse3);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_hot_news);
        this.context = this;
        this.initViews();
        this.initSkin();
    }
}
