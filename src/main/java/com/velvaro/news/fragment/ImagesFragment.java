/*
 * Shows one channel's image groups in a two-column pull-to-refresh list, loads pages in the
 * background and opens a detail screen when a group is tapped. The channel travels in the fragment
 * arguments set by newInstance, and initView wires the listeners and starts the first load. Every
 * load runs through GetImagesAsyncTask, which reads and updates the shared page, url, isRefresh
 * and isLoading fields. While a load runs, the pull and scroll listeners skip starting another,
 * and requests from forceRefresh and downloadFinished are parked in needRefresh or
 * isDownloadFinished until the running task finishes.
 */
package com.velvaro.news.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.activity.ImageDetailActivity;
import com.velvaro.news.activity.MainActivity;
import com.velvaro.news.adapter.AbstractAdapter;
import com.velvaro.news.adapter.CommonAdapter;
import com.velvaro.news.adapter.GroupViewBuilder;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.entity.ImageGroupBean;
import com.velvaro.news.entity.ImageGroupInfo;
import com.velvaro.news.logic.ImageListLogic;
import com.velvaro.news.utils.NetWorkUtil;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.utils.WeakHandler;
import com.velvaro.news.view.MultiColumnListView;
import com.velvaro.news.view.MultiColumnPullToRefreshListView;
import com.velvaro.news.view.PLA_AdapterView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@SuppressLint("ValidFragment")
public class ImagesFragment extends Fragment implements View.OnClickListener, MainActivity.BackToFrontInterface{

    /**
     * Pixel paddings per side of a column and of an image; initView subtracts both, for each side
     * of every column, from the screen width to size items.
     */
    private static final int COLUMNPAD = 7;
    private static final int IMAGEPAD = 2;

    private final String mPageName = "ImagesFragment";

    private Context mContext;
    private View rootView;
    private View empty_view;
    private MultiColumnPullToRefreshListView mPulltoRefreshListView;
    private ProgressBar pb_loading_progress_news;
    private ImageView iv_refresh_loaddata_news;
    private TextView tv_refresh_msg;
    private AbstractAdapter<ImageGroupBean> mAdapter = null;

    /**
     * Static, so every instance shares it; each initView overwrites it with the width computed for
     * the current screen.
     */
    public static int itemwidth = 0;
    private int columns = 2;
    private boolean isRefresh = false;
    private boolean isDownloadFinished = false;
    private boolean isLoading = false;
    private SharedSysconfigUtil sharedUtil;
    /**
     * Next-page address from the last successful response; null makes the next request start over,
     * as refresh() does.
     */
    private String url = null;
    /**
     * Page number the next load-more request will ask for; it only advances after a response with
     * at least one group.
     */
    private int page = 1;

    private WeakHandler mHandler = new WeakHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A delayed message can arrive after the fragment is gone, so the views are left alone
            // in that case.
            if (!isNotDestroyed()) {
                return;
            }
            // Hides the update message that onPostExecute shows, 3000 ms after it was shown.
            tv_refresh_msg.setText("");
            tv_refresh_msg.setVisibility(View.GONE);
        }
    };
    private ChannelBean channel;
    private boolean needRefresh = false;

    /**
     * Stores the channel in the arguments rather than a field so it survives the framework
     * recreating the fragment; onCreateView reads it back under the same "channel" key.
     */
    public static ImagesFragment newInstance(final ChannelBean channelBean) {
        final ImagesFragment fragment = new ImagesFragment();
        final Bundle args = new Bundle();
        args.putSerializable("channel", channelBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView( final LayoutInflater inflater , ViewGroup container, Bundle savedInstanceState) {

        channel = (ChannelBean)getArguments().getSerializable("channel");
        mContext = inflater.getContext();
        sharedUtil =SharedSysconfigUtil.getInstance();
        // The inflated view is kept across view recreation, so initView and the first load run
        // only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.images_fragment_layout, null);
            initView();
        } else {
            // A reused root may still be attached to its old container, and Android rejects adding
            // a view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        // Sends stored analytics hits now, then records a screen view under mPageName, matching
        // the page start/end pair in onResume and onPause.
        GoogleAnalytics.getInstance(getActivity().getBaseContext()).dispatchLocalHits();
        Tracker t = ZenmeNixApplication.getInstance().gettTracker();
        t.setScreenName(mPageName);
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onDestroy() {
        // Frees cached bitmaps held by the image loader before the fragment is torn down.
        ImageLoader.getInstance().clearMemoryCache();
        super.onDestroy();
    }

    /**
     * 初始化View
     */
    public void initView() {
        empty_view = rootView.findViewById(R.id.empty_view);
        pb_loading_progress_news = (ProgressBar)rootView.findViewById(R.id.pb_loading_progress_news);
        iv_refresh_loaddata_news = (ImageView)rootView.findViewById(R.id.iv_refresh_loaddata_news);
        tv_refresh_msg = (TextView)rootView.findViewById(R.id.tv_refresh_msg);
        mPulltoRefreshListView = (MultiColumnPullToRefreshListView)rootView.findViewById(R.id.list);
        mPulltoRefreshListView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(PLA_AdapterView<?> parent, View view,
                    int position, long id) {
                // The list's click position is shifted down by one before the adapter lookup, so
                // clicked position 1 opens the adapter's first group.
                startImagePagerActivity(position - 1);
            }
        });
        iv_refresh_loaddata_news.setOnClickListener(this);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int winwidth = dm.widthPixels;
        // With two columns and paddings 2 and 7 the subtraction is 2*2*9 = 36 px; on a 1080 px
        // wide screen each item is (1080 - 36) / 2 = 522 px.
        itemwidth = (winwidth - (columns * 2 * (IMAGEPAD + COLUMNPAD))) / columns;

        mAdapter = new CommonAdapter<ImageGroupBean>(getActivity().getLayoutInflater(),
                new GroupViewBuilder(mContext));
        mPulltoRefreshListView.setAdapter(mAdapter);
        mPulltoRefreshListView
                .setOnLoadMoreListener(new MultiColumnListView.OnLoadMoreListener() {

                    @Override
                    public void onLoadMore() {
                        // Skips the request while another task runs, so scroll-triggered pages
                        // cannot overlap.
                        if (isLoading == false) {
                            new GetImagesAsyncTask(false).execute();
                        }
                    }
                });
        mPulltoRefreshListView
                .setOnRefreshListener(new MultiColumnPullToRefreshListView.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        if (isLoading == false) {
                            refresh();
                        }
                    }
                });
        initValue();
        // A fragment without a channel closes its activity; otherwise the first load starts with
        // isRefresh false and page 1, so results are appended to the empty adapter.
        if (channel == null) {
            getActivity().finish();
        } else {
            mPulltoRefreshListView.setLastUpdatedLabel(sharedUtil.getChannelRefreshTime(channel.id),true);
            new GetImagesAsyncTask(false).execute();
        }
    }

    public void initValue() {
        // Does nothing until initView has created the list and adapter; afterwards it reapplies
        // the night or day background and redraws the rows.
        if (mPulltoRefreshListView != null && mAdapter != null && mContext != null) {
            if (ZenmeNixApplication.night_mode_flag) {
                mPulltoRefreshListView.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.night_mode_bg));
            }else{
                mPulltoRefreshListView.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.list_background));
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    /*
     * 刷新数据
     */
    private void refresh() {
        // Clearing url and setting isRefresh makes the task request page 1 and replace, not
        // append, the adapter contents.
        url = null;
        isRefresh = true;
        new GetImagesAsyncTask(false).execute();
    }

    private void startImagePagerActivity(int position) {
        ImageGroupBean bean = mAdapter.getItem(position);
        // Taps on positions with no group are ignored.
        if (bean != null) {
            final Intent intent = new Intent(mContext, ImageDetailActivity.class);
            intent.putExtra("selectgrpid", bean.group_id);
            startActivity(intent);
        }
    }

    /**
     * Counts groups in the fresh list whose group_id is absent from the list already shown, and
     * picks one of three messages. With nothing shown, every fresh group counts. Example: 20 fresh
     * groups, 5 already shown, gives 15 and the message with that count. A count above 19 gives
     * the all-updated message, and 0 gives the already-latest one.
     */
    private String checkUpdated(List<ImageGroupBean> mlistMemory, List<ImageGroupBean> listFile) {
        String ret = "";
        int sum = 0;
        if (listFile == null || listFile.size() == 0) {
            sum = mlistMemory.size();
        } else {
            for (int i = 0; i < mlistMemory.size(); i++) {
                ImageGroupBean tempBean = mlistMemory.get(i);
                boolean isNew = true;
                for (int j = 0; j < listFile.size(); j++) {
                    if (tempBean.group_id == listFile.get(j).group_id) {
                        isNew = false;
                        break;
                    }
                }
                if (isNew) {
                    sum++;
                }
            }
        }

        if (sum > 19) {
            ret = "该频道新闻已全部为您更新";
        } else if (sum > 0 && sum <= 19) {
            ret = "为您更新了" + sum + "条新闻";
        } else {
            ret = "目前新闻已为最新";
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_refresh_loaddata_news:
            // Only with a connection does the retry button swap itself for the progress spinner
            // and start a refresh.
            if (NetWorkUtil.isConnected(mContext, true)) {
                empty_view.setVisibility(View.VISIBLE);
                iv_refresh_loaddata_news.setVisibility(View.GONE);
                pb_loading_progress_news.setVisibility(View.VISIBLE);
                refresh();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Inner class, so it reads and writes the fragment's paging and loading fields directly; one
     * instance is built per request and executed once.
     */
    class GetImagesAsyncTask extends AsyncTask<Void, Void, ImageGroupInfo> {
        private boolean isFromDownload;
        private int tempPage = 1;

        public GetImagesAsyncTask(boolean _isFromDownload) {
            isFromDownload = _isFromDownload;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isLoading = true;
            tempPage = page;
            // A download notice reloads page 1 and clears isRefresh, so its results replace the
            // list without the refresh animation or update message.
            if (isFromDownload) {
                tempPage = 1;
                isRefresh = false;
            }
            if (isRefresh) {
                tempPage = 1;
            } else {
                // Non-refresh loads show the list's load-more state, which onPostExecute stops
                // again.
                mPulltoRefreshListView.setLoadMore();
            }
        }

        @Override
        protected ImageGroupInfo doInBackground(Void... params) {
            // Runs off the main thread; url, isRefresh and tempPage are read here as they stand
            // when the task runs.
            return ImageListLogic.loadImageList(url, isRefresh, tempPage);
        }

        @Override
        protected void onPostExecute(ImageGroupInfo result) {
            super.onPostExecute(result);
            isLoading = false;
            pb_loading_progress_news.setVisibility(View.GONE);
            // Ends whichever indicator onPreExecute or the pull gesture started, before the result
            // is inspected.
            if (isRefresh) {
                mPulltoRefreshListView.smoothScrollToPosition(0);
                mPulltoRefreshListView.onRefreshComplete();
            } else {
                mPulltoRefreshListView.stopLoadMore();
                mPulltoRefreshListView.onLoadMoreComplete();
            }
            if (result.errorcode == 0) {
                // An empty success changes neither page nor url, so the next load-more asks for
                // the same page again.
                if (result.imageGroupList != null && !result.imageGroupList.isEmpty()) {
                    if (isRefresh) {
                        String refresh_msg = checkUpdated(result.imageGroupList,
                                mAdapter.getList());
                        if (!TextUtils.isEmpty(refresh_msg)) {
                            tv_refresh_msg.setText(refresh_msg);
                            tv_refresh_msg.setVisibility(View.VISIBLE);
                            if (null != mHandler) {
                                mHandler.sendEmptyMessageDelayed(0, 3000);
                            }
                        }
                    }
                    // Plain load-more appends; refresh and download loads replace the adapter
                    // contents.
                    if (!isRefresh && !isFromDownload) {
                        mAdapter.add(result.imageGroupList);
                    } else {
                        mAdapter.update(result.imageGroupList);
                    }
                    // Example: a refresh loads page 1, so the next load-more asks for page 2 at
                    // the returned next-page address.
                    page = tempPage + 1;
                    url = result.next_page_url;
                }
            } else if (!result.msg.equals("")) {
                ToastUtil.showMessage(mContext, result.msg);
            }

            if (mAdapter.getCount() > 0) {
                mPulltoRefreshListView.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
                // A download notice that came in during this load runs now as a fresh page-1 task,
                // instead of the deferred auto-refresh check.
                if (isDownloadFinished) {
                    isDownloadFinished = false;
                    new GetImagesAsyncTask(true).execute();
                }
                else{
                    if (needRefresh) {
                        long lastRefreshTime = sharedUtil.getChannelRefreshTime(channel.id);
                        long currentTime = System.currentTimeMillis();
                        // more than 20 minutes since the last refresh
                        if (NetWorkUtil.isConnected(mContext, true) && (currentTime - lastRefreshTime) > 1200000L) {
                            mPulltoRefreshListView.setRefreshing();
                        }
                    }
                }
            } else {
                // With no groups at all the list is hidden and the retry button is offered
                // instead.
                empty_view.setVisibility(View.VISIBLE);
                iv_refresh_loaddata_news.setVisibility(View.VISIBLE);
                mPulltoRefreshListView.setVisibility(View.GONE);
            }
            // Cleared last, so flags set for this request do not leak into the next one.
            needRefresh = false;
            isRefresh = false;
        }
    }

    @Override
    public void backToFront() {
        // Skipped when offline or while a task is running.
        if (!NetWorkUtil.isConnected(mContext, true)||isLoading) {
            return;
        }
        if (mPulltoRefreshListView.getVisibility() == View.VISIBLE) {
            // A visible list gets its own pull-refresh state. Otherwise the empty screen shows the
            // spinner and a refresh task starts directly, with url left as it stands.
            mPulltoRefreshListView.setRefreshing();
        } else {
            empty_view.setVisibility(View.VISIBLE);
            iv_refresh_loaddata_news.setVisibility(View.GONE);
            pb_loading_progress_news.setVisibility(View.VISIBLE);
            isRefresh = true;
            new GetImagesAsyncTask(false).execute();
        }
    }

    @Override
    public void forceRefresh() {
        long lastRefreshTime = sharedUtil.getChannelRefreshTime(channel.id);
        long currentTime = System.currentTimeMillis();
        // more than 20 minutes since the last refresh
        if ((currentTime - lastRefreshTime) > 1200000L&&!needRefresh) {
            if (!isLoading) {
                if (NetWorkUtil.isConnected(mContext, true) && mPulltoRefreshListView.getVisibility() == View.VISIBLE) {
                    mPulltoRefreshListView.setRefreshing();
                }
            }
            else{
                needRefresh = true;
            }
        }
    }

    public void downloadFinished(){
        // A download notice during a load is deferred through isDownloadFinished, which
        // onPostExecute consumes to start the download-mode task.
        if (isLoading) {
            isDownloadFinished = true;
        }
        else{
            new GetImagesAsyncTask(true).execute();
        }
    }
}
