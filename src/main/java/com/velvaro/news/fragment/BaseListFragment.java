/*
 * Base fragment for one channel's news list that inflates a layout with a tip line, a loading
 * image, a retry button and a list footer. It builds row views for banner news and creates d_2
 * instances for ads, and their callbacks only post messages to a WeakHandler, so view changes
 * happen in handleMessage. refreshItems rebuilds itemViews from news beans and then slots each
 * loaded ad in by its ad_position through insertAdView; a generation counter keeps ads from older
 * builds out. bindAds instead files ads into two SparseArray maps and tells subclasses through
 * onPositionAdLoaded and onCategoryAdLoaded. context must be set before initViews, and initViews
 * must run before the methods that touch its views.
 */
package com.velvaro.news.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabevik.main.b_2;
import com.quabevik.main.d_2;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.activity.BaseActivity;
import com.velvaro.news.activity.ZenmenixAdActivity;
import com.velvaro.news.activity.FragmentActionListener;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.config.DataManager;
import com.velvaro.news.db.bean.AdBean;
import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.db.bean.NewsItemBean;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.utils.ClickGuard;
import com.velvaro.news.utils.ImageLoader;
import com.velvaro.news.view.LoadingDialog;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.utils.WeakHandler;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表页基类
 *
 */
public abstract class BaseListFragment extends Fragment implements
		View.OnClickListener, FragmentActionListener {

	protected Context context;

	public ChannelBean channel;

	protected org.simple.colorful.Colorful refreshLayout;

	protected ListView listView;

	// footerView相关
	protected View emptyFooterView;
	protected View footerView;
	protected TextView footerText;
	protected ProgressBar footerProgress;

	protected boolean loadFailed = false;

	protected BaseAdapter adapter;

	protected TextView tipView;

	protected View contentView;

	protected ViewGroup container;

	protected View failedLayout;

	protected ImageView refreshButton;

	protected boolean refreshEnabled = true;

	protected boolean pullEnabled = true;

	protected SimpleDraweeView loadingImage;

	public int loadingPlaceholder = R.drawable.loading_day;

	protected DataManager dataManager;

	protected d_2 adView;

	protected ViewGroup bannerContainer;

	protected ViewGroup recommendContainer;

	protected boolean paused = false;

	protected boolean reloading = false;

	private String pageName = "";

	protected int currentPage = 1;

	protected String extraParam = "";

	/** The URL (or key) of the next page to load; empty after the last page. */
	protected String pageKey;

	public static final int MSG_SHOW_LOADING = 10;

	public static final int MSG_DISMISS_LOADING = 11;

	LoadingDialog loadingDialog;

	protected final int clearTipMsg = 1;
	protected final int addAdMsg = 2;
	protected final int hideAdMsg = 3;
	protected final int bannerImageMsg = 4;
	protected final int collapseBannerMsg = 5;

	SimpleDraweeView headerImage;

	/**
	 * 用于加载广告、banner大图的handler
	 */
	protected WeakHandler handler = new WeakHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages that arrive after the fragment is no longer added are dropped, so late ad
			// or image callbacks do not touch its views.
			if (isAdded()) {
				switch (msg.what) {
				// Posted 3 seconds after showUpdateTip shows a tip, to hide it again.
				case clearTipMsg:
					tipView.setText("");
					tipView.setVisibility(View.GONE);
					break;
				// Sent by loadAd's single-argument callback; the height is the ad's proportion
				// times screen width, so proportion 0.25 on a 1080 px wide screen gives 270 px.
				// Any exception leaves the container empty.
				case addAdMsg:
					try {
						bannerContainer.removeAllViews();
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								AppConfig.getScreenWidth(), (int) (((AdBean) adView
										.getTag()).proportion * AppConfig
										.getScreenWidth()));
						bannerContainer.addView(adView, params);
					} catch (Exception e) {

					}
					break;
				// Resets the container to wrap content and empties it, so no space stays reserved
				// for the banner.
				case hideAdMsg:
					AbsListView.LayoutParams adParams = new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT,
							AbsListView.LayoutParams.WRAP_CONTENT);
					bannerContainer.setLayoutParams(adParams);
					try {
						bannerContainer.removeAllViews();
					} catch (Exception e) {

					}
					break;
				// Sent by loadHeaderImage once the image size is known; ratio is height over
				// width, so an 800x400 image on a 1080 px screen is shown at 1080x540.
				case bannerImageMsg: {
					Bundle bundle = msg.getData();
					if (null != bundle) {
						float ratio = bundle.getFloat("proportion");
						String imgUrl = bundle.getString("imgUrl");
						LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
								AppConfig.getScreenWidth(),
								(int) (ratio * AppConfig.getScreenWidth()));
						headerImage.setLayoutParams(params1);
						ImageLoader.load(headerImage, imgUrl);
					}
					break;
				}
				// Zero height hides the header image while keeping it in the layout.
				case collapseBannerMsg:
					LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
							AppConfig.getScreenWidth(), 0);
					headerImage.setLayoutParams(params1);
					break;
				// The dialog schedules its own dismissal 3 seconds after it is shown.
				case MSG_SHOW_LOADING:
					loadingDialog = new LoadingDialog(context);
					loadingDialog.show();
					handler.sendEmptyMessageDelayed(MSG_DISMISS_LOADING, 3000);
					ZenmeNixApplication.setLoadingShown(false);
					break;
				// Dismisses only a dialog created by MSG_SHOW_LOADING that is still showing.
				case MSG_DISMISS_LOADING:
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					break;
				default:
					break;
				}
			}
		}
	};

	/**
	 * Removes the view from its current parent so it can be added elsewhere, because Android
	 * throws when a view that already has a parent is added again.
	 */
	protected View detachFromParent(d_2 view) {
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	/**
	 * Inflates layoutRid as contentView plus separate banner, recommend and footer views, none of
	 * which is attached here. The layout must contain the tip, failed-layout, loading-image and
	 * refresh-button ids, or the casts and setOnClickListener below fail.
	 */
	public void initViews(int layoutRid) {
		contentView = View.inflate(context, layoutRid, null);
		dataManager = DataManager.getInstance();
		bannerContainer = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.top_banner_ad_layout, null);
		recommendContainer = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.recommand_ad_layout, null);
		footerView = LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh_footer, null);
		footerText = (TextView) footerView
				.findViewById(R.id.text_footerview);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.progress_footerview);
		emptyFooterView = footerView
				.findViewById(R.id.empty_footer_view);
		// The empty footer view starts visible.
		emptyFooterView.setVisibility(View.VISIBLE);
		// Same theme choice as loadPlaceholder, so the placeholder matches day or night mode.
		if (AppConfig.getThemeMode() == AppConfig.MODE_NIGHT) {
			loadingPlaceholder = R.drawable.loading_night;
		} else {
			loadingPlaceholder = R.drawable.loading_day;
		}

		tipView = (TextView) contentView
				.findViewById(R.id.tv_msg_title);
		failedLayout = contentView.findViewById(R.id.load_failed_layout);
		loadingImage = (SimpleDraweeView) contentView
				.findViewById(R.id.pb_loading_progress_news);
		refreshButton = (ImageView) contentView
				.findViewById(R.id.iv_refresh_loaddata_news);
		// Refresh clicks go to onClick, which retries through showLoadFailed.
		refreshButton.setOnClickListener(this);
	}

	/**
	 * Creates the page's single banner ad at screen width, with the AdBean kept as its tag because
	 * addAdMsg reads the proportion back from it.
	 */
	protected void loadAd(AdBean ad) {
		adView = new d_2(context, ad.ad_id,
				AppConfig.getScreenWidth(),
				(int) (ad.proportion * AppConfig.getScreenWidth()));
		adView.setTag(ad);
		adView.setAdListener(new b_2() {

			@Override
			public void b(d_2 aview) {

			}

			@Override
			public void a(d_2 aview, int errorCode) {

				if (handler != null) {
					handler.sendEmptyMessage(hideAdMsg);
				}
				aview.a();
			}

			@Override
			public void a(d_2 aview) {

				if (handler != null) {
					Message msg = handler.obtainMessage();
					msg.what = addAdMsg;
					handler.sendMessage(msg);
				}
			}

			@Override
			public boolean a(String url) {
				openAdLink(url);
				return true;
			}

			@Override
			public void c(d_2 aview) {

			}
		});
	}

	/**
	 * A null channel is ignored and the earlier one stays; the channel's name becomes the
	 * analytics page name in onResume.
	 */
	public void setChannel(ChannelBean channel) {
		if (null != channel) {
			Bundle bundle = getArguments();
			if (null == bundle) {
				bundle = new Bundle();
			}
			bundle.putSerializable("channel", channel);
			this.channel = channel;
		}
	}

	/**
	 * Loads the header image through Fresco, resizing the view only once the decoded size is
	 * known, so its height keeps the image's aspect ratio. A parse error, a zero width or height,
	 * or a load failure each collapses the header to zero height. headerImage must be set before
	 * this is called.
	 */
	protected void loadHeaderImage(final String url) {
		Uri uri;
		try {
			uri = Uri.parse(url);
		} catch (Exception e) {
			handler.sendEmptyMessage(collapseBannerMsg);
			return;
		}
		// 加载Banner大图
		ImageRequest request = com.facebook.imagepipeline.request.ImageRequestBuilder
				.newBuilderWithSource(uri).build();
		com.facebook.drawee.controller.BaseControllerListener controllerListener = new com.facebook.drawee.controller.BaseControllerListener<ImageInfo>() {

			@Override
			public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
				super.onFinalImageSet(id, imageInfo, animatable);
				float width = imageInfo.getWidth();
				float height = imageInfo.getHeight();
				if (width > 0 && height > 0) {
					Message msg = handler.obtainMessage();
					msg.what = bannerImageMsg;
					Bundle data = new Bundle();
					data.putFloat("proportion", height / width);
					data.putString("imgUrl", url);
					msg.setData(data);
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(collapseBannerMsg);
				}
			}

			@Override
			public void onFailure(String id, Throwable throwable) {
				super.onFailure(id, throwable);
				handler.sendEmptyMessage(collapseBannerMsg);
			}

		};
		com.facebook.drawee.interfaces.DraweeController controller = com.facebook.drawee.backends.pipeline.Fresco
				.newDraweeControllerBuilder().setImageRequest(request)
				.setOldController(headerImage.getController()).setControllerListener(controllerListener).build();
		headerImage.setController(controller);
	}

	/**
	 * Filters the list in place, dropping every entry ActivityUtils.shouldRemove accepts for
	 * clearSome. Matches are gathered first and removed afterwards, so the index loop never skips
	 * an entry; an empty list is left as is.
	 */
	public void removeAds(ArrayList<d_2> adIcons, boolean clearSome) {
		if (adIcons.size() > 0) {
			ArrayList<d_2> toRemove = new ArrayList<d_2>();
			for (int i = 0; i < adIcons.size(); i++) {
				d_2 item = adIcons.get(i);
				if (ActivityUtils.shouldRemove(item, clearSome)) {
					toRemove.add(item);
				}
			}
			adIcons.removeAll(toRemove);
		}
	}

	/**
	 * Keyed by ad_position, then by numeric ad_id, holding the d_2 instances that bindAds saw
	 * load.
	 */
	protected SparseArray<SparseArray<Object>> adsByPosition = null;
	/**
	 * Keyed by category id, then by numeric ad_id.
	 */
	protected SparseArray<SparseArray<Object>> adsByCategory = null;

	/**
	 * Rebuilds both lookup maps on every call. Ads with category_id above 0 are keyed by category;
	 * the rest by ad_position. A failed parse leaves category 0, and entries with no category and
	 * position 0 are skipped.
	 */
	protected void bindAds(final List<AdBean> ads) {
		if (adsByPosition != null) {
			adsByPosition.clear();
		} else {
			adsByPosition = new SparseArray<SparseArray<Object>>();
		}
		if (adsByCategory != null) {
			adsByCategory.clear();
		} else {
			adsByCategory = new SparseArray<SparseArray<Object>>();
		}
		for (int i = 0; i < ads.size(); i++) {
			final AdBean adBean = ads.get(i);
			int cateId = 0;
			int position = 0;
			// ad_position is read before the parse, so an unparsable category_id keeps the
			// position and leaves category 0; "7" gives category 7.
			try {
				position = adBean.ad_position;
				cateId = Integer.parseInt(adBean.category_id);
			} catch (Exception e) {
			}
			if (cateId <= 0 && position == 0) {
				continue;
			}
			final d_2 ad = new d_2(context,
					ads.get(i).ad_id, AppConfig.getScreenWidth(), (int) (ads.get(i).proportion
							* AppConfig.getScreenWidth()));
			ad.setTag(ads.get(i));

			// Two-way link: the d_2 instance carries its AdBean and the bean carries its d_2
			// instance.
			ads.get(i).setTag(ad);
			ad.setAdListener(new b_2() {

				@Override
				public void c(d_2 view) {

				}

				@Override
				public void b(d_2 view) {

				}

				@Override
				public void a(d_2 view, int errorCode) {
					view.a();
				}

				@Override
				public void a(d_2 view) {
					// Ids are read again at load time, and a parse failure leaves zeros. adId is
					// parsed before categoryId, so a bad ad_id also leaves categoryId 0 and files
					// the ad by position under key 0.
					int categoryId = 0;
					int adPosition = 0;
					int adId = 0;
					try {
						adPosition = adBean.ad_position;
						adId = Integer.parseInt(adBean.ad_id);
						categoryId = Integer.parseInt(adBean.category_id);
					} catch (Exception e) {
					}

					if (categoryId <= 0) {
						SparseArray<Object> ads = adsByPosition
								.get(adPosition);
						if (ads == null) {
							ads = new SparseArray<Object>();
							ads.put(adId, ad);
							adsByPosition.put(adPosition, ads);
							// first is true only for the first ad stored under this position; an
							// ad_id already present is skipped with no callback.
							onPositionAdLoaded(adPosition, true);
						} else {
							if (ads.get(adId) == null) {
								ads.put(adId, ad);
								onPositionAdLoaded(adPosition, false);
							}
						}
					} else {
						SparseArray<Object> ads = adsByCategory
								.get(categoryId);
						if (ads == null) {
							ads = new SparseArray<Object>();
							ads.put(adId, ad);
							adsByCategory.put(categoryId, ads);
							onCategoryAdLoaded(categoryId, true);
						} else {
							if (ads.get(adId) == null) {
								ads.put(adId, ad);
								onCategoryAdLoaded(categoryId, false);
							}
						}
					}
				}

				@Override
				public boolean a(String url) {
					openAdLink(url);
					return true;
				}
			});
		}
	}

	/**
	 * Rebuilds itemViews from beans, which calls refreshList, then creates one d_2 instance per
	 * ad; each ad is inserted when it loads, but only while this is still the latest build.
	 */
	protected void refreshItems(List<NewsItemBean> beans, List<AdBean> ads) {
		if (itemViews == null) {
			itemViews = new ArrayList<View>();
		}
		itemViews.clear();
		addBannerItems(beans);
		// Captured per call; a later refreshItems raises listGeneration, so ads from this call are
		// never inserted.
		final int generation = ++listGeneration;
		if (ads != null && ads.size() > 0) {
			for (int i = 0; i < ads.size(); i++) {
				d_2 adView = new d_2(
						context,
						ads.get(i).ad_id,
						AppConfig
								.getScreenWidth(),
						(int) (AppConfig.getScreenWidth() * ads.get(i).proportion));
				// 跟广告显示下标结合使用，某个广告的第一次加载位置
				final AdItemTag tag = new AdItemTag();
				adView.setTag(tag);
				tag.index = i;
				tag.setData(ads.get(i));

				adView.setAdListener(new b_2() {

					@Override
					public void b(d_2 view) {

					}

					@Override
					public void a(d_2 view, int errorCode) {
						// Setting state to 1 means a later single-argument callback for this ad
						// will not insert it.
						tag.state = 1;
						view.a();
					}

					@Override
					public void a(final d_2 view) {
						// Insertion happens at most once, because state moves from 0 to 2.
						if (tag.state == 0 && generation == listGeneration) {
							tag.state = 2;
							try {
								int position = ((AdBean) ((AdItemTag) view.getTag())
										.getData()).ad_position;
								insertAdView(view, position);
							} catch (Exception e) {
							}

						}
					}

					@Override
					public boolean a(String url) {
						openAdLink(url);
						return true;
					}

					@Override
					public void c(d_2 view) {

					}
				});
			}
		}
	}

	/**
	 * Places the ad after position news rows, counting only news rows. With [N0, A(pos 1), N1,
	 * N2], inserting pos 2 skips A (adCount 1) and goes in before N2, at index 3. Ads already
	 * placed with a larger ad_position, or the same position and a larger index, end up after it.
	 * Positions below 1 are ignored, a position past the news count appends, and each insertion
	 * calls refreshList. Every non-news row must carry an AdItemTag or the cast throws.
	 */
	protected synchronized void insertAdView(d_2 adView,
			int position) {
		// 已排在前面的广告数
		int adCount = 0;
		if (position < 1) {
			return;
		}
		int index = ((AdItemTag) adView.getTag()).index;
		if (adView != null) {
			View view = detachFromParent(adView);
			view.setEnabled(false);
			int i;
			for (i = 0; i < itemViews.size(); i++) {
				if (itemViews.get(i).getTag() instanceof NewsItemBean) {
					if (position == i - adCount) {
						itemViews.add(i, view);
						// 更新列表
						refreshList();
						return;
					}
				} else {
					AdItemTag tag = (AdItemTag) itemViews.get(i).getTag();
					int idx = ((AdBean) tag.getData()).ad_position;
					int index3 = tag.index;
					if (position < idx) {
						itemViews.add(i, view);
						refreshList();
						return;
					}
					if (position == idx) {
						if (index < index3) {
							itemViews.add(i, view);
							refreshList();
							return;
						}
					}
					adCount++;
				}
			}
			// 插到最后一位
			if (i == itemViews.size()) {
				itemViews.add(i, view);
				refreshList();
			}
		}
	}

	/**
	 * 广告标记对象
	 */
	public class AdItemTag {
		/**
		 * 广告展示状态<br>
		 * <br>
		 * 0 未显示<br>
		 * 1 曝光失败<br>
		 * 2 曝光成功<br>
		 */
		public int state = 0;
		/**
		 * The ad's index in the list passed to refreshItems.
		 */
		public int index;
		public boolean loaded = false;
		/**
		 * Holds the AdBean in refreshItems; insertAdView casts it back.
		 */
		public Object data;

		public Object getData() {
			return data;
		}

		public void setData(Object data) {
			this.data = data;
		}
	}

	/**
	 * Called by showLoadFailed to fetch the channel's content again.
	 */
	public abstract void requestData();

	/** Starts the header carousel's rolling, where the list has one. */
	public void startHeaderRoll() {
	}

	/** Stops the header carousel's rolling. */
	public void stopHeaderRoll() {
	}

	public abstract void onReload();

	/**
	 * Starts ZenmenixAdActivity with the URL as the "link" extra, then finishes the host with
	 * ActivityUtils' animation; context must be an Activity or the cast throws.
	 */
	protected void openAdLink(String url) {
		Intent intent = new Intent(context, ZenmenixAdActivity.class);
		intent.putExtra("link", url);
		context.startActivity(intent);
		ActivityUtils.finishWithAnim((Activity) context);
	}

	/**
	 * Counts allList entries whose id is absent from totalData, or all of them when totalData is
	 * null or empty. For example, ids a, b, c against a totalData holding b gives 2. It then shows
	 * one of three messages, for 15 or more, 1 to 14, or 0, and clears it after 3 seconds. Ids in
	 * allList must be non-null, since equals is called on them.
	 */
	protected void showUpdateTip(List<NewsItemBean> allList,
			List<NewsItemBean> totalData) {

		int count = 0;
		if (totalData == null || totalData.size() == 0) {
			count = allList.size();
		} else {
			for (int i = 0; i < allList.size(); i++) {
				NewsItemBean item = allList.get(i);
				boolean isNewsData = true;
				for (int j = 0; j < totalData.size(); j++) {
					if (item.id.equals(totalData.get(j).id)) {
						isNewsData = false;
						break;
					}
				}
				if (isNewsData) {
					count++;
				}
			}
		}
		String message = null;
		if (count >= 15) {
			message = "该频道新闻已全部为您更新";
		} else if (count > 0 && count < 15) {
			message = "为您更新了" + count + "条新闻";
		} else {
			message = "目前新闻已为最新";
		}

		if (!TextUtils.isEmpty(message)) {
			tipView.setText(message);
			tipView.setVisibility(View.VISIBLE);
			if (handler != null) {
				handler.sendEmptyMessageDelayed(clearTipMsg, 3000);
			}
		}
	}

	/**
	 * Rows in display order: news rows tagged with their NewsItemBean and ad rows tagged with an
	 * AdItemTag.
	 */
	protected List<View> itemViews;

	// Bumped on each rebuild, so ads created for an earlier build are not inserted.
	private int listGeneration;

	public void loadPlaceholder() {
		if (AppConfig.getThemeMode() == AppConfig.MODE_NIGHT) {
			loadingPlaceholder = R.drawable.loading_night;
		} else {
			loadingPlaceholder = R.drawable.loading_day;
		}

		if (loadingImage != null) {
			ImageLoader.load(loadingImage, "res://com.velvaro.news/"
					+ loadingPlaceholder);
		}

	}

	/**
	 * Shows the loading image inside the failed layout, hides the retry button, sets loadFailed
	 * and calls requestData. It returns early if initViews has not run.
	 */
	public void showLoadFailed() {
		if (null == failedLayout) {
			return;
		}
		loadFailed = true;
		failedLayout.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(View.GONE);
		loadingImage.setVisibility(View.VISIBLE);
		requestData();
	}

	public void hideLoading() {
		loadingImage.setVisibility(View.GONE);
		failedLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows the failed layout with its retry button, whose click leads back to showLoadFailed
	 * through onClick.
	 */
	public void showRetry() {
		loadingImage.setVisibility(View.GONE);
		failedLayout.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(View.VISIBLE);
	}

	public abstract void refreshList();

	/**
	 * Called by bindAds with first true only when the position had no ads before.
	 */
	public abstract void onPositionAdLoaded(int position, boolean first);

	public abstract void onCategoryAdLoaded(int categoryId, boolean first);

	/** Releases the page's banner ad. */
	public void releaseAds() {
		if (adView != null) {
			adView.a();
			adView = null;
		}
	}

	/**
	 * Releases the banner ad and empties both ad maps built by bindAds.
	 */
	public void reset() {
		releaseAds();
		if (adsByPosition != null) {
			adsByPosition.clear();
		}
		if (adsByCategory != null) {
			adsByCategory.clear();
		}
	}

	/**
	 * Appends one row per bean to itemViews, tagged with the bean so insertAdView can tell news
	 * rows from ads, then calls refreshList once after all rows are added.
	 */
	private void addBannerItems(final List<NewsItemBean> beans) {

		for (int i = 0; i < beans.size(); i++) {
			final NewsItemBean bean = beans.get(i);

			View itemView = View.inflate(context,
					R.layout.item_banner_recommend, null);
			SimpleDraweeView bannerImageView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
			TextView title = (TextView) itemView
					.findViewById(R.id.tv_title_banner);
			ImageView mediaIcon = (ImageView) itemView
					.findViewById(R.id.iv_media_banner);
			RelativeLayout layout = (RelativeLayout) itemView
					.findViewById(R.id.rl_title_container);

			// pics may hold several URLs separated by '#', and only the first is loaded, so
			// "u1#u2" loads u1.
			if (!TextUtils.isEmpty(bean.pics)) {
				if (bean.pics.contains("#")) {
					String[] strPics = bean.pics.split("#");
					if (null != strPics && strPics.length > 0) {
						ImageLoader.load(bannerImageView, strPics[0]);
					}
				} else {
					ImageLoader.load(bannerImageView, bean.pics);
				}
			}

			itemView.setTag(bean);

			title.setText(bean.title);
			// icon_tag 1 to 3 show a media icon and left-align the title; 0 and any other value
			// hide the icon and center the title.
			switch (bean.icon_tag) {
			case 0:
				mediaIcon.setVisibility(View.GONE);
				layout.setGravity(Gravity.CENTER_HORIZONTAL);
				break;
			case 1:
				mediaIcon.setVisibility(View.VISIBLE);
				mediaIcon.setImageResource(R.drawable.vedio);
				layout.setGravity(Gravity.LEFT);
				break;
			case 2:
				mediaIcon.setVisibility(View.VISIBLE);
				mediaIcon.setImageResource(R.drawable.audio);
				layout.setGravity(Gravity.LEFT);
				break;
			case 3:
				mediaIcon.setVisibility(View.VISIBLE);
				mediaIcon.setImageResource(R.drawable.pic_photo);
				layout.setGravity(Gravity.LEFT);
				break;
			default:
				mediaIcon.setVisibility(View.GONE);
				layout.setGravity(Gravity.CENTER_HORIZONTAL);
				break;
			}

			itemViews.add(itemView);
		}
		refreshList();
	}

	/**
	 * When the last visible row is past 20, it jumps to row 20 first so the smooth scroll has
	 * fewer rows to cover, then scrolls to the top over 10 ms.
	 */
	public void scrollToTop() {
		if (null != listView) {
			
			if (listView.getLastVisiblePosition() > 20) {
				listView.setSelection(20);
			}
			listView.smoothScrollToPositionFromTop(0, 0, 10);
		}
	}

	@Override
	public void onClick(View v) {
		// A click too soon after the previous one is ignored.
		if(ClickGuard.isFastClick()){
			return;
		}
		switch (v.getId()) {
		case R.id.iv_refresh_loaddata_news:
			if (NetworkUtils.isNetworkAvailable(context, true)) {
				showLoadFailed();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the banner ad along with the fragment.
		releaseAds();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page only when onResume has set a page name from the channel.
		if (!TextUtils.isEmpty(pageName)) {
			MobclickAgent.onPageEnd(pageName);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the placeholder on each resume so it matches the current loadingPlaceholder.
		if (loadingImage != null) {
			ImageLoader.load(loadingImage, "res://com.velvaro.news/"
					+ loadingPlaceholder);
		}
		// send an page start analytic event
		if (channel != null) {
			pageName = channel.name;
			MobclickAgent.onPageStart(pageName);
		}
	}
}
