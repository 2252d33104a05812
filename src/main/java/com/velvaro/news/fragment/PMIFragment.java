/*
 * Shows one channel's pull-to-refresh list of index items, with an optional sponsor banner and a
 * looping carousel of header pictures added as list headers above the adapter rows. initview
 * builds the list and both headers, then starts GetPMITask, which fetches a PMIInfo on a worker
 * thread, groups its items by category, and on the UI thread updates the banner, the carousel, the
 * paging state and PMIAdapter. The flags isloadedFinish, isRefresh, isDownloadFinished and
 * needRefresh are shared between the task and the entry points (pull-down, backToFront,
 * forceRefresh, downloadFinished), so a request that arrives during a load can be recorded and run
 * after it. Scheduled carousel tasks and image-loader callbacks post codes to the WeakHandler,
 * which turns pages and shows or hides views on the UI thread. onResume, onPause and onDestroy
 * start, cancel and shut down both this fragment's carousel timer and the one held by PMIAdapter.
 */
package com.velvaro.news.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabevik.main.QuabevikManager;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.activity.ContentActivity;
import com.velvaro.news.activity.ImageDetailActivity;
import com.velvaro.news.activity.MainActivity;
import com.velvaro.news.activity.TopicNewsDetailActivity;
import com.velvaro.news.activity.VideoDetailActivity;
import com.velvaro.news.adapter.PMIAdapter;
import com.velvaro.news.adapter.RecommadAdvAdapter;
import com.velvaro.news.config.Constants;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.entity.PMIBean;
import com.velvaro.news.db.bean.PMICategoryBean;
import com.velvaro.news.entity.PMIHeaderBean;
import com.velvaro.news.entity.PMIInfo;
import com.velvaro.news.db.bean.PMITendencyChartBean;
import com.velvaro.news.logic.PMILogic;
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
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@SuppressLint("ValidFragment")
public class PMIFragment extends Fragment implements View.OnClickListener,MainActivity.BackToFrontInterface
{
	/**
	 * Used as the Umeng page name and, with the channel name, as the analytics screen name.
	 */
	private final String mPageName = "PMIFragment";
	
	static
	{
		// Static initializer: runs once when the class is loaded, before any fragment instance
		// exists.
		QuabevikManager.setPublishID("19");
	}
	
	/**
	 * Message codes for mHandler; the same handler is also handed to PMIAdapter, and code 3
	 * advances that adapter's pager instead of this fragment's carousel.
	 */
	private final int MSG_HIDE_REFRESH_RESULT = 1;
	private final int MSG_EXCHANGE_HEADER = 2;
	private final int MSG_EXCHANGE_HEADER_CHART_TENDENCY = 3;
	private final int MSG_DISPLAY_PMI_BANNER_PIC = 4;
	private final int MSG_HIDE_PMI_BANNER_PIC = 5;
	
	private View view;
	private Context mContext;
	private PMIAdapter mAdapter;
	private ChannelBean channel;
	private PullToRefreshListView2 listView;
	private View empty_view;
	private ProgressBar pb_loading_progress_news;
	private ImageView iv_refresh_loaddata_news;
	private ListView actualListView;
	private boolean isRefresh;
	private TextView tv_refresh_msg;
	private SharedSysconfigUtil sharedUtil;
	private ImageView ivNewsImage; // 头文件图片
	private TextView tv_ad_news_title; // 头文件标题

	private ImageView iv_ad_video_include; // 新闻配视频图标
	private ImageView iv_ad_news_is_manyimages; // 新闻配图图标
	private View headerView,footerView,blank;
	private ProgressBar progress_footerview;
	private TextView text_footerview;

	/**
	 * Next page number to request; set to the requested page plus one after a successful,
	 * non-empty load.
	 */
	public  int page = 1;
	public  int pageSize = 20;
	private View adView;
	/**
	 * Read from shared preferences at the start of each load and blanked for a refresh, so page 1
	 * is fetched without a continuation URL.
	 */
	private String next_page_url = "";
	/**
	 * Set when downloadFinished arrives while a load is running; onPostExecute then chains a
	 * preload run if the adapter has rows.
	 */
	private  boolean isDownloadFinished = false;
	/**
	 * False while a GetPMITask run is in flight; most entry points check it before starting
	 * another load.
	 */
	private boolean isloadedFinish = true;
	private boolean haveNextPage = true;
	/**
	 * Becomes true once the carousel has been built; onResume restarts the carousel timer only
	 * after that.
	 */
	boolean initadComplete = false;
	/**
	 * One scheduler thread for the carousel task; onDestroy shuts it down with shutdownNow, after
	 * which it cannot schedule again.
	 */
	private ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
	private ViewPagerTask task;
	private ScheduledFuture<?> future;
	/**
	 * Raw ViewPager index, not a picture index; pages are mapped back to pictures with position %
	 * picture count, so a large value lets the carousel keep moving forward.
	 */
	private int  currentPosition = 0;


	//高端指标header图片布局
	private ImageView pmi_header_pic;
	private View pmi_header_sponsor;
	
	private float adLabelMarginBottom = 22;
	private float adLabelWith = 22;// 广告标志的宽
	private float adLabelHeight = 38;
	/**
	 * Height in dp of each carousel page, converted with dip2px when the page containers are
	 * built.
	 */
	private float listViewHeaderHeight = 203;

	private static final int indicatorSpacing = 8;
	private static final float indicatorheight = 7f;
	private static final float Indicatorwith = 43f;

	/**
	 * Kept up to date by the inner list's scroll listener: true when the last adapter position is
	 * on screen.
	 */
	private boolean isScrollToBottom;
	private boolean shouldAddHeader;
	private ImageView[] imageViews = null;
	private ImageView imageView = null;
	private MyViewPager advPager = null;
	private RecommadAdvAdapter recommadAdvAdapter;
	private ViewGroup group;
	private List<View> adViewList;
	
	/**
	 * 每隔5秒切换一次ViewPager的图片
	 */
	private class ViewPagerTask implements Runnable
	{
		@Override
		public void run()
		{
			// With no carousel pages the run returns at once, without waiting and without posting
			// a message.
			if (recommadAdvAdapter == null || recommadAdvAdapter.getList().size() == 0)
			{
				return;
			}

			try
			{
				synchronized (timer)
				{
					// The executor fires this task every millisecond, but the single scheduler
					// thread blocks here for 5000 ms each run, so pages turn roughly every 5 s.
					// future.cancel(true) in onPause interrupts this wait, and the run then ends
					// without a page change.
					timer.wait(5000);
				}
			} catch (InterruptedException e)
			{
				e.printStackTrace();
				LogUtil.i("PMIFragment", "did not execute 2 seconds dormancy");
				return;
			}
			// The page change is posted to mHandler because ViewPager must be changed on the UI
			// thread, while this runs on the scheduler thread.
			if (recommadAdvAdapter.getCount() > 0 && mHandler != null)
			{
				mHandler.sendEmptyMessage(MSG_EXCHANGE_HEADER);
			}
		};
	}

	/**
	 * Passes the channel through the arguments Bundle, so it is available again when the fragment
	 * is recreated; ChannelBean must therefore be Serializable.
	 */
	public static PMIFragment newInstance(ChannelBean channel)
	{
		PMIFragment fragment = new PMIFragment();
		Bundle args = new Bundle();
		args.putSerializable("channel", channel);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		channel = (ChannelBean) getArguments().getSerializable("channel");
		mContext = inflater.getContext();
		sharedUtil = SharedSysconfigUtil.getInstance();
		// The root view is inflated and initialised only once; on later calls the cached view is
		// detached from its old parent, because a View with a parent cannot be returned and added
		// again.
		if (view == null)
		{
			view = inflater.inflate(R.layout.pmi_fragment_layout, null);
			initview();
		}
		else
		{
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
			{
				parent.removeView(view);
			}
		}
		return view;
	}

	/**
	 * Builds one carousel page per header bean: each page is a RelativeLayout sized screen width
	 * by listViewHeaderHeight dp, wrapping a freshly inflated header layout and tagged with its
	 * bean. The shared fields tv_ad_news_title, ivNewsImage and the icon fields are re-pointed at
	 * each new page before initarticleinfo, because that method writes into whatever views those
	 * fields hold. changeview then builds the indicators and hands the pages to the adapter. Both
	 * listeners capture list, so adapter positions taken modulo list.size() map back to beans.
	 */
	private void initad(final List<PMIHeaderBean> list)
	{
		recommadAdvAdapter = new RecommadAdvAdapter();
		advPager.setAdapter(recommadAdvAdapter);
		adViewList = new ArrayList<View>();
		adViewList.clear();

		for (int i =0; i< list.size();i++)
		{
			headerView = LayoutInflater.from(mContext).inflate(R.layout.recommand_header_news_layout, null);
			tv_ad_news_title = (TextView) headerView.findViewById(R.id.tv_ad_news_title);
			iv_ad_video_include = (ImageView) headerView.findViewById(R.id.iv_ad_video_include);
			iv_ad_news_is_manyimages = (ImageView) headerView.findViewById(R.id.iv_ad_news_is_manyimages);
			ivNewsImage = (ImageView) headerView.findViewById(R.id.iv_recommend_header_big_imageview);
			ivNewsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			tv_ad_news_title.setVisibility(View.VISIBLE);
			iv_ad_video_include.setVisibility(View.VISIBLE);
			iv_ad_news_is_manyimages.setVisibility(View.VISIBLE);
			initarticleinfo(list.get(i));
			RelativeLayout relativeLayout = new RelativeLayout(mContext);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SharedSysconfigUtil.getInstance().getScreen_With(), DpPxSwitchTool.dip2px(mContext, listViewHeaderHeight));
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			relativeLayout.setLayoutParams(params);
			ViewGroup parent = (ViewGroup) headerView.getParent();
			if (parent != null)
			{
				parent.removeView(headerView);
			}
			relativeLayout.addView(headerView, params);
			relativeLayout.setTag(list.get(i));
			adViewList.add(relativeLayout);
		}
		changeview(list);
		advPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageSelected(int position)
			{
				// Stores the raw index, so the next timed MSG_EXCHANGE_HEADER continues from the
				// page the user swiped to.
				currentPosition = position;
				// 为了实现无限循环轮播，在这里选用取余操作得到实际图片的位置
				position = position % list.size();
				// Paints the indicator for the reduced position green and every other indicator as
				// unselected; with 3 pictures, raw position 12001 gives 12001 % 3 = 1, so the
				// second bar is green.
				for (int index = 0; index < imageViews.length; index++)
				{
					// 给当前position的位置 更换图片
					if (position < imageViews.length)
					{
						imageViews[position].setBackgroundResource(R.color.header_ad_selected_pmi_green);
					}
					// 不是当前选中的page，其指示条设置为未选中的状态
					if (position != index)
					{
						imageViews[index].setBackgroundResource(R.color.header_ad_unselected);
					}

				}
				// Re-points the shared view fields at the page stored at the reduced index and
				// binds that bean's picture, title and icons into it.
				RelativeLayout rl = (RelativeLayout) recommadAdvAdapter.getList().get(position);
				View headerView = rl.getChildAt(0);
				tv_ad_news_title = (TextView) headerView.findViewById(R.id.tv_ad_news_title);
				iv_ad_video_include = (ImageView) headerView.findViewById(R.id.iv_ad_video_include);
				iv_ad_news_is_manyimages = (ImageView) headerView.findViewById(R.id.iv_ad_news_is_manyimages);
				ivNewsImage = (ImageView) headerView.findViewById(R.id.iv_recommend_header_big_imageview);
				ivNewsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				tv_ad_news_title.setVisibility(View.VISIBLE);
				iv_ad_video_include.setVisibility(View.VISIBLE);
				iv_ad_news_is_manyimages.setVisibility(View.VISIBLE);
				initarticleinfo(list.get(position));
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{

			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{

			}
		});
		advPager.setOnSingleTouchListener(new MyViewPager.OnSingleTouchListener()
		{
			@Override
			public void onSingleTouch(View v)
			{
				if (recommadAdvAdapter != null)
				{
					// A tap opens the bean for the current item modulo the picture count; with 2
					// pictures, item 8001 gives index 1.
					startPage(list.get(((advPager.getCurrentItem()) % list.size())));
				}
			}
		});
	}

	/**
	 * Fills the views that the shared fields currently point to, so the caller must set those
	 * fields to the target page first. The picture loads only for a non-empty URL, and an empty
	 * title clears the text. Article type "1" hides both icons, "2" shows only the video icon, "3"
	 * shows only the many-images icon, and null or any other value hides both.
	 */
	protected void initarticleinfo(PMIHeaderBean bean)
	{
		String url = bean.pic_url;
		String title = bean.pic_title;
		String article_type = bean.article_type;
		if (!TextUtils.isEmpty(url))
		{
			ImageLoader.getInstance().displayImage(url, ivNewsImage, ImageLoaderUtil.getImageLoaderOptionsNewsDefaultBlank());
		}
		if (!TextUtils.isEmpty(title))
		{
			tv_ad_news_title.setText(NewsTitleFormat.Format(title));
		}
		else
		{
			tv_ad_news_title.setText("");
		}
		if (!TextUtils.isEmpty(article_type) && article_type.equals("1"))
		{
			iv_ad_news_is_manyimages.setVisibility(View.GONE);
			iv_ad_video_include.setVisibility(View.GONE);
		}
		else if (article_type != null && article_type.equals("2"))
		{
			iv_ad_news_is_manyimages.setVisibility(View.GONE);
			iv_ad_video_include.setVisibility(View.VISIBLE);
		}
		else if (article_type != null && article_type.equals("3"))
		{
			iv_ad_news_is_manyimages.setVisibility(View.VISIBLE);
			iv_ad_video_include.setVisibility(View.GONE);
		}
		else
		{
			iv_ad_news_is_manyimages.setVisibility(View.GONE);
			iv_ad_video_include.setVisibility(View.GONE);
		}

	}

	/**
	 * Rebuilds the indicator strip with one bar per original page, each bar screen width divided
	 * by the page count (1080 px over 3 pages gives 360 px). The first bar is selected and the
	 * first page is bound. The strip is visible only with more than one page. With exactly two
	 * pages, two more pages are built from the originals' tags and appended, so the adapter
	 * receives four views (A, B, A, B) while imageViews keeps two bars.
	 */
	private synchronized void changeview(List<PMIHeaderBean> list)
	{
		List<View> recommadAdViewList = new ArrayList<View>();
		recommadAdViewList.addAll(adViewList);
		group.removeAllViews();
		imageViews = new ImageView[recommadAdViewList.size()];
		LogUtil.i("adss", "adViewList.size():" + recommadAdViewList.size());

		for (int i = 0; i < recommadAdViewList.size(); i++)
		{
			imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			int width = SharedSysconfigUtil.getInstance().getScreen_With() / recommadAdViewList.size();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DpPxSwitchTool.dip2px(mContext, indicatorheight));
			imageView.setLayoutParams(params);
			imageViews[i] = imageView;
			if (i == 0)
			{
				View firstHeader = ((RelativeLayout) recommadAdViewList.get(0)).getChildAt(0);
				tv_ad_news_title = (TextView) firstHeader.findViewById(R.id.tv_ad_news_title);
				iv_ad_video_include = (ImageView) firstHeader.findViewById(R.id.iv_ad_video_include);
				iv_ad_news_is_manyimages = (ImageView) firstHeader.findViewById(R.id.iv_ad_news_is_manyimages);
				ivNewsImage = (ImageView) firstHeader.findViewById(R.id.iv_recommend_header_big_imageview);
				initarticleinfo(list.get(i));
				imageView.setBackgroundResource(R.color.header_ad_selected_pmi_green);
			}
			else
			{
				imageView.setBackgroundResource(R.color.header_ad_unselected);
			}
			group.addView(imageView);
		}

		if (recommadAdViewList != null && recommadAdViewList.size() > 1)
		{
			group.setVisibility(View.VISIBLE);
		}
		else
		{
			group.setVisibility(View.GONE);
		}

		if (2 == recommadAdViewList.size())
		{
			for (int i = 0; i < 2; i++)
			{
				View temp = recommadAdViewList.get(i);
				PMIHeaderBean bean = null;
				if (temp.getTag() instanceof PMIHeaderBean)
				{
					bean = (PMIHeaderBean) temp.getTag();
				}
				// The duplicates are newly inflated views, not the same objects added twice,
				// because a View can have only one parent.
				View headerView = LayoutInflater.from(mContext).inflate(R.layout.recommand_header_news_layout, null);
				tv_ad_news_title = (TextView) headerView.findViewById(R.id.tv_ad_news_title);
				iv_ad_video_include = (ImageView) headerView.findViewById(R.id.iv_ad_video_include);
				iv_ad_news_is_manyimages = (ImageView) headerView.findViewById(R.id.iv_ad_news_is_manyimages);
				ivNewsImage = (ImageView) headerView.findViewById(R.id.iv_recommend_header_big_imageview);
				ivNewsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				tv_ad_news_title.setVisibility(View.VISIBLE);
				iv_ad_video_include.setVisibility(View.VISIBLE);
				iv_ad_news_is_manyimages.setVisibility(View.VISIBLE);
				RelativeLayout relativeLayout = new RelativeLayout(mContext);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SharedSysconfigUtil.getInstance().getScreen_With(), DpPxSwitchTool.dip2px(mContext, listViewHeaderHeight));
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				relativeLayout.setLayoutParams(params);
				ViewGroup parent = (ViewGroup) headerView.getParent();
				if (parent != null)
				{
					parent.removeView(headerView);
				}
				relativeLayout.addView(headerView, params);
				relativeLayout.setTag(bean);
				iv_ad_news_is_manyimages.setVisibility(View.VISIBLE);
				initarticleinfo(bean);

				recommadAdViewList.add(relativeLayout);

			}
			// The second argument is true only for the two-picture case, in which the list holds
			// the four views built above.
			recommadAdvAdapter.addList(recommadAdViewList, true);
		}
		else
		{
			recommadAdvAdapter.addList(recommadAdViewList, false);
		}
	}

	/**
	 * Maps the article type to a detail screen: "1" or "4" to ContentActivity with is_feature, "2"
	 * to the video screen, "3" to the image screen, "5" to the topic screen. Nothing starts when
	 * the type is empty or RightActicleInfoUtil does not accept it. For type "3", the id is parsed
	 * with Long.parseLong, which throws NumberFormatException for a non-numeric id.
	 */
	private void startPage(PMIHeaderBean bean)
	{
		Intent intent = null;
		String article_type = bean.article_type;
		String article_id = bean.article_id;
		if (bean == null || TextUtils.isEmpty(article_type) || !RightActicleInfoUtil.IsExistArticleType(article_type))
			return;

		if (article_type.equals("1") || article_type.equals("4"))
		{
			intent = new Intent(mContext, ContentActivity.class);
			intent.putExtra("target_id", article_id);
			intent.putExtra("is_feature", true);
		}
		else if (article_type.equals("2"))
		{
			intent = new Intent(mContext, VideoDetailActivity.class);
			intent.putExtra("target_id", article_id);
		}
		else if (article_type.equals("3"))
		{
			intent = new Intent(mContext, ImageDetailActivity.class);
			intent.putExtra("selectgrpid", Long.parseLong(article_id));
		}
		else if (article_type.equals("5"))
		{
			intent = new Intent(mContext, TopicNewsDetailActivity.class);
			intent.putExtra("topic_id", article_id);
		}
		mContext.startActivity(intent);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		mAdapter.notifyDataSetChanged();
		MobclickAgent.onPageStart(mPageName);
		GoogleAnalytics.getInstance(getActivity().getBaseContext()).dispatchLocalHits();
		Tracker t = ZenmeNixApplication.getInstance().gettTracker();
		t.setScreenName(mPageName+" "+channel.name);
		t.send(new HitBuilders.AppViewBuilder().build());
		// The timer restarts only after the carousel has been built and only with more than one
		// page; the null-or-cancelled check avoids adding a second schedule while one is still
		// live.
		if (initadComplete)
		{
			try
			{
				if (recommadAdvAdapter.getList().size() >1)
				{
					task = new ViewPagerTask();
					if (future == null || future.isCancelled())
					{
						future = timer.scheduleAtFixedRate(task, 1, 1, TimeUnit.MILLISECONDS);
					}
				}
			} catch (Exception e)
			{
				LogUtil.i(e.getMessage());
			}

		}
		// Does the same for the chart pager inside PMIAdapter, using its public task, future and
		// timer fields.
		if (mAdapter.initadComplete)
		{
			try
			{
				if (mAdapter.pmiPagerAdapter.getList().size()>1)
				{
					mAdapter.task = mAdapter.getTask();
					if (mAdapter.future == null || mAdapter.future.isCancelled())
					{
						mAdapter.future = mAdapter.timer.scheduleAtFixedRate(mAdapter.task, 1, 1, TimeUnit.MILLISECONDS);
					}
				}
			} catch (Exception e)
			{
				LogUtil.i(e.getMessage());
			}
		}
		
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		if (future != null)
		{
			// cancel(true) interrupts a ViewPagerTask blocked in its wait, so that run ends
			// without turning the page; the executor itself stays alive for onResume.
			future.cancel(true);
		}
		if (mAdapter.future != null)
		{
			mAdapter.future.cancel(true);
		}
	}


	@Override
	public void onDestroy()
	{
		ImageLoader.getInstance().clearMemoryCache();
		// shutdownNow stops both schedulers for good; after this neither carousel can be restarted
		// in this instance.
		timer.shutdownNow();
		mAdapter.timer.shutdownNow();
		super.onDestroy();
	}

	/**
	 * Looks up the views, adds the sponsor header and then the carousel header before setAdapter,
	 * so the sponsor sits at the top; on older Android versions, adding a header after setAdapter
	 * throws. The list stays hidden until the first load's onPostExecute decides what to show.
	 */
	private void initview()
	{
		empty_view = view.findViewById(R.id.empty_view);
		pb_loading_progress_news = (ProgressBar) view.findViewById(R.id.pb_loading_progress_news);
		iv_refresh_loaddata_news = (ImageView) view.findViewById(R.id.iv_refresh_loaddata_news);
		iv_refresh_loaddata_news.setOnClickListener(this);

		isScrollToBottom = false;
		tv_refresh_msg = (TextView) view.findViewById(R.id.tv_refresh_msg);
		listView = (PullToRefreshListView2) view.findViewById(R.id.listview_pmi);
		actualListView = listView.getRefreshableView();
		actualListView.setHeaderDividersEnabled(false);
		actualListView.setFooterDividersEnabled(false);
		actualListView.setDivider(null);

		
		pmi_header_sponsor = LayoutInflater.from(mContext).inflate(R.layout.pmi_fragment_header_sponsor_layout, null);
		pmi_header_pic = (ImageView) pmi_header_sponsor.findViewById(R.id.pmi_header_pic);
		blank = pmi_header_sponsor.findViewById(R.id.blank);
		pmi_header_sponsor.setVisibility(View.GONE);
		blank.setVisibility(View.GONE);
		
		
		adView = LayoutInflater.from(mContext).inflate(R.layout.recommand_ad_layout, null);
		group = (ViewGroup) adView.findViewById(R.id.viewGroup);
		advPager = (MyViewPager) adView.findViewById(R.id.adv_pager);

		mAdapter = new PMIAdapter(mContext,channel,mHandler);
		actualListView.addHeaderView(pmi_header_sponsor);
		actualListView.addHeaderView(adView);
		actualListView.setAdapter(mAdapter);

		initValue();

		actualListView.setVisibility(View.GONE);
		
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// A pull-down during a running load only ends the refresh animation, so no second
				// task is started.
				if (isloadedFinish)
				{
					refresh();
				}
				else
				{ // 停止刷新
					listView.onRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
			}
		});
		// Forwards every scroll event to a PauseOnScrollListener, which pauses image loading while
		// the list moves, and also records whether the bottom is reached.
		actualListView.setOnScrollListener(new AbsListView.OnScrollListener()
		{// 用来监听是否滚动到底部
			// 在滑动时暂停加载图片,滑动结束后再加载图片。
			private final PauseOnScrollListener pauseOnScrollListener = new PauseOnScrollListener(
					ImageLoader.getInstance(), true, true);

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				pauseOnScrollListener.onScrollStateChanged(view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				pauseOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				// For example, first visible 10 and 5 visible out of 15 total gives 15 == 15, so
				// the list counts as scrolled to the bottom.
				if ((firstVisibleItem + visibleItemCount) == totalItemCount)
				{
					isScrollToBottom = true;
				}
				else
				{
					isScrollToBottom = false;
				}
			}
		});

		// Without a channel there is nothing to load, so the hosting activity is closed; otherwise
		// the saved refresh time is shown and a normal (non-refresh) load starts with the stored
		// next-page URL.
		if (channel == null)
		{
			getActivity().finish();
		}
		else
		{
			listView.setLastUpdatedLabel(sharedUtil.getChannelRefreshTime(channel.id));
			new GetPMITask(false).execute();
		}
	}

	/*
	 * 初始化listView一些参数
	 */
	public void initValue()
	{
		if (actualListView != null && mAdapter != null && mContext != null)
		{
			// A cache colour hint of 0 (transparent) keeps the list background from being painted
			// a solid colour while scrolling.
			actualListView.setCacheColorHint(0);
			if (mAdapter != null)
			{
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	private void refresh()
	{
		if (isloadedFinish)
		{
			// Stamps the label with the current time and marks the run as a refresh, so
			// onPreExecute asks for page 1 with no continuation URL.
			listView.setLastUpdatedLabel(System.currentTimeMillis());
			isRefresh = true;
			new GetPMITask(false).execute();
		}
	}

	/**
	 * Runs on the worker thread and changes the beans in place. Beans are grouped in the order of
	 * the category list, and each gets its category's show type and title; beans whose category is
	 * not listed are dropped. For the tendency-chart category, the group is replaced by the
	 * placeholder bean with show type "4". The first bean of each group is flagged is_latest.
	 * Example: categories [A, chart, B] with beans a1(A), b1(B), a2(A) give [a1*, a2,
	 * placeholder*, b1*].
	 */
	private List<PMIBean> sortPMIBeans(List<PMIBean> beanList,List<PMICategoryBean> categoryList)
	{
		List<PMIBean> list = new ArrayList<PMIBean>();
		List<PMIBean> al = new ArrayList<PMIBean>();
		PMIBean temp = new PMIBean();
		temp.category_id = String.valueOf(Constants.CATEGORY_TENDENCY_CHART);
		temp.article_id = "";
		temp.show_type = "4";
		
		for (PMICategoryBean pmiCategoryBean : categoryList)
		{
			String show_type = pmiCategoryBean.show_type;
			String category_id = pmiCategoryBean.category_id;
			int length = beanList.size();
			for (int i = 0; i < length; i++)
			{
				PMIBean next = beanList.get(i);
				if (category_id.equals(next.category_id))
				{
					next.pic_show_type = show_type;
					next.category_title = pmiCategoryBean.category_title;
					al.add(next);
				}
			}
			if (String.valueOf(Constants.CATEGORY_TENDENCY_CHART).equals(category_id))
			{
				al.clear();
				al.add(temp);
			}
			if (al.size()>0)
			{
				al.get(0).is_latest = true;
				list.addAll(al);
				al.clear();
			}
			
		}
		return list;
	}
	
	/**
	 * True when at least one bean has a non-empty pic_url; null or empty input gives false.
	 */
	private boolean shouldAddHeader(List<PMIHeaderBean> header_pic_and_ad)
	{
		if (header_pic_and_ad == null || header_pic_and_ad.size() == 0)
		{
			return false;
		}
		boolean flag = false;
		for (PMIHeaderBean bean : header_pic_and_ad)
		{
			if (!TextUtils.isEmpty(bean.pic_url))
			{
				flag = true;
				break;
			}
		}
		return flag;

	}

	/**
	 * 统计新列表中新增的新闻条数，生成刷新提示
	 */
	private String checkUpdated(List<PMIBean> newList, List<PMIBean> oldList)
	{
		int sum = 0;
		PMIBean bean;
		if (oldList == null || oldList.size() == 0)
		{
			sum = newList.size();
		}
		else
		{
			for (int i = 0; i < newList.size(); i++)
			{
				bean = newList.get(i);
				boolean flag = true;
				for (int j = 0; j < oldList.size(); j++)
				{
					if (bean.article_id.equals(oldList.get(j).article_id))
					{
						flag = false;
						break;
					}
				}
				if (flag)
				{
					sum++;
				}
			}
		}
		return sum > 19 ? "该频道新闻已全部为您更新" : (sum > 0 && sum <= 19 ? "为您更新了" + sum + "条新闻" : "目前新闻已为最新");
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_refresh_loaddata_news:
			// The retry button starts a load only when connected, and swaps itself for the spinner
			// while the load runs.
			if (NetWorkUtil.isConnected(mContext, true))
			{
				empty_view.setVisibility(View.VISIBLE);
				iv_refresh_loaddata_news.setVisibility(View.GONE);
				pb_loading_progress_news.setVisibility(View.VISIBLE);
				new GetPMITask(false).execute();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void backToFront()
	{
		if (NetWorkUtil.isConnected(mContext, true) && isloadedFinish)
		{
			// When the list already shows data, it jumps to position 1 and enters the refreshing
			// state; otherwise it shows the spinner and loads directly as a refresh.
			if (actualListView.getVisibility() == View.VISIBLE)
			{
				if (mAdapter.getCount() > 0)
				{
					actualListView.setSelection(1);
				}
				listView.setRefreshing();
			}
			else
			{
				empty_view.setVisibility(View.VISIBLE);
				iv_refresh_loaddata_news.setVisibility(View.GONE);
				pb_loading_progress_news.setVisibility(View.VISIBLE);
				isRefresh = true;
				new GetPMITask(false).execute();
			}
		}
	}

	/**
	 * Set by forceRefresh when a load is running; onPostExecute checks it afterwards and refreshes
	 * if the channel is still stale.
	 */
	private boolean needRefresh = false;

	@Override
	public void forceRefresh()
	{
		long lastRefreshTime = sharedUtil.getChannelRefreshTime(channel.id);
		long currentTime = System.currentTimeMillis();
		// 1200000 ms is 20 minutes since the stored refresh time; a last refresh 25 minutes ago
		// (1500000 ms) qualifies, unless a deferred refresh is already pending.
		if (currentTime - lastRefreshTime > 1200000L && (!needRefresh))
		{
			if (isloadedFinish)
			{
				if (NetWorkUtil.isConnected(mContext, true))
				{
					if (actualListView.getVisibility() == View.VISIBLE)
					{
						if (mAdapter.getCount() > 0)
						{
							actualListView.setSelection(1);
						}
						listView.setRefreshing();
					}
				}
			}
			else
			{
				needRefresh = true;
			}
		}
	}

	/**
	 * Starts a preload run (page 1, then the adapter is cleared), or records the request when a
	 * load is already in flight.
	 */
	public void downloadFinished()
	{
		if (isloadedFinish)
		{
			new GetPMITask(true).execute();
		}
		else
		{
			isDownloadFinished = true;
		}
	}

	/**
	 * 获取频道新闻数据的线程
	 */
	class GetPMITask extends AsyncTask<Void, Void, PMIInfo>
	{
		private boolean isFromDownload;
		/**
		 * The page this run requests, fixed in onPreExecute from page or forced to 1.
		 */
		private int tempPage = 1;

		public GetPMITask(boolean _isFromDownload)
		{
			isFromDownload = _isFromDownload;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			tempPage = page;
			isloadedFinish = false;
			next_page_url = sharedUtil.getChannelNextPageUrl(channel.id);

			// The preload check comes first and clears isRefresh, so a preload keeps the stored
			// next-page URL, while a refresh blanks it.
			if (isFromDownload)
			{// 预加载
				tempPage = 1;
				isRefresh = false;
			}
			if (isRefresh)
			{
				tempPage = 1;
				next_page_url = "";
			}
		}

		@Override
		protected PMIInfo doInBackground(Void... params)
		{
			// Network fetch on the worker thread; sorting happens here too, and only when the news
			// list is non-empty.
			PMIInfo info = PMILogic.getPMI(channel.id, tempPage, next_page_url, isRefresh);
			if (info.news_list != null && info.news_list.size()>0)
			{
				info.news_list = sortPMIBeans(info.news_list,info.category_list);
			}
			return info;
		}

		@Override
		protected void onPostExecute(PMIInfo result)
		{
			super.onPostExecute(result);
			pb_loading_progress_news.setVisibility(View.GONE);
			listView.onRefreshComplete();
			// errorcode 0 is the success path; otherwise a non-empty server message is shown as a
			// toast.
			if (result.errorcode == 0)
			{
				// 加载高端指标banner图片
				if (result.sponsor!=null && !TextUtils.isEmpty(result.sponsor.url))
				{
					// The banner image loads asynchronously, and its callbacks post to mHandler,
					// so the header is resized and shown in handleMessage; a failed load or a
					// missing URL hides it.
					ImageLoader.getInstance().loadImage(result.sponsor.url, new ImageLoadingListener()
					{
						@Override
						public void onLoadingStarted(String imageUri, View view)
						{
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason)
						{
							if (mHandler != null)
							{
								mHandler.sendEmptyMessage(MSG_HIDE_PMI_BANNER_PIC);
							}
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
						{
							if (mHandler != null)
							{
								Message msg = mHandler.obtainMessage();
								msg.what = MSG_DISPLAY_PMI_BANNER_PIC;
								msg.obj = imageUri;
								mHandler.sendMessage(msg);
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view)
						{
						}
					});
				}
				else
				{
					if (mHandler != null)
					{
						mHandler.sendEmptyMessage(MSG_HIDE_PMI_BANNER_PIC);
					}
				}
				
				// ************************ add head
				if (adView != null)
				{
					// The carousel header is shown only when some header bean carries a picture
					// URL.
					if (shouldAddHeader(result.header_pic_and_ad))
					{
						adView.setVisibility(View.VISIBLE);
						advPager.setVisibility(View.VISIBLE);
					}
					else
					{
						advPager.setVisibility(View.GONE);
						adView.setVisibility(View.GONE);
					}
				}

				haveNextPage = true;
				if (result.next_page_url != null)
				{
					// Saves the next-page URL when this run is the preload or no preload is
					// pending, so a normal run ending before a queued preload does not overwrite
					// it.
					if (isFromDownload || !isDownloadFinished)
					{
						SharedSysconfigUtil.getInstance().saveChannelNextPageUrl(channel.id, result.next_page_url);
					}
				}
				if (result.news_list != null && result.news_list.size() > 0)
				{
					if (isRefresh)
					{
						// Compared before mAdapter.clear below, because checkUpdated needs the
						// rows currently shown; the message is hidden 3 seconds later.
						String refresh_msg = checkUpdated(result.news_list, mAdapter.getList());
						if (!TextUtils.isEmpty(refresh_msg))
						{
							tv_refresh_msg.setText(refresh_msg);
							tv_refresh_msg.setVisibility(View.VISIBLE);
							if (mHandler != null)
							{
								mHandler.sendEmptyMessageDelayed(MSG_HIDE_REFRESH_RESULT, 3000);
							}
						}
					}
					// 刷新或者是预加载的时候，要清除历史数据
					if (isRefresh || isFromDownload)
					{
						mAdapter.clear();
					}
					
					//目前只是实现第一页有广告（并且随着刷新变换）
					if (result.header_pic_and_ad != null && result.header_pic_and_ad.size() > 0)
					{// 为头部广告或轮播图赋值
						// The carousel is rebuilt only for page 1 or a refresh, so loading later
						// pages leaves it as it is.
						if ((tempPage == 1) || isRefresh)
						{
							List<View> partChannelList = new ArrayList<View>();
							List<PMIHeaderBean> list = result.header_pic_and_ad;
								// 显示广告

							if (list != null)
							{
								initad(list);
								initadComplete = true;

								// 定位到靠中间的位置，实现循环轮播
								if (result.header_pic_and_ad.size() > 1)
								{
									try
									{
										if (recommadAdvAdapter.getList().size() > 1)
										{
											if (recommadAdvAdapter.getList().size() == 2)
											{
												currentPosition = 4002;
											}
											else
											{
												currentPosition = recommadAdvAdapter.getList().size() * 4000;
											}

											advPager.setCurrentItem(currentPosition, false);

											task = new ViewPagerTask();
											if (future == null || future.isCancelled())
											{
												future = timer.scheduleAtFixedRate(task, 1, 1, TimeUnit.MILLISECONDS);
											}

										}
									} catch (Exception e)
									{
										LogUtil.i(e.getMessage());
									}
								}
							}

						}
					}
					
					// Uses next_page_url as read in onPreExecute; for example, 12 items with an
					// empty URL mark the last page.
					if (result.news_list.size() == 0 || (result.news_list.size() < pageSize && (TextUtils.isEmpty(next_page_url))))
					{
						haveNextPage = false;
					}

					// Takes the chart list from the tendency-chart category and copies that
					// category's show type onto each chart; it stays null when no such category
					// exists.
					List<PMITendencyChartBean> tendencyCharts = null;
					int size = result.category_list.size();
					for (int i = 0; i < size; i++)
					{
						if (String.valueOf(Constants.CATEGORY_TENDENCY_CHART).equals(result.category_list.get(i).category_id))
						{
							tendencyCharts = result.category_list.get(i).tendencyCharts;
							for (PMITendencyChartBean bean : tendencyCharts)
							{
								bean.pic_show_type = result.category_list.get(i).show_type;
							}
						}
					}
					
					mAdapter.addList(result.news_list,tendencyCharts);
					if (tempPage == 1 && mAdapter.getCount()>0)
					{
						actualListView.setSelection(1);
					}
					// Advances paging, so a page-1 load sets page to 2.
					page = tempPage + 1;
				}
				else
				{
					haveNextPage = false;
				}
			}
			else
			{
				if (!result.msg.equals(""))
				{
					ToastUtil.showMessage(mContext, result.msg);
				}
			}
			// With rows present, the list is shown; a pending preload is chained first, otherwise
			// a deferred forced refresh runs if the channel is still over 20 minutes old and the
			// device is connected.
			if (mAdapter.getCount() > 0)
			{
				actualListView.setVisibility(View.VISIBLE);
				empty_view.setVisibility(View.GONE);
				if (isRefresh)
				{
					actualListView.setSelection(1);
				}
				if (isDownloadFinished)
				{
					new GetPMITask(true).execute();
				}
				else if (needRefresh)
				{
					long lastRefreshTime = sharedUtil.getChannelRefreshTime(channel.id);
					long currentTime = System.currentTimeMillis();
					if (NetWorkUtil.isConnected(mContext, true) && (currentTime - lastRefreshTime > 1200000L))
					{

						listView.setRefreshing();
					}
				}
			}
			else
			{
				// Success with no rows still shows the empty list; a failure shows the retry
				// button instead.
				if (result.errorcode == 0) // 加载数据成功，但是回来的数据为空，仍显示列表
				{
					actualListView.setVisibility(View.VISIBLE);
					empty_view.setVisibility(View.GONE);
				}
				else
				{
					empty_view.setVisibility(View.VISIBLE);
					iv_refresh_loaddata_news.setVisibility(View.VISIBLE);
					actualListView.setVisibility(View.GONE);
				}
			}
			// Clears the pending-request flags and marks loading finished, so the entry points may
			// start the next load.
			isDownloadFinished = false;
			needRefresh = false;
			isloadedFinish = true;
			isRefresh = false;
		}
	}

	/**
	 * WeakHandler built around this fragment; messages are dropped once isNotDestroyed() returns
	 * false. Being a field initializer, it exists before initview passes it to PMIAdapter.
	 */
	private WeakHandler mHandler = new WeakHandler(this)
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (!isNotDestroyed())
			{
				return;
			}
			switch (msg.what)
			{
			case MSG_HIDE_REFRESH_RESULT:
				tv_refresh_msg.setText("");
				tv_refresh_msg.setVisibility(View.GONE);
				break;
			case MSG_EXCHANGE_HEADER:
				 if (advPager != null)
	             {
					 // Pre-increments the raw index, so the pager always moves forward by one;
					 // pages map to pictures modulo the picture count.
					 advPager.setCurrentItem(++currentPosition);   // 切换当前显示的图片
	             }
				 break;
			case MSG_EXCHANGE_HEADER_CHART_TENDENCY:
				if (mAdapter.pager != null)
				{
					mAdapter.pager.setCurrentItem(++mAdapter.currentPosition);
				}
				break;
			case MSG_DISPLAY_PMI_BANNER_PIC:
				if (msg.obj != null)
				{
					// The banner height is 0.292 of the screen width, e.g. 1080 px wide gives 315
					// px; the spacer view is shown together with it.
					AbsListView.LayoutParams params = new AbsListView.LayoutParams(SharedSysconfigUtil.getInstance().getScreen_With(),(int)(SharedSysconfigUtil.getInstance().getScreen_With()*0.292));
					pmi_header_sponsor.setLayoutParams(params);
					pmi_header_sponsor.setVisibility(View.VISIBLE);
					blank.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(String.valueOf(msg.obj), pmi_header_pic,ImageLoaderUtil.getImageLoaderOptionsNewsDefaultBlank());
				}
				break;
			case MSG_HIDE_PMI_BANNER_PIC:
				// Hiding resets the header to wrap_content and hides both it and the spacer, so no
				// empty band remains above the carousel.
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
				pmi_header_sponsor.setLayoutParams(params);
				pmi_header_sponsor.setVisibility(View.GONE);
				blank.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};
}
