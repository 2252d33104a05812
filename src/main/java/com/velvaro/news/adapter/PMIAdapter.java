/*
 * Turns a growing list of PMIBean news items into list rows, choosing one of five row layouts per
 * row from show_type and picture_url. addList appends the incoming beans to list and then rebuilds
 * listPro from all of list. In that rebuild only the first video-category bean is kept, and each
 * run of consecutive show_type "4" beans becomes one chart row carrying the supplied
 * tendency-chart beans. getView binds each row through a view holder kept in the row's tag, wires
 * clicks to detail screens, then colours titles by read state and night mode. The chart row builds
 * a looping picture pager with an indicator strip once and starts ViewPagerTask on timer. That
 * task, the page listener and getView share pmiPagerAdapter, currentPosition, chooseMark,
 * imageViews and initadComplete.
 */
package com.velvaro.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.activity.ContentActivity;
import com.velvaro.news.activity.ImageDetailActivity;
import com.velvaro.news.activity.ImageViewPagerActivity;
import com.velvaro.news.activity.PMIDetailActivity;
import com.velvaro.news.activity.TopicNewsDetailActivity;
import com.velvaro.news.activity.VideoDetailActivity;
import com.velvaro.news.config.Constants;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.entity.PMIBean;
import com.velvaro.news.entity.PMIBeanPro;
import com.velvaro.news.db.bean.PMITendencyChartBean;
import com.velvaro.news.utils.DpPxSwitchTool;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.velvaro.news.utils.LogUtil;
import com.velvaro.news.utils.NewsTitleFormat;
import com.velvaro.news.utils.PublicUtils;
import com.velvaro.news.utils.RightActicleInfoUtil;
import com.velvaro.news.view.MyViewPager;
import com.velvaro.news.view.MyViewPager.OnSingleTouchListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PMIAdapter extends BaseAdapter {

	// 五种显示状态
	private static final int TYPE_ONLY_TITLE = 0;
	/**
	 * The ids run from 0 to 4 and must stay below getViewTypeCount, because the list uses them as
	 * indexes into its per-type pools of recycled views.
	 */
	private static final int TYPE_PURE_TEXT = 1;
	private static final int TYPE_ONE_VIDEO_PIC = 2;
	private static final int TYPE_TEXT_AND_RIGHT_PIC = 3;
	private static final int TYPE_TENDENCY_CHART = 4;
	/**
	 * Becomes true the first time a chart pager with more than one page is set up. While it is
	 * false, building the pager resets currentPosition to a large multiple of the page count, and
	 * once it is true the old position is kept.
	 */
	public boolean initadComplete = false;
	/**
	 * Holds the ViewPagerTask made by the latest chart-row setup. It is scheduled only when future
	 * is null or cancelled, so later tasks can replace this field without running.
	 */
	public ViewPagerTask task;
	/**
	 * Index of the highlighted indicator bar, equal to the pager position modulo the page count.
	 * onPageSelected writes it and the indicator rebuild in getView reads it, so the highlight
	 * survives a rebuild of the strip.
	 */
	private int chooseMark = 0;

	private float adLabelMarginBottom = 22;
	private float adLabelWith = 22;
	private float adLabelHeight = 38;
	/**
	 * Height in dp of each chart page. DpPxSwitchTool.dip2px converts it to pixels when the page
	 * wrappers are laid out.
	 */
	private float listViewHeaderHeight = 203;

	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Every bean passed to addList since the last clear, in arrival order. listPro is recomputed
	 * from the whole of it on each addList call.
	 */
	private ArrayList<PMIBean> list;
	/**
	 * One entry per displayed row. getCount, getItem and getItemViewType all read this list, so it
	 * must only change together with notifyDataSetChanged.
	 */
	private ArrayList<PMIBeanPro> listPro;
	/**
	 * Receives the empty message 3 that ViewPagerTask posts from the timer thread. That is how the
	 * auto-scroll gets back to the main thread.
	 */
	private Handler mHandler;
	private String channelid;
	private ChannelBean channel;
	/**
	 * Loaded once here and applied to each title view when its row layout is first inflated.
	 */
	private Typeface fzlt_zhonghei;

	/**
	 * channel must be non-null, since its id and name are read here and in the header click
	 * handlers. The typeface is fetched once so row inflation does not repeat the lookup.
	 */
	public PMIAdapter(Context context, ChannelBean channel, Handler mHandler) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;

		this.channelid = channel.id;
		this.channel = channel;
		list = new ArrayList<PMIBean>();
		listPro = new ArrayList<PMIBeanPro>();
		this.mHandler = mHandler;
		fzlt_zhonghei = PublicUtils.getFontType(context);
	}

	@Override
	public int getCount() {
		return (listPro != null ? listPro.size() : 0);
	}

	@Override
	public PMIBeanPro getItem(int position) {
		return listPro.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Maps an item's show_type string to a row type: "1" gives only-title, "2" gives pure text
	 * when picture_url is empty or text with right picture otherwise, "3" gives video picture and
	 * "4" gives the chart. The regex accepts exactly one digit, so "", "12" or " 2" leave
	 * show_type at -1. For example, "2" with a null picture_url returns TYPE_PURE_TEXT (1).
	 * Unmatched values return -1, the value Adapter reserves as IGNORE_ITEM_VIEW_TYPE, so such
	 * rows are not handed out for recycling.
	 */
	@Override
	public int getItemViewType(int position) {
		// 判断show_type是否是数字
		String regex = "^[0-9]$";
		int type = -1;
		int show_type = -1;
		Pattern pattern = Pattern.compile(regex);
		if (!TextUtils.isEmpty(listPro.get(position).show_type)) {
			Matcher matcher = pattern.matcher(listPro.get(position).show_type);
			if (matcher.matches()) {
				show_type = Integer.parseInt(listPro.get(position).show_type);
			}
		}
		switch (show_type) {
		case 1:
			type = TYPE_ONLY_TITLE;
			break;
		case 2:
			// For show_type "2" the row must carry a non-null pmiBean, because its picture_url is
			// read without a check.
			if (TextUtils.isEmpty(listPro.get(position).pmiBean.picture_url)) {
				type = TYPE_PURE_TEXT;
			} else {
				type = TYPE_TEXT_AND_RIGHT_PIC;
			}
			break;
		case 3:
			type = TYPE_ONE_VIDEO_PIC;
			break;
		case 4:
			type = TYPE_TENDENCY_CHART;
			break;
		default:
			break;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of TYPE_ constants. A new row type needs both a new id below this
		// count and an increase here.
		return 5;
	}

	/**
	 * Empties both lists and redraws, so the next addList starts from nothing. The chart pager
	 * state (pmiPagerAdapter, currentPosition, initadComplete, future) is left as it is.
	 */
	public void clear() {
		list.clear();
		listPro.clear();
		notifyDataSetChanged();
	}

	/**
	 * impNewsList must be non-null, since addAll throws on null. Because listPro is rebuilt from
	 * the accumulated list, earlier beans are walked again on every call. Trace with shown types
	 * [A "1", B "4", C "4", D "2"] and three chart beans: A is added, B opens a run and copies the
	 * three beans, C joins it, D closes it, so the result is [A, chart(3), D]. If B and C were
	 * last, the i == length - 1 branch would add the chart row instead.
	 */
	public void addList(List<PMIBean> impNewsList,
			List<PMITendencyChartBean> tendencyCharts) {
		// flag is true while inside a run of show_type "4" items. videoFlag records that a
		// video-category bean has already been kept.
		boolean flag = false;
		boolean videoFlag = false;
		list.addAll(impNewsList);
		listPro.clear();
		if (list != null && list.size() > 0) {
			List<PMITendencyChartBean> tendencyChartBeans = new ArrayList<PMITendencyChartBean>();
			int length = list.size();
			for (int i = 0; i < length; i++) {
				// A second or later bean of the video category is dropped entirely, whatever its
				// show_type. Skipping it does not end an open chart run.
				if (String.valueOf(Constants.CATEGORY_VIDEO).equals(
						list.get(i).category_id)) {
					if (videoFlag)
						continue;
					videoFlag = true;
				}
				if ("4".equals(list.get(i).show_type)) {
					// show_type为4的条目使用tendencyCharts，合并放在一个趋势图条目里面
					if (!flag) {
						flag = true;
						if (tendencyCharts != null) {
							tendencyChartBeans.addAll(tendencyCharts);
						}
					}
					// A run that reaches the end of the list has no following item to close it, so
					// it is emitted here. A null or empty tendencyCharts emits no chart row at
					// all.
					if (i == length - 1) {
						if (tendencyChartBeans.size() > 0) {
							listPro.add(new PMIBeanPro(null,
									tendencyChartBeans, String
											.valueOf(Constants.CATEGORY_TENDENCY_CHART),
									tendencyChartBeans.get(0).pic_show_type));
						}
					}
				} else {
					// The first non-chart item after a run emits the pending chart row before
					// itself, keeping the chart at the run's position in the list.
					if (flag) {
						if (tendencyChartBeans.size() > 0) {
							listPro.add(new PMIBeanPro(null,
									tendencyChartBeans, String
											.valueOf(Constants.CATEGORY_TENDENCY_CHART),
									tendencyChartBeans.get(0).pic_show_type));
						}
						flag = false;
						// Replacing the list rather than clearing it leaves the list already
						// handed to PMIBeanPro untouched.
						tendencyChartBeans = new ArrayList<PMITendencyChartBean>();
					}
					listPro.add(new PMIBeanPro(list.get(i), null, list.get(i)
							.category_id, list.get(i).pic_show_type));
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the live field, not a copy, so callers see and can change the adapter's own backing
	 * list.
	 */
	public ArrayList<PMIBean> getList() {
		return list;
	}

	/**
	 * One auto-scroll step, run on timer. Each run blocks for up to 5 s on timer's monitor unless
	 * that monitor is notified. It then sends message what = 3, which advances currentPosition, to
	 * mHandler. timer has a single thread and the schedule uses a 1 ms fixed rate, so runs follow
	 * each other back to back and the wait sets the scroll interval at about 5 s.
	 */
	public class ViewPagerTask implements Runnable {
		/**
		 * The message code matched by the handler that receives this task's messages.
		 */
		private static final int MSG_EXCHANGE_HEADER_CHART_TENDENCY = 3;

		@Override
		public void run() {
			// wait must be called while holding timer's monitor, otherwise it throws
			// IllegalMonitorStateException. It can return before 5 s on a notify or a spurious
			// wakeup.
			synchronized (timer) {
				try {
					timer.wait(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// An interrupted wait ends this run without posting a message.
					return;
				}
			}
			// pmiPagerAdapter is created only when a chart row view is first inflated, so runs
			// before that post nothing.
			if (pmiPagerAdapter == null) {
				return;
			}
			if (pmiPagerAdapter.getList().size() == 0) {
				return;
			}
			// The handler advances currentPosition on the main thread, where swipes set it.
			if (pmiPagerAdapter.getCount() > 0 && mHandler != null) {
				mHandler.sendEmptyMessage(MSG_EXCHANGE_HEADER_CHART_TENDENCY);
			}
		}
	}

	/**
	 * Marks the row's article as read in the application-wide store, and getView reads that mark
	 * back to pick the title colour. The row must have a pmiBean; the calls here all come from
	 * news rows, never the chart row.
	 */
	public void setReadFlag(int position) {
		ZenmeNixApplication.getInstance().setReadFlag(
				listPro.get(position).pmiBean.article_id);
	}

	private void hide(View view) {
		view.setVisibility(View.GONE);
	}

	private void show(View view) {
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Opens the detail screen for a bean's article_type. "1" and "4" open ContentActivity with
	 * is_feature, "2" opens VideoDetailActivity with the category extras, "3" opens
	 * ImageDetailActivity and "5" opens TopicNewsDetailActivity. A null bean, a null type, a type
	 * rejected by RightActicleInfoUtil or a known type outside these five opens nothing.
	 */
	private void startPage(PMIBean bean) {
		Intent intent = null;
		if (bean == null) {
			return;
		}
		String article_type = bean.article_type;
		if (bean.article_type == null) {
			return;
		}
		if (!RightActicleInfoUtil.IsExistArticleType(article_type)) {
			return;
		}
		if (bean.article_type.equals("1") || bean.article_type.equals("4")) {
			intent = new Intent(context, ContentActivity.class);
			intent.putExtra("target_id", bean.article_id);
			intent.putExtra("is_feature", true);
		} else if (bean.article_type.equals("2")) {
			intent = new Intent(context, VideoDetailActivity.class);
			intent.putExtra("target_id", bean.article_id);
			intent.putExtra("category_id", bean.category_id);
			intent.putExtra("category_title", bean.category_title);
		} else if (bean.article_type.equals("3")) {
			intent = new Intent(context, ImageDetailActivity.class);
			// article_id must be decimal digits for this type, since Long.parseLong throws
			// NumberFormatException otherwise.
			intent.putExtra("selectgrpid", Long.parseLong(bean.article_id));
		} else if (bean.article_type.equals("5")) {
			intent = new Intent(context, TopicNewsDetailActivity.class);
			intent.putExtra("topic_id", bean.article_id);
		}
		if (intent != null)
			context.startActivity(intent);

	}

	/**
	 * Each holder caches the child views of one row layout and is stored as that row view's tag. A
	 * recycled view of the same type skips the findViewById calls.
	 */
	class PMIOnlyTitleViewHolder {

		View view_blank_topic_view;
		RelativeLayout linearlayout_topic_type;
		TextView tv_topic_type;
		View v_separator;
		ImageView iv_enter_arrow;
		View view_line_blank_above_item;
		View contents;
		TextView title;
	}

	class PMIPureTextViewHolder {

		View view_blank_topic_view;
		RelativeLayout linearlayout_topic_type;
		TextView tv_topic_type;
		ImageView iv_enter_arrow;
		View view_line_blank_above_item;
		View view_line_agency_opinion;
		View v_separator;
		View contents;
		TextView title;
		TextView publish_time;
		TextView summary;
		TextView comments_counts;
		ImageView comments;
		ImageView comments_video_or_sound;
	}

	class PMIOneVideoPicViewHolder {

		View view_blank_topic_view;
		RelativeLayout linearlayout_topic_type;
		TextView tv_topic_type;
		View v_separator;
		ImageView iv_enter_arrow;
		View view_line_blank_above_item;
		View contents;
		ImageView iv_pic, video_button;
		TextView title;
	}

	class PMITextAndRightPicViewHolder {

		View view_blank_topic_view;
		RelativeLayout linearlayout_topic_type;
		TextView tv_topic_type;
		ImageView iv_enter_arrow;
		View view_line_blank_above_item;
		View view_line_agency_opinion;
		View v_separator;
		View contents;
		TextView title;
		TextView publish_time;
		TextView summary;
		TextView comments_counts;
		ImageView comments;
		ImageView comments_video_or_sound;
		ImageView pic;
	}

	/**
	 * Holds the chart row's pager and the LinearLayout that receives one indicator bar per page.
	 */
	class PMITendencyChartViewHolder {

		View view_blank_topic_view;
		RelativeLayout linearlayout_topic_type;
		TextView tv_topic_type;
		View v_separator;
		MyViewPager myViewPager;
		LinearLayout viewGroup;

	}

	/**
	 * Binds one row. The list only passes back a recycled view of the same type, so the tag cast
	 * in each branch matches the layout. Every branch resets the visibility, text and colour it
	 * may change, because a recycled view still carries the previous row's state. After the
	 * switch, exactly one holder variable is non-null, and the read and night-mode colouring uses
	 * it.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PMIBeanPro appInfo = getItem(position);
		int type = getItemViewType(position);
		PMIOnlyTitleViewHolder holder_news_empty = null;
		PMIPureTextViewHolder holder_news_noimage = null;
		PMIOneVideoPicViewHolder holder_news_image = null;
		PMITextAndRightPicViewHolder holder_news_rightimage = null;
		PMITendencyChartViewHolder holder_news_pmi = null;
		switch (type) {
		case TYPE_ONLY_TITLE:
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.item_pmi_only_title, null);
				holder_news_empty = new PMIOnlyTitleViewHolder();
				convertView.setTag(holder_news_empty);

				holder_news_empty.view_blank_topic_view = convertView
						.findViewById(R.id.view_blank_topic_view);
				holder_news_empty.linearlayout_topic_type = (RelativeLayout) convertView
						.findViewById(R.id.linearlayout_topic_type);
				holder_news_empty.tv_topic_type = (TextView) convertView
						.findViewById(R.id.tv_topic_type);
				holder_news_empty.v_separator = convertView
						.findViewById(R.id.v_separator);
				holder_news_empty.iv_enter_arrow = (ImageView) convertView
						.findViewById(R.id.iv_enter_arrow);
				holder_news_empty.view_line_blank_above_item = convertView
						.findViewById(R.id.view_line_blank_above_item);
				holder_news_empty.contents = convertView
						.findViewById(R.id.contents);
				holder_news_empty.title = (TextView) convertView
						.findViewById(R.id.tv_pure_text_news_title);
				holder_news_empty.title.setTypeface(fzlt_zhonghei);
			} else {
				holder_news_empty = (PMIOnlyTitleViewHolder) convertView
						.getTag();
			}
			// Restores the gray line first, since a recycled row may have had it hidden while it
			// sat at position 0.
			show(holder_news_empty.view_line_blank_above_item);
			// Only beans with is_latest set show the category header strip; all others hide both
			// the gap and the strip.
			if (appInfo.pmiBean.is_latest) {
				show(holder_news_empty.view_blank_topic_view);
				show(holder_news_empty.linearlayout_topic_type);
				holder_news_empty.tv_topic_type
						.setText(appInfo.pmiBean.category_title);
				// The blank gap above the header is dropped at the top of the list and right after
				// a chart row. For example, with listPro [chart, X] and X.is_latest set, X at
				// position 1 keeps its header but loses the gap.
				if (position == 0
						|| getItem(position - 1).category_id
								.equals(String
										.valueOf(Constants.CATEGORY_TENDENCY_CHART))) {
					hide(holder_news_empty.view_blank_topic_view);
				}
				// At position 0 the line and the whole header are hidden, so the first row never
				// shows a category header even when is_latest is set.
				if (position == 0) {
					hide(holder_news_empty.view_line_blank_above_item);
					hide(holder_news_empty.linearlayout_topic_type);
				}
				// Agency-opinion rows get white header text on green with no separator. The else
				// branch restores the default look because a recycled view may still be green.
				if (String
						.valueOf(Constants.CATEGORY_AGENCY_OPINION)
						.equals(getItem(position).category_id)) {
					hide(holder_news_empty.v_separator);
					holder_news_empty.tv_topic_type.setTextColor(Color.WHITE);
					holder_news_empty.linearlayout_topic_type
							.setBackgroundResource(R.color.header_ad_selected_pmi_green);
				} else {
					show(holder_news_empty.v_separator);
					holder_news_empty.linearlayout_topic_type
							.setBackgroundResource(0);
					holder_news_empty.tv_topic_type
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.blank_topic_view_pmi_category_text));
				}
			} else {
				hide(holder_news_empty.view_blank_topic_view);
				hide(holder_news_empty.linearlayout_topic_type);
			}

			// An empty title is set to "" explicitly so a recycled view does not keep the previous
			// row's text.
			if (!TextUtils.isEmpty(appInfo.pmiBean.title)) {
				holder_news_empty.title.setText(NewsTitleFormat
						.Format(appInfo.pmiBean.title));
			} else {
				holder_news_empty.title.setText("");
			}
			// Listeners are rebound on every call because they capture appInfo and position, which
			// change when a view is reused for another row.
			holder_news_empty.contents.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startPage(appInfo.pmiBean);
					setReadFlag(position);
				}
			});
			// The header strip opens PMIDetailActivity for the row's category, titled as the
			// channel name and the category title joined by " · ".
			holder_news_empty.linearlayout_topic_type
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent;
							intent = new Intent(context,
									PMIDetailActivity.class);
							intent.putExtra("category_id",
									appInfo.category_id);
							intent.putExtra("name", channel.name + " · "
									+ appInfo.pmiBean.category_title);
							context.startActivity(intent);
						}
					});
			break;
		case TYPE_PURE_TEXT:
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.item_pmi_pure_text, null);
				holder_news_noimage = new PMIPureTextViewHolder();
				convertView.setTag(holder_news_noimage);

				holder_news_noimage.view_blank_topic_view = convertView
						.findViewById(R.id.view_blank_topic_view);
				holder_news_noimage.linearlayout_topic_type = (RelativeLayout) convertView
						.findViewById(R.id.linearlayout_topic_type);
				holder_news_noimage.tv_topic_type = (TextView) convertView
						.findViewById(R.id.tv_topic_type);
				holder_news_noimage.iv_enter_arrow = (ImageView) convertView
						.findViewById(R.id.iv_enter_arrow);
				holder_news_noimage.view_line_blank_above_item = convertView
						.findViewById(R.id.view_line_blank_above_item);
				holder_news_noimage.view_line_agency_opinion = convertView
						.findViewById(R.id.view_line_agency_opinion);
				holder_news_noimage.v_separator = convertView
						.findViewById(R.id.v_separator);
				holder_news_noimage.title = (TextView) convertView
						.findViewById(R.id.tv_pure_text_news_title);
				holder_news_noimage.publish_time = (TextView) convertView
						.findViewById(R.id.tv_pure_text_news_publish_time);
				holder_news_noimage.summary = (TextView) convertView
						.findViewById(R.id.tv_pure_text_news_summary);
				holder_news_noimage.comments_counts = (TextView) convertView
						.findViewById(R.id.tv_pure_text_news_comments_counts);
				holder_news_noimage.comments = (ImageView) convertView
						.findViewById(R.id.iv_item_pure_tv_comments);
				holder_news_noimage.comments_video_or_sound = (ImageView) convertView
						.findViewById(R.id.iv_item_pure_tv_comments_video_or_sound);
				holder_news_noimage.contents = convertView
						.findViewById(R.id.contents);
				holder_news_noimage.title.setTypeface(fzlt_zhonghei);
			} else {
				holder_news_noimage = (PMIPureTextViewHolder) convertView
						.getTag();
			}
			// The agency line is hidden up front and shown again only in the agency-opinion branch
			// below.
			show(holder_news_noimage.view_line_blank_above_item);
			hide(holder_news_noimage.view_line_agency_opinion);
			if (appInfo.pmiBean.is_latest) {
				show(holder_news_noimage.view_blank_topic_view);
				show(holder_news_noimage.linearlayout_topic_type);
				holder_news_noimage.tv_topic_type
						.setText(appInfo.pmiBean.category_title);
				if (position == 0
						|| getItem(position - 1).category_id
								.equals(String
										.valueOf(Constants.CATEGORY_TENDENCY_CHART))) {
					hide(holder_news_noimage.view_blank_topic_view);
				}
				if (position == 0) {
					hide(holder_news_noimage.view_line_blank_above_item);
					hide(holder_news_noimage.linearlayout_topic_type);
				}
				if (String.valueOf(Constants.CATEGORY_AGENCY_OPINION).equals(
						getItem(position).category_id)) {
					show(holder_news_noimage.view_line_agency_opinion);
					hide(holder_news_noimage.v_separator);
					holder_news_noimage.tv_topic_type.setTextColor(Color.WHITE);
					holder_news_noimage.linearlayout_topic_type
							.setBackgroundResource(R.color.header_ad_selected_pmi_green);
				} else {
					hide(holder_news_noimage.view_line_agency_opinion);
					show(holder_news_noimage.v_separator);
					holder_news_noimage.linearlayout_topic_type
							.setBackgroundResource(0);
					holder_news_noimage.tv_topic_type
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.blank_topic_view_pmi_category_text));
				}
			} else {
				hide(holder_news_noimage.view_blank_topic_view);
				hide(holder_news_noimage.linearlayout_topic_type);
			}
			if (!TextUtils.isEmpty(appInfo.pmiBean.title)) {
				holder_news_noimage.title.setText(NewsTitleFormat
						.Format(appInfo.pmiBean.title));
			} else {
				holder_news_noimage.title.setText("");
			}
			// create_time must hold only digits, since Long.parseLong throws NumberFormatException
			// otherwise. PublicUtils.getShortTime formats the parsed number for display.
			if (!TextUtils.isEmpty(appInfo.pmiBean.create_time)) {
				holder_news_noimage.publish_time.setText(PublicUtils
						.getShortTime(Long.parseLong(appInfo.pmiBean.create_time)));
			} else {
				holder_news_noimage.publish_time.setText("");
			}
			if (!TextUtils.isEmpty(appInfo.pmiBean.summary)) {
				holder_news_noimage.summary.setText(appInfo.pmiBean.summary);
			} else {
				holder_news_noimage.summary.setText("");
			}
			// A missing count shows "0" rather than leaving the recycled view's number.
			if (!TextUtils.isEmpty(appInfo.pmiBean.comment_count)) {
				holder_news_noimage.comments_counts
						.setText(appInfo.pmiBean.comment_count);
			} else {
				holder_news_noimage.comments_counts.setText("0");
			}
			// The media icon is hidden first, then shown with the video picture for icon_tag "1"
			// or the sound picture for "2". Any other tag leaves it hidden.
			hide(holder_news_noimage.comments_video_or_sound);

			if ("1".equals(appInfo.pmiBean.icon_tag)) {
				show(holder_news_noimage.comments_video_or_sound);
				holder_news_noimage.comments_video_or_sound
						.setImageDrawable(context
								.getResources()
								.getDrawable(R.drawable.icon_video_in_article));
			} else if ("2".equals(appInfo.pmiBean.icon_tag)) {
				show(holder_news_noimage.comments_video_or_sound);
				holder_news_noimage.comments_video_or_sound
						.setImageDrawable(context
								.getResources()
								.getDrawable(R.drawable.icon_sound_in_article));
			}
			holder_news_noimage.contents.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startPage(appInfo.pmiBean);
					setReadFlag(position);
				}
			});
			holder_news_noimage.linearlayout_topic_type
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent;
							intent = new Intent(context,
									PMIDetailActivity.class);
							intent.putExtra("category_id",
									appInfo.category_id);
							intent.putExtra("name", channel.name + " · "
									+ appInfo.pmiBean.category_title);
							context.startActivity(intent);
						}
					});
			break;
		case TYPE_ONE_VIDEO_PIC:
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.item_pmi_one_video_pic, null);
				holder_news_image = new PMIOneVideoPicViewHolder();
				convertView.setTag(holder_news_image);

				holder_news_image.view_blank_topic_view = convertView
						.findViewById(R.id.view_blank_topic_view);
				holder_news_image.linearlayout_topic_type = (RelativeLayout) convertView
						.findViewById(R.id.linearlayout_topic_type);
				holder_news_image.tv_topic_type = (TextView) convertView
						.findViewById(R.id.tv_topic_type);
				holder_news_image.v_separator = convertView
						.findViewById(R.id.v_separator);
				holder_news_image.iv_enter_arrow = (ImageView) convertView
						.findViewById(R.id.iv_enter_arrow);
				holder_news_image.view_line_blank_above_item = convertView
						.findViewById(R.id.view_line_blank_above_item);
				holder_news_image.iv_pic = (ImageView) convertView
						.findViewById(R.id.iv_pic);
				holder_news_image.video_button = (ImageView) convertView
						.findViewById(R.id.video_button);
				holder_news_image.title = (TextView) convertView
						.findViewById(R.id.tv_other_include_image_news_title);
				holder_news_image.contents = convertView
						.findViewById(R.id.contents);
				holder_news_image.title.setTypeface(fzlt_zhonghei);
			} else {
				holder_news_image = (PMIOneVideoPicViewHolder) convertView
						.getTag();
			}

			// This layout has no agency line, so only the gray line above the item needs
			// resetting.
			show(holder_news_image.view_line_blank_above_item);

			if (appInfo.pmiBean.is_latest) {
				show(holder_news_image.view_blank_topic_view);
				show(holder_news_image.linearlayout_topic_type);
				holder_news_image.tv_topic_type
						.setText(appInfo.pmiBean.category_title);
				if (position == 0
						|| getItem(position - 1).category_id
								.equals(String
										.valueOf(Constants.CATEGORY_TENDENCY_CHART))) {
					hide(holder_news_image.view_blank_topic_view);
				}
				if (position == 0) {
					hide(holder_news_image.view_line_blank_above_item);
					hide(holder_news_image.linearlayout_topic_type);
				}
				if (String.valueOf(Constants.CATEGORY_AGENCY_OPINION).equals(
						getItem(position).category_id)) {
					hide(holder_news_image.v_separator);
					holder_news_image.tv_topic_type.setTextColor(Color.WHITE);
					holder_news_image.linearlayout_topic_type
							.setBackgroundResource(R.color.header_ad_selected_pmi_green);
				} else {
					show(holder_news_image.v_separator);
					holder_news_image.linearlayout_topic_type
							.setBackgroundResource(0);
					holder_news_image.tv_topic_type
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.blank_topic_view_pmi_category_text));
				}
			} else {
				hide(holder_news_image.view_blank_topic_view);
				hide(holder_news_image.linearlayout_topic_type);
			}
			if (!TextUtils.isEmpty(appInfo.pmiBean.title)) {
				holder_news_image.title.setText(NewsTitleFormat
						.Format(appInfo.pmiBean.title));
			} else {
				holder_news_image.title.setText("");
			}

			// The picture loads asynchronously through Universal Image Loader. A null or empty
			// picture_url is passed to the loader as it is.
			ImageLoader.getInstance().displayImage(
					appInfo.pmiBean.picture_url, holder_news_image.iv_pic,
					ImageLoaderUtil.getImageLoaderOptionsNewsDefaultBlank());

			// The play button is shown on every row of this type.
			show(holder_news_image.video_button);

			holder_news_image.contents.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startPage(appInfo.pmiBean);
					setReadFlag(position);
				}
			});
			holder_news_image.linearlayout_topic_type
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent;

							intent = new Intent(context,
									PMIDetailActivity.class);
							intent.putExtra("category_id",
									appInfo.category_id);
							intent.putExtra("name", channel.name + " · "
									+ appInfo.pmiBean.category_title);
							// Unlike the other row types, this header click also passes
							// category_title as a separate extra.
							intent.putExtra("category_title",appInfo.pmiBean.category_title);
							context.startActivity(intent);

						}
					});

			break;
		case TYPE_TEXT_AND_RIGHT_PIC:
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.item_pmi_text_and_right_pic, null);
				holder_news_rightimage = new PMITextAndRightPicViewHolder();
				convertView.setTag(holder_news_rightimage);

				holder_news_rightimage.view_blank_topic_view = convertView
						.findViewById(R.id.view_blank_topic_view);
				holder_news_rightimage.linearlayout_topic_type = (RelativeLayout) convertView
						.findViewById(R.id.linearlayout_topic_type);
				holder_news_rightimage.tv_topic_type = (TextView) convertView
						.findViewById(R.id.tv_topic_type);
				holder_news_rightimage.iv_enter_arrow = (ImageView) convertView
						.findViewById(R.id.iv_enter_arrow);
				holder_news_rightimage.view_line_blank_above_item = convertView
						.findViewById(R.id.view_line_blank_above_item);
				holder_news_rightimage.view_line_agency_opinion = convertView
						.findViewById(R.id.view_line_agency_opinion);
				holder_news_rightimage.v_separator = convertView
						.findViewById(R.id.v_separator);
				holder_news_rightimage.title = (TextView) convertView
						.findViewById(R.id.title);
				holder_news_rightimage.publish_time = (TextView) convertView
						.findViewById(R.id.publish_time);
				holder_news_rightimage.summary = (TextView) convertView
						.findViewById(R.id.summary);
				holder_news_rightimage.comments_counts = (TextView) convertView
						.findViewById(R.id.comments_counts);
				holder_news_rightimage.comments = (ImageView) convertView
						.findViewById(R.id.comments);
				holder_news_rightimage.comments_video_or_sound = (ImageView) convertView
						.findViewById(R.id.comments_video_or_sound);
				holder_news_rightimage.pic = (ImageView) convertView
						.findViewById(R.id.pic);
				holder_news_rightimage.contents = convertView
						.findViewById(R.id.contents);
				holder_news_rightimage.title.setTypeface(fzlt_zhonghei);
			} else {
				holder_news_rightimage = (PMITextAndRightPicViewHolder) convertView
						.getTag();
			}
			// Same header rules as the pure-text row; only the layout ids for the text fields and
			// the picture differ.
			show(holder_news_rightimage.view_line_blank_above_item);
			hide(holder_news_rightimage.view_line_agency_opinion);
			if (appInfo.pmiBean.is_latest) {
				show(holder_news_rightimage.view_blank_topic_view);
				show(holder_news_rightimage.linearlayout_topic_type);
				holder_news_rightimage.tv_topic_type
						.setText(appInfo.pmiBean.category_title);
				if (position == 0
						|| getItem(position - 1).category_id
								.equals(String
										.valueOf(Constants.CATEGORY_TENDENCY_CHART))) {
					hide(holder_news_rightimage.view_blank_topic_view);
				}
				if (position == 0) {
					hide(holder_news_rightimage.view_line_blank_above_item);
					hide(holder_news_rightimage.linearlayout_topic_type);
				}
				if (String.valueOf(Constants.CATEGORY_AGENCY_OPINION).equals(
						getItem(position).category_id)) {
					show(holder_news_rightimage.view_line_agency_opinion);
					hide(holder_news_rightimage.v_separator);
					holder_news_rightimage.tv_topic_type
							.setTextColor(Color.WHITE);
					holder_news_rightimage.linearlayout_topic_type
							.setBackgroundResource(R.color.header_ad_selected_pmi_green);
				} else {
					hide(holder_news_rightimage.view_line_agency_opinion);
					show(holder_news_rightimage.v_separator);
					holder_news_rightimage.linearlayout_topic_type
							.setBackgroundResource(0);
					holder_news_rightimage.tv_topic_type
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.blank_topic_view_pmi_category_text));
				}
			} else {
				hide(holder_news_rightimage.view_blank_topic_view);
				hide(holder_news_rightimage.linearlayout_topic_type);
			}

			if (!TextUtils.isEmpty(appInfo.pmiBean.title)) {
				holder_news_rightimage.title.setText(NewsTitleFormat
						.Format(appInfo.pmiBean.title));
			} else {
				holder_news_rightimage.title.setText("");
			}
			if (!TextUtils.isEmpty(appInfo.pmiBean.create_time)) {
				holder_news_rightimage.publish_time.setText(PublicUtils
						.getShortTime(Long.parseLong(appInfo.pmiBean.create_time)));
			} else {
				holder_news_rightimage.publish_time.setText("");
			}
			if (!TextUtils.isEmpty(appInfo.pmiBean.summary)) {
				holder_news_rightimage.summary.setText(appInfo.pmiBean.summary);
			} else {
				holder_news_rightimage.summary.setText("");
			}
			if (!TextUtils.isEmpty(appInfo.pmiBean.comment_count)) {
				holder_news_rightimage.comments_counts
						.setText(appInfo.pmiBean.comment_count);
			} else {
				holder_news_rightimage.comments_counts.setText("0");
			}

			hide(holder_news_rightimage.comments_video_or_sound);

			if ("1".equals(appInfo.pmiBean.icon_tag)) {
				show(holder_news_rightimage.comments_video_or_sound);
				holder_news_rightimage.comments_video_or_sound
						.setImageDrawable(context
								.getResources()
								.getDrawable(R.drawable.icon_video_in_article));
			} else if ("2".equals(appInfo.pmiBean.icon_tag)) {
				show(holder_news_rightimage.comments_video_or_sound);
				holder_news_rightimage.comments_video_or_sound
						.setImageDrawable(context
								.getResources()
								.getDrawable(R.drawable.icon_sound_in_article));
			}

			// This row uses the Pmi-news loader options, not the default-blank options used by the
			// video picture row.
			ImageLoader.getInstance().displayImage(
					appInfo.pmiBean.picture_url, holder_news_rightimage.pic,
					ImageLoaderUtil.getImageLoaderOptionsPmiNews());

			holder_news_rightimage.contents.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startPage(appInfo.pmiBean);
					setReadFlag(position);
				}
			});
			holder_news_rightimage.linearlayout_topic_type
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent;
							intent = new Intent(context,
									PMIDetailActivity.class);
							intent.putExtra("category_id",
									appInfo.category_id);
							intent.putExtra("name", channel.name + " · "
									+ appInfo.pmiBean.category_title);
							context.startActivity(intent);
						}
					});
			break;
		// Builds the chart row. Its pager pages, indicator strip, listeners and auto-scroll are
		// all set up inside the empty-list check below, so they are built only while the pager
		// adapter has no pages.
		case TYPE_TENDENCY_CHART:
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.item_pmi_tendency_chart, null);
				holder_news_pmi = new PMITendencyChartViewHolder();
				convertView.setTag(holder_news_pmi);

				holder_news_pmi.view_blank_topic_view = convertView
						.findViewById(R.id.view_blank_topic_view);
				holder_news_pmi.linearlayout_topic_type = (RelativeLayout) convertView
						.findViewById(R.id.linearlayout_topic_type);
				holder_news_pmi.tv_topic_type = (TextView) convertView
						.findViewById(R.id.tv_topic_type);
				holder_news_pmi.v_separator = convertView
						.findViewById(R.id.v_separator);
				holder_news_pmi.myViewPager = (MyViewPager) convertView
						.findViewById(R.id.pmi_pager);
				holder_news_pmi.viewGroup = (LinearLayout) convertView
						.findViewById(R.id.viewGroup);
				// A fresh pager adapter is made only when a new chart row view is inflated. A
				// recycled chart row keeps the existing pmiPagerAdapter and its pages.
				pmiPagerAdapter = new RecommadAdvAdapter();
			} else {
				holder_news_pmi = (PMITendencyChartViewHolder) convertView
						.getTag();
			}
			if (String.valueOf(Constants.CATEGORY_AGENCY_OPINION).equals(
					getItem(position).category_id)) {
				hide(holder_news_pmi.v_separator);
				holder_news_pmi.tv_topic_type.setTextColor(Color.WHITE);
				holder_news_pmi.linearlayout_topic_type
						.setBackgroundResource(R.color.header_ad_selected_pmi_green);
			} else {
				show(holder_news_pmi.v_separator);
				holder_news_pmi.linearlayout_topic_type
						.setBackgroundResource(0);
				holder_news_pmi.tv_topic_type
						.setTextColor(context
								.getResources()
								.getColorStateList(
										R.color.blank_topic_view_pmi_category_text));
			}

			// Once the pager adapter holds pages, later calls for this row skip the rebuild. New
			// chart beans from addList reach the pager only after a new chart row view is
			// inflated.
			if (pmiPagerAdapter.getList().size() == 0) {
				viewList = new ArrayList<View>();
				if (appInfo != null) {
					if (appInfo.tendencyChartBeans != null
							&& appInfo.tendencyChartBeans.size() > 0) {
						int length = appInfo.tendencyChartBeans.size();
						final List<PMITendencyChartBean> tendencyChartBeans = appInfo.tendencyChartBeans;
						viewList.clear();
						// One page per chart bean: the header layout wrapped in a RelativeLayout
						// of screen width by the dp header height. The page's tag holds its bean
						// so it can be copied or identified later.
						for (int i = 0; i < length; i++) {
							View headerView = LayoutInflater.from(context)
									.inflate(
											R.layout.recommand_header_news_layout,
											null);

							ivNewsImage = (ImageView) headerView
									.findViewById(R.id.iv_recommend_header_big_imageview);
							ivNewsImage.setScaleType(ScaleType.CENTER_CROP);
							// A null or blank pic_url gets the default picture as background
							// instead of a load request.
							if (tendencyChartBeans.get(i).pic_url == null
									|| tendencyChartBeans.get(i).pic_url.trim()
											.equals("")) {
								ivNewsImage
										.setBackgroundResource(R.drawable.other_list_news_image_default);
							} else {
								ImageLoader
										.getInstance()
										.displayImage(
												tendencyChartBeans.get(i).pic_url,
												ivNewsImage,
												ImageLoaderUtil
														.getImageLoaderOptionsNewsDefaultBlank());
							}
							RelativeLayout relativeLayout = new RelativeLayout(
									context);

							RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
									SharedSysconfigUtil.getInstance()
											.getScreen_With(),
									DpPxSwitchTool.dip2px(context,
											listViewHeaderHeight));

							relativeLayoutParams
									.addRule(RelativeLayout.CENTER_IN_PARENT);

							relativeLayout
									.setLayoutParams(relativeLayoutParams);

							ViewGroup p = (ViewGroup) headerView.getParent();
							if (p != null) {
								p.removeView(headerView);
							}
							relativeLayout.addView(headerView,
									relativeLayoutParams);
							relativeLayout.setTag(tendencyChartBeans.get(i));
							viewList.add(relativeLayout);

						}

						// With exactly two charts, a second copy of each page is built from the
						// bean kept in that page's tag. This gives four pages in the order b0, b1,
						// b0, b1, and addList is passed true. For any other count, addList gets
						// the pages as built and false.
						if (2 == viewList.size()) {
							// 此处直接重复添加2次 即可
							for (int i = 0; i < 2; i++) {
								View temp = viewList.get(i);
								PMITendencyChartBean tempPMITendencyChartBean = null;
								// Tags set in the loop above are always PMITendencyChartBean, so
								// the bean is found for both pages.
								if(temp.getTag() instanceof PMITendencyChartBean){
									tempPMITendencyChartBean = (PMITendencyChartBean)temp.getTag();
								}
								View headerView = LayoutInflater.from(context)
										.inflate(
												R.layout.recommand_header_news_layout,
												null);

								tv_ad_news_title = (TextView) headerView
										.findViewById(R.id.tv_ad_news_title);
								iv_ad_video_include = (ImageView) headerView
										.findViewById(R.id.iv_ad_video_include);
								iv_ad_news_is_manyimages = (ImageView) headerView
										.findViewById(R.id.iv_ad_news_is_manyimages);

								ivNewsImage = (ImageView) headerView
										.findViewById(R.id.iv_recommend_header_big_imageview);

								ivNewsImage.setScaleType(ScaleType.CENTER_CROP);
								if (tempPMITendencyChartBean.pic_url == null
										|| tempPMITendencyChartBean.pic_url.trim().equals("")) {
									ivNewsImage
											.setBackgroundResource(R.drawable.other_list_news_image_default);
								} else {
									ImageLoader
											.getInstance()
											.displayImage(
													tempPMITendencyChartBean.pic_url,
													ivNewsImage,
													ImageLoaderUtil
															.getImageLoaderOptionsNewsDefaultBlank());
								}

								RelativeLayout relativeLayout = new RelativeLayout(
										context);

								RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
										SharedSysconfigUtil.getInstance()
												.getScreen_With(),
										DpPxSwitchTool.dip2px(context,
												listViewHeaderHeight));

								relativeLayoutParams
										.addRule(RelativeLayout.CENTER_IN_PARENT);

								relativeLayout
										.setLayoutParams(relativeLayoutParams);

								ViewGroup p = (ViewGroup) headerView.getParent();
								if (p != null) {
									p.removeView(headerView);
								}
								relativeLayout.addView(headerView,
										relativeLayoutParams);
								relativeLayout.setTag(tempPMITendencyChartBean);
								viewList.add(relativeLayout);
							}
							pmiPagerAdapter.addList(viewList, true);
						} else {
							pmiPagerAdapter.addList(viewList, false);
						}

						holder_news_pmi.myViewPager.setAdapter(pmiPagerAdapter);
						// The start position is a multiple of the page count, so position modulo
						// size is 0 and the first chart shows. For example, 3 pages give 3 × 4000
						// = 12000, and 12000 % 3 = 0; a two-page list gets 4002, and 4002 % 2 = 0.
						// When initadComplete is already true, the old currentPosition is reused,
						// so a rebuilt pager resumes at the page it was on.
						if (pmiPagerAdapter.getList().size() > 1
								&& initadComplete == false) {
							if (pmiPagerAdapter.getList().size() == 2) { // 条目是2条的特殊处理
								currentPosition = 4002;
							} else {
								currentPosition = pmiPagerAdapter.getList().size() * 4000;
							}
						}
						holder_news_pmi.myViewPager.setCurrentItem(
								currentPosition, false);
						holder_news_pmi.viewGroup.removeAllViews();
						// One indicator bar per page, each screen width divided by the page count
						// wide and 7 dp high. For example, 1080 px across 4 pages gives bars of
						// 270 px. viewList holds at least one page here, so the division is never
						// by zero.
						imageViews = new ImageView[viewList.size()];
						LogUtil.i("PMIPager", "viewList.size():" + viewList.size());
						int length1 = SharedSysconfigUtil.getInstance()
								.getScreen_With()
								/ viewList.size();
						for (int i = 0; i < viewList.size(); i++) {
							imageView = new ImageView(context);
							imageView.setScaleType(ScaleType.CENTER_CROP);
							LayoutParams params = new LayoutParams(length1,
									DpPxSwitchTool.dip2px(context, indicatorheight));
							imageView.setLayoutParams(params);
							imageViews[i] = imageView;
							// chooseMark carries the last selected page across rebuilds, so the
							// highlight matches the pager's position.
							if (i == chooseMark) {
								imageView
										.setBackgroundResource(R.color.header_ad_selected_pmi_green);
							} else {
								imageView
										.setBackgroundResource(R.color.header_ad_unselected);
							}
							holder_news_pmi.viewGroup.addView(imageView);
						}
						// A single page gets no indicator strip, since there is nothing to switch
						// between.
						if (viewList != null && viewList.size() > 1) {
							show(holder_news_pmi.viewGroup);
						} else {
							hide(holder_news_pmi.viewGroup);
						}
						// The live pager is exposed through the public field pager.
						pager = holder_news_pmi.myViewPager;
						// Auto-scroll starts only with more than one page. A task is scheduled
						// only when no live future exists, so repeated chart-row bindings do not
						// stack schedules. scheduleAtFixedRate can throw, for example
						// RejectedExecutionException after the executor is shut down, and any such
						// exception is only logged.
						if (pmiPagerAdapter.getList().size() > 1) {
							initadComplete = true;
							try {
								task = getTask();
								if (future == null || future.isCancelled()) {
									future = timer.scheduleAtFixedRate(task, 1,
											1, TimeUnit.MILLISECONDS);
								}
							} catch (Exception e) {
								LogUtil.i(e.getMessage());
							}
						}
						holder_news_pmi.myViewPager
								.setOnPageChangeListener(new OnPageChangeListener() {

									@Override
									public void onPageScrollStateChanged(int arg0) {
									}

									@Override
									public void onPageScrolled(int arg0,
											float arg1, int arg2) {
									}

									@Override
									public void onPageSelected(int arg0) {
										// currentPosition keeps the raw pager index, and
										// chooseMark and mPosition keep it modulo the page count.
										// For example, with two charts doubled to 4 pages, index
										// 4005 gives mPosition 1, and bean 1 % 2 = 1 supplies the
										// picture. Page 2 maps back to bean 0.
										currentPosition = arg0;
										int mPosition = arg0
												% pmiPagerAdapter.getList().size();
										chooseMark = arg0
												% pmiPagerAdapter.getList().size();
										// Child 0 of each page wrapper is the inflated header
										// layout. Its big image is reloaded for the newly selected
										// page.
										View view_separator = ((RelativeLayout) pmiPagerAdapter
												.getList().get(chooseMark))
												.getChildAt(0);

										ivNewsImage = (ImageView) view_separator
												.findViewById(R.id.iv_recommend_header_big_imageview);
										tv_ad_news_imagemarked_pro = (ImageView) view_separator
												.findViewById(R.id.tv_ad_news_imagemarked_pro);

										iv_ad_video_include = (ImageView) view_separator
												.findViewById(R.id.iv_ad_video_include);
										iv_ad_news_is_manyimages = (ImageView) view_separator
												.findViewById(R.id.iv_ad_news_is_manyimages);

										ivNewsImage
												.setScaleType(ScaleType.CENTER_CROP);
										if (tendencyChartBeans.get(mPosition % tendencyChartBeans.size()).pic_url == null
												|| tendencyChartBeans.get(mPosition % tendencyChartBeans.size()).pic_url
														.trim().equals("")) {
											ivNewsImage
													.setBackgroundResource(R.drawable.other_list_news_image_default);
										} else {
											ImageLoader
													.getInstance()
													.displayImage(
															tendencyChartBeans
																	.get(mPosition % tendencyChartBeans.size()).pic_url,
															ivNewsImage,
															ImageLoaderUtil
																	.getImageLoaderOptionsNewsDefaultBlank());
										}
										// Highlights the bar at mPosition when it lies within the
										// array and clears every other bar. imageViews has one bar
										// per page, so mPosition is normally in range.
										for (int i = 0; i < imageViews.length; i++) {
											if (mPosition < imageViews.length) {
												imageViews[mPosition]
														.setBackgroundResource(R.color.header_ad_selected_pmi_green);
											}
											if (mPosition != i) {
												imageViews[i]
														.setBackgroundResource(R.color.header_ad_unselected);
											}
										}
									}
								});
						// A tap opens ImageViewPagerActivity with the pic_url of every chart bean
						// in this row, in order. The index passed is currentPosition modulo the
						// pager's page count.
						holder_news_pmi.myViewPager
								.setOnSingleTouchListener(new OnSingleTouchListener() {

									@Override
									public void onSingleTouch(View v) {
										Intent intent;
										if (pmiPagerAdapter != null) {
											intent = new Intent(context,
													ImageViewPagerActivity.class);
											int length = appInfo.tendencyChartBeans
													.size();
											String[] imgs = new String[length];
											for (int i = 0; i < length; i++) {
												imgs[i] = appInfo.tendencyChartBeans
														.get(i).pic_url;
											}
											intent.putExtra("image_urls", imgs);
											intent.putExtra("image_index",
													currentPosition
															% pmiPagerAdapter
																	.getList()
																	.size());
											context.startActivity(intent);
										}
									}
								});
					}
				}
			}
			break;

		}
		// Rows without a pmiBean, which includes chart rows built by addList, count as unread.
		boolean readflag = false;
		if (appInfo.pmiBean != null) {
			readflag = ZenmeNixApplication.getInstance().getReadFlag(
					appInfo.pmiBean.article_id);
		}
		// Title colour comes from the read flag combined with the mode. Night mode then sets the
		// gap, the gray line and the arrow on whichever holder was bound.
		if (ZenmeNixApplication.night_mode_flag) {
			if (readflag) {
				if (holder_news_empty != null) {
					holder_news_empty.title.setTextColor(context
							.getResources()
							.getColorStateList(
									R.color.other_list_news_title_readed_color_night));
				}
				if (holder_news_noimage != null) {
					holder_news_noimage.title.setTextColor(context
							.getResources()
							.getColorStateList(
									R.color.other_list_news_title_readed_color_night));
				}
				if (holder_news_image != null) {
					holder_news_image.title.setTextColor(context
							.getResources()
							.getColorStateList(
									R.color.other_list_news_title_readed_color_night));
				}
				if (holder_news_rightimage != null) {
					holder_news_rightimage.title.setTextColor(context
							.getResources()
							.getColorStateList(
									R.color.other_list_news_title_readed_color_night));
				}
			} else {
				if (holder_news_empty != null) {
					holder_news_empty
							.title
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.other_list_news_title_color_night));
				}
				if (holder_news_noimage != null) {
					holder_news_noimage
							.title
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.other_list_news_title_color_night));
				}
				if (holder_news_image != null) {
					holder_news_image
							.title
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.other_list_news_title_color_night));
				}
				if (holder_news_rightimage != null) {
					holder_news_rightimage
							.title
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.other_list_news_title_color_night));
				}
			}
			if (holder_news_empty != null) {
				holder_news_empty.view_blank_topic_view
						.setBackgroundResource(R.color.night_mode_bg);
				holder_news_empty.view_line_blank_above_item
						.setBackgroundResource(R.color.black);
				holder_news_empty.iv_enter_arrow.setImageDrawable(context
						.getResources().getDrawable(R.drawable.right));
			}
			if (holder_news_noimage != null) {
				// Agency-opinion headers get the green background again here, for both day and
				// night modes, on the two row types that have the agency line.
				if (String.valueOf(Constants.CATEGORY_AGENCY_OPINION).equals(
						getItem(position).category_id)) {
					holder_news_noimage.linearlayout_topic_type
							.setBackgroundDrawable(context
									.getResources()
									.getDrawable(
											R.color.header_ad_selected_pmi_green));
				}
				holder_news_noimage.view_blank_topic_view
						.setBackgroundResource(R.color.night_mode_bg);
				holder_news_noimage.view_line_blank_above_item
						.setBackgroundResource(R.color.black);
				holder_news_noimage.iv_enter_arrow.setImageDrawable(context
						.getResources().getDrawable(R.drawable.right));
			}
			if (holder_news_image != null) {
				holder_news_image.view_blank_topic_view
						.setBackgroundResource(R.color.night_mode_bg);
				holder_news_image.view_line_blank_above_item
						.setBackgroundResource(R.color.black);
				holder_news_image.iv_enter_arrow.setImageDrawable(context
						.getResources().getDrawable(R.drawable.right));
			}
			if (holder_news_rightimage != null) {
				if (String.valueOf(Constants.CATEGORY_AGENCY_OPINION).equals(
						getItem(position).category_id)) {
					holder_news_rightimage.linearlayout_topic_type
							.setBackgroundDrawable(context
									.getResources()
									.getDrawable(
											R.color.header_ad_selected_pmi_green));
				}
				holder_news_rightimage.view_blank_topic_view
						.setBackgroundResource(R.color.night_mode_bg);
				holder_news_rightimage.view_line_blank_above_item
						.setBackgroundResource(R.color.black);
				holder_news_rightimage.iv_enter_arrow.setImageDrawable(context
						.getResources().getDrawable(R.drawable.right));
			}

			if (holder_news_pmi != null) {
				holder_news_pmi.view_blank_topic_view
						.setBackgroundResource(R.color.night_mode_bg);
			}
		} else {
			if (readflag) {
				if (holder_news_empty != null) {
					holder_news_empty
							.title
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.other_list_news_title_readed_color));
				}
				if (holder_news_noimage != null) {
					holder_news_noimage
							.title
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.other_list_news_title_readed_color));
				}
				if (holder_news_image != null) {
					holder_news_image
							.title
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.other_list_news_title_readed_color));
				}
				if (holder_news_rightimage != null) {
					holder_news_rightimage
							.title
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.other_list_news_title_readed_color));
				}
			} else {
				if (holder_news_empty != null) {
					holder_news_empty
							.title
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.other_list_news_title_color));
				}
				if (holder_news_noimage != null) {
					holder_news_noimage
							.title
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.other_list_news_title_color));
				}
				if (holder_news_image != null) {
					holder_news_image
							.title
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.other_list_news_title_color));
				}
				if (holder_news_rightimage != null) {
					holder_news_rightimage
							.title
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.other_list_news_title_color));
				}
			}
			if (holder_news_empty != null) {
				holder_news_empty.view_blank_topic_view
						.setBackgroundResource(R.color.white);
				holder_news_empty.view_line_blank_above_item
						.setBackgroundResource(R.color.bg_gray);
				holder_news_empty.iv_enter_arrow.setImageDrawable(context
						.getResources().getDrawable(R.drawable.icon_enter_black));
			}
			if (holder_news_noimage != null) {
				if (String.valueOf(Constants.CATEGORY_AGENCY_OPINION).equals(
						getItem(position).category_id)) {
					holder_news_noimage.linearlayout_topic_type
							.setBackgroundDrawable(context
									.getResources()
									.getDrawable(
											R.color.header_ad_selected_pmi_green));
				}
				holder_news_noimage.view_blank_topic_view
						.setBackgroundResource(R.color.white);
				holder_news_noimage.view_line_blank_above_item
						.setBackgroundResource(R.color.bg_gray);
				// In day mode, agency-opinion rows of these two types get the right arrow, which
				// suits the green strip, and other rows the black enter icon. Only-title and video
				// rows always get the black icon.
				if (!String.valueOf(Constants.CATEGORY_AGENCY_OPINION).equals(
						getItem(position).category_id)) {
					holder_news_noimage.iv_enter_arrow
							.setImageDrawable(context
									.getResources()
									.getDrawable(R.drawable.icon_enter_black));
				} else {
					holder_news_noimage.iv_enter_arrow.setImageDrawable(context
							.getResources().getDrawable(R.drawable.right));
				}
			}
			if (holder_news_image != null) {
				holder_news_image.view_blank_topic_view
						.setBackgroundResource(R.color.white);
				holder_news_image.view_line_blank_above_item
						.setBackgroundResource(R.color.bg_gray);
				holder_news_image.iv_enter_arrow.setImageDrawable(context
						.getResources().getDrawable(R.drawable.icon_enter_black));
			}
			if (holder_news_rightimage != null) {
				if (String.valueOf(Constants.CATEGORY_AGENCY_OPINION).equals(
						getItem(position).category_id)) {
					holder_news_rightimage.linearlayout_topic_type
							.setBackgroundDrawable(context
									.getResources()
									.getDrawable(
											R.color.header_ad_selected_pmi_green));
				}
				holder_news_rightimage.view_blank_topic_view
						.setBackgroundResource(R.color.white);
				holder_news_rightimage.view_line_blank_above_item
						.setBackgroundResource(R.color.bg_gray);
				if (!String.valueOf(Constants.CATEGORY_AGENCY_OPINION).equals(
						getItem(position).category_id)) {
					holder_news_rightimage.iv_enter_arrow
							.setImageDrawable(context
									.getResources()
									.getDrawable(R.drawable.icon_enter_black));
				} else {
					holder_news_rightimage.iv_enter_arrow
							.setImageDrawable(context.getResources()
									.getDrawable(R.drawable.right));
				}
			}
			if (holder_news_pmi != null) {
				holder_news_pmi.view_blank_topic_view
						.setBackgroundResource(R.color.white);
			}
		}
		// Reached only when type matched no case and no view was passed in. An unbound only-title
		// layout is returned so the list always gets a view.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_pmi_only_title, null);
		}
		return convertView;
	}

	/**
	 * Returns a new task on each call and keeps no reference to it itself.
	 */
	public ViewPagerTask getTask() {
		return new ViewPagerTask();
	}

	/**
	 * The chart row's pager, set when the pager is built in getView.
	 */
	public MyViewPager pager;

	/**
	 * Pager adapter for the chart row. ViewPagerTask, the page listener and the tap listener all
	 * read it.
	 */
	public RecommadAdvAdapter pmiPagerAdapter;

	/**
	 * The chart pages built for the pager, including the duplicated pages in the two-chart case.
	 * Its size sets how many indicator bars are made.
	 */
	private List<View> viewList;

	/**
	 * Indicator bars in page order, rebuilt together with the strip and updated by onPageSelected.
	 */
	private ImageView[] imageViews = null;

	private ImageView imageView = null;

	/**
	 * Scratch reference to whichever page image is being set, overwritten by each page build and
	 * each page selection.
	 */
	private ImageView ivNewsImage;

	private MyViewPager advPager = null;

	/**
	 * Raw pager index. onPageSelected writes it, and it is used for the initial setCurrentItem and
	 * the tap index.
	 */
	public int currentPosition = 0;

	/**
	 * Handle of the auto-scroll schedule. While it is live, getView does not schedule another
	 * task.
	 */
	public ScheduledFuture<?> future;

	/**
	 * Single-thread scheduler running ViewPagerTask. Its own monitor doubles as the lock
	 * ViewPagerTask waits on, so a notify on timer ends the current wait early.
	 */
	public ScheduledExecutorService timer = Executors
			.newSingleThreadScheduledExecutor();

	private ImageView tv_ad_news_imagemarked_pro;

	private TextView tv_ad_news_title;
	private ImageView iv_ad_video_include;
	private ImageView iv_ad_news_is_manyimages;

	/**
	 * Height in dp of each indicator bar, converted with DpPxSwitchTool.dip2px.
	 */
	private static final float indicatorheight = 7;

}
