/*
 * Shows the user's subscribed-article list in a pull-to-refresh list and loads it through
 * SubscribeArticleLogic on a background AsyncTask, either from cache or from the network.
 * onCreateView inflates the view once, and init then picks the first load: a network load when the
 * device is connected and the channel's stored refresh time is more than 20 minutes old, otherwise
 * a cache load. Pull-down, the retry button, backToFront and forceRefresh start network loads, and
 * all but the retry button first check the shared isloadedFinish flag. onPostExecute refills the
 * adapter and switches between the list, an empty-subscription panel and a retry/progress panel.
 * forceRefresh calls made during a load set needRefresh, which the next finished load acts on.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.activity.MainActivity;
import com.velvaro.news.activity.SubscribeActivity;
import com.velvaro.news.adapter.AllSubscribeListAdapter;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.db.bean.AllSubscribeBean;
import com.velvaro.news.entity.AllSubscribeInfo;
import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.logic.SubscribeArticleLogic;
import com.velvaro.news.utils.NetWorkUtil;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.utils.WeakHandler;
import com.velvaro.news.view.PullToRefreshBase;
import com.velvaro.news.view.PullToRefreshListView2;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class MySubscribeFragment extends Fragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, MainActivity.BackToFrontInterface {

    private ChannelBean channel;
    private View view;
    private ListView actualListView;

    private View empty_view;
    private PullToRefreshListView2 listView;
    private Context mContext;
    private AllSubscribeListAdapter mAdapter;
    private ProgressBar pb_loading_progress_news;
    private ImageView iv_refresh_loaddata_news;
    private SharedSysconfigUtil sharedUtil;
	private TextView tv_refresh_msg;
	private View view_no;
    private ImageButton ibtn_dingyue_rightnow;
    /**
     * The same page name is reported to both analytics libraries, on resume and on pause.
     */
    private final String mPageName = "MySubscribeFragment";
    /**
     * This flag is false from each task's onPreExecute until its onPostExecute, so callers that
     * check it start no second load while one is running.
     */
    private boolean isloadedFinish = true;

    public MySubscribeFragment() {
    }

    /**
     * The constructor is empty, so the channel travels in the arguments Bundle under "channel" and
     * is read back in onCreateView. That way it survives re-creation of the fragment.
     */
    public static MySubscribeFragment newInstance(ChannelBean channel) {
        MySubscribeFragment fragment = new MySubscribeFragment();
        Bundle args = new Bundle();

        args.putSerializable("channel", channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This requires arguments set by newInstance; a fragment built with the bare constructor
        // has none.
        channel = (ChannelBean) getArguments().getSerializable("channel");
        mContext = inflater.getContext();

        // The inflated view is kept and reused when the fragment's view is re-created, so init and
        // its first load run only once. A reused view must be detached from its old parent first,
        // because a view can have only one parent.
        if (view == null) {
            view = inflater.inflate(R.layout.subscribe_fragment, null);
            init();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        // google analytics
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
        ImageLoader.getInstance().clearMemoryCache();
        super.onDestroy();
    }

    private void init() {
    	view_no = view.findViewById(R.id.relativeLayout_mysubscribe_no_one);
    	ibtn_dingyue_rightnow = (ImageButton)view.findViewById(R.id.ibtn_dingyue_rightnow);
    	ibtn_dingyue_rightnow.setOnClickListener(this);
		empty_view = view.findViewById(R.id.empty_view);

        pb_loading_progress_news = (ProgressBar) view.findViewById(R.id.pb_loading_progress_news);

        iv_refresh_loaddata_news = (ImageView) view.findViewById(R.id.iv_refresh_loaddata_news);
        iv_refresh_loaddata_news.setOnClickListener(this);

        sharedUtil = SharedSysconfigUtil.getInstance();
		tv_refresh_msg = (TextView) view.findViewById(R.id.tv_refresh_msg);
        listView = (PullToRefreshListView2) view.findViewById(R.id.listview_mysubscribe);
        
        actualListView = listView.getRefreshableView();
        actualListView.setHeaderDividersEnabled(false);
        actualListView.setFooterDividersEnabled(false);
        actualListView.setDivider(null);
        actualListView.setDividerHeight(0);
    
        mAdapter = new AllSubscribeListAdapter(mContext);
        actualListView.setAdapter(mAdapter);

        actualListView.setVisibility(View.GONE);
        // Image loading pauses while the list scrolls and while it flings.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

        listView.setOnRefreshListener(this);
        // Without a channel, the host activity is closed and no load starts.
        if (channel == null) {
            getActivity().finish();
        } else {
            // 设置更新时间
            listView.setLastUpdatedLabel(sharedUtil.getChannelRefreshTime(channel.id));
            // The label and the 20-minute check both read the stored time. If it was stored
            // 1,500,000 ms ago, that exceeds 1,200,000 ms, so the network is used; at 900,000 ms
            // the cache is read instead.
            long lastRefreshTime = sharedUtil.getChannelRefreshTime(channel.id);
            long currentTime = System.currentTimeMillis();

            // load from the network only when online and the last refresh is older than 20 minutes
            if (NetWorkUtil.isConnected(mContext, false) && (currentTime - lastRefreshTime) > (60 * 1000 * 20)) {
                new GetMySubscribeTask(false).execute();
            } else {
                new GetMySubscribeTask(true).execute();
            }
        }
    }

    /**
     * This only redraws the current rows and does not reload them.
     */
    public void initValue() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // While a task runs, the gesture is ended at once so the header does not stay in the
        // refreshing state.
        if(isloadedFinish){
            // 设置刷新时间
            listView.setLastUpdatedLabel(System.currentTimeMillis());
            new GetMySubscribeTask(false).execute();
        }else{
            listView.onRefreshComplete();
        }
     
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    /**
     * A loadCache value of true reads cached data, and false fetches from the network. The task
     * reports its result through errorcode, msg and the two lists of AllSubscribeInfo.
     */
    class GetMySubscribeTask extends AsyncTask<Void, Void, AllSubscribeInfo> {
        private boolean loadCache = false;

        public GetMySubscribeTask(boolean loadCache) {
            this.loadCache = loadCache;
        }

        @Override
        protected void onPreExecute() {
        	super.onPreExecute();
        	isloadedFinish = false;
        }
        @Override
        protected AllSubscribeInfo doInBackground(Void... params) {
            return SubscribeArticleLogic.getSubscribeArticleList(loadCache);
        }

        @Override
        protected void onPostExecute(AllSubscribeInfo result) {
            super.onPostExecute(result);
            isloadedFinish = true;
            // The pull animation is ended whatever the outcome.
            listView.onRefreshComplete();
            if (result.errorcode == 0) {
                if (result.listsuBeans != null && result.arrayLists != null) {
                	// The message is worked out only for network loads, and before clear(), so new
                	// data is compared against the rows still shown. mHandler hides it 3000 ms
                	// later.
                	if(!loadCache) {
                        String refresh_msg = checkUpdated(result.arrayLists, mAdapter.getList());
                        if (!TextUtils.isEmpty(refresh_msg)) {
                        	tv_refresh_msg.setText(refresh_msg);
    						tv_refresh_msg.setVisibility(View.VISIBLE);
    						if(mHandler != null) {
    							mHandler.sendEmptyMessageDelayed(0, 3000);
    						}
    					}
                	}
                    // Rows are replaced as a whole, and only on success with both lists present.
                    // An error leaves the previous rows in place.
                    mAdapter.clear();
                    mAdapter.addList(result.listsuBeans, result.arrayLists);
                }
            } else {
                if (result.msg != null && !result.msg.equals("")) {
                    ToastUtil.showMessage(mContext, result.msg);
                }
            }

            // Visibility follows the adapter count, not this result, so rows from an earlier load
            // stay visible after a failed refresh.
            if (mAdapter.getCount() > 0) {
                // 显示
                empty_view.setVisibility(View.GONE);
                view_no.setVisibility(View.GONE);
                actualListView.setVisibility(View.VISIBLE);
                actualListView.setSelection(1);
                // This handles a forceRefresh made during this load. The 20-minute check is
                // repeated because this load may have come from cache and left the stored time
                // unchanged.
                if (needRefresh) {
                	long lastRefreshTime = sharedUtil.getChannelRefreshTime(channel.id);
                    long currentTime = System.currentTimeMillis();

                    if (NetWorkUtil.isConnected(mContext, true) && (currentTime - lastRefreshTime) > (60 * 1000 * 20)) {
                    	listView.setRefreshing();
                    } 
                }
            } else {
                // 隐藏listView
                actualListView.setVisibility(View.GONE);
                view_no.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
                // 判断错误码
                if (result == null || result.errorcode != 0) {
                	pb_loading_progress_news.setVisibility(View.GONE);
                    iv_refresh_loaddata_news.setVisibility(View.VISIBLE);
                } else {
                	view_no.setVisibility(View.VISIBLE);
                	iv_refresh_loaddata_news.setVisibility(View.GONE);
                    pb_loading_progress_news.setVisibility(View.GONE);
                }
            }
            // This is cleared after every finished load, so a deferred request is acted on at most
            // once.
            needRefresh = false;
        }
    }

    /**
     * Both grouped lists are flattened, and each new bean whose id is absent from the old list is
     * counted. For example, old ids {a,b} and new ids {b,c,d} give a count of 2 and the second
     * message. An empty old list counts every new bean. A count of zero still returns the
     * non-empty default message, so a successful network load always shows one of the two.
     */
    private String checkUpdated(List<List<AllSubscribeBean>> newLists, List<List<AllSubscribeBean>> oldLists) {
        String msg = "目前新闻已为最新";
        int sum = 0;
        List<AllSubscribeBean> allNewList = new ArrayList<AllSubscribeBean>();
        for (int i = 0; i < newLists.size(); i++) {
            allNewList.addAll(newLists.get(i));
        }
        if (oldLists == null || oldLists.size() == 0) {
            sum = allNewList.size();
        } else { // 缓存不为空，则比较新老列表的id
            List<AllSubscribeBean> allOldList = new ArrayList<AllSubscribeBean>();
            for (int i = 0; i < oldLists.size(); i++) {
                allOldList.addAll(oldLists.get(i));
            }
            for (int i = 0; i < allNewList.size(); i++) {
                AllSubscribeBean bean = allNewList.get(i);
                boolean flag = true;
                for (int j = 0; j < allOldList.size(); j++) {
                    // Ids are compared with equals, so each new bean needs a non-null id. This is
                    // a nested scan over all old beans for every new one.
                    if (bean.id.equals(allOldList.get(j).id)) {
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    sum++;
                }
            }
        }

        if (sum > 0) {
        	msg = "该频道新闻已全部为您更新";
        }
        return msg;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
		// The retry path shows the spinner in place of the icon and loads from the network without
		// checking isloadedFinish.
		case R.id.iv_refresh_loaddata_news:	
	        empty_view.setVisibility(View.VISIBLE);
	        iv_refresh_loaddata_news.setVisibility(View.GONE);
	        pb_loading_progress_news.setVisibility(View.VISIBLE);
			new GetMySubscribeTask(false).execute();
			break;
		case R.id.ibtn_dingyue_rightnow:
			// This opens SubscribeActivity so the user can add subscriptions.
			startActivity(new Intent(getActivity(), SubscribeActivity.class));
			break;
		default:
			break;
		}
    }

    @Override
    public void backToFront() {
        if (NetWorkUtil.isConnected(mContext, true) && isloadedFinish) {
        	if (actualListView.getVisibility() == View.VISIBLE) {
                if (mAdapter.getCount() > 0) {
                    actualListView.setSelection(1);
                }
                listView.setRefreshing();
            } else {
                empty_view.setVisibility(View.VISIBLE);
                iv_refresh_loaddata_news.setVisibility(View.GONE);
                pb_loading_progress_news.setVisibility(View.VISIBLE);
                new GetMySubscribeTask(false).execute();
            }
        }
    }
	/**
	 * This clears the refresh message that onPostExecute schedules 3000 ms ahead, but only while
	 * isNotDestroyed reports the owner alive.
	 */
	private WeakHandler mHandler = new WeakHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (isNotDestroyed()) {
				tv_refresh_msg.setText("");
				tv_refresh_msg.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * A cache reload is skipped, not queued, while a task is running.
	 */
	public void reloadLocalData() {
		if(isloadedFinish) {
			new GetMySubscribeTask(true).execute();
		}
		
	}

	/**
	 * This is set only by forceRefresh when a load is running, and read and reset in
	 * onPostExecute.
	 */
	private boolean needRefresh = false;
	@Override
	public void forceRefresh() {
		// This runs only when the stored refresh time is over 1,200,000 ms old and no request is
		// pending. When idle, connected and showing the list, it refreshes now; when busy, it
		// defers through needRefresh. When idle but offline or with the list hidden, nothing
		// happens and nothing is remembered.
		long lastRefreshTime = sharedUtil.getChannelRefreshTime(channel.id);
		long currentTime = System.currentTimeMillis();
		if ((currentTime - lastRefreshTime) > (60 * 1000 * 20) && !needRefresh) {
            if (isloadedFinish) {
                if (NetWorkUtil.isConnected(mContext, true) && actualListView.getVisibility() == View.VISIBLE) {
                	if (mAdapter.getCount() > 0) {
                        actualListView.setSelection(1);
                    }
                    listView.setRefreshing();
                }
            } else {
            	needRefresh = true;
            }
        }
		
	}
}
