/*
 * Shows a paged news list for the tag given in the "tag" extra and lets the user follow that tag.
 * initViews sets up the list and footer and starts the first LoadNewsTask. Later pages load when
 * scrolling stops at the bottom, but only while hasMore and isIdle are both true. Each task
 * snapshots page and nextCursor before it starts, fetches with NewsApi.getTagNews in the
 * background, then appends rows and advances paging in handleResult. The follow button's
 * visibility follows attention.attention_flag. That flag is set from each result, from
 * ArticleEvents for the same tag, and from the local database after login.
 */
package com.velvaro.news.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.adapter.NewsListAdapter;
import com.velvaro.news.api.NewsApi;
import com.velvaro.news.db.DbHelper;
import com.velvaro.news.db.bean.AttentionBean;
import com.velvaro.news.entity.model.NewsPage;
import com.velvaro.news.events.AccountEvent;
import com.velvaro.news.events.ArticleEvent;
import com.velvaro.news.utils.AttentionCanceller;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.utils.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

public class TagNewsListActivity extends BaseActivity implements View.OnClickListener {

    public ZenmeNixApplication app;
    private ImageView ivBack;
    private ImageView ivAdd;
    private View contentLayout;
    private View emptyView;
    private ListView listView;
    private View footerView;
    private TextView footerText;
    private ProgressBar footerProgress;
    private NewsListAdapter newsAdapter;
    private Context context;
    private String tag;
    /**
     * Page name reported to MobclickAgent in onResume and onPause.
     */
    private final String pageName = "BlogAuthorActivity";
    /**
     * When true, the next task starts at page 1 with an empty cursor and clears the adapter before
     * adding rows. handleResult resets it after every response.
     */
    private boolean isRefreshing = false;
    private boolean isAtBottom;
    /**
     * False from onPreExecute until handleResult finishes, so scrolling cannot start overlapping
     * loads.
     */
    private boolean isIdle = true;
    private boolean hasMore = true;
    /**
     * The next page to request, paired with nextCursor. Both advance only after a successful
     * response.
     */
    private int page = 1;
    private String nextCursor = "";
    private ImageView iv_refresh;
    /**
     * This tag's follow record. onCreate sets its tag and attention_type 0, and results and events
     * update attention_flag.
     */
    private AttentionBean attention = new AttentionBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tag_news_list);
        context = this;
        app = (ZenmeNixApplication) getApplicationContext();
        tag = getIntent().getStringExtra("tag");
        attention.tag = tag;
        attention.attention_type = 0;

        EventBus.getDefault().register(this);
        initViews(context);
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // When connected, the retry button swaps to the loading spinner and starts a fresh
            // load with the current page and cursor.
            case R.id.iv_refresh_loaddata_news:
                if (NetworkUtils.isConnected(context, true)) {
                    emptyView.setVisibility(View.VISIBLE);
                    iv_refresh.setVisibility(View.GONE);
                    loadingProgress.setVisibility(View.VISIBLE);
                    new LoadNewsTask().execute();
                }
                break;
            case R.id.iv_add:
                followTag();
                break;
            case R.id.iv_back:
                goBack();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    /**
     * An analytics event is logged only when the tag is not yet followed. The current attention
     * record is then handed to AttentionCanceller.
     */
    private void followTag() {
        if(!attention.attention_flag) {
            MobclickAgent.onEvent(context, "ArticlesTopic");
        }
        new AttentionCanceller(context, attention).submit();
    }

    /**
     * Keeps its own copies of page and cursor, taken in onPreExecute, so a request keeps the
     * values it started with even if the fields change.
     */
    class LoadNewsTask extends AsyncTask<Void, Void, NewsPage> {
        private int page = 1;
        private String cursor = "";

        @Override
        protected NewsPage doInBackground(Void... params) {
            return NewsApi.getTagNews(cursor, tag, page);
        }

        @Override
        protected void onPostExecute(NewsPage result) {
            super.onPostExecute(result);
            handleResult(result);
        }

        /**
         * Runs on the UI thread. It first resets the spinners and sets the follow button from
         * result.attentionFlag, then handles the code. Code 0 appends rows and advances paging.
         * Any other code shows the failure footer and, if msg is not empty, a toast.
         */
        protected void handleResult(final NewsPage result) {
            loadingProgress.setVisibility(View.GONE);
            footerProgress.setVisibility(View.GONE);
            footerText.setVisibility(View.VISIBLE);

            attention.attention_flag = result.attentionFlag;
            ivAdd.setVisibility(View.VISIBLE);

            if(result.attentionFlag){
                ivAdd.setVisibility(View.GONE);
            }else{
                ivAdd.setVisibility(View.VISIBLE);
            }

            if (result.code == 0) {
                hasMore = true;
                footerText.setText(context.getString(R.string.pull_to_loading_more_label));
                if (result.list != null && result.list.size() > 0) {
                    // Uses the page this task requested, so fetching page 2 sets the next page to
                    // 3. After a refresh, which requested page 1, it becomes 2.
                    TagNewsListActivity.this.page = page + 1;
                    if (isRefreshing)
                        newsAdapter.clearData();
                    newsAdapter.addData(result.list);
                } else {
                    hasMore = false;
                    footerText.setText("没有更多内容...");
                }
                // A successful response with rows but no next cursor still ends paging.
                // "没有更多内容..." means no more content.
                if (TextUtils.isEmpty(result.nextCursor)) {
                    hasMore = false;
                    footerText.setText("没有更多内容...");
                } else {
                    nextCursor = result.nextCursor;
                }
            } else {
                footerText.setText(context.getString(R.string.pull_to_loading_more_failed));
                if (!result.msg.equals(""))
                    ToastUtil.show(context, result.msg);
            }
            // With rows present, the content is shown. With no rows after a success, the content
            // stays visible, the footer is hidden and a "没有相关内容" (no related content) toast
            // appears. With no rows after a failure, the empty view and its retry button appear
            // instead.
            if (newsAdapter.getCount() > 0) {
                contentLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                if (result.code == 0) {
                    contentLayout.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    footerText.setVisibility(View.GONE);
                    ToastUtil.show(context, "没有相关内容");
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    iv_refresh.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                }
            }
            // Cleared last, so the next scroll-triggered load starts only after this result is
            // fully applied.
            isIdle = true;
            isRefreshing = false;
        }

        /**
         * Runs on the UI thread before doInBackground. It copies the activity's page and cursor,
         * unless a refresh forces page 1 and an empty cursor. Only non-refresh loads show the
         * footer spinner.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isIdle = false;
            page = TagNewsListActivity.this.page;
            cursor = TagNewsListActivity.this.nextCursor;
            if (isRefreshing) {
                page = 1;
                cursor = "";
            } else {
                footerProgress.setVisibility(View.VISIBLE);
                footerText.setText(context.getString(R.string.pull_to_loading_refreshing_label));
            }
        }
    }

    /**
     * Binds the top bar and list views. The footer is added before setAdapter. The first
     * LoadNewsTask starts at the end of this method.
     */
    public void initViews(Context context) {
        topLayout = findViewById(R.id.top_layout);
        viewEmpty = findViewById(R.id.view_empty);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        contentLayout = findViewById(R.id.layout_content);
        emptyView = findViewById(R.id.empty_view);
        titleView = (TextView) findViewById(R.id.tv_top_title);

        if(tag != null)
            titleView.setText(tag);
        else
            titleView.setText("");

        loadingProgress = (SimpleDraweeView) findViewById(R.id.pb_loading_progress_news);
        iv_refresh = (ImageView) findViewById(R.id.iv_refresh_loaddata_news);
        iv_refresh.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivAdd.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.listview_blog_list);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        footerView = LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.text_footerview);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.progress_footerview);
        listView.addFooterView(footerView);

        newsAdapter = new NewsListAdapter(context);
        listView.setAdapter(newsAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the footer. For example, firstVisibleItem 10 plus 5
                // visible equals a total of 15, so the footer is on screen.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    isAtBottom = true;
                } else {
                    isAtBottom = false;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Loads are checked only when scrolling stops, not on every onScroll, so one fling
                // starts at most one request.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)//停止滑动
                {
                    if (isAtBottom && hasMore && isIdle && NetworkUtils.isConnected(context, true)) {
                        new LoadNewsTask().execute();
                    }
                }
            }
        });

        new LoadNewsTask().execute();
    }

    public void initData() {

    }

    public void refreshViews() {

    }

    /**
     * After "用户登录完成" (user login completed), the follow state is read again from the local
     * database, because it may differ for the logged-in account.
     */
    @Subscribe
    public void onEventMainThread(AccountEvent accountEvent) {

        switch (accountEvent.action) {
            case "用户登录完成":
                refreshAttentionState();
                break;
        }
    }

    /**
     * Handles "关注话题或作者" (follow topic or author) only when the event's tag equals this page's tag.
     * The flag and the button are set to match the event.
     */
    @Subscribe
    public void onEventMainThread(ArticleEvent articleEvent) {

        if ("关注话题或作者".equals(articleEvent.action)) {
            AttentionBean attentionBean = articleEvent.attention;

            if(attention.tag.equals(attentionBean.tag)) {
                if (attentionBean.attention_flag) {
                    attention.attention_flag = true;
                    ivAdd.setVisibility(View.GONE);
                } else {
                    attention.attention_flag = false;
                    ivAdd.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Queries stored AttentionBean rows whose "tag" column equals this tag. Any matching row
     * counts as followed and hides the add button.
     */
    private void refreshAttentionState() {
        DbHelper<AttentionBean> attentionDao = new DbHelper<>(AttentionBean.class);
        List<AttentionBean> attentions = attentionDao.queryForBuilder(0, 0, "tag",
                tag, null, false);

        if (attentions != null && attentions.size() > 0) {
            attention.attention_flag = true;
            ivAdd.setVisibility(View.GONE);
        } else {
            attention.attention_flag = false;
            ivAdd.setVisibility(View.VISIBLE);
        }
    }
}
