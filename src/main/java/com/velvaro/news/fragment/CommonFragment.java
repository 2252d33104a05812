/*
 * Drives one news channel's list screen. It builds a pull-to-refresh list with banner headers and
 * loads pages through a one-at-a-time AsyncTask, handing ads and items to the adapter. It also
 * follows inline video playback reported by the adapter, including fullscreen switching between
 * portrait and landscape. The shared flags refreshEnabled, reloading, paused and pullEnabled
 * decide when a load may start. videoPosition, videoActive and the saved scroll snapshot tie
 * scrolling and orientation changes to the current player.
 */
package com.velvaro.news.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.adapter.ArticleListAdapter;
import com.velvaro.news.callback.FragmentCallback;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.api.ChannelNewsFetcher;
import com.velvaro.news.db.bean.AdBean;
import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.db.bean.NewsItemBean;
import com.velvaro.news.entity.response.NewsListResponse;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.view.RollHeaderView;
import com.velvaro.news.view.callback.FragmentActions;
import com.velvaro.news.view.videoview.VideoPlayView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lecloud.sdk.videoview.IMediaDataVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback target for the adapter and for both player types, so player readiness, play
 * state, ad loads and fullscreen requests all come back here.
 */
@SuppressLint("ValidFragment")
public class CommonFragment extends BaseListFragment implements FragmentCallback, FragmentActions.Callback, VideoPlayView.PlayerListener {

    /**
     * Delay in milliseconds before the list is re-positioned after an item is resized, so the new
     * position is applied after the resize has taken effect.
     */
    private final int SCROLL_DELAY = 100;
    
	private PullToRefreshListView pullToRefreshList;
    public RollHeaderView rollHeaderView;
    
    private ArticleListAdapter newsAdapter;
	
    private LinearLayout recommendBannerContainer;

    private List<NewsItemBean> newsItems = new ArrayList<NewsItemBean>();

    /**
     * Set by either ready callback and cleared by releaseVideo or stopVideoPlay; onScroll only
     * releases a player while this is true.
     */
    private boolean videoActive; // 是否有视频播放
    /**
     * Two player kinds are tracked separately: mediaVideoView with its container, and
     * videoPlayView; each has its own stop path.
     */
    private IMediaDataVideoView mediaVideoView;
	private ViewGroup videoContainer;
    VideoPlayView videoPlayView;
    /**
     * Chooses which branch updateVideoLayout takes; set from the inList argument of
     * onMediaVideoViewReady.
     */
    private boolean mediaInList = false; // 视频容器是否为listview的header

    /**
     * Set when a stale-data check arrives while a load is running; the end of the next load
     * consumes it and re-checks the age.
     */
    private boolean pendingRefresh = false;

    /**
     * Adapter position of the playing item, without headers, or -1 when nothing plays.
     */
    private int videoPosition = -1;
    /**
     * Scroll snapshot (first visible position, its top offset, item height) taken before going
     * fullscreen and restored on return to portrait.
     */
    private int savedFirstPosition;
    int savedTop = 0;
    /**
     * Last orientation applied by updateVideoLayout; exitVideo reads it to choose between leaving
     * fullscreen and stopping.
     */
    int savedOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Set in onStop and consumed by the next portrait switch of videoPlayView, which then stops
     * playback.
     */
    boolean stopped = false;
    private int savedHeight = 0;

    public CommonFragment() {
        adapter = newsAdapter;
    }

    /**
     * onCreateView reads both arguments. Instances from newChannelInstance lack is_main, so
     * getBoolean falls back to true and the empty footer stays visible.
     */
    public static CommonFragment newInstance(ChannelBean channel, boolean isMain) {
    	CommonFragment fragment = new CommonFragment();
        Bundle args = new Bundle();
        args.putSerializable("channel", channel);
        args.putBoolean("is_main", isMain);
        fragment.setArguments(args);
        return fragment;
    }
    
    public static CommonFragment newChannelInstance(ChannelBean channel) {
    	CommonFragment fragment = new CommonFragment();
        Bundle args = new Bundle();
        args.putSerializable("channel", channel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Depends on contentView, bannerContainer, recommendContainer and footerView already existing,
     * which is why onCreateView calls initViews(layout) first. The two headers are added in a
     * fixed order, and getHeaderViewsCount is later used to map list positions to adapter
     * positions.
     */
    private void initViews() {
        pullToRefreshList = (PullToRefreshListView) contentView.findViewById(R.id.lv_ptr_recommends);
        listView = pullToRefreshList.getRefreshableView();
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        newsAdapter = new ArticleListAdapter(context, channel.ui_type, this, this);
        // 插入头部banner
        recommendBannerContainer = (LinearLayout) recommendContainer.findViewById(R.id.ll_banner_container);
        rollHeaderView = new RollHeaderView(getActivity());
        recommendBannerContainer.addView(rollHeaderView, 0);
        listView.addHeaderView(bannerContainer);
        listView.addHeaderView(recommendContainer);
        listView.setAdapter(newsAdapter);
        listView.addFooterView(footerView);
        // Hidden until a load returns; onPostExecute shows it again.
        listView.setVisibility(View.GONE);
        pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // refreshEnabled is false while a task runs, so a pull during a load is just
                // completed and no second task starts.
                if (refreshEnabled) {
                    reloading = true;
                    new NewsLoadTask().execute();
                } else {
                    pullToRefreshList.onRefreshComplete();
                }
			}

		});
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Example: firstVisibleItem 5, visibleItemCount 10, totalItemCount 15 gives 5 + 10 ==
            // 15, so the last row is on screen and paused becomes true.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            	// 整个list滑至最后一条，设置paused为true，手指滑动离开时立即加载更多
                if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                    paused = true;
                } else {
                    paused = false;
                }
                
                // 视频滑出屏幕时停止并释放视频
                final int headerCount = listView.getHeaderViewsCount();
                // Example with two headers: firstVisibleItem 4 gives first 2; a video at position
                // 1 is then off screen and gets stopped. While a header is still visible, first is
                // negative and nothing is released. Landscape is excluded so fullscreen playback
                // is never cut off by scrolling.
                int first = firstVisibleItem - headerCount;
                int last = listView.getLastVisiblePosition() - headerCount;
                if (first >= 0 && (videoPosition < first || videoPosition > last)
                		&& videoActive 
						&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					exitVideo();
					releaseVideo();
                }
            }

            // Sends message 10 to the handler when a touch scroll starts while a floating window
            // exists and is not pinned.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (ZenmeNixApplication.hasFloatingWindow() && !ZenmeNixApplication.isFloatingWindowPinned() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && null != handler)  
					handler.sendEmptyMessage(10);
                // 通知adapter滑动状态
            	newsAdapter.setScrollState(scrollState);
            	
            	// 滑至列表底部, 手指离开屏幕, 滑动停止时开始加载下页数据 
            	if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && paused && pullEnabled && refreshEnabled && !reloading) {
            		// Also requires more pages to exist (pullEnabled), no running task
            		// (refreshEnabled) and no pull refresh in progress (reloading).
            		new NewsLoadTask().execute();
            	}
            }

        });
        initPageIndicator();
        new NewsLoadTask().execute();
    }

    /**
     * Runs one page load. onPreExecute clears refreshEnabled and onPostExecute sets it again, so
     * at most one task is in flight through the guarded paths.
     */
    class NewsLoadTask extends AsyncTask<Void, Void, NewsListResponse> {

        private int page = 1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            page = currentPage;
            refreshEnabled = false;
            // Later pages continue from the key stored for this channel; a reload or page 1 resets
            // to the channel's data_url.
            pageKey = dataManager.getNextPageKey(channel.id);
            if (reloading || page == 1) {
                page = 1;
                pageKey = channel.data_url;
            } else {
                footerProgress.setVisibility(View.VISIBLE);
                footerText.setText(context.getString(R.string.pull_to_loading_refreshing_label));
            }
        }

        @Override
        protected NewsListResponse doInBackground(Void... params) {
            // The only step off the UI thread; page, pageKey and reloading are fixed by
            // onPreExecute before it runs.
            return ChannelNewsFetcher.fetchNews(channel.id, page, pageKey, reloading);
        }

        @Override
        protected void onPostExecute(NewsListResponse result) {
            super.onPostExecute(result);
            footerProgress.setVisibility(View.GONE);
            footerText.setVisibility(View.VISIBLE);
            pullToRefreshList.onRefreshComplete();
            // A code of 0 counts as success; every other code goes to the failure branch below.
            if (result.code == 0) {
                pullEnabled = true;
                footerText.setText(context.getString(R.string.pull_to_loading_more_label));
                if (result.nextUrl != null) {
                    // Stored per channel, so a later task can continue from this page.
                    dataManager.saveNextPageKey(channel.id, result.nextUrl);
                    pageKey = result.nextUrl;
                }
                if (page == 1) { // 首页加载头部banner和广告
                	List<AdBean> contentAds = new ArrayList<AdBean>();
                	List<AdBean> bannerAds = new ArrayList<AdBean>();
                	AdBean splashAd = null;
                	if (result.ads != null && result.ads.size() > 0) {
                		for (int i = 0; i < result.ads.size(); i++) {
                			AdBean ad = result.ads.get(i);
                			// Sorting: ad_type 1 with a position other than -1 goes to the banner,
                			// any other type with a position goes to the list, and position -1
                			// becomes the splash ad (the last one wins). Example: {type 1, pos 3},
                			// {type 2, pos 5}, {type 2, pos -1} gives one banner ad, one list ad
                			// and one splash ad.
                			if (1 == ad.ad_type && -1 != ad.ad_position) {
                				bannerAds.add(ad);
                			} else if (-1 != ad.ad_position) {
                				if (1 != ad.ad_type && -1 != ad.ad_position) {
                					contentAds.add(ad);
                				}
                			} else {
                				splashAd = ad;
                			}
                		}
                	}
                	if (null != splashAd) {
                		// A splash ad is loaded; without one, message 3 is sent instead.
                		loadAd(splashAd);
                	} else {
                		if (null != handler) handler.sendEmptyMessage(3);
                	}
                    // banner滚动广告
                	if (result.rollItems != null && result.rollItems.size() > 0) {
	                    // Banner ads are merged with the roll items only when roll items exist;
	                    // otherwise the whole banner is hidden and the banner ads are not used.
	                    rollHeaderView.setVisibility(View.VISIBLE);
	                	refreshItems(result.rollItems, bannerAds);
                	} else {
                		rollHeaderView.setVisibility(View.GONE);
                	}
                    bindAds(contentAds);
                    // Content ads go through bindAds first; the adapter then gets adsByPosition.
                    newsAdapter.setPositionAds(adsByPosition);
                }
                if (result.newsList != null && result.newsList.size() > 0) {
                	// Must run before clearItems so the new list can be compared with the items
                	// still shown.
                	if (reloading) {
                		showUpdateTip(result.newsList, newsAdapter.getItems());
                	}
                	if (reloading || page == 1) { // 刷新或者首页清空
                		newsAdapter.clearItems();
                	}
                	// Advanced only when items arrive, so an empty or failed page is requested
                	// again next time.
                	currentPage = (page + 1);
                    newsAdapter.addItems(result.newsList);
                    if (page == 1 && result.newsList.size() < 15) { // 首页加载数量不足15，无更多数据
                    	pullEnabled = false;
                    	footerText.setText("");
                    }
                } else {
                    pullEnabled = false;
                    footerText.setText(context.getString(R.string.no_more_data));
                }
            } else {
                // On failure, an empty pageKey means there is no next page; otherwise the failure
                // text is shown and the next scroll to the bottom retries.
                if (TextUtils.isEmpty(pageKey)) {
                	pullEnabled = false;
                    footerText.setText(context.getString(R.string.no_more_data));
                } else {
                    footerText.setText(context.getString(R.string.pull_to_loading_more_failed));
                }
            }
            // Re-enabled before the stale check below so setRefreshing can start a new task.
            refreshEnabled = true;
            if (newsAdapter.getCount() > 0) {
            	listView.setVisibility(View.VISIBLE);
            	hideLoading();
            	if (reloading || page == 1) {
                	reloading = true;
            		listView.setSelection(0);
            	}
            	// 更新时距上次更新超过20分钟重新加载
            	if (pendingRefresh) {
            		// 20 * 60 * 1000 = 1,200,000 ms. The early return leaves reloading false and
            		// pendingRefresh already cleared, and hands off to the pull-refresh state.
            		pendingRefresh = false;
                    long lastUpdate = dataManager.getLastRefreshTime(channel.id);
                    long current = System.currentTimeMillis();
                    if (NetworkUtils.isNetworkAvailable(context, true) && (current - lastUpdate > 20 * 60 * 1000)) {
                        reloading = false;
                        pullToRefreshList.setRefreshing();
                        return;
                    }
            	}
            } else {
	            if (result.code == 0) { 
	            	// Success with no items keeps the list visible without a footer; a failure
	            	// with no items shows the retry view instead.
	            	listView.setVisibility(View.VISIBLE);
	            	hideLoading();
	            	footerText.setVisibility(View.GONE);
	            } else {
	            	showRetry();
	            	listView.setVisibility(View.GONE);
	            }
            }
            pendingRefresh = false;
            reloading = false;
        }
    }

    @Override
    public void onStop() {
    	super.onStop();
    	// Any player still alive is stopped when the next portrait switch happens.
    	stopped = true;
    	rollHeaderView.stopAutoScroll();
    	exitVideo();
    	releaseVideo();
    }

    /**
     * 更新视频播放器, 处理全屏和横竖屏切换
     */
    public void updateVideoLayout(Configuration newConfig) {
    	// For the media player, the item holding videoContainer is stretched to the display height
    	// in landscape and scrolled so its top sits at 0. In portrait it gets its saved height
    	// back and the saved scroll. Re-positioning is posted after SCROLL_DELAY.
    	if (mediaInList) {
            if (null != videoContainer && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 从竖屏切换到横屏显示
            	ViewGroup itemView = (ViewGroup) videoContainer.getParent();
            	savedHeight = videoContainer.getHeight();
            	savedFirstPosition = listView.getFirstVisiblePosition();
            	View top = listView.getChildAt(0);
            	savedTop = (top == null ? 0 : top.getTop());
            	itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getActivity().getWindowManager().getDefaultDisplay().getHeight()));
				listView.postDelayed(new Runnable(){
					@Override
					public void run() {
						listView.requestFocusFromTouch();
						// Adds the header count to convert the adapter position back to a list
						// position.
						listView.setSelectionFromTop(videoPosition + listView.getHeaderViewsCount(), 0);
					}
				}, SCROLL_DELAY);
            } else if (null != videoContainer && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { // 从横屏切换到竖屏显示
                ViewGroup itemView = (ViewGroup) videoContainer.getParent();
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, savedHeight));
				listView.postDelayed(new Runnable(){
					@Override
					public void run() {
						listView.requestFocusFromTouch();
						listView.setSelectionFromTop(savedFirstPosition, savedTop);
					}
				}, SCROLL_DELAY);
            }
    		// The media player gets every orientation change, whichever branch ran.
    		if (null != mediaVideoView) {
    			mediaVideoView.onConfigurationChanged(newConfig);
    		}
    	} else {
            // Same resizing as above, but for videoPlayView. Its portrait height comes from the
            // snapshot taken in onExpand.
            if (null != videoPlayView && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 从竖屏切换到横屏显示
                ViewGroup itemView = (ViewGroup) videoPlayView.getParent();
                int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
				listView.postDelayed(new Runnable(){
					@Override
					public void run() {
						listView.requestFocusFromTouch();
						listView.setSelectionFromTop(videoPosition + listView.getHeaderViewsCount(), 0);
					}
				}, SCROLL_DELAY);
            } else if (null != videoPlayView && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { // 从横屏切换到竖屏显示
                ViewGroup itemView = (ViewGroup) videoPlayView.getParent();
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, savedHeight));
            	collapseVideoButton(); // 触发收缩事件
				listView.postDelayed(new Runnable(){
					@Override
					public void run() {
						listView.requestFocusFromTouch();
						listView.setSelectionFromTop(savedFirstPosition, savedTop);
					}
				}, SCROLL_DELAY);
				// Leaving fullscreen ends playback if it was paused, finished, or the fragment
				// stopped meanwhile; stopped is cleared so it applies once.
				if (!videoPlayView.isPlaying() || videoPlayView.isCompleted() || stopped) { 
			    	stopped = false;
					stopVideoPlay();
			    }
            }
    	}
		savedOrientation = newConfig.orientation;
    }

	@Override
	public void requestData() {
		// A full reload: items are cleared and the list hidden until onPostExecute shows it again.
		reloading = true;
        listView.setVisibility(View.GONE);
        if (null != newsAdapter) newsAdapter.clearItems();
		new NewsLoadTask().execute();
	}


	@Override
	public void onPlayStateChanged(int playerId, boolean isPlaying) {
		if (null != newsAdapter)  newsAdapter.setPlayState(playerId, isPlaying);
	}


	@Override
	public void onPauseStateChanged(int playerId, boolean paused) {
	}

	@Override
	public void onPositionAdLoaded(int position, boolean first) {
		if (null != newsAdapter) newsAdapter.setAdLoaded(position, first);
	}

	@Override
	public void onCategoryAdLoaded(int categoryId, boolean first) {
	}

	@Override
	public void onPlayProgress(VideoPlayView playView, int durationMs) {
	}

	@Override
	public void onMediaVideoViewReady(IMediaDataVideoView videoView, ViewGroup container,
			int position, boolean inList) {
		// Records where the media player sits; onScroll and updateVideoLayout use these values.
		videoActive = true;
		this.mediaVideoView = videoView;
		this.videoContainer = container;
		videoPosition = position;
		mediaInList = inList;
	}


	@Override
	public void onVideoPlayViewReady(VideoPlayView videoView, int position) {
		// Unlike the media player, this path leaves mediaInList unchanged.
		videoPlayView = videoView;
		videoPosition = position;
		videoActive = true;
	}


	@Override
	public void onPause() {
		super.onPause();
		// Players are paused here and resumed in onResume, but not released; release happens in
		// onStop, onDestroy or when scrolled off screen.
		if (null != videoPlayView) videoPlayView.pause();
		if (null != mediaVideoView) mediaVideoView.onPause();
	}


	@Override
	public void onResume() {
		super.onResume();
		rollHeaderView.startAutoScroll();
		if (null != videoPlayView) videoPlayView.start();
		if (null != mediaVideoView) mediaVideoView.onResume();
	}

	/**
	 * 开始头部轮播
	 */
	@Override
	public void startHeaderRoll() {
		// Only a visible banner is started, since it is hidden when a page has no roll items.
		if (null != rollHeaderView && rollHeaderView.getVisibility() == View.VISIBLE) {
			rollHeaderView.startAutoScroll();
		}
	}
	
	@Override
    public void stopHeaderRoll() {
    	if (null != rollHeaderView && rollHeaderView.getVisibility() == View.VISIBLE) {
			rollHeaderView.stopAutoScroll();
		}
    	exitVideo();
		releaseVideo();
	}

	/**
	 * Pushes the base class's itemViews into the banner.
	 */
	@Override
	public void refreshList() {
		rollHeaderView.setViewData(itemViews);
	}

	/**
	 * 更新主题皮肤
	 */
	public void onReload() {
		// Re-setting the same adapter makes rows rebuild with the new theme. The first visible
		// position and its top offset are read before and restored after, so the user stays in
		// place. Clearing playingPosition drops the playing-row state.
		if (AppConfig.getThemeMode() == AppConfig.MODE_NIGHT) {
			refreshLayout.setTheme(R.style.PageIndicatorDefaults_night);
			pullToRefreshList.setBackgroundColor(AppConfig.nightBackgroundColor);
			failedLayout.setBackgroundColor(AppConfig.nightBackgroundColor);
		} else {
			refreshLayout.setTheme(R.style.PageIndicatorDefaults_day);
			pullToRefreshList.setBackgroundColor(AppConfig.dayBackgroundColor);
			failedLayout.setBackgroundColor(AppConfig.dayBackgroundColor);
		}
		if (null != listView && null != newsAdapter) {
            newsAdapter.refreshTheme();
            int top = 0;
            if (null != listView.getChildAt(0))
            	top = listView.getChildAt(0).getTop();
            int position = listView.getFirstVisiblePosition();
            newsAdapter.playingPosition = -1;
            listView.setAdapter(newsAdapter);
            listView.setSelectionFromTop(position, top);
		}
		loadPlaceholder();
	}

	/**
	 * Builds a Colorful instance that recolors tv_title text in list rows; onReload later applies
	 * day or night themes through it. listView must already be assigned.
	 */
	public void initPageIndicator() {
		org.simple.colorful.setter.ViewGroupSetter listViewDecorator = new org.simple.colorful.setter.ViewGroupSetter(listView);
		listViewDecorator.childViewTextColor(R.id.tv_title, R.attr.color_text_title);
		refreshLayout = new org.simple.colorful.Colorful.Builder((Activity) context).setter(listViewDecorator).create();
	}


	/**
	 * If data is older than 20 minutes and a load is running, the check is deferred through
	 * pendingRefresh. Otherwise it refreshes only when the network is up and the list is shown.
	 */
	@Override
	public void checkRefreshOnResume() {
		long lastUpdate = dataManager.getLastRefreshTime(channel.id);
		long current = System.currentTimeMillis();
		if (current - lastUpdate > 20 * 60 * 1000 && !pendingRefresh) {
			if (refreshEnabled) {
				if (NetworkUtils.isNetworkAvailable(context, true) && (listView.getVisibility() == View.VISIBLE)) {
					if (newsAdapter.getCount() > 0) {
	            		listView.setSelection(1);
	            	}
					pullToRefreshList.setRefreshing();
				}
			} else {
				pendingRefresh = true;
			}
		}
	}

	/**
	 * 释放videoview，并通知adapter
	 */
	public void releaseVideo() {
		// Handles only the media player; videoPlayView is handled by stopVideoPlay. The state is
		// cleared so onScroll stops acting, and the adapter is told to reset its video row.
		if (null != mediaVideoView) {
			videoActive = false;
			videoPosition = -1;
			mediaVideoView.stopAndRelease();
			mediaVideoView.onDestroy();
			mediaVideoView = null;
            newsAdapter.resetVideo();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Same 20-minute rule as checkRefreshOnResume, but without deferral: while a load runs nothing
	 * happens, and a hidden list shows the failure view.
	 */
	@Override
	public void onShowRefresh() {
		if (NetworkUtils.isNetworkAvailable(context, true) && refreshEnabled) {
			if (listView.getVisibility() == View.VISIBLE) {
		        long lastUpdate = dataManager.getLastRefreshTime(channel.id);
				long current = System.currentTimeMillis();
				if (current - lastUpdate > 20 * 60 * 1000) {
					if (newsAdapter.getCount() > 0) {
						listView.setSelection(1);
					}
					pullToRefreshList.setRefreshing();
				}
			} else {
				showLoadFailed();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseVideo();
	}

	/**
	 * 横屏时退出全屏，否则停止视频
	 */
	public void exitVideo() {
		// In landscape only fullscreen is left; the portrait switch then decides in
		// updateVideoLayout whether playback stops.
		if (savedOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			onShrink();
		} else {
			stopVideoPlay();
		}
	}

	/**
	 * 停止视频播放
	 */
	public void stopVideoPlay() {
        // Clears position and active flag so onScroll no longer tries to release, then resets the
        // adapter row.
        if (null != videoPlayView) {
        	videoPlayView.stopPlayback();
        	videoPlayView = null;
        	videoPosition = -1;
        	videoActive = false;
            newsAdapter.resetVideo();
        }
	}


	public void collapseVideoButton() {
        if (null != videoPlayView) {
        	videoPlayView.setExpendBtn(false);
        }
	}

	@Override
	public void onPlayError() {
		exitVideo();
	}


	/**
	 * 切换到横屏全屏播放
	 */
	@Override
	public void onExpand() {
		// Refused while a load runs, so the list is not rebuilt under a fullscreen item. Otherwise
		// height and scroll are captured before fullscreen and landscape are requested, for the
		// return to portrait.
		if (!refreshEnabled) {
			collapseVideoButton();
		} else {
			savedHeight = videoPlayView.getHeight();
			savedFirstPosition = listView.getFirstVisiblePosition();
			View top = listView.getChildAt(0);
			savedTop = (top == null ? 0 : top.getTop());
			WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
    		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
    		getActivity().getWindow().setAttributes(attrs);
	        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	
	/**
	 * 退出全屏，恢复竖屏
	 */
	@Override
	public void onShrink() {
    	// Reverses onExpand: clears the fullscreen flag and asks for portrait.
    	WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setAttributes(attrs);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}


	@Override
	public void onPlayCompleted() {
		exitVideo();
	}
	
	/**
	 * The view is built once. On later calls it is detached from its old parent so it can be
	 * returned again, and no new load starts.
	 */
	@Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        channel = (ChannelBean) getArguments().getSerializable("channel");
        if (null == contentView) {
        	context = getActivity();
        	initViews(R.layout.fragment_list_layout);
        	if (!getArguments().getBoolean("is_main", true)) {
        		emptyFooterView.setVisibility(View.GONE);
        	}
        	initViews();
        } else {
        	ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            } 
        }
        return contentView;
    }
}
