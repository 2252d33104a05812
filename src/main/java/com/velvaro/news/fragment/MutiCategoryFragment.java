/*
 * Shows one news channel as a pull-to-refresh list with a rolling banner header and paged loading,
 * and for channels with ui_type 15 a floating bar naming the category of the top visible item.
 * Every load runs through PageLoadTask: onPreExecute picks the page and URL and blocks further
 * loads, doInBackground fetches through ChannelNewsFetcher, and onPostExecute fills the adapter,
 * ads and footer. The flags inherited from the base class tie this together. refreshEnabled is
 * false while a load runs, loadFailed asks for a reload from page one, and pullEnabled says
 * whether more pages exist. Pull-to-refresh, scrolling to the bottom, requestData and the resume
 * checks all start loads.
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

import org.simple.colorful.setter.ViewGroupSetter;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.adapter.NewsListAdapter3;
import com.velvaro.news.activity.PMIDetailActivity;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.api.ChannelNewsFetcher;
import com.velvaro.news.db.bean.AdBean;
import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.db.bean.NewsItemBean;
import com.velvaro.news.entity.response.NewsListResponse;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.view.RollHeaderView;
import com.velvaro.news.view.callback.FragmentActions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class MutiCategoryFragment extends BaseListFragment implements FragmentActions.Callback {
	private NewsListAdapter3 newsAdapter;

	private PullToRefreshListView refreshListView;
	public RollHeaderView rollHeaderView;

	private LinearLayout bannerLayout;
	private RelativeLayout categoryView;
	private TextView categoryNameView;
	private NewsItemBean currentNewsItem;

	private View divider;

	/**
	 * Number of list headers, kept so a visible position can be turned into an adapter index in
	 * the ui_type 15 scroll listener.
	 */
	private int headerViewsCount;

	/**
	 * Set when a stale-data refresh is due while a load is running; the running task's
	 * onPostExecute then performs it.
	 */
	private boolean pendingRefresh = false;

	/**
	 * Incremented by each PageLoadTask as it starts, so only the most recently started task
	 * applies its result.
	 */
	private int loadGeneration = 0;

	public MutiCategoryFragment() {
		super();
		this.adapter = newsAdapter;
	}
	/**
	 * The is_main flag is read in onCreateView; when it is false the empty footer is hidden, and
	 * it defaults to true if absent.
	 */
	public static MutiCategoryFragment newInstance(ChannelBean channelBean,boolean mIs_first_time) {
		MutiCategoryFragment instance = new MutiCategoryFragment();
		Bundle data = new Bundle();
		data.putSerializable("channel", channelBean);
		data.putBoolean("is_main", mIs_first_time);
		instance.setArguments(data);
		return instance;
	}

	/**
	 * Stores no is_main flag, so onCreateView treats the instance as if is_main were true.
	 */
	public static MutiCategoryFragment newChannelInstance(ChannelBean channelBean) {
		MutiCategoryFragment instance = new MutiCategoryFragment();
		Bundle data = new Bundle();
		data.putSerializable("channel", channelBean);
		instance.setArguments(data);
		return instance;
	}

	/**
	 * Depends on contentView, recommendContainer, bannerContainer and footerView, which the base
	 * initViews(int) sets up before this runs. It ends by starting the first page load.
	 */
	private void initViews() {
		refreshListView = (PullToRefreshListView) contentView.findViewById(R.id.lv_ptr_recommends);
		categoryView = (RelativeLayout) contentView.findViewById(R.id.category_view_showing);
		categoryNameView = (TextView) contentView.findViewById(R.id.tv_category_name_showing);
		divider = contentView.findViewById(R.id.divider_category);
		this.listView = refreshListView.getRefreshableView();
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		this.newsAdapter = new NewsListAdapter3(context);

		bannerLayout = (LinearLayout) recommendContainer.findViewById(R.id.ll_banner_container);
		rollHeaderView = new RollHeaderView(getActivity());
		bannerLayout.addView(rollHeaderView, 0);

		// The headers are added in this order, banner before recommendations, and any index taken
		// from a visible position must skip both.
		listView.addHeaderView(bannerContainer);
		listView.addHeaderView(recommendContainer);
		View mButtonView = LayoutInflater.from(context).inflate(R.layout.view_empty_footer, null);
		mButtonView.findViewById(R.id.empty_footer_view).setVisibility(View.VISIBLE);
		listView.addFooterView(mButtonView);
		this.listView.setAdapter(newsAdapter);
		// For ui_type 15 the paging footer is never added, and the scroll listener set below does
		// no paging.
		if (channel.ui_type != 15) {
			listView.addFooterView(footerView);
		}
		// The list stays hidden until onPostExecute finds items or a successful empty result.
		listView.setVisibility(View.GONE);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// refreshEnabled is false while a load runs, so a pull during a load just ends the
				// spinner. Otherwise loadFailed is set so the task restarts from page one.
				if (refreshEnabled) {
					loadFailed = true;
					new PageLoadTask().execute();
				} else {
					refreshListView.onRefreshComplete();
				}
			}
		});
		if (channel.ui_type != 15) {
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// At the bottom when the last visible row is the last row. For example, first
					// 10 + visible 5 == total 15.
					boolean atBottom = false;
					if (firstVisibleItem + visibleItemCount == totalItemCount)
						atBottom = true;
					paused = atBottom;
				}

				public void onScrollStateChanged(AbsListView view, int scrollState) {
					newsAdapter.setScrollState(scrollState);
					// Scroll state 0 is idle. The next page is fetched only when idle at the
					// bottom, more pages exist, no load is running and no reload is pending.
					if ((scrollState == 0) && (paused) && (pullEnabled) && (refreshEnabled) && (!loadFailed)) {
						new PageLoadTask().execute();
					}
				}
			});
		} else {
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// The header count is subtracted to get an adapter index. With 2 headers and
					// first visible position 3, item 1 is used.
					MutiCategoryFragment.this.headerViewsCount = MutiCategoryFragment.this.listView.getHeaderViewsCount();
					// While headers are still on screen the difference is negative, and the bar is
					// hidden.
					if ((firstVisibleItem - MutiCategoryFragment.this.headerViewsCount >= 0) && (MutiCategoryFragment.this.newsAdapter.getCount() > 0)) {
						MutiCategoryFragment.this.currentNewsItem = ((NewsItemBean) MutiCategoryFragment.this.newsAdapter.getItem(firstVisibleItem - MutiCategoryFragment.this.headerViewsCount));
						if (!TextUtils.isEmpty(MutiCategoryFragment.this.currentNewsItem.category_name)) {
							MutiCategoryFragment.this.categoryView.setVisibility(View.VISIBLE);
							MutiCategoryFragment.this.categoryNameView.setText(MutiCategoryFragment.this.currentNewsItem.category_name);
							MutiCategoryFragment.this.categoryView.setOnClickListener(new View.OnClickListener() {
								public void onClick(View clickedView) {
									Intent intent = new Intent(MutiCategoryFragment.this.context, PMIDetailActivity.class);
									intent.putExtra("channel_name", channel.name);
									intent.putExtra("category_id", MutiCategoryFragment.this.currentNewsItem.category_id);
									intent.putExtra("category_name", MutiCategoryFragment.this.currentNewsItem.category_name);
									MutiCategoryFragment.this.context.startActivity(intent);
									ActivityUtils.playEnterAnimation((Activity) MutiCategoryFragment.this.context);
								}
							});
						} else {
							MutiCategoryFragment.this.categoryView.setVisibility(View.GONE);
						}
					} else {
						MutiCategoryFragment.this.categoryView.setVisibility(View.GONE);
					}

				}

				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Scroll state 1 is touch scrolling. Message 10 goes to the base handler only
					// while the tip is enabled and not yet shown.
					if ((ZenmeNixApplication.isScrollTipEnabled()) && (!ZenmeNixApplication.isScrollTipShown()) && (scrollState == 1) && (handler != null)) {
						handler.sendEmptyMessage(10);
					}
				}
			});
		}
		setupThemeHelper();
		new PageLoadTask().execute();
	}
	
	/**
	 * Tints every tv_title child of the list with the theme title color. The result becomes
	 * refreshLayout, which onReload switches between day and night styles.
	 */
	private void setupThemeHelper() {
		ViewGroupSetter helper = new ViewGroupSetter(listView);
		helper.childViewTextColor(R.id.tv_title, R.attr.color_text_title);
		refreshLayout = new org.simple.colorful.Colorful.Builder((Activity) context).setter(helper).create();
	}
	
	@Override
	public void startHeaderRoll() {
		if ((rollHeaderView != null) && (rollHeaderView.getVisibility() == View.VISIBLE))
			rollHeaderView.startAutoScroll();
	}

	@Override
	public void onPositionAdLoaded(int position, boolean loaded) {
		if (newsAdapter != null)
			newsAdapter.setAdLoaded(position, loaded);
	}

	@Override
	public void stopHeaderRoll() {
		if ((rollHeaderView != null) && (rollHeaderView.getVisibility() == View.VISIBLE))
			rollHeaderView.stopAutoScroll();
	}

	@Override
	public void onCategoryAdLoaded(int position, boolean loaded) {
		if (newsAdapter != null)
			newsAdapter.notifyDataSetChanged();
	}

	@Override
	public void requestData() {
		this.loadFailed = true;
		listView.setVisibility(View.GONE);
		if (newsAdapter != null) {
			newsAdapter.clearItems();
		}
		new PageLoadTask().execute();
	}

	@Override
	public void refreshList() {
		this.rollHeaderView.setViewData(this.itemViews);
	}

	@Override
	public void onReload() {
		int themeMode = AppConfig.getThemeMode();
		int top = 0;

		if (themeMode == AppConfig.MODE_NIGHT) {
			this.refreshLayout.setTheme(R.style.PageIndicatorDefaults_night);
			this.refreshListView.setBackgroundColor(AppConfig.nightBackgroundColor);
			this.failedLayout.setBackgroundColor(AppConfig.nightBackgroundColor);
			this.categoryView.setBackgroundColor(AppConfig.nightBackgroundColor);
			this.divider.setBackgroundColor(AppConfig.nightBackgroundColor);
		} else {
			this.refreshLayout.setTheme(R.style.PageIndicatorDefaults_day);
			this.refreshListView.setBackgroundColor(AppConfig.dayBackgroundColor);
			this.failedLayout.setBackgroundColor(AppConfig.dayBackgroundColor);
			this.categoryView.setBackgroundColor(AppConfig.dayBackgroundColor);
			this.divider.setBackgroundColor(AppConfig.dayBackgroundColor);
		}

		// Setting the adapter again forces all rows to be rebuilt in the new theme. The first
		// visible position and its pixel offset are read before that and restored after, so the
		// scroll position is kept.
		if ((listView != null) && (newsAdapter != null)) {
			newsAdapter.refreshTheme();
			View firstChild = listView.getChildAt(0);
			if (firstChild != null)
				top = firstChild.getTop();
			int firstPosition = listView.getFirstVisiblePosition();
			this.listView.setAdapter(this.newsAdapter);
			this.listView.setSelectionFromTop(firstPosition, top);
		}
		loadPlaceholder();
	}
	
	@Override
	public void onShowRefresh() {
		// Does nothing offline or while a load runs. A hidden list means no data was shown, so the
		// failure view appears instead.
		if ((!NetworkUtils.isNetworkAvailable(context, true)) || (!refreshEnabled)) {
			return;
		}
		if (listView.getVisibility() == View.VISIBLE) {
			long lastUpdateTime = dataManager.getLastUpdateTime(channel.id);
			long currentTime = System.currentTimeMillis();
			// data older than 20 minutes is refreshed
			if (currentTime - lastUpdateTime > 1200000L) {
				if(newsAdapter.getCount()>0)listView.setSelection(1);
				refreshListView.setRefreshing();
			}
		} else {
			showLoadFailed();
		}
	}

	@Override
	public void checkRefreshOnResume() {
		long lastUpdateTime = dataManager.getLastUpdateTime(channel.id);
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastUpdateTime > 1200000L && !pendingRefresh) {
			if (refreshEnabled) {
				if (NetworkUtils.isNetworkAvailable(context, true)
						&& listView.getVisibility() == View.VISIBLE) {
					if(newsAdapter.getCount()>0)listView.setSelection(1);
					refreshListView.setRefreshing();
				}
			} else {
				pendingRefresh = true;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		this.channel = ((ChannelBean) getArguments().getSerializable("channel"));
		// The view is built once and reused. On later calls it is detached from its old parent,
		// because a View cannot be added to a second parent.
		if (this.contentView == null) {
			this.context = getActivity();
			initViews(R.layout.fragment_muticate_list_layout);
			if(!getArguments().getBoolean("is_main",true))emptyFooterView.setVisibility(View.GONE);
			initViews();
		} else {
			ViewGroup parent = (ViewGroup) this.contentView.getParent();
			if (parent != null)
				parent.removeView(this.contentView);
		}
		return this.contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		this.rollHeaderView.startAutoScroll();
	}

	@Override
	public void onStop() {
		super.onStop();
		this.rollHeaderView.stopAutoScroll();
	}

	/**
	 * Each execution loads one page. pageNumber, reload and generation are taken in onPreExecute
	 * from the fragment's state at start time.
	 */
	class PageLoadTask extends AsyncTask<Void, Void, NewsListResponse> {
		private int pageNumber = 1;

		/**
		 * Copy of loadFailed at start, passed to the fetcher so it can tell a reload from a page
		 * fetch.
		 */
		private boolean reload;

		private int generation;

		@Override
		protected NewsListResponse doInBackground(Void[] params) {
			return ChannelNewsFetcher.fetchNews(channel.id, this.pageNumber, pageKey, reload);
		}

		@Override
		protected void onPostExecute(NewsListResponse response) {
			super.onPostExecute(response);
			// A newer task has started since this one, so this result is dropped without touching
			// the UI or flags.
			if (generation != loadGeneration) {
				return;
			}
			footerProgress.setVisibility(View.GONE);
			footerText.setVisibility(View.VISIBLE);
			refreshListView.onRefreshComplete();
			if (response.code == 0) {
				pullEnabled = true;
				footerText.setText(context.getString(R.string.pull_to_loading_more_label));
				if (response.nextUrl != null) {
					dataManager.savePageUrl(channel.id, response.nextUrl);
					pageKey = response.nextUrl;
				}
				// Ads and banner items are rebuilt only on page one. An ad with ad_position -1 is
				// the standalone ad, and the last such ad wins. Ads of type 1 with a position go
				// to the banner, and other positioned ads go to the list.
				if (pageNumber == 1) {
					List<AdBean> listAdBanner = new ArrayList<AdBean>();
					List<AdBean> listAdCategory = new ArrayList<AdBean>();
					AdBean bigAdBean = null;
					if (response.ads != null && response.ads.size() > 0) {
						for (int i = 0; i < response.ads.size(); i++) {
							AdBean adBean = response.ads.get(i);
							if (1 == adBean.ad_type&& -1 != adBean.ad_position) {
								listAdBanner.add(adBean);
							} else if (-1 != adBean.ad_position) {
								if (1 != adBean.ad_type && -1 != adBean.ad_position) {
									listAdCategory.add(adBean);
								}
							} else {
								// an ad without a list position is shown on its own
								bigAdBean = adBean;
							}
						}
					}
					// Message 3 is sent to the handler only when no standalone ad came back.
					if (bigAdBean != null) {
						loadAd(bigAdBean);
					} else if (handler != null) {
						handler.sendEmptyMessage(3);
					}
					if (response.rollItems != null && response.rollItems.size() > 0) {
						rollHeaderView.setVisibility(View.VISIBLE);
						refreshItems(response.rollItems, listAdBanner);
					} else {
						rollHeaderView.setVisibility(View.GONE);
					}
					bindAds(listAdCategory);
					newsAdapter.setPositionAds(adsByPosition);
					newsAdapter.setCategoryAds(adsByCategory);
				}
				if (response.newsList != null && response.newsList.size() > 0) {
					if (loadFailed) {
						// The update tip compares the new items with the old ones before the old
						// ones are cleared.
						showUpdateTip(response.newsList, newsAdapter.getItems());
					}
					if (loadFailed || pageNumber == 1) {
						newsAdapter.clearItems();
					}
					currentPage = (pageNumber + 1);
					newsAdapter.addItems(response.newsList);
					// A first page shorter than 15 items is taken as the whole list. For example,
					// 12 items disables paging and blanks the footer.
					if (pageNumber == 1 && response.newsList.size() < 15) {
						pullEnabled = false;
						footerText.setText("");
					}
				} else {
					pullEnabled = false;
					footerText.setText(context.getString(R.string.no_more_data));
				}
			} else {
				// A failed fetch with no next-page key ends paging. With a key, the footer shows a
				// failure label and paging stays enabled.
				if (TextUtils.isEmpty(pageKey)) {
					pullEnabled = false;
					footerText.setText(context.getString(R.string.no_more_data));
				} else {
					footerText.setText(context.getString(R.string.pull_to_loading_more_failed));
				}
			}
			// Loads are allowed again before the pending refresh below, which may start another
			// one.
			refreshEnabled = true;
			if (newsAdapter.getCount() > 0) {
				listView.setVisibility(View.VISIBLE);
				hideLoading();
				if (loadFailed || pageNumber == 1) {
					reloading = true;
					listView.setSelection(0);
				}
				// The deferred refresh runs only if the network is up and the data is still older
				// than 20 minutes.
				if (pendingRefresh) {
					pendingRefresh = false;
					long lastUpdateTime = dataManager.getLastUpdateTime(channel.id);
					long currentTime = System.currentTimeMillis();
					if (NetworkUtils.isNetworkAvailable(context, true)
							&& currentTime - lastUpdateTime > 1200000L) {
						loadFailed = false;
						refreshListView.setRefreshing();
						// Returns early. pendingRefresh and loadFailed were already cleared above,
						// so skipping the final resets changes nothing.
						return;
					}
				}
			} else if (response.code == 0) {
				listView.setVisibility(View.VISIBLE);
				hideLoading();
				footerText.setVisibility(View.GONE);
			} else {
				showRetry();
				listView.setVisibility(View.GONE);
			}
			pendingRefresh = false;
			loadFailed = false;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The generation is claimed on the UI thread, so a later task always gets a higher
			// number than an earlier one.
			generation = ++loadGeneration;
			reload = loadFailed;
			pageNumber = currentPage;
			refreshEnabled = false;
			pageKey = dataManager.getPageUrl(channel.id);
			// A continued page uses the saved next-page URL. A reload, or page one, starts over
			// from the channel's data_url.
			if (!loadFailed && pageNumber != 1) {
				footerProgress.setVisibility(View.VISIBLE);
				footerText.setText(context.getString(R.string.pull_to_loading_refreshing_label));
			} else {
				pageNumber = 1;
				pageKey = channel.data_url;
			}
		}
	}
}
