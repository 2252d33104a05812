/*
 * Shows one category's articles as a paged list: the category id and title come from the launching
 * Intent, and GetPMIDetailListTask fetches pages through PMIDetailLogic off the main thread. Three
 * paths start that task: the first load at the end of initview, a pull-down that reloads from page
 * 1, and an idle scroll at the list bottom that asks for the next page; the retry button starts it
 * again after a failure. The fields page, isRefresh, isloadedFinish and haveNextPage are shared by
 * these paths and the task, and onPostExecute updates them to decide whether another load may
 * start. Tapping a row opens a video, image or content screen chosen by the item's article_type
 * and marks the row as read.
 */
package com.velvaro.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.adapter.PMIDetailAdapter;
import com.velvaro.news.entity.PMIDetailBean;
import com.velvaro.news.entity.PMIDtailInfo;
import com.velvaro.news.logic.PMIDetailLogic;
import com.velvaro.news.utils.NetWorkUtil;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.view.PullToRefreshBase;
import com.velvaro.news.view.PullToRefreshListView2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

public class PMIDetailActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {
    private Context mContext;
    private View pmi_detail_root_layout;
    private View view_top_line;
    private View empty_view;
    private ImageView iv_setting_user_center_back;
    private TextView tv_pmi_text;
    private ImageView iv_refresh_loaddata_news;
    private ProgressBar pb_loading_progress_news;
    private PullToRefreshListView2 listView;
    private ListView actualListView;
    private PMIDetailAdapter mAdapter;
    private View footerView;
    private TextView text_footerview;
    private ProgressBar progress_footerview;
    /**
     * True while the last adapter row, footer included, is on screen; read when scrolling stops to
     * decide on loading the next page.
     */
    private boolean isScrollToBottom;
    private final String mPageName = "PMIDetailActivity";
    /**
     * Next page to request; it only advances in onPostExecute after a non-empty result, to the
     * page just loaded plus one.
     */
    public int page = 1;
    /**
     * Expected page length: a result with fewer items than this is taken as the last page.
     */
    public int pageSize = 20;
    /**
     * Set by the pull-down handler before starting the task, and cleared when the task finishes;
     * while true the task asks for page 1 and replaces the adapter contents instead of appending.
     */
    private boolean isRefresh = false;
    // 添加线程变量,保证线程顺序执行
    private boolean isloadedFinish = true;
    private String category_id;
    /**
     * Cleared when a page comes back short or empty, or when the page counter reaches its cap,
     * which stops scroll-triggered loading.
     */
    private boolean haveNextPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // initview must run before initValue, because initValue themes views that initview looks
        // up.
        setContentView(R.layout.pmi_category_detail_layout);
        initview();
        initValue();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    private void initview() {
        category_id = getIntent().getStringExtra("category_id");
        pmi_detail_root_layout = findViewById(R.id.pmi_detail_root_layout);
        view_top_line = findViewById(R.id.view_top_line);
        tv_pmi_text = (TextView) findViewById(R.id.tv_pmi_text);
        tv_pmi_text.setText(getIntent().getStringExtra("name"));
        iv_setting_user_center_back = (ImageView) findViewById(R.id.iv_setting_user_center_back);
        iv_setting_user_center_back.setOnClickListener(this);
        empty_view = findViewById(R.id.empty_view);
        pb_loading_progress_news = (ProgressBar) findViewById(R.id.pb_loading_progress_news);
        iv_refresh_loaddata_news = (ImageView) findViewById(R.id.iv_refresh_loaddata_news);
        iv_refresh_loaddata_news.setOnClickListener(this);
        listView = (PullToRefreshListView2) findViewById(R.id.listview_homepage_list);
        // The pull-to-refresh wrapper holds the real ListView; adapter, divider, footer and item
        // clicks are all set on that inner list.
        actualListView = listView.getRefreshableView();
        actualListView.setHeaderDividersEnabled(false);
        actualListView.setFooterDividersEnabled(false);
        actualListView.setDivider(getResources().getDrawable(R.color.bg_gray));
        actualListView.setDividerHeight(1);
        mAdapter = new PMIDetailAdapter(mContext);
        actualListView.setAdapter(mAdapter);
        actualListView.setOnItemClickListener(this);
        footerView = LayoutInflater.from(this).inflate(
                R.layout.pull_to_refresh_footer2, null);
        text_footerview = (TextView) footerView
                .findViewById(R.id.text_footerview);
        progress_footerview = (ProgressBar) footerView
                .findViewById(R.id.progress_footerview);
        // The footer shows the load-more state: a spinner while loading, then a label for more,
        // failed or no more data.
        actualListView.addFooterView(footerView);
        // The list stays hidden until the first result arrives; the empty view with its spinner,
        // shown below, covers it meanwhile.
        actualListView.setVisibility(View.GONE);

        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
                .getInstance(), true, true));

        /**
         * 下拉时刷新数据
         */
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Only one load runs at a time; if a load is in flight the pull is closed at once
                // so the refresh indicator does not stay open.
                if (isloadedFinish) {
                    listView.setLastUpdatedLabel(System.currentTimeMillis());
                    isRefresh = true;
                    new GetPMIDetailListTask().execute();
                } else {
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {

            }

        });

        // This listener forwards every event to its own PauseOnScrollListener, so image loads
        // still pause during scrolls while it also tracks the bottom of the list.
        actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // 在滑动时暂停加载图片,滑动结束后再加载图片。
            private final PauseOnScrollListener pauseOnScrollListener = new PauseOnScrollListener(
                    ImageLoader.getInstance(), true, true);

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                pauseOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                // Example: with 25 rows in total, 5 visible and the first visible at 20, 20 + 5 =
                // 25, so the bottom is reached.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                    isScrollToBottom = true;
                } else {
                    isScrollToBottom = false;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                pauseOnScrollListener.onScrollStateChanged(view, scrollState);
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {// 当不滚动时
                    // Load more only when the user stops at the bottom, a next page is expected,
                    // no load is running and no refresh is pending.
                    if (isScrollToBottom && haveNextPage && isloadedFinish
                            && !isRefresh) {
                        new GetPMIDetailListTask().execute();
                    }
                }
            }

        });
        // First load: page is 1 and isRefresh is false, so the footer spinner shows while the
        // centered progress bar covers the empty screen.
        new GetPMIDetailListTask().execute();
        empty_view.setVisibility(View.VISIBLE);
        pb_loading_progress_news.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The footer is also a list row; clicks on it are ignored.
        if (view != footerView) {
            Intent intent = null;
            // Items are looked up at position minus one, and the same index is passed to
            // setReadFlag so the read mark lands on the tapped item.
            PMIDetailBean mPMIDetailBean = mAdapter.getItem(position - 1);
            // article_type "2" opens the video screen and "3" opens the image screen; any other
            // value opens the content screen with is_feature set.
            if (mPMIDetailBean.article_type.equals("2")) {
                intent = new Intent(mContext, VideoDetailActivity.class);
                intent.putExtra("target_id", mPMIDetailBean.article_id);
                intent.putExtra("category_id", getIntent().getStringExtra(
                        "category_id"));
                intent.putExtra("category_title", getIntent().getStringExtra(
                        "category_title"));
            } else if (mPMIDetailBean.article_type.equals("3")) {
                intent = new Intent(mContext, ImageDetailActivity.class);
                // For images the id is sent as a long, so article_id must parse as one or
                // Long.parseLong throws NumberFormatException.
                intent.putExtra("selectgrpid",
                        Long.parseLong(mPMIDetailBean.article_id));
            } else {
                intent = new Intent(mContext, ContentActivity.class);
                intent.putExtra("target_id", mPMIDetailBean.article_id);
                intent.putExtra("is_feature", true);
            }
            startActivity(intent);
            mAdapter.setReadFlag(position - 1);
            PMIDetailAdapter.ViewHolder holder = (PMIDetailAdapter.ViewHolder) view
                    .getTag();
            // The row's title views are recolored right away so the read state shows without
            // waiting for the adapter to rebind the row.
            holder.tv_pure_text_news_title.setTextColor(getResources()
                    .getColorStateList(
                            R.color.other_list_news_title_readed_color));
            holder.tv_other_include_image_news_title.setTextColor(getResources().getColorStateList(R.color.other_list_news_title_readed_color));
            holder.tv_other_include_writer_news_title.setTextColor(getResources().getColorStateList(R.color.other_list_news_title_readed_color));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_refresh_loaddata_news:
                // Retry is offered only with a connection; otherwise a toast is shown and the
                // retry button stays visible.
                if (NetWorkUtil.isConnected(mContext, false)) {
                    empty_view.setVisibility(View.VISIBLE);
                    iv_refresh_loaddata_news.setVisibility(View.GONE);
                    pb_loading_progress_news.setVisibility(View.VISIBLE);
                    new GetPMIDetailListTask().execute();
                } else {
                    ToastUtil.showMessage(mContext, "网络异常，请检查网络!");
                }
                break;
            case R.id.iv_setting_user_center_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initValue() {
        // 当在夜间模式下时
        if (ZenmeNixApplication.night_mode_flag) {
            pmi_detail_root_layout.setBackgroundDrawable(getResources()
                    .getDrawable(R.color.night_mode_bg));
            view_top_line.setBackgroundDrawable(getResources().getDrawable(
                    R.color.black));
            iv_setting_user_center_back
                    .setImageResource(R.drawable.back_arrow_night);
        } else {
            pmi_detail_root_layout.setBackgroundDrawable(getResources()
                    .getDrawable(R.color.white));
            view_top_line.setBackgroundDrawable(getResources().getDrawable(
                    R.color.bg_gray));
            iv_setting_user_center_back.setImageResource(R.drawable.back_arrow);
        }
        // The list and adapter may not exist yet, so this part is skipped then;
        // notifyDataSetChanged redraws rows so they pick up the mode.
        if (actualListView != null && mAdapter != null) {
            if (ZenmeNixApplication.night_mode_flag) {
                actualListView.setDivider(getResources().getDrawable(
                        R.color.black));
            } else {
                actualListView.setDivider(getResources().getDrawable(
                        R.color.bg_gray));
            }
            actualListView.setDividerHeight(1);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads one page and merges it into the adapter; which page it loads and whether it replaces
     * or appends depend on isRefresh when it starts.
     */
    class GetPMIDetailListTask extends AsyncTask<Void, Void, PMIDtailInfo> {
        // isRefresh = false:上啦加载数据
        // isRefresh = true:下拉刷新数据
        private int tempPage = 1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Blocks the scroll and pull-down triggers until onPostExecute sets this back.
            isloadedFinish = false;
            // The page is copied here so that page itself changes only after a successful load; a
            // failed load keeps the same page for the next try.
            tempPage = page;
            if (isRefresh) {// refresh data,set page 1
                tempPage = 1;
            } else {
                progress_footerview.setVisibility(View.VISIBLE);
                text_footerview
                        .setText(mContext
                                .getString(R.string.pull_to_loading_refreshing_label));
            }
        }

        @Override
        protected PMIDtailInfo doInBackground(Void... params) {
            // Runs off the main thread; category_id comes from the Intent extra read in initview.
            return PMIDetailLogic.getAlltheItem(category_id, tempPage,
                    isRefresh);
        }

        @Override
        protected void onPostExecute(PMIDtailInfo mPMIDetailList) {
            super.onPostExecute(mPMIDetailList);
            
            pb_loading_progress_news.setVisibility(View.GONE);
            progress_footerview.setVisibility(View.GONE);
            text_footerview.setVisibility(View.VISIBLE);
            listView.onRefreshComplete();
            // A non-zero errorcode is a failure: the footer shows the failed label and any server
            // message is shown as a toast.
            if (mPMIDetailList.errorcode != 0) {// 加载失败
                text_footerview
                        .setText(mContext
                                .getString(R.string.pull_to_loading_more_failed));
                if (!mPMIDetailList.msg.equals("")) {
                    ToastUtil.showMessage(mContext, mPMIDetailList.msg);
                }
            } else {
                text_footerview.setText(mContext
                        .getString(R.string.pull_to_loading_more_label));
                if (mPMIDetailList.list != null
                        && mPMIDetailList.list.size() > 0) {
                    haveNextPage = true;
                    // A refresh clears the old rows only once a non-empty result has arrived, so
                    // an empty or failed refresh keeps the current list.
                    if (isRefresh) {// clear列表
                        mAdapter.clear();
                    }
                    // Example: a page of 12 items with pageSize 20 is short, so haveNextPage
                    // becomes false and the footer reads no more data.
                    if (mPMIDetailList.list.size() < pageSize) {
                        haveNextPage = false;
                        text_footerview
                                .setText(mContext.getString(R.string.no_more_data));
                    }
                    mAdapter.addList(mPMIDetailList.list);// 将当前页数据添加到list

                    // Example: after page 3 loads, page becomes 4, which the next scroll load will
                    // request.
                    page = tempPage + 1;
                } else {
                    haveNextPage = false;
                }
            }
            // Both flags reset on success and on failure alike, so new loads can start again.
            isloadedFinish = true;
            isRefresh = false;
            if (mAdapter.getCount() > 0) {// 当列表长度大于0
                // After page 20 loads, page becomes 21, and this stops further loading even when
                // the last page was full.
                if (page == 21) {
                    haveNextPage = false;
                    text_footerview
                            .setText(mContext.getString(R.string.no_more_data));
                    progress_footerview.setVisibility(View.GONE);
                }
                empty_view.setVisibility(View.GONE);
                actualListView.setVisibility(View.VISIBLE);
            } else {
                // An empty successful result shows the empty list with its footer hidden, not the
                // retry screen.
                if (mPMIDetailList != null && mPMIDetailList.errorcode == 0) {
                    actualListView.setVisibility(View.VISIBLE);
                    empty_view.setVisibility(View.GONE);
                    text_footerview.setVisibility(View.GONE);
                } else {// 加载失败时
                    // A failure with no rows at all hides the list and shows the empty view with
                    // its retry button, whose click starts the task again.
                    empty_view.setVisibility(View.VISIBLE);
                    iv_refresh_loaddata_news.setVisibility(View.VISIBLE);
                    actualListView.setVisibility(View.GONE);
                }
            }
        }
    }

}
