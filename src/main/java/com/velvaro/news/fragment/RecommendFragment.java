/*
 * Shows one channel's news as a pull-to-refresh list, with a rotating banner header and a
 * focus-message strip the user can dismiss. Two AsyncTasks feed it. LoadNewsTask fetches a page of
 * news, splits the first page's ads into banner, position and category ads, and fills the adapter.
 * LoadFocusTask fetches the focus message and compares its update time with the copy stored in
 * DataManager to decide whether to show it again. Inherited flags carry state between the two:
 * refreshEnabled is false while a news load runs, loadFailed forces a fresh first-page load, and
 * pullEnabled and paused gate paging when the list reaches its end.
 */
package com.velvaro.news.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.simple.colorful.Colorful;
import org.simple.colorful.setter.ViewGroupSetter;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.adapter.NewsListAdapter3;
import com.velvaro.news.activity.WeeklyDetailActivity;
import com.velvaro.news.api.FocusApi;
import com.velvaro.news.api.ChannelNewsFetcher;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.config.DataManager;
import com.velvaro.news.db.bean.AdBean;
import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.db.bean.NewsItemBean;
import com.velvaro.news.entity.response.NewsListResponse;
import com.velvaro.news.net.response.FocusResponse;
import com.velvaro.news.entity.FocusMessage;
import com.velvaro.news.parser.MessageParser;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.utils.StatisticsUtil;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.view.RollHeaderView;
import com.velvaro.news.view.callback.FragmentActions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * “推荐”频道页面
 */
@SuppressLint("ValidFragment")
public class RecommendFragment extends BaseListFragment implements FragmentActions.Callback, FragmentActions.ListStateListener {
    
    /**************** View ****************/
    private LinearLayout recommendBannerContainer;
    public RollHeaderView headerRollView;
    public PullToRefreshListView pullRefreshList;
    private NewsListAdapter3 newsAdapter;
    private List<NewsItemBean> newsItems = new ArrayList<NewsItemBean>();
    
    /**
     * Set when a refresh is asked for while a news load is running; LoadNewsTask checks it when it
     * finishes, and checkRefreshOnResume skips its own staleness check while it is set.
     */
    private boolean needRefreshOnResume=false;
    
    TextView focusMsgTitle;
    RelativeLayout closeLayout;
    LinearLayout msgLayoutRoot;
    View tempView;
	/**
	 * Last accepted focus message, read by the title click handler and by showFocusMsg; null means
	 * nothing to show.
	 */
	FocusMessage focusMsg;
	/**
	 * True from LoadFocusTask.onPreExecute until onFocusLoaded, so pull refresh and requestData do
	 * not start a second focus load.
	 */
	boolean isFocusLoading;
	
    public RecommendFragment() {
        super();
        adapter = newsAdapter;
    }
    
    /**
     * Arguments are read in onCreateView; passing false for is_main hides the empty footer view.
     */
    public static RecommendFragment newInstance(ChannelBean bean, boolean isMainPage) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel", bean);
        bundle.putBoolean("is_main", isMainPage);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    /**
     * Without is_main, onCreateView falls back to true, so the empty footer stays visible.
     */
    public static RecommendFragment newInstance(ChannelBean bean) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel", bean);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        channel = (ChannelBean) getArguments().getSerializable("channel");
        // contentView is built only once and reused. When the view is recreated, it is detached
        // from its old parent first, because Android will not add a view that already has a
        // parent.
        if (contentView == null) {
            context = getActivity();
            initViews(R.layout.fragment_recommend_list_layout);
            if (!getArguments().getBoolean("is_main", true)) {
                emptyFooterView.setVisibility(View.GONE);
            }
            initListView();
        } else {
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
        // Banner auto-scroll runs only between onResume and onStop.
        headerRollView.startAutoScroll();
    }
    
    @Override
    public void onStop() {
        super.onStop();
        headerRollView.stopAutoScroll();
    }
    
    private void initListView() {
        pullRefreshList = (PullToRefreshListView) contentView.findViewById(R.id.lv_ptr_recommends);
        listView = pullRefreshList.getRefreshableView();
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        newsAdapter = new NewsListAdapter3(context);
        
        // The banner is inserted at index 0 so it sits above the other children of the container.
        recommendBannerContainer = (LinearLayout) recommendContainer.findViewById(R.id.ll_banner_container);
        headerRollView = new RollHeaderView(getActivity());
        recommendBannerContainer.addView(headerRollView, 0);
        initFocusMsgView();
        // Header order sets the list positions: bannerContainer comes first and recommendContainer
        // second, both before the news rows.
        listView.addHeaderView(bannerContainer);
        listView.addHeaderView(recommendContainer);
        listView.setAdapter(newsAdapter);
        listView.addFooterView(footerView);
        // The list stays hidden until LoadNewsTask produces rows or a successful empty result.
        listView.setVisibility(View.GONE);
        
        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // If no news load is running, loadFailed is set so the task restarts at page 1
                // from channel.data_url and replaces the rows. If a load is running, the pull
                // indicator is closed at once.
                if (refreshEnabled) {
                    loadFailed = true;
                    new LoadNewsTask().execute();
                } else {
                    pullRefreshList.onRefreshComplete();
                }
                
                if (!isFocusLoading) {
                	 new LoadFocusTask().execute();
				}
            }
        });
        
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            
            int scrollOffset = 0;
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // While the scroll tip is enabled and not yet shown, the first touch scroll sends
                // message 10 to the inherited handler.
                if (ZenmeNixApplication.isScrollTipEnabled() && !ZenmeNixApplication.isScrollTipShown()) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                        if (handler != null) {
                            handler.sendEmptyMessage(10);
                        }
                    }
                }
                newsAdapter.setScrollState(scrollState);
                
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Paging: once scrolling stops at the list end (paused), paging is allowed, no
                    // load is running and no forced reload is pending, the next page is loaded
                    // from currentPage.
                    if (paused && pullEnabled && refreshEnabled && !loadFailed) {
                        new LoadNewsTask().execute();
                    }
                }
            }
            
            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem,
                                 int visibleItemCount,
                                 int totalItemCount) {
                // For example, first visible 10, visible 5 and total 15 counts as the end of the
                // list, footer included.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    paused = true;
                } else {
                    paused = false;
                }
            }
        });
        
        // The skin is set up before the first loads start; onReload later uses refreshLayout.
        initThemeSkin();
        
        new LoadNewsTask().execute();
        new LoadFocusTask().execute();
    }
    
    private void initThemeSkin() {
    	ViewGroupSetter attrs = new ViewGroupSetter(listView);
		attrs.childViewTextColor(R.id.tv_title, R.attr.color_text_title);
		// The cast requires the host context to be an Activity.
		refreshLayout = new Colorful.Builder((Activity) context).setter(attrs).create();
	}
    
    /**
     *   重大新闻点击提示
     */
    private void initFocusMsgView() {
        focusMsgTitle = (TextView) contentView.findViewById(R.id.tv_focus_msg_title);
        msgLayoutRoot = (LinearLayout) contentView.findViewById(R.id.header_msg_layout_root);
        tempView=contentView.findViewById(R.id.view_temp);
        closeLayout=(RelativeLayout) contentView.findViewById(R.id.rl_close);
        focusMsgTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	if (focusMsg!=null) {
                    // Type 1 opens WeeklyDetailActivity, and only when the message has an id. Any
                    // other type goes to the normal detail page with id, category and link.
                    if (focusMsg.type==1) {//关注点击进入周刊的频道不同
                    	if(!TextUtils.isEmpty(focusMsg.id)){
        					Intent intent = new Intent(getContext(), WeeklyDetailActivity.class);
        					intent.putExtra("id", focusMsg.id);
        					getActivity().startActivity(intent);
        					ActivityUtils.playOpenTransition(getActivity());
        				}
					}else {
						ActivityUtils.startDetailActivity(context, new Intent(),
								focusMsg.id, focusMsg.category,focusMsg.link);
					}
                   // After a click the strip hides and the closed flag is stored, so showFocusMsg
                   // keeps it hidden until a newer message clears the flag.
                   msgLayoutRoot.setVisibility(View.GONE);
                   tempView.setVisibility(View.GONE);
                   DataManager.getInstance().setFocusMessageClosed(true);
            	}
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgLayoutRoot.setVisibility(View.GONE);
                tempView.setVisibility(View.GONE);
                DataManager.getInstance().setFocusMessageClosed(true);
            }
        });
        // The strip starts hidden and only showFocusMsg reveals it.
        msgLayoutRoot.setVisibility(View.GONE);
        tempView.setVisibility(View.GONE);
    }
    
    /**
     * Loads the focus message off the main thread; onFocusLoaded runs on the main thread and may
     * update the strip.
     */
    class LoadFocusTask extends AsyncTask<Void, Void, FocusResponse> {
    	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			isFocusLoading = true;
			};

		@Override
		protected FocusResponse doInBackground(Void... params) {
			return fetchFocus(params);
		}

		protected FocusResponse fetchFocus(Void... params) {
			return FocusApi.getFocusMessage();
		}

		@Override
		protected void onPostExecute(FocusResponse result) {
			onFocusLoaded(result);
		}

		protected void onFocusLoaded(FocusResponse response) {
			super.onPostExecute(response);
			isFocusLoading = false;
			// Only code 0 is handled; other codes leave focusMsg and the strip as they were.
			if (response.code == 0) {
				// A null message clears focusMsg but does not call showFocusMsg, so the strip
				// keeps its current visibility.
				if (response.focusMessage == null) {
					focusMsg = null;
				}else {
					// Compares with the update time of the stored JSON. For example, stored 100
					// and new 120 clears the closed flag, saves the new JSON, and the strip shows
					// again. New 100 keeps the flag, so a dismissed message stays hidden.
					long focusUpdaetTime = response.focusMessage.updateTime;
					String focusMsgReadTime = DataManager.getInstance()
							.getFocusMessageJson();
					// 判断时间
					if (!TextUtils.isEmpty(focusMsgReadTime)) {
						long messageReadTime = MessageParser.parseFocusMessage(
								MessageParser.toJson(focusMsgReadTime)).updateTime;
						if (focusUpdaetTime>messageReadTime) {
							//更新时间,把状态改为false,关闭的状态改变
							DataManager.getInstance().setFocusMessageClosed(false);
							DataManager.getInstance().saveFocusMessageJson(response.json);
						}
						focusMsg = response.focusMessage;
					}else {
						// With nothing stored yet, the message is always accepted, stored, and
						// marked as not closed.
						focusMsg = response.focusMessage;
						DataManager.getInstance().setFocusMessageClosed(false);
						DataManager.getInstance().saveFocusMessageJson(response.json);
					}
					showFocusMsg();
				}
			}
		}
		
	}
    
    private void showFocusMsg() {
    	// When the closed flag is set this does nothing, so the strip keeps whatever visibility it
    	// had.
    	if (!DataManager.getInstance().isFocusMessageClosed()) {
        	// The strip is shown only when there is a message with a non-empty title.
        	if (focusMsg!=null&&!TextUtils.isEmpty(focusMsg.title)) {
				msgLayoutRoot.setVisibility(View.VISIBLE);
				tempView.setVisibility(View.VISIBLE);
				focusMsgTitle.setText(focusMsg.title);
			}else {
				msgLayoutRoot.setVisibility(View.GONE);
                tempView.setVisibility(View.GONE);
			}
		}
	}
    
    @Override
    public void startHeaderRoll() {
        // Null check because the host may call this before onCreateView has built the banner.
        if (headerRollView != null) {
            headerRollView.startAutoScroll();
        }
    }
    
    @Override
    public void onPositionAdLoaded(int postion, boolean isLoaded) {
        if (newsAdapter != null) {
            // Forwards the load state of a position ad to the adapter.
            newsAdapter.setAdLoaded(postion, isLoaded);
        }
    }
    
    @Override
    public void stopHeaderRoll() {
        if (headerRollView != null) {
            headerRollView.stopAutoScroll();
        }
    }
    
    @Override
    public void onCategoryAdLoaded(int pos, boolean isLoaded) {
        
    }
    
    @Override
    public void requestData() {
    	// Forces a fresh first-page load: the list is hidden and emptied, and loadFailed makes
    	// LoadNewsTask start from channel.data_url. Unlike pull refresh, it does not check
    	// refreshEnabled.
    	loadFailed = true;
        listView.setVisibility(View.GONE);
        if (newsAdapter != null) {
            newsAdapter.clearItems();
        }
        new LoadNewsTask().execute();
        
        if (!isFocusLoading) {
       	 new LoadFocusTask().execute();
		}
    }
    
    @Override
    public void refreshList() {
        // Pushes the inherited itemViews into the banner.
        headerRollView.setViewData(itemViews);
    }
    
    @Override
    public void onReload() {
        // Switches the indicator style and backgrounds to match the current day or night mode.
        if (AppConfig.getThemeMode() == AppConfig.MODE_NIGHT) {// 夜间模式
            refreshLayout.setTheme(R.style.PageIndicatorDefaults_night);
            pullRefreshList.setBackgroundColor(AppConfig.nightBgColor);
            failedLayout.setBackgroundColor(AppConfig.nightBgColor);
        } else {
            refreshLayout.setTheme(R.style.PageIndicatorDefaults_day);
            pullRefreshList.setBackgroundColor(AppConfig.dayBgColor);
            failedLayout.setBackgroundColor(AppConfig.dayBgColor);
        }
        
        if (listView != null && newsAdapter != null) {
            // Setting the adapter again rebuilds the rows with the new theme. The first visible
            // position and its top offset are captured beforehand and restored afterwards, so for
            // example position 7 at top -40 comes back as setSelectionFromTop(7, -40).
            newsAdapter.refreshTheme();
            int top = 0;
            View v = listView.getChildAt(0);
            if (v != null) {
                top = v.getTop();
            }
            int position = listView.getFirstVisiblePosition();
            
            listView.setAdapter(newsAdapter);
            
            listView.setSelectionFromTop(position, top);// 恢复刷新前的位置
        }
        // Runs the inherited loadPlaceholder after the theme is applied.
        loadPlaceholder();
    }
    
    @Override
    public void onVisibleRefresh() {
        // If a load is running, the refresh is deferred through needRefreshOnResume and
        // LoadNewsTask picks it up when it finishes.
        if (refreshEnabled) {
            if (NetworkUtils.isNetworkAvailable(context, true) && listView.getVisibility() == View.VISIBLE) {
                if (newsAdapter.getCount() > 0) {
                    // Moves to position 1 before starting the pull refresh, which runs the
                    // onRefresh listener set in initListView.
                    listView.setSelection(1);
                }
                pullRefreshList.setRefreshing();
            }
        } else {
            needRefreshOnResume=true;
        }
    }
    
    @Override
    public void onShowRefresh() {
        // Needs a network connection and no running load. When the list is hidden, the failure
        // view is shown instead.
        if (NetworkUtils.isNetworkAvailable(context, true) && refreshEnabled) {
            if (listView.getVisibility() == View.VISIBLE) {
                long updateTime = dataManager.getLastRefreshTime(channel.id);
                long current = System.currentTimeMillis();
                
                // 1200000 ms is 20 minutes. For example, a last refresh 25 minutes ago gives
                // 1500000, which is more than 1200000, so a refresh starts.
                if (current - updateTime > 1200000L) {
                    if (newsAdapter.getCount() > 0) {
                        listView.setSelection(1);
                    }
                    pullRefreshList.setRefreshing();
                }
            } else {
                showLoadFailed();
            }
        }
    }
    
    @Override
    public void checkRefreshOnResume() {
    	long updateTime = dataManager.getLastRefreshTime(channel.id);
        long current = System.currentTimeMillis();
        // Refreshes only when the data is older than 20 minutes and no deferred refresh is
        // pending. If a load is running, it marks the refresh as deferred.
        if (current - updateTime > 1200000L&&!needRefreshOnResume) {
            if (refreshEnabled) {
                if (NetworkUtils.isNetworkAvailable(context, true) && listView.getVisibility() == View.VISIBLE) {
                    if (newsAdapter.getCount() > 0) {
                        listView.setSelection(1);
                    }
                    pullRefreshList.setRefreshing();
                }
            } else {
            	needRefreshOnResume=true;
            }
        }
        
    }
    
    /**
     * Fetches one page of channel news. onPreExecute picks the page and URL, and onPostExecute
     * applies ads, rows, footer state and follow-up refreshes. refreshEnabled stays false for the
     * whole run.
     */
    class LoadNewsTask extends AsyncTask<Void, Void, NewsListResponse> {
        
        private long startTime;
        private int pageNo = 1;
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            
            // Continues from the stored next-page URL unless loadFailed is set or the page is 1;
            // in that case it restarts from the channel's base URL. Only a continued page shows
            // the footer progress.
            pageNo = currentPage;
            refreshEnabled = false;
            pageKey = dataManager.getNextPageUrl(channel.id);
            
            if (loadFailed || pageNo == 1) {
                pageNo = 1;
                pageKey = channel.data_url;
            } else {
                footerProgress.setVisibility(View.VISIBLE);
                footerText.setText(context.getString(R.string.pull_to_loading_refreshing_label));
            }
        }
        
        @Override
        protected NewsListResponse doInBackground(Void... params) {
            // startTime feeds the load-time statistic logged on success.
            startTime = System.currentTimeMillis();
            return ChannelNewsFetcher.fetchNews(channel.id, pageNo, pageKey, loadFailed);
        }
        
        @Override
        protected void onPostExecute(NewsListResponse result) {
            super.onPostExecute(result);
            
            footerProgress.setVisibility(View.GONE);
            footerText.setVisibility(View.VISIBLE);
            // The pull indicator is closed whatever the result.
            pullRefreshList.onRefreshComplete();
            
            if (result.code == 0) {
                pullEnabled = true;
                footerText.setText(context.getString(R.string.pull_to_loading_more_label));
                
                // The next URL is saved so a later page load can read it in onPreExecute.
                if (result.nextUrl != null) {
                    dataManager.saveNextPageUrl(channel.id, result.nextUrl);
                    pageKey = result.nextUrl;
                }
                
                if (pageNo == 1) {
                    List<AdBean> bannerAds = new ArrayList<AdBean>();
                    List<AdBean> positionAds = new ArrayList<AdBean>();
                    AdBean categoryAd = null;
                    if (result.ads != null && result.ads.size() > 0) {
                        for (int i = 0; i < result.ads.size(); i++) {
                            AdBean ad = result.ads.get(i);
                            // Ads with a position go to the banner when ad_type is 1 and to
                            // positionAds otherwise. An ad_position of -1 makes it the category
                            // ad, and the last such ad wins. For example, ads (type 1, pos 2),
                            // (type 3, pos 5) and (type 2, pos -1) give one banner ad, one
                            // position ad and that last ad as the category ad.
                            if (1 == ad.ad_type
                                    && -1 != ad.ad_position) {
                                bannerAds.add(ad);
                            } else if (-1 != ad.ad_position) {
                                if (1 != ad.ad_type
                                        && -1 != ad.ad_position) {
                                    positionAds.add(ad);
                                }
                            } else {
                                categoryAd = ad;
                            }
                        }
                    }
                    
                    // Without a category ad, message 3 goes to the inherited handler.
                    if (categoryAd != null) {
                        loadAd(categoryAd);
                    } else {
                        if (handler != null) {
                            handler.sendEmptyMessage(3);
                        }
                    }
                    
                    // The banner is shown only when roll items exist, and the banner ads are
                    // merged in through refreshItems.
                    if (result.rollItems != null && result.rollItems.size() > 0) {
                        headerRollView.setVisibility(View.VISIBLE);
                        refreshItems(result.rollItems, bannerAds);
                    } else {
                        headerRollView.setVisibility(View.GONE);
                    }
                    bindAds(positionAds);
                    newsAdapter.setPositionAds(adsByPosition);
                }
                
                if (result.newsList != null && result.newsList.size() > 0) {
                    if (loadFailed) {
                        // The update tip is computed before clearItems, while the old rows still
                        // exist for comparison.
                        showUpdateTip(result.newsList, newsAdapter.getItems());
                    }
                    if (loadFailed || pageNo == 1) {
                        newsAdapter.clearItems();
                    }
                    // The page counter advances past the page just loaded, for example page 1
                    // makes currentPage 2.
                    currentPage = pageNo + 1;
                    newsAdapter.addItems(result.newsList);
                    if (pageNo == 1) {
                        // Fewer than 15 items on the first page turns paging off and blanks the
                        // footer.
                        if (result.newsList.size() < 15) {
                            pullEnabled = false;
                            footerText.setText("");
                        }
                    }
                    
                } else {
                    // A successful response with no items ends paging and shows the no-more-data
                    // label.
                    pullEnabled = false;
                    footerText.setText(context.getString(R.string.no_more_data));
                }
                StatisticsUtil.logLoadTime(startTime, "RTGetStaticNewsHomePage");
            } else {
                // loading failed
                if (TextUtils.isEmpty(pageKey)) {
                    pullEnabled = false;
                    footerText.setText(context.getString(R.string.no_more_data));
                } else {
                    footerText.setText(context.getString(R.string.pull_to_loading_more_failed));
                }
            }
            // Re-enables pull refresh and scroll paging for later triggers.
            refreshEnabled = true;
            if (newsAdapter.getCount() > 0) {
                listView.setVisibility(View.VISIBLE);
                hideLoading();
                // After a fresh load the list jumps to the top and reloading is set.
                if (loadFailed || pageNo == 1) {
                    reloading = true;
                    listView.setSelection(0);
                }
                
                // A refresh deferred while this task ran is done now if the data is older than 20
                // minutes.
                if (needRefreshOnResume) {
                	needRefreshOnResume=false;
                    long updateTime = dataManager.getLastRefreshTime(channel.id);
                    long current = System.currentTimeMillis();
                    if (NetworkUtils.isNetworkAvailable(context, true)
                            && current - updateTime > 1200000L) {
                        pullRefreshList.setRefreshing();
                    }
				}else if (!loadFailed && pageNo == 1) {
                    long updateTime = dataManager.getLastRefreshTime(channel.id);
                    long current = System.currentTimeMillis();
                    if (NetworkUtils.isNetworkAvailable(context, true)
                            && current - updateTime > 1200000L) {
                        loadFailed = false;
                        pullRefreshList.setRefreshing();
                        return;
                    }
                }
                
            } else if (result.code == 0) {
                listView.setVisibility(View.VISIBLE);
                hideLoading();
                footerText.setVisibility(View.GONE);
            } else {
                // A failed load with no rows hides the list and shows the retry view.
                showRetry();
                listView.setVisibility(View.GONE);
            }
            
            // Cleared so that later scroll paging continues from currentPage instead of
            // restarting.
            loadFailed = false;
        }
    }
}
