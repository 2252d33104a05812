/*
 * Shows one news channel as a pull-to-refresh list topped by a swiping header that mixes the
 * channel's lead article with up to two banner ads. GetAlltheItemTask fetches a page through
 * AlltheItemLogic on a worker thread. Its onPostExecute fills the adapter, updates the footer and
 * paging flags, and rebuilds the header through initad. initad requests two banners whose
 * callbacks add pages through addAdView and changeview and post MSG_INFINITE_SCROLL; once both
 * have settled, the handler starts ViewPagerTask on a single-thread timer, which waits and then
 * posts MSG_EXCHANGE_HEADER to turn the page on the main thread. The flags isloadedFinish,
 * isRefresh, needRefresh and isDownloadFinished keep one load running at a time, and requests that
 * arrive mid-load are replayed when it ends.
 */
package com.velvaro.news.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabevik.main.AdListener;
import com.quabevik.main.QuabevikBannerAd;
import com.quabevik.main.QuabevikManager;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.activity.ZenmenixAdActivity;
import com.velvaro.news.activity.ContentActivity;
import com.velvaro.news.activity.ImageDetailActivity;
import com.velvaro.news.activity.MainActivity;
import com.velvaro.news.activity.TopicNewsDetailActivity;
import com.velvaro.news.activity.VideoDetailActivity;
import com.velvaro.news.adapter.AllTheItemAdapter;
import com.velvaro.news.adapter.HeaderAdvAdapter;
import com.velvaro.news.config.Constants;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.entity.AlltheItemBean;
import com.velvaro.news.entity.AlltheItemHeaderBean;
import com.velvaro.news.entity.AlltheItemInfo;
import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.logic.AlltheItemLogic;
import com.velvaro.news.utils.DpPxSwitchTool;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.velvaro.news.utils.LogUtil;
import com.velvaro.news.utils.NetWorkUtil;
import com.velvaro.news.utils.NewsTitleFormat;
import com.velvaro.news.utils.RightActicleInfoUtil;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.utils.WeakHandler;
import com.velvaro.news.view.MyViewPager;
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
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Build instances through newInstance so the channel travels in the fragment arguments, which
 * onCreateView reads back.
 */
@SuppressLint("ValidFragment")
public class NewsFragment extends Fragment implements
		AdapterView.OnItemClickListener, View.OnClickListener,
		MainActivity.BackToFrontInterface {
	/**
	 * Page name reported to MobclickAgent and, joined with the channel name, used as the analytics
	 * screen name.
	 */
	private final String mPageName = "NewsFragment";
	private ViewGroup group;
	/**
	 * These refer to the views of whichever header page was inflated last; initad and changeview
	 * both reassign them, so onPageSelected and initarticleinfo act on the newest copy.
	 */
	private ImageView imageView, tv_ad_news_imagemarked_pro,
			iv_ad_video_include, iv_ad_news_is_manyimages;
	private TextView tv_ad_news_title;

	/**
	 * One indicator bar per carousel page, rebuilt by changeview; onPageSelected colours the
	 * current one.
	 */
	private ImageView[] imageViews = null;
	private static final int indicatorSpacing = 8;
	private static final float Indicatorwith = 43.0F;
	/**
	 * Indicator bar height in dp, converted to pixels in changeview.
	 */
	private static final float indicatorheight = 7.0F;

	/**
	 * Root view inflated once and reused if onCreateView runs again.
	 */
	private View view;
	private View footerView;
	private View empty_view;

	private Context mContext;
	/**
	 * The ListView wrapped by listView; header, footer, adapter and scroll paging are attached to
	 * this inner list.
	 */
	private ListView actualListView;
	private PullToRefreshListView2 listView;
	private ProgressBar pb_loading_progress_news, progress_footerview;
	private ImageView iv_refresh_loaddata_news;
	private TextView tv_refresh_msg;
	private TextView text_footerview;

	private AllTheItemAdapter mAdapter;

	/**
	 * Read from the arguments; its id selects the data requested, the preference keys for refresh
	 * time and next-page url, and the ad slot ids.
	 */
	private ChannelBean channel;
	private SharedSysconfigUtil sharedUtil;

	/**
	 * What codes for mHandler: hide the refresh message, advance the carousel one page, start the
	 * carousel once both ads settle.
	 */
	private final int MSG_HIDE_REFRESH_RESULT = 1;
	private final int MSG_EXCHANGE_HEADER = 2;
	private final int MSG_INFINITE_SCROLL = 3;
	private boolean shouldAddHeader;
	/**
	 * True while the last row (the footer) is on screen; read when scrolling stops to decide
	 * whether to fetch the next page.
	 */
	private boolean isScrollToBottom;
	/**
	 * Next-page url reloaded from preferences at the start of every load and blanked for a
	 * pull-down refresh.
	 */
	private String next_page_url = "";

	private ImageView ivNewsImage;

	/**
	 * Next page number to request; after a successful load it becomes the loaded page plus one.
	 */
	public int page = 1;
	/**
	 * A batch shorter than this marks the end of the channel, e.g. 12 rows with pageSize 20 sets
	 * haveNextPage to false.
	 */
	public int pageSize = 20;

	/**
	 * isRefresh marks a pull-down load that replaces the list; isloadedFinish is false while a
	 * task runs; isDownloadFinished and needRefresh record a reload or forced refresh asked for
	 * during a load; haveNextPage gates scroll paging.
	 */
	private boolean isRefresh = false;
	private boolean isDownloadFinished = false;
	private boolean isloadedFinish = true;
	private boolean needRefresh;
	private boolean haveNextPage = true;

	/**
	 * Puts the channel in the argument Bundle, which the framework keeps when it recreates the
	 * fragment.
	 */
	public static NewsFragment newInstance(ChannelBean channel) {
		NewsFragment fragment = new NewsFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("channel", channel);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		channel = (ChannelBean) getArguments().getSerializable("channel");

		mContext = inflater.getContext();
		sharedUtil = SharedSysconfigUtil.getInstance();

		// A cached view still attached to its old container is detached first, because a view can
		// have only one parent and the caller adds the returned view again.
		if (view == null) {
			view = inflater.inflate(R.layout.otherlistnews_layout, null);
			initview();
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;
	}

	/**
	 * Rebuilds the carousel for a new lead article: one article page first, then two banner
	 * requests whose callbacks append ad pages and rebuild the indicators.
	 */
	private void initad(final AlltheItemHeaderBean alltheItemHeaderBean) {

		headerAdvAdapter = new HeaderAdvAdapter();
		View headerView = LayoutInflater.from(mContext).inflate(
				R.layout.recommand_header_news_layout, null);
		tv_ad_news_title = (TextView) headerView
				.findViewById(R.id.tv_ad_news_title);
		iv_ad_video_include = (ImageView) headerView
				.findViewById(R.id.iv_ad_video_include);
		iv_ad_news_is_manyimages = (ImageView) headerView
				.findViewById(R.id.iv_ad_news_is_manyimages);

		// The adapter is attached while empty; changeview fills it, here and again after each ad
		// arrives.
		advPager.setAdapter(headerAdvAdapter);

		// 热点的图片
		adViewList = new ArrayList<View>();
		adViewList.clear();

		ivNewsImage = (ImageView) headerView
				.findViewById(R.id.iv_recommend_header_big_imageview);
		ivNewsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Binds the lead article to the header views just inflated, which the fields now point to.
		initarticleinfo(alltheItemHeaderBean);
		RelativeLayout relativeLayout = new RelativeLayout(mContext);
		// The page is screen-wide and listViewHeaderHeight dp tall, e.g. 203 dp at density 2 gives
		// 406 px.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SharedSysconfigUtil
				.getInstance().getScreen_With(), DpPxSwitchTool.dip2px(
				mContext, listViewHeaderHeight));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout.setLayoutParams(params);
		ViewGroup parent = (ViewGroup) headerView.getParent();
		if (parent != null) {
			parent.removeView(headerView);
		}
		relativeLayout.addView(headerView, params);
		// The bean tag marks this as the article page; ViewPagerTask waits longer on it, and
		// changeview uses the tag to order its rebuilt pages.
		relativeLayout.setTag(alltheItemHeaderBean);
		adViewList.add(relativeLayout);

		// Banners from the previous header build are released and dropped before new ones take
		// their references.
		if (banner != null) {
			banner.release();
			banner = null;
		}
		if (bannertwo != null) {
			bannertwo.release();
			bannertwo = null;
		}
		if (tempbanner != null) {
			tempbanner.release();
			tempbanner = null;
		}
		if (tempbannertwo != null) {
			tempbannertwo.release();
			tempbannertwo = null;
		}
		// 如果以前有缓存就先清空以前的缓存信息
		if (sparseArrayHeader != null) {
			sparseArrayHeader.clear();
		} else {
			sparseArrayHeader = new SparseArray<Object>();
		}
		// Each channel id listed maps to a pair of ad slot ids; for any other id, id1 and id2 keep
		// their previous values, null if never set.
		String channelid = channel.id;
		if ("8".equals(channelid)) {
			id1 = Constants.OTHER_HEADER_List_ECONOMICS_CID1;
			id2 = Constants.OTHER_HEADER_List_ECONOMICS_CID2;
		} else if ("11".equals(channelid)) {
			id1 = Constants.OTHER_HEADER_List_FINANCE_CID1;
			id2 = Constants.OTHER_HEADER_List_FINANCE_CID2;
		} else if ("7".equals(channelid)) {
			id1 = Constants.OTHER_HEADER_List_COMPANY_CID1;
			id2 = Constants.OTHER_HEADER_List_COMPANY_CID2;
		} else if ("6".equals(channelid)) {
			id1 = Constants.OTHER_HEADER_List_POLITICS_ECONOMICS_CID1;
			id2 = Constants.OTHER_HEADER_List_POLITICS_ECONOMICS_CID2;
		} else if ("5".equals(channelid)) {
			id1 = Constants.OTHER_HEADER_List_WORLD_CID1;
			id2 = Constants.OTHER_HEADER_List_WORLD_CID2;
		} else if ("2".equals(channelid)) {
			id1 = Constants.OTHER_HEADER_List_VIDEO_CID1;
			id2 = Constants.OTHER_HEADER_List_VIDEO_CID2;
		}
		// Both slots go back to pending so the carousel waits for the new pair of banners.
		firstAdIsFinish = 0;
		secondAdIsFinish = 0;
		// 构造SDK插卡，注意使用id1/id2
		banner = new QuabevikBannerAd(mContext, id1, SharedSysconfigUtil
				.getInstance().getAD_With(), SharedSysconfigUtil.getInstance()
				.getAD_Big_Height());
		bannertwo = new QuabevikBannerAd(mContext, id2, SharedSysconfigUtil
				.getInstance().getAD_With(), SharedSysconfigUtil.getInstance()
				.getAD_Big_Height());
		banner.setAdListener(new AdListener() {

			@Override
			public boolean onClickAd(String url) {
				// Returning true tells the ad listener the click was handled here by opening the
				// ad page.
				pageToZenmenixAdActivity(url, id1);
				return true;
			}

			@Override
			public void onSwitchAd() {
			}

			@Override
			public void onReceiveAd(QuabevikBannerAd ad, int code) {
				// The state is set before addAdView because changeview, called inside it, checks
				// both states to choose its rebuild path.
				firstAdIsFinish = 2;
				addAdView(banner, alltheItemHeaderBean);
				// Each settled ad posts this message; the handler starts the carousel only after
				// both states are non-zero.
				mHandler.sendEmptyMessage(MSG_INFINITE_SCROLL);
			}

			@Override
			public void onReceiveFailed(QuabevikBannerAd ad, int code) {
				// A failure still counts as settled, so the carousel can start with whatever pages
				// did load.
				firstAdIsFinish = 1;
				LogUtil.i("caixinads", "编辑推荐头部广告1 ID:" + id1 + "加载失败 ");
				mHandler.sendEmptyMessage(MSG_INFINITE_SCROLL);
			}

		});
		bannertwo.setAdListener(new AdListener() {

			@Override
			public void onReceiveAd(QuabevikBannerAd ad, int code) {
				secondAdIsFinish = 2;
				addAdView(bannertwo, alltheItemHeaderBean);
				mHandler.sendEmptyMessage(MSG_INFINITE_SCROLL);
			}

			@Override
			public boolean onClickAd(String url) {
				pageToZenmenixAdActivity(url, id2);
				return true;
			}

			@Override
			public void onSwitchAd() {

			}

			@Override
			public void onReceiveFailed(QuabevikBannerAd ad, int code) {
				secondAdIsFinish = 1;
				LogUtil.i("caixinads", "编辑推荐头部广告2 ID:" + id2 + "加载失败 ");
				mHandler.sendEmptyMessage(MSG_INFINITE_SCROLL);
			}
		});
		// At this point adViewList holds the article page alone, so one indicator is drawn and
		// hidden.
		changeview(alltheItemHeaderBean);
		advPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				// The pager runs on large virtual positions; the modulo maps them back to a real
				// page, e.g. 3 pages and position 12000 give page 0, the article.
				int i = position % headerAdvAdapter.getList().size();
				// 初始化 底下的小圆圈
				for (int j = 0; j < imageViews.length; j++) {
					if (i < imageViews.length) {
						imageViews[i]
								.setBackgroundResource(R.color.header_ad_selected);
					}
					if (i != j) {
						imageViews[j]
								.setBackgroundResource(R.color.header_ad_unselected);
					}
				}
				// Page 0 is the article page and shows its title and type badges, rebinding the
				// lead article; ad pages hide them.
				if (i == 0) {
					{
						tv_ad_news_title.setVisibility(View.VISIBLE);
						iv_ad_video_include.setVisibility(View.VISIBLE);
						iv_ad_news_is_manyimages.setVisibility(View.VISIBLE);

						initarticleinfo(alltheItemHeaderBean);
					}
				} else {
					tv_ad_news_title.setVisibility(View.GONE);
					iv_ad_video_include.setVisibility(View.GONE);
					iv_ad_news_is_manyimages.setVisibility(View.GONE);

				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// A tap on page 0 opens the lead article; a tap on page 1 or 2 is forwarded to the banner
		// stored under that key, if one arrived.
		advPager.setOnSingleTouchListener(new MyViewPager.OnSingleTouchListener() {

			@Override
			public void onSingleTouch(View v) {
				if(headerAdvAdapter ==null){
					return;
				}
				if (advPager.getCurrentItem()%headerAdvAdapter.getList().size() == 0) {
					startPage(alltheItemHeaderBean);
				} else if (advPager.getCurrentItem()%headerAdvAdapter.getList().size() == 1) {
					if (sparseArrayHeader == null
							|| sparseArrayHeader.get(1) == null) {
						return;
					}
					QuabevikBannerAd bannerAd = (QuabevikBannerAd) sparseArrayHeader
							.get(1);
					bannerAd.onClickCurrentAd();
				} else if (advPager.getCurrentItem()%headerAdvAdapter.getList().size() == 2) {
					// A third page is treated as a click only when the adapter has more than two
					// pages and a banner is stored under key 2.
					if (sparseArrayHeader == null
							|| headerAdvAdapter.getCount() <= 2
							|| sparseArrayHeader.get(2) == null) {
						return;
					}
					QuabevikBannerAd bannerAd = (QuabevikBannerAd) sparseArrayHeader
							.get(2);
					bannerAd.onClickCurrentAd();
				}
			}
		});
	}

	/**
	 * 一次性广告头部布局加载广告SDK
	 */
	private View loadAdlogo2(QuabevikBannerAd ad) {
		// Wraps a banner in the ad page layout with a badge image; used for ad pages in both
		// addAdView and changeview.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.recommand_second_ad_layout, null);
		RelativeLayout relativeLayout_recommand_header_ad_layout = (RelativeLayout) view
				.findViewById(R.id.relativeLayout_recommand_header_ad_layout);
		ImageView imageViewad = (ImageView) view
				.findViewById(R.id.iv_ad_tuiguang_marked_pro);
		ImageLoader.getInstance().displayImage(
				"http://file.news.example/images/app/app_popularize_icon.png",
				imageViewad, ImageLoaderUtil.getImageLoaderOptionsEmpty());
		imageViewad.setScaleType(ImageView.ScaleType.CENTER_CROP);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.CENTER_IN_PARENT);

		// The banner is taken out of any earlier container, because a view can have only one
		// parent.
		ViewGroup parentGroup = (ViewGroup) ad.getParent();
		if (parentGroup != null) {
			parentGroup.removeView(ad);
		}

		relativeLayout_recommand_header_ad_layout.addView(ad, lp2);
		return view;
	}

	/**
	 * Binds a header bean to the title, image and badge fields: type "2" shows the video badge,
	 * "3" the multi-image badge, and other types, or null, hide both.
	 */
	protected void initarticleinfo(AlltheItemHeaderBean alltheItemHeaderBean) {
		// With an empty pic_url the image view keeps whatever it showed before.
		if (!TextUtils.isEmpty(alltheItemHeaderBean.pic_url)) {
			ImageLoader
					.getInstance()
					.displayImage(
							alltheItemHeaderBean.pic_url,
							ivNewsImage,
							ImageLoaderUtil
									.getImageLoaderOptionsNewsDefaultBlank());
		}
		// A null title blanks the text so an earlier title is not left showing.
		if(alltheItemHeaderBean.pic_title != null){
			tv_ad_news_title.setText(NewsTitleFormat.Format(alltheItemHeaderBean.pic_title));
		}else{
			tv_ad_news_title.setText("");
		}

		if (alltheItemHeaderBean.article_type != null
				&& alltheItemHeaderBean.article_type.equals("1")) {
			iv_ad_news_is_manyimages.setVisibility(View.GONE);
			iv_ad_video_include.setVisibility(View.GONE);
		} else if (alltheItemHeaderBean.article_type != null
				&& alltheItemHeaderBean.article_type.equals("2")) {
			iv_ad_news_is_manyimages.setVisibility(View.GONE);
			iv_ad_video_include.setVisibility(View.VISIBLE);
		} else if (alltheItemHeaderBean.article_type != null
				&& alltheItemHeaderBean.article_type.equals("3")) {
			iv_ad_news_is_manyimages.setVisibility(View.VISIBLE);
			iv_ad_video_include.setVisibility(View.GONE);
		} else {
			iv_ad_news_is_manyimages.setVisibility(View.GONE);
			iv_ad_video_include.setVisibility(View.GONE);
		}
	}

	/**
	 * List header holding the pager and the indicator group; onPostExecute hides it when no header
	 * bean has an image.
	 */
	private View adView;
	private MyViewPager advPager = null;
	/**
	 * Real carousel pages in order: the article page first, then ad pages in the order the banners
	 * arrived.
	 */
	private List<View> adViewList;
	// 定时器
	private ScheduledExecutorService timer = Executors
			.newSingleThreadScheduledExecutor();
	/**
	 * future holds the running carousel schedule; a null or cancelled future means none is
	 * running, and every starting point checks this to avoid a second loop.
	 */
	private ViewPagerTask task;
	private ScheduledFuture<?>future;

	// 记录当前选中位置
	private int currentPosition = 0;
	static {
		// Runs once when the class loads, before any banner is built.
		QuabevikManager.setPublishID("19");
	}
	private String id1;
	private String id2;
	private float adLabelMarginBottom = 22;// 一次性广告的角标 距离底部的高度
	private float adLabelWith = 22;// 一次性广告的标识的宽度
	private float adLabelHeight = 38;// 一次性广告的标识的高度

	/**
	 * Header page height in dp, converted to pixels with the screen density.
	 */
	private float listViewHeaderHeight = 203;// 头部的高度

	/**
	 * banner and bannertwo come from initad and receive the ad callbacks; the temp pair are
	 * further instances made in changeview for duplicated pages; initad and releaseAds release all
	 * four.
	 */
	private QuabevikBannerAd banner;
	private QuabevikBannerAd bannertwo;
	private QuabevikBannerAd tempbanner;
	private QuabevikBannerAd tempbannertwo;
	private HeaderAdvAdapter headerAdvAdapter;
	/**
	 * Per-slot state: 0 pending, 1 failed, 2 received.
	 */
	int firstAdIsFinish = 0;
	int secondAdIsFinish = 0;

	/**
	 * Maps a carousel page index (1 or 2) to the banner on that page, so a tap can be passed to
	 * that ad.
	 */
	private SparseArray<Object> sparseArrayHeader;

	/**
	 * Runs on the main thread, so the timer thread never touches views or the pager itself;
	 * messages are handled only while isNotDestroyed() reports true.
	 */
	private WeakHandler mHandler = new WeakHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (isNotDestroyed()) {
				switch (msg.what) {
				// Posted 3000 ms after a refresh message is shown, to clear it.
				case MSG_HIDE_REFRESH_RESULT:
					tv_refresh_msg.setText("");
					tv_refresh_msg.setVisibility(View.GONE);
					break;
				// Moves one page forward; the modulo in onPageSelected maps the growing position
				// back to a real page.
				case MSG_EXCHANGE_HEADER:
					if (advPager != null) {
						advPager.setCurrentItem(++currentPosition);
					}
					break;
				case MSG_INFINITE_SCROLL:
					// With a slot still pending, control falls through to default and does
					// nothing; the later callback posts the message again.
					if (firstAdIsFinish != 0 && secondAdIsFinish != 0) {
						if (headerAdvAdapter.getList().size() == 2) {
							// Starts at a large position whose remainder is page 0, so the user
							// can swipe back a long way, e.g. 2 pages give 4002, remainder 0; 3
							// pages give 12000, remainder 0.
							currentPosition = 4002;
						} else {
							currentPosition =  headerAdvAdapter.getList().size() * 4000;
						}
						advPager.setCurrentItem(currentPosition, false);
						task = new ViewPagerTask();
						if (future == null || future.isCancelled()) {
							// The 1 ms period only restarts the task; each run blocks for seconds
							// and runs on the timer's single thread, so runs happen one after
							// another, never at once.
							NewsFragment.this.future = timer.scheduleAtFixedRate(task, 1,
									1, TimeUnit.MILLISECONDS);
						}

						break;
					}
				default:
					break;
				}
			}
		}
	};

	/**
	 * Set after the first header build; onResume uses it to restart the carousel.
	 */
	boolean initadComplete = false;

	public void initValue() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Finds the views, attaches header, adapter and footer, installs the refresh and scroll
	 * listeners, then starts the first load.
	 */
	private void initview() {
		empty_view = view.findViewById(R.id.empty_view);
		pb_loading_progress_news = (ProgressBar) view
				.findViewById(R.id.pb_loading_progress_news);
		iv_refresh_loaddata_news = (ImageView) view
				.findViewById(R.id.iv_refresh_loaddata_news);
		iv_refresh_loaddata_news.setOnClickListener(this);
		isScrollToBottom = false;
		tv_refresh_msg = (TextView) view.findViewById(R.id.tv_refresh_msg);
		listView = (PullToRefreshListView2) view
				.findViewById(R.id.listview_homepage_opnion_list);
		actualListView = listView.getRefreshableView();
		actualListView.setHeaderDividersEnabled(false);
		actualListView.setFooterDividersEnabled(false);

		/** 初始化首页频道头部布局 */
		adView = LayoutInflater.from(mContext).inflate(
				R.layout.recommand_ad_layout, null);
		advPager = (MyViewPager) adView.findViewById(R.id.adv_pager);
		group = (ViewGroup) adView.findViewById(R.id.viewGroup);

		// 适配器
		mAdapter = new AllTheItemAdapter(mContext, channel);
		actualListView.addHeaderView(adView);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		initValue();
		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.pull_to_refresh_footer2, null);
		text_footerview = (TextView) footerView
				.findViewById(R.id.text_footerview);
		progress_footerview = (ProgressBar) footerView
				.findViewById(R.id.progress_footerview);
		actualListView.addFooterView(footerView);
		// The list stays hidden until onPostExecute has rows or an empty success to show.
		actualListView.setVisibility(View.GONE);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull during a running load ends the pull spinner right away instead of
				// starting a second task.
				if (isloadedFinish) {
					refresh();
				} else {
					listView.onRefreshComplete();
				}
			}

			// Left empty; further pages are loaded by the scroll listener below.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});

		actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			// 在滑动时暂停加载图片,滑动结束后再加载图片。
			private final PauseOnScrollListener pauseOnScrollListener = new PauseOnScrollListener(
					ImageLoader.getInstance(), true, true);

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				pauseOnScrollListener.onScrollStateChanged(view, scrollState);
				// Loads the next page once scrolling stops at the bottom, more pages exist, no
				// task is running and no refresh is in progress.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {// 停止滚动
					if (isScrollToBottom && haveNextPage && isloadedFinish
							&& !isRefresh) {
						new GetAlltheItemTask(false).execute();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				pauseOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				// The counts include the header and footer, e.g. first 10 plus 6 visible equals a
				// total of 16, so the footer is on screen.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					isScrollToBottom = true;
				} else {
					isScrollToBottom = false;
				}
			}
		});

		// Without a channel the host activity is finished; otherwise the last refresh time is
		// shown and the first page is loaded.
		if (channel == null) {
			getActivity().finish();
		} else {
			listView.setLastUpdatedLabel(sharedUtil
					.getChannelRefreshTime(channel.id));
			new GetAlltheItemTask(false).execute();
		}
	}

	/**
	 * Stamps the pull label with the current time and marks the load as a refresh, so the task
	 * asks for page 1 with no next-page url.
	 */
	private void refresh() {
		if (isloadedFinish) {
			listView.setLastUpdatedLabel(System.currentTimeMillis());
			isRefresh = true;
			new GetAlltheItemTask(false).execute();
		}
	}

	/**
	 * One list load; with isFromDownload true it reloads page 1 and replaces the list, as
	 * downloadFinished asks.
	 */
	class GetAlltheItemTask extends AsyncTask<Void, Void, AlltheItemInfo> {
		private int tempPage = 1;
		private boolean isFromDownload;

		public GetAlltheItemTask(boolean _isFromDownload) {
			isFromDownload = _isFromDownload;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Copies page so the result is tied to the page that was asked for.
			tempPage = page;
			// Blocks refresh, scroll paging and downloadFinished from starting another load until
			// onPostExecute resets it.
			isloadedFinish = false;
			next_page_url = sharedUtil.getChannelNextPageUrl(channel.id);
			// A download reload asks for page 1 and clears isRefresh, so it keeps the stored
			// next-page url and shows no update message.
			if (isFromDownload) {
				tempPage = 1;
				isRefresh = false;
			}
			// A refresh starts from page 1 with a blank url; other loads show the loading state in
			// the footer.
			if (isRefresh) {
				tempPage = 1;
				next_page_url = "";
			} else {
				progress_footerview.setVisibility(View.VISIBLE);
				text_footerview
						.setText(mContext
								.getString(R.string.pull_to_loading_refreshing_label));
			}
		}

		@Override
		protected AlltheItemInfo doInBackground(Void... params) {
			// Runs on a worker thread; onPostExecute gets the result on the main thread.
			AlltheItemInfo info = AlltheItemLogic.getAlltheItem(
					channel.id, tempPage, next_page_url, isRefresh);
			return info;
		}

		@Override
		protected void onPostExecute(AlltheItemInfo result) {
			super.onPostExecute(result);
			// The spinners are stopped and the pull completed whatever the outcome.
			pb_loading_progress_news.setVisibility(View.GONE);
			progress_footerview.setVisibility(View.GONE);
			text_footerview.setVisibility(View.VISIBLE);
			listView.onRefreshComplete();
			if (result.errorcode == 0) {
				if (adView != null) {
					// The header shows only when at least one header bean has an image url.
					if (shouldAddHeader(result.header_pic_and_ad)) {
						adView.setVisibility(View.VISIBLE);
						advPager.setVisibility(View.VISIBLE);
					} else {
						advPager.setVisibility(View.GONE);
						adView.setVisibility(View.GONE);
					}

				}

				haveNextPage = true;
				text_footerview.setText(mContext
						.getString(R.string.pull_to_loading_more_label));
				// The url is saved when given and either this is the download reload or none is
				// pending; a pending reload saves its own.
				if (result.next_page_url != null
						&& (isFromDownload || !isDownloadFinished)) {
					SharedSysconfigUtil.getInstance().saveChannelNextPageUrl(
							channel.id, result.next_page_url);
				}

				if (result.news_list != null && result.news_list.size() > 0) {
					// Compares with the rows still in the adapter, before they are cleared just
					// below.
					if (isRefresh) {
						String refresh_msg = checkUpdated(result.news_list,
								mAdapter.getList());
						if (!TextUtils.isEmpty(refresh_msg)) {
							tv_refresh_msg.setText(refresh_msg);
							tv_refresh_msg.setVisibility(View.VISIBLE);
							if (mHandler != null) {
								mHandler.sendEmptyMessageDelayed(
										MSG_HIDE_REFRESH_RESULT, 3000);
							}
						}
					}
					// A refresh or download reload replaces the rows; scroll paging appends.
					if (isRefresh || isFromDownload) {
						mAdapter.clear();
					}

					// 广告以及轮播广告这块在这里
					if (result.header_pic_and_ad != null
							&& result.header_pic_and_ad.size() > 0
							&& !"lastnew"
									.equals(result.header_pic_and_ad.get(0).local_channel_id)
							&& (tempPage == 1 || isRefresh)) {
						// The new bean is replaced at once; the first header element is the one
						// used.
						AlltheItemHeaderBean alltheItemHeaderBean = new AlltheItemHeaderBean();
						alltheItemHeaderBean = result.header_pic_and_ad.get(0);
						if (alltheItemHeaderBean != null) {
							initad(alltheItemHeaderBean);
							initadComplete = true;
							try {
								// Starts the carousel here if the adapter already has more than
								// one page; otherwise MSG_INFINITE_SCROLL starts it after both ads
								// settle.
								if (headerAdvAdapter.getList().size() > 1) {
									if (headerAdvAdapter.getList().size() == 2) {
										currentPosition = 4002;
									} else {
										currentPosition = headerAdvAdapter.getList().size() * 4000;
									}
									advPager.setCurrentItem(currentPosition, false);
									task = new ViewPagerTask();
									if (future == null
											|| future.isCancelled()) {
										future = timer
												.scheduleAtFixedRate(task, 1,
														1, TimeUnit.MILLISECONDS);
									}
								}
							} catch (Exception e) {
								LogUtil.i(e.getMessage());
							}
						}
					}
					// 判断数据是否到头
					if (result.news_list.size() < pageSize) {

						haveNextPage = false;
						text_footerview.setText(mContext
								.getString(R.string.no_more_data));
					}

					mAdapter.addList(result.news_list);

					// Selection 1 is the first news row after the header, so a fresh first page
					// opens with that row at the top.
					if (tempPage == 1 && mAdapter.getCount() > 0) {
						actualListView.setSelection(1);// 设置选中第二项
					}
					// E.g. loading page 1 sets page to 2 for the next scroll load.
					page = tempPage + 1;
				} else {
					// An empty batch also ends paging.
					haveNextPage = false;
					text_footerview.setText(mContext
							.getString(R.string.no_more_data));
				}
			} else {
				// On a server error the footer shows the failure, and any message sent back is
				// shown as a toast.
				text_footerview.setText(mContext
						.getString(R.string.pull_to_loading_more_failed));
				if (!result.msg.equals("")) {
					ToastUtil.showMessage(mContext, result.msg);
				}
			}

			// 设置没有数据时的的显示
			if (mAdapter.getCount() > 0) {
				actualListView.setVisibility(View.VISIBLE);
				empty_view.setVisibility(View.GONE);
				if (isRefresh) {
					actualListView.setSelection(1);
				}

				// Work deferred while this load ran: a download reload runs at the end of this
				// method, otherwise a forced refresh happens now if the channel was last refreshed
				// over 20 minutes (1200000 ms) ago.
				if (!isDownloadFinished && needRefresh) {
					long lastRefreshTime = sharedUtil
							.getChannelRefreshTime(channel.id);
					long currentTime = System.currentTimeMillis();
					if (NetWorkUtil.isConnected(mContext, true)
							&& currentTime - lastRefreshTime > 1200000L) {
						listView.setRefreshing();
					}
				}
			} else {
				// With no rows, a successful empty result shows the bare list without the footer,
				// while an error shows the empty view with its retry button.
				if (result.errorcode == 0) {
					actualListView.setVisibility(View.VISIBLE);
					empty_view.setVisibility(View.GONE);
					text_footerview.setVisibility(View.GONE);
				} else {
					empty_view.setVisibility(View.VISIBLE);
					iv_refresh_loaddata_news.setVisibility(View.VISIBLE);
					actualListView.setVisibility(View.GONE);
				}

			}
			// The flags are reset before a deferred download reload starts, so that load sets
			// them for itself.
			boolean reloadAfterLoad = isDownloadFinished;
			isDownloadFinished = false;
			needRefresh = false;
			isloadedFinish = true;
			isRefresh = false;
			if (reloadAfterLoad) {
				new GetAlltheItemTask(true).execute();
			}

		}
	}

	/**
	 * 是否需要加入顶部轮播广告
	 */
	private boolean shouldAddHeader(List<AlltheItemHeaderBean> header_pic_and_ad) {
		boolean result = false;
		if (header_pic_and_ad == null || header_pic_and_ad.size() == 0) {
			return result;
		}

		boolean flag = false;
		for (AlltheItemHeaderBean bean : header_pic_and_ad) {
			if (!TextUtils.isEmpty(bean.pic_url)) {
				flag = true;
				break;
			}
		}

		if (flag) {
			result = true;
		}

		return result;
	}

	/**
	 * Counts new rows whose article_id is absent from the old list and turns the count into the
	 * refresh message.
	 */
	private String checkUpdated(List<AlltheItemBean> newList,
			List<AlltheItemBean> oldList) {
		int sum = 0;
		// With no old rows, every new row counts, e.g. 20 rows give 20.
		if (oldList == null || oldList.size() == 0) {
			sum = newList.size();
		} else {
			for (int i = 0; i < newList.size(); i++) {
				AlltheItemBean bean = newList.get(i);
				boolean flag = true;
				for (int j = 0; j < oldList.size(); j++) {
					if (bean.article_id.equals(oldList.get(j).article_id)) {
						flag = false;
						break;
					}
				}
				if (flag) {
					sum++;
				}
			}
		}

		String text = "";
		// More than 19 new rows give the all-updated message, 1 to 19 give the count, e.g. 20
		// fetched with 5 already shown gives 15, and 0 gives the up-to-date message.
		if (sum > 19) {
			text = "该频道新闻已全部为您更新";
		} else {
			if (sum > 0 && sum <= 19) {
				text = "为您更新了" + sum + "条新闻";
			} else {
				text = "目前新闻已为最新";
			}
		}

		return text;
	}

	/**
	 * Taps on the header or the footer are ignored; the header count is taken off the position to
	 * get the adapter index, e.g. one header and position 3 give row 2.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		if (view != footerView
				&& position >= actualListView.getHeaderViewsCount()) {

			int count = actualListView.getHeaderViewsCount();
			AlltheItemBean bean = mAdapter.getItem(position - count);
			Intent intent;
			// Type "2" opens the video page, "3" the image gallery with the id parsed as a long,
			// and any other type the article page.
			if (bean.article_type.equals("2")) {
				intent = new Intent(getActivity(), VideoDetailActivity.class);
				intent.putExtra("target_id", bean.article_id);
			} else if (bean.article_type.equals("3")) {
				intent = new Intent(getActivity(), ImageDetailActivity.class);
				intent.putExtra("selectgrpid", Long.parseLong(bean.article_id));
			} else {
				intent = new Intent(getActivity(), ContentActivity.class);
				intent.putExtra("target_id", bean.article_id);
			}
			startActivity(intent);
			// Marks the row read in the adapter and recolours the visible row's titles now, in day
			// or night colours, without waiting for a redraw.
			mAdapter.setReadFlag(position - count);

			AllTheItemAdapter.ViewHolder viewHolder = (AllTheItemAdapter.ViewHolder) view.getTag();
			if (viewHolder != null) {
				if (ZenmeNixApplication.night_mode_flag) {
					viewHolder.tv_pure_text_news_title
							.setTextColor(getResources().getColorStateList(
									R.color.other_list_news_title_readed_color_night));
					viewHolder.tv_other_include_image_news_title
							.setTextColor(getResources().getColorStateList(
									R.color.other_list_news_title_readed_color_night));
					viewHolder.tv_other_include_writer_news_title
							.setTextColor(getResources().getColorStateList(
									R.color.other_list_news_title_readed_color_night));
				} else {
					viewHolder.tv_pure_text_news_title
							.setTextColor(getResources().getColorStateList(
									R.color.other_list_news_title_readed_color));
					viewHolder.tv_other_include_image_news_title
							.setTextColor(getResources().getColorStateList(
									R.color.other_list_news_title_readed_color));
					viewHolder.tv_other_include_writer_news_title
							.setTextColor(getResources().getColorStateList(
									R.color.other_list_news_title_readed_color));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The retry button loads again only when a connection is available, showing the spinner in
		// place of the button.
		case R.id.iv_refresh_loaddata_news:
			if(NetWorkUtil.isConnected(mContext, true)){
				empty_view.setVisibility(View.VISIBLE);
				iv_refresh_loaddata_news.setVisibility(View.GONE);
				pb_loading_progress_news.setVisibility(View.VISIBLE);
				new GetAlltheItemTask(false).execute();
			}
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		GoogleAnalytics.getInstance(getActivity().getBaseContext())
				.dispatchLocalHits();
		Tracker t = ZenmeNixApplication.getInstance().gettTracker();
		t.setScreenName(mPageName + " " + channel.name);
		t.send(new HitBuilders.AppViewBuilder().build());
		// Restarts the carousel that onPause cancelled, if a header was built and has more than
		// one page.
		if (initadComplete) {
			try {
				if (headerAdvAdapter.getList().size() > 1) {
					task = new ViewPagerTask();
					if (future == null || future.isCancelled()) {
						future = timer.scheduleAtFixedRate(task, 1, 1,
								TimeUnit.MILLISECONDS);
					}
				}
			} catch (Exception e) {
				LogUtil.i(e.getMessage());
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		// cancel(true) interrupts the task's wait; ViewPagerTask catches the interruption and
		// returns without turning the page.
		if (future != null)
			future.cancel(true);
	}

	@Override
	public void onDestroy() {
		// shutdownNow interrupts a waiting task and stops the single timer thread.
		ImageLoader.getInstance().clearMemoryCache();
		timer.shutdownNow();
		super.onDestroy();

	}

	/**
	 * When connected and no load is running, a visible list jumps to its first row and starts a
	 * pull refresh; otherwise the empty view shows a spinner and a refresh load begins.
	 */
	@Override
	public void backToFront() {
		if (NetWorkUtil.isConnected(mContext, true) && isloadedFinish) {
			if (actualListView.getVisibility() == View.VISIBLE) {
				if (mAdapter.getCount() > 0) {
					actualListView.setSelection(1);// 设置选中第二项
				}
				listView.setRefreshing();
			}else{
				empty_view.setVisibility(View.VISIBLE);
				iv_refresh_loaddata_news.setVisibility(View.GONE);
				pb_loading_progress_news.setVisibility(View.VISIBLE);
				isRefresh = true;
				new GetAlltheItemTask(false).execute();
			}
		}
	}

	/**
	 * Refreshes only if the channel was last refreshed more than 20 minutes (1200000 ms) ago and
	 * no refresh is pending; during a load it sets needRefresh for onPostExecute to act on.
	 */
	@Override
	public void forceRefresh() {
		long lastRefreshTime = sharedUtil
				.getChannelRefreshTime(channel.id);
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastRefreshTime > 1200000L
				&& !needRefresh) {
			if (isloadedFinish) {
				if (NetWorkUtil.isConnected(mContext, true)
						&& actualListView.getVisibility() == View.VISIBLE) {
					if (mAdapter.getCount() > 0) {
						actualListView.setSelection(1);// 设置选中第二项
					}
					listView.setRefreshing();
				}
			} else {
				needRefresh = true;
			}

		}
	}
	/**
	 * Releases and clears all four banner instances, as initad does before it builds new ones.
	 */
	public void releaseAds() {
		if (banner != null) {
			banner.release();
			banner = null;
		}
		if (bannertwo != null) {
			bannertwo.release();
			bannertwo = null;
		}
		if (tempbanner != null) {
			tempbanner.release();
			tempbanner = null;
		}
		if (tempbannertwo != null) {
			tempbannertwo.release();
			tempbannertwo = null;
		}

	}

	/**
	 * Reloads page 1 now if no load is running; otherwise sets the flag so onPostExecute starts
	 * the reload when the current load ends.
	 */
	public void downloadFinished() {
		if (isloadedFinish) {
			new GetAlltheItemTask(true).execute();
		} else {
			isDownloadFinished = true;
		}
	}

	/** 头部广告 viewpager广告轮换的线程 */
	private class ViewPagerTask implements Runnable {
		@Override
		public void run() {
			// Does nothing until the header has pages.
			if(headerAdvAdapter ==null || headerAdvAdapter.getList().size() ==0){
				return;
			}
			// The article page stays 5000 ms and ad pages 3000 ms; waiting on the timer's monitor
			// is an interruptible pause, so onPause or onDestroy ends it through the catch blocks
			// below.
			if (headerAdvAdapter.getList()
					.get(currentPosition % headerAdvAdapter.getList().size())
					.getTag() instanceof AlltheItemHeaderBean) {
				try {
					synchronized (timer) {
						timer.wait(5000);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					LogUtil.i("NewsFragment",
							"did not execute 2 seconds dormancy");
					return;
				}
			} else {
				try {
					synchronized (timer) {
						timer.wait(3000);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					LogUtil.i("NewsFragment",
							"did not execute 2 seconds dormancy");
					return;
				}
			}

			// The timer thread only waits; the handler moves currentPosition and the pager.
			if(headerAdvAdapter.getCount()>0 && mHandler!=null){
				mHandler.sendEmptyMessage(MSG_EXCHANGE_HEADER);
			}
		}
	}

	/**
	 * 大广告 圆圈的头部的广告三个点
	 */
	private synchronized void addAdView(QuabevikBannerAd bannerAd,
			AlltheItemHeaderBean alltheItemHeaderBean) {
		// Adds the wrapped ad page, stores the banner under the next key (the first arrival gets 0
		// + 1 = 1, the second 2), then rebuilds indicators and adapter.
		adViewList.add(loadAdlogo2(bannerAd));
		if (sparseArrayHeader == null) {
			sparseArrayHeader = new SparseArray<Object>();
		}
		sparseArrayHeader.put(sparseArrayHeader.size() + 1, bannerAd);
		changeview(alltheItemHeaderBean);
	}

	/**
	 * 安装广告控件
	 */
	private synchronized void changeview(
			AlltheItemHeaderBean alltheItemHeaderBean) {

		// Works on a copy so the extra pages added in the two-page case never enter adViewList.
		List<View> recommadAdViewList = new ArrayList<View>();
		recommadAdViewList.addAll(adViewList);

		group.removeAllViews();
		imageViews = new ImageView[recommadAdViewList.size()];
		LogUtil.i("adss", "adViewList.size():" + recommadAdViewList.size());
		// Bars share the screen width, e.g. 1080 px over 3 pages gives 360 px each.
		int width = SharedSysconfigUtil.getInstance().getScreen_With()
				/ recommadAdViewList.size();
		for (int i = 0; i < recommadAdViewList.size(); i++) {
			imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DpPxSwitchTool
					.dip2px(mContext, indicatorheight));
			imageView.setLayoutParams(params);
			imageViews[i] = imageView;
			// The first bar starts highlighted, and the lead article is rebound for page 0.
			if (i == 0) {
				initarticleinfo(alltheItemHeaderBean);
				imageView
						.setBackgroundResource(R.color.header_ad_selected);
			} else {// 背景图片为白色
				imageView
						.setBackgroundResource(R.color.header_ad_unselected);
			}
			group.addView(imageView);
		}

		// A single page needs no indicators, so the group is hidden.
		if (recommadAdViewList != null && recommadAdViewList.size() > 1) {
			group.setVisibility(View.VISIBLE);
		} else {
			group.setVisibility(View.GONE);
		}
		// With exactly two pages and both slots settled, a fresh article page and a fresh page for
		// each received banner are added, so the pager alternates between them; new views and
		// banners are needed because a view can have only one parent.
		if (2 == recommadAdViewList.size() && firstAdIsFinish != 0
				&& secondAdIsFinish != 0) {
			View temp = recommadAdViewList.get(0);
			AlltheItemHeaderBean bean = null;
			if (temp.getTag() instanceof AlltheItemHeaderBean) {
				bean = (AlltheItemHeaderBean) temp.getTag();
			}

			// The title, badge and image fields now point at this fresh header, so later bindings
			// go to it.
			View headerView = LayoutInflater.from(mContext).inflate(
					R.layout.recommand_header_news_layout, null);
			tv_ad_news_title = (TextView) headerView
					.findViewById(R.id.tv_ad_news_title);
			tv_ad_news_imagemarked_pro = (ImageView) headerView
					.findViewById(R.id.tv_ad_news_imagemarked_pro);
			iv_ad_video_include = (ImageView) headerView
					.findViewById(R.id.iv_ad_video_include);
			iv_ad_news_is_manyimages = (ImageView) headerView
					.findViewById(R.id.iv_ad_news_is_manyimages);
			ivNewsImage = (ImageView) headerView
					.findViewById(R.id.iv_recommend_header_big_imageview);
			ivNewsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			tv_ad_news_title.setVisibility(View.VISIBLE);
			iv_ad_video_include.setVisibility(View.VISIBLE);
			iv_ad_news_is_manyimages.setVisibility(View.VISIBLE);
			RelativeLayout relativeLayout = new RelativeLayout(mContext);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SharedSysconfigUtil
					.getInstance().getScreen_With(), DpPxSwitchTool.dip2px(
					mContext, listViewHeaderHeight));
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			relativeLayout.setLayoutParams(params);
			ViewGroup parent = (ViewGroup) headerView.getParent();
			if (parent != null) {
				parent.removeView(headerView);
			}
			relativeLayout.addView(headerView, params);
			relativeLayout.setTag(bean);
			iv_ad_news_is_manyimages.setVisibility(View.VISIBLE);
			initarticleinfo(bean);
			View adView1 = null;
			if (2 == firstAdIsFinish) {
				// 构造SDK插卡，注意使用id1/id2
				tempbanner = new QuabevikBannerAd(mContext, id1, SharedSysconfigUtil
						.getInstance().getAD_With(), SharedSysconfigUtil.getInstance()
						.getAD_Big_Height());
				adView1 = loadAdlogo2(tempbanner);
				view.setTag(id1);
			}
			View adView2 = null;
			if (2 == secondAdIsFinish) {
				tempbannertwo = new QuabevikBannerAd(mContext, id2, SharedSysconfigUtil
						.getInstance().getAD_With(), SharedSysconfigUtil.getInstance()
						.getAD_Big_Height());
				adView2 = loadAdlogo2(tempbannertwo);
				view.setTag(id2);
			}
			// A tagged first page keeps the article-then-ad order for the added pages; otherwise
			// the ad pages come before the article copy.
			if (temp.getTag() != null) {
				recommadAdViewList.add(relativeLayout);
				if (null != adView1) {
					recommadAdViewList.add(adView1);
				}
				if (null != adView2) {
					recommadAdViewList.add(adView2);
				}
			} else {
				if (null != adView1) {
					recommadAdViewList.add(adView1);
				}
				if (null != adView2) {
					recommadAdViewList.add(adView2);
				}
				recommadAdViewList.add(relativeLayout);
			}
			headerAdvAdapter.addList(recommadAdViewList, true);

		} else {
			headerAdvAdapter.addList(recommadAdViewList, false);
		}
	}

	/**
	 * Opens the lead article when RightActicleInfoUtil accepts its type: "1" or "4" the article
	 * page marked as a feature, "2" video, "3" gallery with a long id, "5" a topic page.
	 */
	private void startPage(AlltheItemHeaderBean bean) {
		Intent intent = null;
		if (bean != null) {
			String article_type = bean.article_type;
			if (bean.article_type != null
					&& RightActicleInfoUtil.IsExistArticleType(article_type)) {
				if (bean.article_type.equals("1")
						|| bean.article_type
								.equals("4")) {
					intent = new Intent(mContext, ContentActivity.class);
					intent.putExtra("target_id", bean.id);
					intent.putExtra("is_feature", true);
				} else if (bean.article_type
						.equals("2")) {
					intent = new Intent(mContext, VideoDetailActivity.class);
					intent.putExtra("target_id", bean.id);
				} else if (bean.article_type
						.equals("3")) {
					intent = new Intent(mContext, ImageDetailActivity.class);
					intent.putExtra("selectgrpid", Long.parseLong(bean.id));
				} else if (bean.article_type
						.equals("5")) {
					intent = new Intent(mContext,
							TopicNewsDetailActivity.class);
					intent.putExtra("topic_id", bean.id);
				}
				mContext.startActivity(intent);
			}
		}
	}

	/**
	 * Ad clicks open ZenmenixAdActivity with the link; returning true from onClickAd reports the
	 * click as handled.
	 */
	private void pageToZenmenixAdActivity(String url, String adsid) {
		// The slot id is used only in the log line, next to the url.
		Intent intent = new Intent(mContext, ZenmenixAdActivity.class);
		intent.putExtra("link", url);
		mContext.startActivity(intent);
		// 广告id
		LogUtil.i("caixinads", "广告id:" + adsid + " url:" + url);
	}
}
