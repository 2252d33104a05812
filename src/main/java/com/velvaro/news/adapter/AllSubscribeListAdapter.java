/*
 * Binds one list row per subscription the user picked, showing that subscription's entry bar and
 * previews of up to two of its articles. Callers fill two lists through addList that are matched
 * by index: row i takes its header from the i-th SubscribeBean and its previews from the i-th list
 * of AllSubscribeBean. For each preview slot, getView picks one of three layouts (text only, cover
 * image on the left, author avatar on the left) and fills it. It then colors the row through
 * setNightMode, using the application's per-article read flags and its night-mode switch. A tap on
 * a preview goes through ClickEvent, which opens a detail screen chosen by article type, stores
 * the read flag and recolors the title; a tap on the entry bar opens the subscription's detail
 * screen.
 */
package com.velvaro.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.activity.ContentActivity;
import com.velvaro.news.activity.ImageDetailActivity;
import com.velvaro.news.activity.SubscribeDetailActivity;
import com.velvaro.news.activity.VideoDetailActivity;
import com.velvaro.news.config.TypeConstants;
import com.velvaro.news.db.bean.AllSubscribeBean;
import com.velvaro.news.db.bean.SubscribeBean;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.velvaro.news.utils.NewsTitleFormat;
import com.velvaro.news.utils.PublicUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * getCount follows only userSelectSubscribeList, so allSubscribelistData must hold at least as
 * many entries, in the same order; otherwise getView throws IndexOutOfBoundsException at the first
 * position that has no article list.
 */
public class AllSubscribeListAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows, to look up colors and drawables, and to start every detail screen from
	 * the click handlers.
	 */
	private Context context;

	// 保存用户选择过的订阅数据,用于构造界面的大致布局和进入标签
	private ArrayList<SubscribeBean> userSelectSubscribeList;
	// 保存allsubscribe获得的数据，用于构造界面的具体数据
	private List<List<AllSubscribeBean>> allSubscribelistData;
	/**
	 * Title typeface, applied to the six title views only when a row is first inflated; a recycled
	 * row keeps the typeface it already has, so getView never sets it again.
	 */
	private Typeface fzlt_zhonghei;

	/**
	 * Both lists start empty, so getCount is 0 and no row is drawn until addList is called.
	 */
	public AllSubscribeListAdapter(Context context) {
		this.context = context;
		userSelectSubscribeList = new ArrayList<SubscribeBean>();
		allSubscribelistData = new ArrayList<List<AllSubscribeBean>>();
		// getFontType is called once per adapter, and every row shares the Typeface it returns.
		fzlt_zhonghei = PublicUtils.getFontType(context);
	}

	/**
	 * Counts subscriptions, not articles: a subscription with no articles still gets a row, which
	 * shows only its entry bar.
	 */
	@Override
	public int getCount() {
		return userSelectSubscribeList.size();
	}

	@Override
	public SubscribeBean getItem(int position) {
		// A position outside the subscription list throws IndexOutOfBoundsException; getView
		// relies on the list view asking only for positions below getCount.
		return userSelectSubscribeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so a subscription can get a different id after the lists
		// are cleared and refilled.
		return position;
	}

	/**
	 * Returns the adapter's own list, not a copy, so a caller's edits change what getView reads;
	 * the list view only learns of those edits after notifyDataSetChanged.
	 */
	public List<List<AllSubscribeBean>> getList() {
		return allSubscribelistData;
	}

	/**
	 * Empties both lists together so they stay aligned by index, then asks the list view to
	 * redraw; with no rows left, getView is not called.
	 */
	public void clear() {
		allSubscribelistData.clear();
		userSelectSubscribeList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Appends to both lists in one step. The arguments must be in matching order, and impNewsList
	 * must not be longer than allSubscribelist, because row i reads element i of each. Example:
	 * three subscriptions with three article lists give rows 0 to 2; a fourth subscription added
	 * without a matching list makes getView fail for row 3.
	 */
	public void addList(List<SubscribeBean> impNewsList, List<List<AllSubscribeBean>> allSubscribelist) {
		userSelectSubscribeList.addAll(impNewsList);
		allSubscribelistData.addAll(allSubscribelist);
		notifyDataSetChanged();
	}

	/**
	 * Binding runs in a fixed order: pick up to two articles, reuse or inflate the row, hide every
	 * preview block, fill slot 1 and then slot 2, bind the entry bar, trim rows that have fewer
	 * than two articles, and attach the listeners. Every visibility, text and tag is set again on
	 * each call, because convertView may still carry the state of a different row.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SubscribeBean subscribeBean = this.getItem(position);

		// May be null; a null or empty list gives number 0, and both preview slots are then
		// hidden.
		List<AllSubscribeBean> listSubscribe = allSubscribelistData.get(position);// 最原始的list
		int number = 0;
		if (listSubscribe != null) {
			// number is how many previews to show, capped at two: a list of 5 gives 2, a list of 1
			// gives 1, and null or empty stays 0.
			number = Math.min(listSubscribe.size(), 2);
		}
		// Each stays null unless number reaches its slot; appInfo is read only inside number != 0,
		// and appInfo2 only inside number == 2.
		AllSubscribeBean appInfo = null;
		AllSubscribeBean appInfo2 = null;
		if (number == 2) {
			appInfo = listSubscribe.get(0);
			appInfo2 = listSubscribe.get(1);
		}
		if (number == 1) {
			appInfo = listSubscribe.get(0);
		}
		ViewHolder viewHolder;
		// The roughly fifty view lookups happen only for a fresh row. The views found are cached
		// in a ViewHolder kept as the row's tag, and a recycled convertView hands them back
		// through getTag.
		if (convertView == null) {
			// Inflated without a parent; the list view attaches the returned view itself.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.subscribe_news_whole_item, null);
			viewHolder = new ViewHolder();
			// 没有图片,纯文字
			viewHolder.relativeLayout_other_list_news_item_pure_text = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_other_list_news_item_pure_text);
			viewHolder.tv_pure_text_news_title = (TextView) convertView
					.findViewById(R.id.tv_pure_text_news_title);
			viewHolder.tv_pure_text_news_comments_counts = (TextView) convertView
					.findViewById(R.id.tv_pure_text_news_comments_counts);
			viewHolder.tv_pure_text_news_publish_time = (TextView) convertView
					.findViewById(R.id.tv_pure_text_news_publish_time);
			viewHolder.tv_pure_text_news_summary = (TextView) convertView
					.findViewById(R.id.tv_pure_text_news_summary);
			viewHolder.iv_item_pure_tv_comments = (ImageView) convertView
					.findViewById(R.id.iv_item_pure_tv_comments);
			viewHolder.iv_item_pure_tv_comments_video_or_sound = (ImageView) convertView
					.findViewById(R.id.iv_item_pure_tv_comments_video_or_sound);

			viewHolder.tv_pure_text_news_title.setTypeface(fzlt_zhonghei);

			// 有图片，图片在左边，文字在右边
			viewHolder.relativeLayout_other_list_news_item_include_image_at_left = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_other_list_news_item_include_image_at_left);
			viewHolder.tv_other_include_image_news_title = (TextView) convertView
					.findViewById(R.id.tv_other_include_image_news_title);
			viewHolder.tv_other_include_image_news_comments_counts = (TextView) convertView
					.findViewById(R.id.tv_other_include_image_news_comments_counts);
			viewHolder.tv_other_include_image_news_publish_time = (TextView) convertView
					.findViewById(R.id.tv_other_include_image_news_publish_time);
			viewHolder.tv_picture_at_right_news_summary = (TextView) convertView
					.findViewById(R.id.tv_picture_at_right_news_summary);
			viewHolder.iv_other_include_image_news_at_left = (ImageView) convertView
					.findViewById(R.id.iv_other_include_image_news_at_left);

			viewHolder.iv_other_include_image_news_video_include = (ImageView) convertView
					.findViewById(R.id.iv_other_include_image_news_video_include);

			// 图片集，右上角标识
			viewHolder.tv_other_include_is_manyimages = (ImageView) convertView
					.findViewById(R.id.tv_other_include_is_manyimages);
			viewHolder.iv_item_other_include_image = (ImageView) convertView
					.findViewById(R.id.iv_item_other_include_image);
			viewHolder.iv_item_other_include_image_video_or_sound = (ImageView) convertView
					.findViewById(R.id.iv_item_other_include_image_video_or_sound);

			viewHolder.tv_other_include_image_news_title
					.setTypeface(fzlt_zhonghei);

			// 有图片，显示作者的头像在左边
			viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_other_list_news_item_include_writer_headimage_at_left);
			viewHolder.tv_other_include_writer_news_title = (TextView) convertView
					.findViewById(R.id.tv_other_include_writer_news_title);
			viewHolder.tv_other_include_writer_news_comments_counts = (TextView) convertView
					.findViewById(R.id.tv_other_include_writer_news_comments_counts);
			viewHolder.tv_other_include_writer_news_publish_time = (TextView) convertView
					.findViewById(R.id.tv_other_include_writer_news_publish_time);
			viewHolder.tv_writer_headimage_at_right_summary = (TextView) convertView
					.findViewById(R.id.tv_writer_headimage_at_right_summary);
			viewHolder.tv_include_writer_writer_name = (TextView) convertView
					.findViewById(R.id.tv_include_writer_writer_name);
			viewHolder.iv_other_include_writer_writer_header = (ImageView) convertView
					.findViewById(R.id.iv_other_include_writer_writer_header);

			viewHolder.iv_item_other_include_writer = (ImageView) convertView
					.findViewById(R.id.iv_item_other_include_writer);
			viewHolder.iv_item_other_include_writer_video_or_sound = (ImageView) convertView
					.findViewById(R.id.iv_item_other_include_writer_video_or_sound);

			viewHolder.tv_other_include_writer_news_title
					.setTypeface(fzlt_zhonghei);

			// 下面均为第2条News的显示布局控件
			// 没有图片,纯文字
			viewHolder.relativeLayout_other_list_news_item_pure_text2 = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_other_list_news_item_pure_text2);
			viewHolder.tv_pure_text_news_title2 = (TextView) convertView
					.findViewById(R.id.tv_pure_text_news_title2);
			viewHolder.tv_pure_text_news_comments_counts2 = (TextView) convertView
					.findViewById(R.id.tv_pure_text_news_comments_counts2);
			viewHolder.tv_pure_text_news_publish_time2 = (TextView) convertView
					.findViewById(R.id.tv_pure_text_news_publish_time2);
			viewHolder.tv_pure_text_news_summary2 = (TextView) convertView
					.findViewById(R.id.tv_pure_text_news_summary2);
			viewHolder.iv_item_pure_tv_comments2 = (ImageView) convertView
					.findViewById(R.id.iv_item_pure_tv_comments2);
			viewHolder.iv_item_pure_tv_comments_video_or_sound2 = (ImageView) convertView
					.findViewById(R.id.iv_item_pure_tv_comments_video_or_sound2);

			viewHolder.tv_pure_text_news_title2.setTypeface(fzlt_zhonghei);

			// 有图片，图片在左边，文字在右边
			viewHolder.relativeLayout_other_list_news_item_include_image_at_left2 = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_other_list_news_item_include_image_at_left2);
			viewHolder.tv_other_include_image_news_title2 = (TextView) convertView
					.findViewById(R.id.tv_other_include_image_news_title2);
			viewHolder.tv_other_include_image_news_comments_counts2 = (TextView) convertView
					.findViewById(R.id.tv_other_include_image_news_comments_counts2);
			viewHolder.tv_other_include_image_news_publish_time2 = (TextView) convertView
					.findViewById(R.id.tv_other_include_image_news_publish_time2);
			viewHolder.tv_picture_at_right_news_summary2 = (TextView) convertView
					.findViewById(R.id.tv_picture_at_right_news_summary2);
			viewHolder.iv_other_include_image_news_at_left2 = (ImageView) convertView
					.findViewById(R.id.iv_other_include_image_news_at_left2);

			viewHolder.iv_other_include_image_news_video_include2 = (ImageView) convertView
					.findViewById(R.id.iv_other_include_image_news_video_include2);

			// 图片集，右上角标识
			viewHolder.tv_other_include_is_manyimages2 = (ImageView) convertView
					.findViewById(R.id.tv_other_include_is_manyimages2);
			viewHolder.iv_item_other_include_image2 = (ImageView) convertView
					.findViewById(R.id.iv_item_other_include_image2);
			viewHolder.iv_item_other_include_image_video_or_sound2 = (ImageView) convertView
					.findViewById(R.id.iv_item_other_include_image_video_or_sound2);

			viewHolder.tv_other_include_image_news_title2
					.setTypeface(fzlt_zhonghei);

			// 有图片，显示作者的头像在左边
			viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left2 = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_other_list_news_item_include_writer_headimage_at_left2);
			viewHolder.tv_other_include_writer_news_title2 = (TextView) convertView
					.findViewById(R.id.tv_other_include_writer_news_title2);
			viewHolder.tv_other_include_writer_news_comments_counts2 = (TextView) convertView
					.findViewById(R.id.tv_other_include_writer_news_comments_counts2);
			viewHolder.tv_other_include_writer_news_publish_time2 = (TextView) convertView
					.findViewById(R.id.tv_other_include_writer_news_publish_time2);
			viewHolder.tv_writer_headimage_at_right_summary2 = (TextView) convertView
					.findViewById(R.id.tv_writer_headimage_at_right_summary2);
			viewHolder.tv_include_writer_writer_name2 = (TextView) convertView
					.findViewById(R.id.tv_include_writer_writer_name2);
			viewHolder.iv_other_include_writer_writer_header2 = (ImageView) convertView
					.findViewById(R.id.iv_other_include_writer_writer_header2);

			viewHolder.iv_item_other_include_writer2 = (ImageView) convertView
					.findViewById(R.id.iv_item_other_include_writer2);
			viewHolder.iv_item_other_include_writer_video_or_sound2 = (ImageView) convertView
					.findViewById(R.id.iv_item_other_include_writer_video_or_sound2);

			viewHolder.tv_other_include_writer_news_title2
					.setTypeface(fzlt_zhonghei);

			// 公共元素
			viewHolder.view_enter_below_gray = convertView
					.findViewById(R.id.view_enter_below_gray);
			viewHolder.iv_subscribe_listview_divider_line = convertView
					.findViewById(R.id.iv_subscribe_listview_divider_line);
			viewHolder.iv_subscribe_listview_divider_line2 = convertView
					.findViewById(R.id.iv_subscribe_listview_divider_line2);
			viewHolder.relativeLayout_subscribe_enter = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_subscribe_enter);
			viewHolder.iv_subscribe_enter_logo = (ImageView) convertView
					.findViewById(R.id.iv_subscribe_enter_logo);
			viewHolder.tv_subscribe_title = (TextView) convertView
					.findViewById(R.id.tv_subscribe_title);
			viewHolder.iv_enter_right = (ImageView) convertView
					.findViewById(R.id.iv_enter_right);
			// The tag links the row to its holder. ClickEvent later reads this tag from the tapped
			// block's parent, so the preview blocks must stay direct children of this root view.
			convertView.setTag(viewHolder);
		} else {
			// Recycled row: the holder built at inflation is reused, and no lookup is repeated.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (number == 1) {
			viewHolder.iv_subscribe_listview_divider_line2
					.setVisibility(View.GONE);
		}
		// 第一条线显示
		viewHolder.iv_subscribe_listview_divider_line.setVisibility(View.VISIBLE);
		// 第二条线显示
		viewHolder.iv_subscribe_listview_divider_line2
				.setVisibility(View.VISIBLE);

		// Every preview block is hidden first, because a recycled row may still show another
		// article's layout, and each branch below turns on only the one block it fills. An article
		// that matches no branch leaves its slot empty.
		viewHolder.relativeLayout_other_list_news_item_pure_text
				.setVisibility(View.GONE);
		viewHolder.relativeLayout_other_list_news_item_include_image_at_left
				.setVisibility(View.GONE);
		viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left
				.setVisibility(View.GONE);

		// 下面为第2条资讯的默认的隐藏，先隐藏，再选择性显示
		viewHolder.relativeLayout_other_list_news_item_pure_text2
				.setVisibility(View.GONE);
		viewHolder.relativeLayout_other_list_news_item_include_image_at_left2
				.setVisibility(View.GONE);
		viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left2
				.setVisibility(View.GONE);

		// Set again on every bind, so a recycled row opens the subscription now at this position;
		// the entry-bar listener reads it back with getTag.
		viewHolder.relativeLayout_subscribe_enter.setTag(subscribeBean);

		// Slot 1 is filled only when at least one article exists, so appInfo is non-null inside
		// this block.
		if (number != 0) {
			// 先显示第1条news
			boolean readflag = ZenmeNixApplication.getInstance().getReadFlag(
					appInfo.id);
			// readflag comes from the application's store, looked up by article id. setNightMode
			// with slot 1 colors slot 1's titles as read or unread, and also sets the shared
			// header, arrow, author-name and divider colors.
			setNightMode(viewHolder, 1, readflag);
			// Text-only layout: picture_url and author_img_url must both be present and neither
			// may be an http address, and article_type must be set and be neither "2" nor "3". A
			// null picture_url or null author_img_url skips this branch, even if no later branch
			// ends up showing an image.
			if (appInfo.picture_url != null && appInfo.author_img_url != null
					&& !URLUtil.isHttpUrl(appInfo.picture_url)
					&& !URLUtil.isHttpUrl(appInfo.author_img_url)
					&& appInfo.article_type != null
					&& !appInfo.article_type.equals("2")
					&& !appInfo.article_type.equals("3")) {
				// Stores the article on the block so that ClickEvent can read it back from the
				// tapped view.
				if (number == 2 || number == 1)
					viewHolder.relativeLayout_other_list_news_item_pure_text
							.setTag(appInfo);

				// pic_url与author_img_url都不是网络地址时
				viewHolder.relativeLayout_other_list_news_item_pure_text
						.setVisibility(View.VISIBLE);
				viewHolder.relativeLayout_other_list_news_item_include_image_at_left
						.setVisibility(View.GONE);
				viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left
						.setVisibility(View.GONE);

				// English-channel articles are found by comparing show_type with the English
				// channel's show type. They hide the comment count and its icon; all other
				// articles show both.
				if (appInfo.show_type == TypeConstants.ShowType
						.getChannelshowType(TypeConstants.ShowType.EnglishChannel)) {
					// 英文纯文字,没有评论数
					viewHolder.tv_pure_text_news_title.setText(NewsTitleFormat.Format(appInfo.title));
					// 隐藏评论框
					viewHolder.tv_pure_text_news_comments_counts
							.setVisibility(View.GONE);
					viewHolder.iv_item_pure_tv_comments.setVisibility(View.GONE);
				} else {
					// 中文纯文字
					viewHolder.iv_item_pure_tv_comments
							.setVisibility(View.VISIBLE);
					viewHolder.tv_pure_text_news_title.setText(NewsTitleFormat.Format(appInfo.title));
					// 显示评论框,设置评论数
					viewHolder.tv_pure_text_news_comments_counts
							.setVisibility(View.VISIBLE);
					// A null or blank comment_count is shown as "0"; any other text is shown
					// exactly as given, without being parsed.
					if (appInfo.comment_count == null
							|| appInfo.comment_count.trim().length() < 1)
						viewHolder.tv_pure_text_news_comments_counts
								.setText("0");
					else
						viewHolder.tv_pure_text_news_comments_counts
								.setText(appInfo.comment_count);
				}

				// create_time must hold a whole number that Long.parseLong accepts; any other
				// non-blank text throws NumberFormatException out of getView. A blank or null
				// value sets empty text, which also clears a recycled row's old time.
				if (appInfo.create_time != null&& appInfo.create_time.trim().length() > 0) {
					// 设置时间，要区分中文和英文
					String date = appInfo.create_time;
					// Both formatters get the same parsed long; only the English channel uses
					// getShortTimeForEnglish.
					if (appInfo.show_type == TypeConstants.ShowType
							.getChannelshowType(TypeConstants.ShowType.EnglishChannel))
						date = PublicUtils.getShortTimeForEnglish(Long.parseLong(date));
					else
						date = PublicUtils.getShortTime(Long.parseLong(date));
					viewHolder.tv_pure_text_news_publish_time.setText(date);
				} else {
					viewHolder.tv_pure_text_news_publish_time.setText("");
				}
				// The summary view is shown only for non-blank text; otherwise it is set to GONE,
				// so it takes no space in the row.
				if (appInfo.summary != null
						&& appInfo.summary.trim().length() > 0) {// 显示摘要
					viewHolder.tv_pure_text_news_summary
							.setVisibility(View.VISIBLE);
					viewHolder.tv_pure_text_news_summary
							.setText(appInfo.summary);
				} else {// 隐藏摘要
					viewHolder.tv_pure_text_news_summary
							.setVisibility(View.GONE);
				}

				// 视频
				viewHolder.iv_item_pure_tv_comments_video_or_sound
						.setVisibility(View.VISIBLE);
				// icon_tag "1" shows the video badge and "2" shows the sound badge. Any other
				// value, null included, hides the badge that was made visible just above.
				if ("1".equals(appInfo.icon_tag)) {
					viewHolder.iv_item_pure_tv_comments_video_or_sound
							.setImageDrawable(context
									.getResources()
									.getDrawable(
											R.drawable.icon_video_in_article));
				} else if ("2".equals(appInfo.icon_tag)) {
					viewHolder.iv_item_pure_tv_comments_video_or_sound
							.setImageDrawable(context
									.getResources()
									.getDrawable(
											R.drawable.icon_sound_in_article));
				} else {// 隐藏视频/音频标识
					viewHolder.iv_item_pure_tv_comments_video_or_sound
							.setVisibility(View.GONE);
				}
			} else if (appInfo.picture_url != null
					&& URLUtil.isHttpUrl(appInfo.picture_url)
					&& appInfo.article_type != null
					|| "2".equals(appInfo.article_type)
					|| "3".equals(appInfo.article_type)) {// 有封面图
				// Cover-image layout. Because && binds tighter than ||, this branch is taken when
				// picture_url is an http address and article_type is set, or whenever article_type
				// is "2" or "3", whatever picture_url holds. In every one of these cases
				// article_type is non-null, so the later equals calls on it cannot throw.
				if (number == 2 || number == 1)
					viewHolder.relativeLayout_other_list_news_item_include_image_at_left
							.setTag(appInfo);

				viewHolder.relativeLayout_other_list_news_item_include_image_at_left
						.setVisibility(View.VISIBLE);
				viewHolder.relativeLayout_other_list_news_item_pure_text
						.setVisibility(View.GONE);
				viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left
						.setVisibility(View.GONE);

				if (appInfo.show_type == TypeConstants.ShowType
						.getChannelshowType(TypeConstants.ShowType.EnglishChannel)) {
					// 英文,没有评论数
					viewHolder.tv_other_include_image_news_title
							.setText(NewsTitleFormat.Format(appInfo.title));
					// 隐藏评论框
					viewHolder.tv_other_include_image_news_comments_counts
							.setVisibility(View.GONE);
					viewHolder.iv_item_other_include_image
							.setVisibility(View.GONE);
				} else {
					// 中文
					viewHolder.iv_item_other_include_image
							.setVisibility(View.VISIBLE);
					viewHolder.tv_other_include_image_news_title
							.setText(NewsTitleFormat.Format(appInfo.title));
					// 显示评论框,设置评论数
					viewHolder.tv_other_include_image_news_comments_counts
							.setVisibility(View.VISIBLE);
					if (appInfo.comment_count == null
							|| appInfo.comment_count.trim().length() < 1)
						viewHolder.tv_other_include_image_news_comments_counts
								.setText("0");
					else
						viewHolder.tv_other_include_image_news_comments_counts
								.setText(appInfo.comment_count);
				}
				if (appInfo.create_time != null
						&& appInfo.create_time.trim().length() > 0) {
					// 设置时间
					String date = appInfo.create_time;
					if (appInfo.show_type == TypeConstants.ShowType
							.getChannelshowType(TypeConstants.ShowType.EnglishChannel))
						date = PublicUtils.getShortTimeForEnglish(Long
								.parseLong(date));
					else
						date = PublicUtils.getShortTime(Long
								.parseLong(date));

					viewHolder.tv_other_include_image_news_publish_time
							.setText(date);
				} else {
					viewHolder.tv_other_include_image_news_publish_time.setText("");
				}

				if (appInfo.summary != null
						&& appInfo.summary.trim().length() > 0) {// 显示摘要
					viewHolder.tv_picture_at_right_news_summary
							.setVisibility(View.VISIBLE);
					viewHolder.tv_picture_at_right_news_summary
							.setText(appInfo.summary);
				} else {// 隐藏摘要
					viewHolder.tv_picture_at_right_news_summary
							.setVisibility(View.GONE);
				}
				// The cover URL goes through ZenmeNixApplication.replaceImageUrl, and the result
				// is loaded asynchronously into the left ImageView using the news image options.
				String rpUrl = ZenmeNixApplication.replaceImageUrl(
						appInfo.picture_url, 4);
				ImageLoader.getInstance().displayImage(rpUrl,
						viewHolder.iv_other_include_image_news_at_left,
						ImageLoaderUtil.getImageLoaderOptionsNews());

				// 图集
				if (appInfo.article_type.equals("3")) {
					// Only article_type "3" shows the picture-set marker; every other type hides
					// it again, which clears the marker of a recycled row.
					viewHolder.tv_other_include_is_manyimages
							.setVisibility(View.VISIBLE);
				} else {
					viewHolder.tv_other_include_is_manyimages
							.setVisibility(View.GONE);
				}

				// The overlay is reset to the video cover, and both the overlay and the small
				// badge are hidden, before icon_tag picks one. Then "1" and "2" show the small
				// video or sound badge, "3" and "4" show the large overlay with the video or sound
				// cover, and any other value leaves both hidden.
				viewHolder.iv_other_include_image_news_video_include
						.setImageResource(R.drawable.video_news_cover);
				viewHolder.iv_other_include_image_news_video_include
						.setVisibility(View.GONE);
				viewHolder.iv_item_other_include_image_video_or_sound
						.setVisibility(View.GONE);
				// 视频
				if ("1".equals(appInfo.icon_tag)) {
					viewHolder.iv_item_other_include_image_video_or_sound
							.setVisibility(View.VISIBLE);
					viewHolder.iv_item_other_include_image_video_or_sound
							.setImageDrawable(context.getResources()
									.getDrawable(
											R.drawable.icon_video_in_article));
				} else if ("2".equals(appInfo.icon_tag)) {
					viewHolder.iv_item_other_include_image_video_or_sound
							.setVisibility(View.VISIBLE);
					viewHolder.iv_item_other_include_image_video_or_sound
							.setImageDrawable(context.getResources()
									.getDrawable(
											R.drawable.icon_sound_in_article));
				} else if ("3".equals(appInfo.icon_tag)) {
					viewHolder.iv_other_include_image_news_video_include
							.setVisibility(View.VISIBLE);
					viewHolder.iv_other_include_image_news_video_include
							.setImageDrawable(context.getResources()
									.getDrawable(
											R.drawable.video_news_cover));
				} else if ("4".equals(appInfo.icon_tag)) {
					viewHolder.iv_other_include_image_news_video_include
							.setVisibility(View.VISIBLE);
					viewHolder.iv_other_include_image_news_video_include
							.setImageDrawable(context.getResources()
									.getDrawable(
											R.drawable.sound_news_cover));
				}

				// article_type sets the overlay's final visibility and overrides what icon_tag
				// did. With icon_tag "4" and article_type "1", the sound overlay is shown and then
				// hidden again. With article_type "2", the overlay shows whichever drawable was
				// set last: the video cover by default, or the sound cover when icon_tag is "4".
				if (appInfo.article_type.equals("2")) {
					viewHolder.iv_other_include_image_news_video_include
							.setVisibility(View.VISIBLE);
				} else {
					viewHolder.iv_other_include_image_news_video_include
							.setVisibility(View.GONE);
				}

			} else if (appInfo.author_img_url != null
					&& URLUtil.isHttpUrl(appInfo.author_img_url)) {// 无封面图而有作者头像
				// Author-avatar layout, reached only when neither earlier test matched and
				// author_img_url is an http address. If it is not, no block of slot 1 is shown,
				// and the slot stays hidden from the reset above.
				if (number == 2 || number == 1)
					viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left
							.setTag(appInfo);

				viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left
						.setVisibility(View.VISIBLE);
				viewHolder.relativeLayout_other_list_news_item_include_image_at_left
						.setVisibility(View.GONE);
				viewHolder.relativeLayout_other_list_news_item_pure_text
						.setVisibility(View.GONE);

				if (appInfo.show_type == TypeConstants.ShowType
						.getChannelshowType(TypeConstants.ShowType.EnglishChannel)) {
					// 英文,没有评论数
					viewHolder.tv_other_include_writer_news_title
							.setText(NewsTitleFormat.Format(appInfo.title));
					// 隐藏评论框
					viewHolder.tv_other_include_writer_news_comments_counts
							.setVisibility(View.GONE);
					viewHolder.iv_item_other_include_writer
							.setVisibility(View.GONE);
				} else {
					// 中文
					viewHolder.iv_item_other_include_writer
							.setVisibility(View.VISIBLE);
					viewHolder.tv_other_include_writer_news_title
							.setText(NewsTitleFormat.Format(appInfo.title));
					// 显示评论框,设置评论数
					viewHolder.tv_other_include_writer_news_comments_counts
							.setVisibility(View.VISIBLE);
					if (appInfo.comment_count == null
							|| appInfo.comment_count.trim().length() < 1)
						viewHolder.tv_other_include_writer_news_comments_counts
								.setText("0");
					else
						viewHolder.tv_other_include_writer_news_comments_counts
								.setText(appInfo.comment_count);
				}
				if (appInfo.create_time != null
						&& appInfo.create_time.trim().length() > 0) {
					// 设置时间
					String date = appInfo.create_time;

					if (appInfo.show_type == TypeConstants.ShowType
							.getChannelshowType(TypeConstants.ShowType.EnglishChannel))
						date = PublicUtils.getShortTimeForEnglish(Long
								.parseLong(date));
					else
						date = PublicUtils.getShortTime(Long
								.parseLong(date));
					viewHolder.tv_other_include_writer_news_publish_time
							.setText(date);
				} else {
					viewHolder.tv_other_include_writer_news_publish_time.setText("");
				}

				if (appInfo.summary != null
						&& appInfo.summary.trim().length() > 0) {// 显示摘要
					viewHolder.tv_writer_headimage_at_right_summary
							.setVisibility(View.VISIBLE);
					viewHolder.tv_writer_headimage_at_right_summary
							.setText(appInfo.summary);
				} else {// 隐藏摘要
					viewHolder.tv_writer_headimage_at_right_summary
							.setVisibility(View.GONE);
				}

				// 视频
				viewHolder.iv_item_other_include_writer_video_or_sound
						.setVisibility(View.VISIBLE);
				if ("1".equals(appInfo.icon_tag)) {
					viewHolder.iv_item_other_include_writer_video_or_sound
							.setImageDrawable(context
									.getResources()
									.getDrawable(
											R.drawable.icon_video_in_article));
				} else if ("2".equals(appInfo.icon_tag)) {
					viewHolder.iv_item_other_include_writer_video_or_sound
							.setImageDrawable(context
									.getResources()
									.getDrawable(
											R.drawable.icon_sound_in_article));
				} else {// 隐藏视频/音频标识
					viewHolder.iv_item_other_include_writer_video_or_sound
							.setVisibility(View.GONE);
				}
				// 作者

				viewHolder.tv_include_writer_writer_name
						.setText(NewsTitleFormat.Format(appInfo.author));
				// The avatar URL is loaded as given, without replaceImageUrl, using the person
				// image options; the author name goes through the same NewsTitleFormat.Format as
				// the titles.
				ImageLoader.getInstance()
						.displayImage(
								appInfo.author_img_url,
								viewHolder.iv_other_include_writer_writer_header,
								ImageLoaderUtil
										.getImageLoaderOptionsPerson());

			}
			// 下面控制第2条News的显示
			if (number == 2) {
				// Slot 2 repeats slot 1's three-way choice using appInfo2 and the views ending in
				// 2. appInfo2 is non-null here because number == 2 means the list holds at least
				// two articles.
				boolean readflag2 = ZenmeNixApplication.getInstance().getReadFlag(
						appInfo2.id);
				// Colors slot 2's titles as read or unread; the shared header, arrow and divider
				// colors are set again with the same values as for slot 1.
				setNightMode(viewHolder, 2, readflag2 );
				if (appInfo2.picture_url != null
						&& appInfo2.author_img_url != null
						&& !URLUtil.isHttpUrl(appInfo2.picture_url) && !URLUtil.isHttpUrl(appInfo2.author_img_url)
						&& appInfo2.article_type != null
						&& !appInfo2.article_type.equals("2")
						&& !appInfo2.article_type.equals("3")) {
					// Tagging the block with appInfo2 lets ClickEvent(2) open this article when
					// the block is tapped.
					if (number == 2)
						viewHolder.relativeLayout_other_list_news_item_pure_text2
								.setTag(appInfo2);
					// pic_url与author_img_url都不是网络地址时
					viewHolder.relativeLayout_other_list_news_item_pure_text2
							.setVisibility(View.VISIBLE);
					viewHolder.relativeLayout_other_list_news_item_include_image_at_left2
							.setVisibility(View.GONE);
					viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left2
							.setVisibility(View.GONE);

					if (appInfo2.show_type == TypeConstants.ShowType
							.getChannelshowType(TypeConstants.ShowType.EnglishChannel)) {
						// 英文纯文字,没有评论数
						viewHolder.tv_pure_text_news_title2.setText(NewsTitleFormat.Format(appInfo2.title));
						// 隐藏评论框
						viewHolder.tv_pure_text_news_comments_counts2
								.setVisibility(View.GONE);
						viewHolder.iv_item_pure_tv_comments2
								.setVisibility(View.GONE);
					} else {
						// 中文纯文字
						viewHolder.iv_item_pure_tv_comments2
								.setVisibility(View.VISIBLE);
						viewHolder.tv_pure_text_news_title2.setText(NewsTitleFormat.Format(appInfo2.title));
						// 显示评论框,设置评论数
						viewHolder.tv_pure_text_news_comments_counts2
								.setVisibility(View.VISIBLE);
						if (appInfo2.comment_count == null
								|| appInfo2.comment_count.trim().length() < 1)
							viewHolder.tv_pure_text_news_comments_counts2
									.setText("0");
						else
							viewHolder.tv_pure_text_news_comments_counts2
									.setText(appInfo2.comment_count);
					}

					if (appInfo2.create_time != null
							&& appInfo2.create_time.trim().length() > 0) {
						// 设置时间，要区分中文和英文
						String date = appInfo2.create_time;
						if (appInfo2.show_type == TypeConstants.ShowType
								.getChannelshowType(TypeConstants.ShowType.EnglishChannel))
							date = PublicUtils
									.getShortTimeForEnglish(Long.parseLong(date));
						else
							date = PublicUtils.getShortTime(Long
									.parseLong(date));
						viewHolder.tv_pure_text_news_publish_time2
								.setText(date);
					} else {
						viewHolder.tv_pure_text_news_publish_time2.setText("");
					}
					if (appInfo2.summary != null
							&& appInfo2.summary.trim().length() > 0) {// 显示摘要
						viewHolder.tv_pure_text_news_summary2
								.setVisibility(View.VISIBLE);
						viewHolder.tv_pure_text_news_summary2
								.setText(appInfo2.summary);
					} else {// 隐藏摘要
						viewHolder.tv_pure_text_news_summary2
								.setVisibility(View.GONE);
					}

					// 视频
					viewHolder.iv_item_pure_tv_comments_video_or_sound2
							.setVisibility(View.VISIBLE);
					if ("1".equals(appInfo2.icon_tag)) {
						viewHolder.iv_item_pure_tv_comments_video_or_sound2
								.setImageDrawable(context.getResources()
										.getDrawable(
												R.drawable.icon_video_in_article));
					} else if ("2".equals(appInfo2.icon_tag)) {
						viewHolder.iv_item_pure_tv_comments_video_or_sound2
								.setImageDrawable(context.getResources()
										.getDrawable(
												R.drawable.icon_sound_in_article));

					} else {// 隐藏视频/音频标识
						viewHolder.iv_item_pure_tv_comments_video_or_sound2
								.setVisibility(View.GONE);
					}
				} else if (appInfo2.picture_url != null
						&& URLUtil.isHttpUrl(appInfo2.picture_url)
						&& appInfo2.article_type != null
						|| "2".equals(appInfo2.article_type)
						|| "3".equals(appInfo2.article_type)) {// 有封面图
					// Same operator precedence as in slot 1: an article_type of "2" or "3" is
					// enough on its own to reach this cover-image branch.
					if (number == 2)
						viewHolder.relativeLayout_other_list_news_item_include_image_at_left2
								.setTag(appInfo2);

					viewHolder.relativeLayout_other_list_news_item_include_image_at_left2
							.setVisibility(View.VISIBLE);
					viewHolder.relativeLayout_other_list_news_item_pure_text2
							.setVisibility(View.GONE);
					viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left2
							.setVisibility(View.GONE);

					if (appInfo2.show_type == TypeConstants.ShowType
							.getChannelshowType(TypeConstants.ShowType.EnglishChannel)) {
						// 英文,没有评论数
						viewHolder.tv_other_include_image_news_title2
								.setText(NewsTitleFormat.Format(appInfo2.title));
						// 隐藏评论框
						viewHolder.tv_other_include_image_news_comments_counts2
								.setVisibility(View.GONE);
						viewHolder.iv_item_other_include_image2
								.setVisibility(View.GONE);
					} else {
						// 中文
						viewHolder.iv_item_other_include_image2
								.setVisibility(View.VISIBLE);
						viewHolder.tv_other_include_image_news_title2
								.setText(NewsTitleFormat.Format(appInfo2.title));
						// 显示评论框,设置评论数
						viewHolder.tv_other_include_image_news_comments_counts2
								.setVisibility(View.VISIBLE);
						if (appInfo2.comment_count == null
								|| appInfo2.comment_count.trim().length() < 1)
							viewHolder.tv_other_include_image_news_comments_counts2
									.setText("0");
						else
							viewHolder.tv_other_include_image_news_comments_counts2
									.setText(appInfo2.comment_count);
					}
					if (appInfo2.create_time != null
							&& appInfo2.create_time.trim().length() > 0) {
						// 设置时间
						String date = appInfo2.create_time;

						if (appInfo2.show_type == TypeConstants.ShowType
								.getChannelshowType(TypeConstants.ShowType.EnglishChannel))
							date = PublicUtils
									.getShortTimeForEnglish(Long.parseLong(date));
						else
							date = PublicUtils.getShortTime(Long
									.parseLong(date));

						viewHolder.tv_other_include_image_news_publish_time2
								.setText(date);
					} else {
						viewHolder.tv_other_include_image_news_publish_time2.setText("");
					}

					if (appInfo2.summary != null
							&& appInfo2.summary.trim().length() > 0) {// 显示摘要
						viewHolder.tv_picture_at_right_news_summary2
								.setVisibility(View.VISIBLE);
						viewHolder.tv_picture_at_right_news_summary2
								.setText(appInfo2.summary);
					} else {// 隐藏摘要
						viewHolder.tv_picture_at_right_news_summary2
								.setVisibility(View.GONE);
					}
					String rpUrl = ZenmeNixApplication.replaceImageUrl(
							appInfo2.picture_url, 4);
					ImageLoader.getInstance().displayImage(rpUrl,
							viewHolder.iv_other_include_image_news_at_left2,
							ImageLoaderUtil.getImageLoaderOptionsNews());

					viewHolder.iv_other_include_image_news_video_include2
							.setImageResource(R.drawable.video_news_cover);
					viewHolder.iv_other_include_image_news_video_include2
							.setVisibility(View.GONE);
					viewHolder.iv_item_other_include_image_video_or_sound2
							.setVisibility(View.GONE);
					// 视频
					if ("1".equals(appInfo2.icon_tag)) {
						viewHolder.iv_item_other_include_image_video_or_sound2
								.setVisibility(View.VISIBLE);
						viewHolder.iv_item_other_include_image_video_or_sound2
								.setImageDrawable(context
										.getResources()
										.getDrawable(
												R.drawable.icon_video_in_article));
					} else if ("2".equals(appInfo2.icon_tag)) {
						viewHolder.iv_item_other_include_image_video_or_sound2
								.setVisibility(View.VISIBLE);
						viewHolder.iv_item_other_include_image_video_or_sound2
								.setImageDrawable(context
										.getResources()
										.getDrawable(
												R.drawable.icon_sound_in_article));
					} else if ("3".equals(appInfo2.icon_tag)) {
						viewHolder.iv_other_include_image_news_video_include2
								.setVisibility(View.VISIBLE);
						viewHolder.iv_other_include_image_news_video_include2
								.setImageDrawable(context
										.getResources()
										.getDrawable(
												R.drawable.video_news_cover));
					} else if ("4".equals(appInfo2.icon_tag)) {
						viewHolder.iv_other_include_image_news_video_include2
								.setVisibility(View.VISIBLE);
						viewHolder.iv_other_include_image_news_video_include2
								.setImageDrawable(context
										.getResources()
										.getDrawable(
												R.drawable.sound_news_cover));
					} else {
						// Any other icon_tag puts back the video cover and hides the overlay and
						// the small badge, which is the same state the reset above had already
						// set.
						viewHolder.iv_other_include_image_news_video_include2
								.setImageDrawable(context.getResources()
										.getDrawable(
												R.drawable.video_news_cover));
						viewHolder.iv_other_include_image_news_video_include2
								.setVisibility(View.GONE);
						viewHolder.iv_item_other_include_image_video_or_sound2
								.setVisibility(View.GONE);
					}

					// article_type overrides the overlay's visibility as in slot 1. Here the
					// picture-set marker is set after it, but the two steps touch different views,
					// so their order does not change the result.
					if (appInfo2.article_type.equals("2")) {
						viewHolder.iv_other_include_image_news_video_include2
								.setVisibility(View.VISIBLE);
					} else {
						viewHolder.iv_other_include_image_news_video_include2
								.setVisibility(View.GONE);
					}

					// 图集
					if (appInfo2.article_type.equals("3")) {
						viewHolder.tv_other_include_is_manyimages2
								.setVisibility(View.VISIBLE);
					} else {
						viewHolder.tv_other_include_is_manyimages2
								.setVisibility(View.GONE);
					}
				} else if (appInfo2.author_img_url != null
						&& URLUtil.isHttpUrl(appInfo2.author_img_url)) {// 无封面图而有作者头像
					// Reached when slot 2 matched neither earlier test and author_img_url is an
					// http address; otherwise slot 2 shows no block.
					if (number == 2)
						viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left2
								.setTag(appInfo2);

					viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left2
							.setVisibility(View.VISIBLE);
					viewHolder.relativeLayout_other_list_news_item_include_image_at_left2
							.setVisibility(View.GONE);
					viewHolder.relativeLayout_other_list_news_item_pure_text2
							.setVisibility(View.GONE);

					if (appInfo2.show_type == TypeConstants.ShowType
							.getChannelshowType(TypeConstants.ShowType.EnglishChannel)) {
						// 英文,没有评论数
						viewHolder.tv_other_include_writer_news_title2
								.setText(NewsTitleFormat.Format(appInfo2.title));
						// 隐藏评论框
						viewHolder.tv_other_include_writer_news_comments_counts2
								.setVisibility(View.GONE);
						viewHolder.iv_item_other_include_writer2
								.setVisibility(View.GONE);
					} else {
						// 中文
						viewHolder.iv_item_other_include_writer2
								.setVisibility(View.VISIBLE);
						viewHolder.tv_other_include_writer_news_title2
								.setText(NewsTitleFormat.Format(appInfo2.title));
						// 显示评论框,设置评论数
						viewHolder.tv_other_include_writer_news_comments_counts2
								.setVisibility(View.VISIBLE);
						if (appInfo2.comment_count == null
								|| appInfo2.comment_count.trim().length() < 1)
							viewHolder.tv_other_include_writer_news_comments_counts2
									.setText("0");
						else
							viewHolder.tv_other_include_writer_news_comments_counts2
									.setText(appInfo2.comment_count);
					}
					if (appInfo2.create_time != null
							&& appInfo2.create_time.trim().length() > 0) {
						// 设置时间
						String date = appInfo2.create_time;

						if (appInfo2.show_type == TypeConstants.ShowType
								.getChannelshowType(TypeConstants.ShowType.EnglishChannel))
							date = PublicUtils
									.getShortTimeForEnglish(Long.parseLong(date));
						else
							date = PublicUtils.getShortTime(Long
									.parseLong(date));
						viewHolder.tv_other_include_writer_news_publish_time2
								.setText(date);
					} else {
						viewHolder.tv_other_include_writer_news_publish_time2.setText("");
					}

					if (appInfo2.summary != null
							&& appInfo2.summary.trim().length() > 0) {// 显示摘要
						viewHolder.tv_writer_headimage_at_right_summary2
								.setVisibility(View.VISIBLE);
						viewHolder.tv_writer_headimage_at_right_summary2
								.setText(appInfo2.summary);
					} else {// 隐藏摘要
						viewHolder.tv_writer_headimage_at_right_summary2
								.setVisibility(View.GONE);
					}

					// 视频
					viewHolder.iv_item_other_include_writer_video_or_sound2
							.setVisibility(View.VISIBLE);
					if ("1".equals(appInfo2.icon_tag)) {
						viewHolder.iv_item_other_include_writer_video_or_sound2
								.setImageDrawable(context.getResources()
										.getDrawable(
												R.drawable.icon_video_in_article));
					} else if ("2".equals(appInfo2.icon_tag)) {
						viewHolder.iv_item_other_include_writer_video_or_sound2
								.setImageDrawable(context.getResources()
										.getDrawable(
												R.drawable.icon_sound_in_article));
					} else {// 隐藏视频/音频标识
						viewHolder.iv_item_other_include_writer_video_or_sound2
								.setVisibility(View.GONE);
					}
					// 作者

					viewHolder.tv_include_writer_writer_name2
							.setText(NewsTitleFormat.Format(appInfo2.author));
					// Avatar for the second article, loaded as given with the person options, as
					// in slot 1.
					ImageLoader
							.getInstance()
							.displayImage(
									appInfo2.author_img_url,
									viewHolder.iv_other_include_writer_writer_header2,
									ImageLoaderUtil
											.getImageLoaderOptionsPerson());

				}
			}
		}

		// The entry bar is bound for every row, including rows with no articles; the icon loads
		// with the empty image options.
		ImageLoader.getInstance().displayImage(subscribeBean.icon_url,
				viewHolder.iv_subscribe_enter_logo,
				ImageLoaderUtil.getImageLoaderOptionsEmpty());
		viewHolder.tv_subscribe_title.setText(subscribeBean.name);

		// Rows with no articles hide both dividers, which were set visible earlier in this call,
		// so only the entry bar remains.
		if (number == 0) {// 不显示出来
			viewHolder.iv_subscribe_listview_divider_line.setVisibility(View.GONE);
			viewHolder.iv_subscribe_listview_divider_line2.setVisibility(View.GONE);
			viewHolder.relativeLayout_other_list_news_item_pure_text.setVisibility(View.GONE);
			viewHolder.relativeLayout_other_list_news_item_include_image_at_left.setVisibility(View.GONE);
			viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left.setVisibility(View.GONE);
			viewHolder.relativeLayout_other_list_news_item_pure_text2.setVisibility(View.GONE);
			viewHolder.relativeLayout_other_list_news_item_include_image_at_left2.setVisibility(View.GONE);
			viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left2.setVisibility(View.GONE);

		}
		// Rows with one article hide the second divider and slot 2's blocks. This runs after the
		// earlier VISIBLE, so it is the state that stays on screen.
		if (number == 1) {
			// 只显示一条新闻
			viewHolder.iv_subscribe_listview_divider_line2
					.setVisibility(View.GONE);
			viewHolder.relativeLayout_other_list_news_item_pure_text2
					.setVisibility(View.GONE);
			viewHolder.relativeLayout_other_list_news_item_include_image_at_left2
					.setVisibility(View.GONE);
			viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left2
					.setVisibility(View.GONE);
		}

		// Slot numbers 1 and 2 tell ClickEvent which titles to recolor. A block can be tapped only
		// while it is visible, and each block made visible during this bind was tagged with this
		// bind's article.
		viewHolder.relativeLayout_other_list_news_item_pure_text
				.setOnClickListener(new ClickEvent(1));
		viewHolder.relativeLayout_other_list_news_item_include_image_at_left
				.setOnClickListener(new ClickEvent(1));
		viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left
				.setOnClickListener(new ClickEvent(1));
		viewHolder.relativeLayout_other_list_news_item_pure_text2
				.setOnClickListener(new ClickEvent(2));
		viewHolder.relativeLayout_other_list_news_item_include_image_at_left2
				.setOnClickListener(new ClickEvent(2));
		viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left2
				.setOnClickListener(new ClickEvent(2));

		// A new listener is attached on every bind; it reads the subscription from the view's tag,
		// not from the getView variables.
		viewHolder.relativeLayout_subscribe_enter
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The tag is the SubscribeBean stored on the entry bar earlier in this
						// bind; its id, icon URL and name are passed as extras under fixed string
						// keys.
						SubscribeBean subscribeBean = (SubscribeBean) v
								.getTag();

						Intent intent = new Intent(context,
								SubscribeDetailActivity.class);
						intent.putExtra("subscribe_id",
								subscribeBean.subscribeid);
						intent.putExtra("icon_url", subscribeBean.icon_url);
						intent.putExtra("name", subscribeBean.name);
						context.startActivity(intent);
					}
				});

		return convertView;
	}

	/**
	 * Marks the article as read in the application-wide store that getView reads through
	 * getReadFlag, so the title keeps its read color when the row is bound again.
	 */
	public void setReadFlag(String id) {
		ZenmeNixApplication.getInstance().setReadFlag(id);
	}

	/**
	 * Holds the views found once per inflated row. The fields mirror the layout: three alternative
	 * blocks for article 1, the same three with the suffix 2 for article 2, and the shared entry
	 * bar, dividers and gray bar.
	 */
	class ViewHolder {
		// 下面为新闻1的布局控件
		// 没有图片,纯文字
		RelativeLayout relativeLayout_other_list_news_item_pure_text;
		TextView tv_pure_text_news_title, tv_pure_text_news_comments_counts,
				tv_pure_text_news_publish_time, tv_pure_text_news_summary;
		ImageView iv_item_pure_tv_comments,
				iv_item_pure_tv_comments_video_or_sound;
		// 有图片，图片在左边，文字在右边
		RelativeLayout relativeLayout_other_list_news_item_include_image_at_left;
		TextView tv_other_include_image_news_title,
				tv_other_include_image_news_comments_counts,
				tv_other_include_image_news_publish_time,
				tv_picture_at_right_news_summary;
		ImageView iv_other_include_image_news_at_left;
		ImageView iv_other_include_image_news_video_include,
				iv_item_other_include_image_video_or_sound,
				iv_item_other_include_image;
		ImageView tv_other_include_is_manyimages;

		// 有图片，显示作者的头像在左边
		RelativeLayout relativeLayout_other_list_news_item_include_writer_headimage_at_left;
		TextView tv_other_include_writer_news_title,
				tv_other_include_writer_news_comments_counts,
				tv_other_include_writer_news_publish_time,
				tv_writer_headimage_at_right_summary,
				tv_include_writer_writer_name;
		ImageView iv_other_include_writer_writer_header,
				iv_item_other_include_writer,
				iv_item_other_include_writer_video_or_sound;

		// 下面为新闻2的布局控件
		// 没有图片,纯文字
		RelativeLayout relativeLayout_other_list_news_item_pure_text2;
		TextView tv_pure_text_news_title2,
				tv_pure_text_news_comments_counts2,
				tv_pure_text_news_publish_time2, tv_pure_text_news_summary2;
		ImageView iv_item_pure_tv_comments2,
				iv_item_pure_tv_comments_video_or_sound2;
		// 有图片，图片在左边，文字在右边
		RelativeLayout relativeLayout_other_list_news_item_include_image_at_left2;
		TextView tv_other_include_image_news_title2,
				tv_other_include_image_news_comments_counts2,
				tv_other_include_image_news_publish_time2,
				tv_picture_at_right_news_summary2;
		ImageView iv_other_include_image_news_at_left2;
		ImageView iv_other_include_image_news_video_include2,
				iv_item_other_include_image_video_or_sound2,
				iv_item_other_include_image2;
		ImageView tv_other_include_is_manyimages2;

		// 有图片，显示作者的头像在左边
		RelativeLayout relativeLayout_other_list_news_item_include_writer_headimage_at_left2;
		TextView tv_other_include_writer_news_title2,
				tv_other_include_writer_news_comments_counts2,
				tv_other_include_writer_news_publish_time2,
				tv_writer_headimage_at_right_summary2,
				tv_include_writer_writer_name2;
		ImageView iv_other_include_writer_writer_header2,
				iv_item_other_include_writer2,
				iv_item_other_include_writer_video_or_sound2;

		// 下面为公共布局控件
		View iv_subscribe_listview_divider_line;
		View iv_subscribe_listview_divider_line2;

		/**
		 * Tapping this bar opens the subscription's detail screen; its tag holds the row's
		 * SubscribeBean.
		 */
		RelativeLayout relativeLayout_subscribe_enter;
		ImageView iv_subscribe_enter_logo;
		TextView tv_subscribe_title;// 标识名字
		ImageView iv_enter_right;// 进入订阅的箭头
		View view_enter_below_gray;// 进入订阅处的灰色条
	}

	/**
	 * Click handler for a preview block. number is the slot, 1 or 2, and is passed on to
	 * setNightMode so that only that slot's titles change to the read color.
	 */
	class ClickEvent implements View.OnClickListener {

		private int number = 1;

		public ClickEvent(int number) {
			this.number = number;
		}

		@Override
		public void onClick(
				View v) {
			// The tag must be the AllSubscribeBean set during getView. The detail screen is
			// started first; then the id is stored as read and the title is recolored in place, so
			// the row looks read without a full redraw.
			AllSubscribeBean allSubscribeBean = (AllSubscribeBean) v.getTag();
			startPage(allSubscribeBean);
			setReadFlag(allSubscribeBean.id);
			// The tapped block's parent must be the row root that carries the ViewHolder as its
			// tag; any other parent makes this cast fail.
			ViewHolder viewHolder = (ViewHolder) ((View) v.getParent()).getTag();
			// Passing true applies the read color at once, without waiting for the next getView.
			setNightMode(viewHolder, number, true);

		}
	}

	/**
	 * The static night_mode_flag chooses night or day resources, and readflag chooses the read or
	 * unread title color. number 1 colors slot 1's three title views, and any other number colors
	 * slot 2's. All three alternative titles in the slot are set, because this method does not
	 * check which block is visible. The shared header, arrow, author names, dividers and gray bar
	 * are set on every call.
	 */
	private void setNightMode(ViewHolder viewHolder, int number, boolean readflag ) {
		if (ZenmeNixApplication.night_mode_flag) {
			viewHolder.tv_subscribe_title.setTextColor(context.getResources()
					.getColor(R.color.night_mode_text_color));
			viewHolder.iv_enter_right
					.setImageResource(R.drawable.right);

			viewHolder.tv_include_writer_writer_name.setTextColor(context
					.getResources().getColor(R.color.night_mode_text_color));
			viewHolder.tv_include_writer_writer_name2.setTextColor(context
					.getResources().getColor(R.color.night_mode_text_color));

			// In night mode, both dividers and the gray bar under the entry bar are painted from
			// the black color resource.
			viewHolder.iv_subscribe_listview_divider_line.setBackgroundDrawable(context.getResources().getDrawable(R.color.black));
			viewHolder.iv_subscribe_listview_divider_line2.setBackgroundDrawable(context.getResources().getDrawable(R.color.black));
			viewHolder.view_enter_below_gray.setBackgroundDrawable(context.getResources().getDrawable(R.color.black));

			if( number ==1){
				if (readflag){
					viewHolder.tv_pure_text_news_title.setTextColor(context
							.getResources()
							.getColorStateList(
									R.color.other_list_news_title_readed_color_night));
					viewHolder.tv_other_include_image_news_title
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.other_list_news_title_readed_color_night));
					viewHolder.tv_other_include_writer_news_title
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.other_list_news_title_readed_color_night));
				}else {
					viewHolder.tv_pure_text_news_title.setTextColor(context
							.getResources()
							.getColorStateList(
									R.color.other_list_news_title_color_night));
					viewHolder.tv_other_include_image_news_title
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.other_list_news_title_color_night));
					viewHolder.tv_other_include_writer_news_title
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.other_list_news_title_color_night));
				}
			}
			else {
				if (readflag){
					viewHolder.tv_pure_text_news_title2.setTextColor(context
							.getResources()
							.getColorStateList(
									R.color.other_list_news_title_readed_color_night));
					viewHolder.tv_other_include_image_news_title2
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.other_list_news_title_readed_color_night));
					viewHolder.tv_other_include_writer_news_title2
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.other_list_news_title_readed_color_night));
				}else {
					viewHolder.tv_pure_text_news_title2.setTextColor(context
							.getResources()
							.getColorStateList(
									R.color.other_list_news_title_color_night));
					viewHolder.tv_other_include_image_news_title2
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.other_list_news_title_color_night));
					viewHolder.tv_other_include_writer_news_title2
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.other_list_news_title_color_night));
				}
			}

		} else {
			// Day mode sets every view that night mode touches: gray header text, the black arrow
			// icon, black author names, gray dividers and the gray bar. A row recycled across a
			// mode switch therefore keeps no night colors.
			viewHolder.tv_subscribe_title.setTextColor(context.getResources().getColor(R.color.search_gray));
			viewHolder.iv_enter_right.setImageResource(R.drawable.icon_enter_black);

			viewHolder.tv_include_writer_writer_name.setTextColor(context.getResources().getColor(R.color.black));
			viewHolder.tv_include_writer_writer_name2.setTextColor(context.getResources().getColor(R.color.black));

			viewHolder.iv_subscribe_listview_divider_line.setBackgroundDrawable(context.getResources().getDrawable(R.color.bg_gray));
			viewHolder.iv_subscribe_listview_divider_line2.setBackgroundDrawable(context.getResources().getDrawable(R.color.bg_gray));
			viewHolder.view_enter_below_gray.setBackgroundDrawable(context.getResources().getDrawable(R.color.gray_layout_background));

			if( number ==1){
				if (readflag){
					viewHolder.tv_pure_text_news_title.setTextColor(context
							.getResources()
							.getColorStateList(
									R.color.other_list_news_title_readed_color));
					viewHolder.tv_other_include_image_news_title
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.other_list_news_title_readed_color));
					viewHolder.tv_other_include_writer_news_title
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.other_list_news_title_readed_color));
				}else {
					viewHolder.tv_pure_text_news_title.setTextColor(context
							.getResources()
							.getColorStateList(
									R.color.other_list_news_title_color));
					viewHolder.tv_other_include_image_news_title
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.other_list_news_title_color));
					viewHolder.tv_other_include_writer_news_title
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.other_list_news_title_color));
				}
			}
			else {
				if (readflag){
					viewHolder.tv_pure_text_news_title2.setTextColor(context
							.getResources()
							.getColorStateList(
									R.color.other_list_news_title_readed_color));
					viewHolder.tv_other_include_image_news_title2
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.other_list_news_title_readed_color));
					viewHolder.tv_other_include_writer_news_title2
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.other_list_news_title_readed_color));
				}else {
					viewHolder.tv_pure_text_news_title2.setTextColor(context
							.getResources()
							.getColorStateList(
									R.color.other_list_news_title_color));
					viewHolder.tv_other_include_image_news_title2
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.other_list_news_title_color));
					viewHolder.tv_other_include_writer_news_title2
							.setTextColor(context
									.getResources()
									.getColorStateList(
											R.color.other_list_news_title_color));
				}
			}


		}
	}

	/**
	 * Opens the article according to article_type: "2" goes to the video screen with the id as a
	 * string, "3" goes to the image screen with the id as a long, and anything else goes to the
	 * content screen with is_feature set to true. article_type must be non-null here.
	 */
	private void startPage(AllSubscribeBean bean) {
		Intent intent = null;
		if (bean.article_type.equals("2")) {
			intent = new Intent(context, VideoDetailActivity.class);
			intent.putExtra("target_id", bean.id);
		} else if (bean.article_type.equals("3")) {
			intent = new Intent(context, ImageDetailActivity.class);
			// The id must be a decimal long: "1024" becomes 1024L, and any non-numeric id throws
			// NumberFormatException before a screen opens.
			intent.putExtra("selectgrpid", Long.parseLong(bean.id));
		} else {
			intent = new Intent(context, ContentActivity.class);
			intent.putExtra("target_id", bean.id);
			intent.putExtra("is_feature", true);
		}

		// All three cases end with this single startActivity call on the adapter's context.
		context.startActivity(intent);
	}
}
