/*
 * Backs a news list with AlltheItemBean rows and draws each row as one of three sections that
 * share one inflated layout: plain text, picture at left, or author head image at left. Callers
 * fill and empty the rows through addList and clear, which both call notifyDataSetChanged, and
 * mark articles read through setReadFlag, which records the article id in the ZenmeNixApplication
 * singleton. getView inflates a row only when no recycled view is given and caches its child views
 * in a ViewHolder tag. On every call it hides all three sections, colours the titles from the read
 * flag and the night mode flag, then picks one section from the item's links and article_type and
 * fills it. The channel id given at construction selects the inflated layout and, for channel
 * "150", hides the author-style summary.
 */
package com.velvaro.news.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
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
import com.velvaro.news.entity.AlltheItemBean;
import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.velvaro.news.utils.NewsTitleFormat;
import com.velvaro.news.utils.PublicUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * getViewTypeCount is left at BaseAdapter's default of one, so a recycled row can come back for
 * any item, which is why getView resets section visibility on every call.
 */
public class AllTheItemAdapter extends BaseAdapter{

	/**
	 * Used to inflate rows and to read colours and drawables from resources in getView.
	 */
	private Context context;
	/**
	 * Backing rows in display order; starts empty and is changed only through clear, addList, or
	 * by callers holding the list from getList.
	 */
	private ArrayList<AlltheItemBean> list;
	/**
	 * Font from PublicUtils.getFontType, set on the three title TextViews only when a row is first
	 * inflated; recycled rows keep it.
	 */
	private Typeface fzlt_zhonghei;
	/**
	 * Id of the channel the list shows; stays null with the one-argument constructor, in which
	 * case the "150" checks in getView are false.
	 */
	private String channelid;
	
	/**
	 * Builds an adapter with no channel, so rows use the default item layout.
	 */
	public AllTheItemAdapter(Context c){
		this.context = c;
		list = new ArrayList<AlltheItemBean>();
		fzlt_zhonghei = PublicUtils.getFontType(context);
	}
	
	/**
	 * Copies only cb.id; cb must be non-null or reading its field throws NullPointerException.
	 */
	public AllTheItemAdapter(Context c, ChannelBean cb){
		this.context = c;
		channelid = cb.id;
		list = new ArrayList<AlltheItemBean>();
		fzlt_zhonghei = PublicUtils.getFontType(context);
	}
	
	@Override
	public int getCount() {
		return list !=null ? list.size():0;
	}

	@Override
	public AlltheItemBean getItem(int position) {
		// Returns the row straight from the list; a position outside 0..size-1 makes ArrayList.get
		// throw IndexOutOfBoundsException, unlike setReadFlag, which bounds-checks.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as id, so ids shift when the list is cleared and refilled and are not
		// tied to an article.
		return position;
	}
	
	/**
	 * Empties the rows and tells attached views to redraw with an empty list.
	 */
	public void clear(){
		list.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Appends after the existing rows, so later loads grow the list; duplicates are kept, and a
	 * null argument makes ArrayList.addAll throw NullPointerException.
	 */
	public void addList(List<AlltheItemBean> impNewsList) {
			list.addAll(impNewsList);
			notifyDataSetChanged();
	}
	
	/**
	 * Returns the adapter's own list, not a copy; a caller that changes it must call
	 * notifyDataSetChanged for the list view to see the change.
	 */
	public ArrayList<AlltheItemBean> getList(){
		return list;
	}
	
	/**
	 * Marks the article at a position as read in the application; it does not refresh the list, so
	 * the read title colour appears the next time getView draws that row.
	 */
	public void setReadFlag(int which){
		// Out-of-range positions are ignored: with 5 rows, which = -1 or which = 5 does nothing.
		if (which>=0 && which<list.size()) {
			ZenmeNixApplication.getInstance().setReadFlag(list.get(which).article_id);
		}
	}

	/**
	 * Builds or refills one row; its look depends on the item, the adapter's channel id, the
	 * static night mode flag and the stored read flag.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AlltheItemBean appInfo = getItem(position);
		final ViewHolder viewHolder;
			if (convertView == null) {	
				// The layout is chosen only when a row is inflated; channelid is never reassigned,
				// so recycled rows match the current choice.
				if("150".equals(channelid)){
					convertView = LayoutInflater.from(context).inflate(R.layout.other_list_news_whole_item_layout_same_as_recommand, null);
				}else{
					convertView = LayoutInflater.from(context).inflate(R.layout.other_list_news_whole_item_layout, null);
				}
				// Both layouts must contain every id looked up below, since the later calls on
				// these fields assume they were found.
				viewHolder = new ViewHolder();			
				viewHolder.relativeLayout_other_list_news_item_pure_text = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_other_list_news_item_pure_text);
				viewHolder.tv_pure_text_news_title = (TextView) convertView.findViewById(R.id.tv_pure_text_news_title);
				viewHolder.tv_pure_text_news_comments_counts = (TextView) convertView.findViewById(R.id.tv_pure_text_news_comments_counts);
				viewHolder.tv_pure_text_news_publish_time = (TextView) convertView.findViewById(R.id.tv_pure_text_news_publish_time);
				viewHolder.tv_pure_text_news_summary = (TextView) convertView.findViewById(R.id.tv_pure_text_news_summary);
				viewHolder.iv_item_pure_tv_comments = (ImageView)convertView.findViewById(R.id.iv_item_pure_tv_comments);
				viewHolder.iv_item_pure_tv_comments_video_or_sound = (ImageView)convertView.findViewById(R.id.iv_item_pure_tv_comments_video_or_sound);
				viewHolder.tv_pure_text_news_title.setTypeface(fzlt_zhonghei);

				viewHolder.relativeLayout_other_list_news_item_include_image_at_left = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_other_list_news_item_include_image_at_left);
				viewHolder.tv_other_include_image_news_title = (TextView) convertView.findViewById(R.id.tv_other_include_image_news_title);
				viewHolder.tv_other_include_image_news_comments_counts = (TextView) convertView.findViewById(R.id.tv_other_include_image_news_comments_counts);
				viewHolder.tv_other_include_image_news_publish_time = (TextView) convertView.findViewById(R.id.tv_other_include_image_news_publish_time);
				viewHolder.tv_picture_at_right_news_summary = (TextView) convertView.findViewById(R.id.tv_picture_at_right_news_summary);
				viewHolder.iv_other_include_image_news_at_left = (ImageView) convertView.findViewById(R.id.iv_other_include_image_news_at_left);
				viewHolder.iv_other_include_image_news_video_include = (ImageView) convertView.findViewById(R.id.iv_other_include_image_news_video_include);
				viewHolder.tv_other_include_is_manyimages = (ImageView) convertView.findViewById(R.id.tv_other_include_is_manyimages);
				viewHolder.iv_item_other_include_image = (ImageView)convertView.findViewById(R.id.iv_item_other_include_image);
				viewHolder.iv_item_other_include_image_video_or_sound = (ImageView)convertView.findViewById(R.id.iv_item_other_include_image_video_or_sound);
				viewHolder.tv_other_include_image_news_title.setTypeface(fzlt_zhonghei);

				viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_other_list_news_item_include_writer_headimage_at_left);
				viewHolder.tv_other_include_writer_news_title = (TextView) convertView.findViewById(R.id.tv_other_include_writer_news_title);
				viewHolder.tv_other_include_writer_news_comments_counts = (TextView) convertView.findViewById(R.id.tv_other_include_writer_news_comments_counts);
				viewHolder.tv_other_include_writer_news_publish_time = (TextView) convertView.findViewById(R.id.tv_other_include_writer_news_publish_time);
				viewHolder.tv_writer_headimage_at_right_summary = (TextView) convertView.findViewById(R.id.tv_writer_headimage_at_right_summary);
				viewHolder.tv_include_writer_writer_name = (TextView) convertView.findViewById(R.id.tv_include_writer_writer_name);
				viewHolder.iv_other_include_writer_writer_header = (ImageView) convertView.findViewById(R.id.iv_other_include_writer_writer_header);
				viewHolder.iv_item_other_include_writer = (ImageView)convertView.findViewById(R.id.iv_item_other_include_writer);
				viewHolder.iv_item_other_include_writer_video_or_sound = (ImageView)convertView.findViewById(R.id.iv_item_other_include_writer_video_or_sound);
				viewHolder.iv_listview_divider_image_line = convertView.findViewById(R.id.iv_listview_divider_image_line);
				viewHolder.tv_other_include_writer_news_title.setTypeface(fzlt_zhonghei);

				// Storing the holder as the tag lets recycled rows skip the findViewById lookups.
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
		// All three sections are hidden first because a recycled row may still show the section of
		// the item it last held; if no branch below matches, the row stays blank, for example an
		// item with an http picture_url, a null article_type and no http author_img_url.
		viewHolder.relativeLayout_other_list_news_item_pure_text.setVisibility(View.GONE);
		viewHolder.relativeLayout_other_list_news_item_include_image_at_left.setVisibility(View.GONE);
		viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left.setVisibility(View.GONE);
		// Read state is looked up by article_id in the application singleton; setReadFlag writes
		// it.
		boolean readflag = ZenmeNixApplication.getInstance().getReadFlag(appInfo.article_id);
		// The flag is static and read on every call, so a mode switch shows up as rows are
		// redrawn.
		if (ZenmeNixApplication.night_mode_flag) {
			viewHolder.tv_include_writer_writer_name.setTextColor(context.getResources().getColor(R.color.night_mode_text_color));
			viewHolder.iv_listview_divider_image_line.setBackgroundResource(R.color.black);
			if(readflag){
				viewHolder.tv_pure_text_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color_night));
				viewHolder.tv_other_include_image_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color_night));
				viewHolder.tv_other_include_writer_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color_night));
			}else {
				viewHolder.tv_pure_text_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_color_night));
				viewHolder.tv_other_include_image_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_color_night));
				viewHolder.tv_other_include_writer_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_color_night));
			}
		}else {
			viewHolder.tv_include_writer_writer_name.setTextColor(context.getResources().getColor(R.color.black));
			viewHolder.iv_listview_divider_image_line.setBackgroundResource(R.color.bg_gray);
			if(readflag){
				viewHolder.tv_pure_text_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color));
				viewHolder.tv_other_include_image_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color));
				viewHolder.tv_other_include_writer_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color));
			}else {
				viewHolder.tv_pure_text_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_color));
				viewHolder.tv_other_include_image_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_color));
				viewHolder.tv_other_include_writer_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_color));
			}

		}

		//无图片、无头像链接时显示纯文字样式
		if (!URLUtil.isHttpUrl(appInfo.picture_url) &&
				!URLUtil.isHttpUrl(appInfo.author_img_url) && !"2".equals(appInfo.article_type) && !"3".equals(appInfo.article_type)) {
			viewHolder.relativeLayout_other_list_news_item_pure_text.setVisibility(View.VISIBLE);
			viewHolder.relativeLayout_other_list_news_item_include_image_at_left.setVisibility(View.GONE);
			viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left.setVisibility(View.GONE);
			// show_type "2" hides the comment count and its icon and, below, formats the time with
			// getShortTimeForEnglish; any other value shows both and uses getShortTime.
			if ("2".equals(appInfo.show_type)) {
				viewHolder.tv_pure_text_news_title.setText(NewsTitleFormat.Format(appInfo.title));
				viewHolder.tv_pure_text_news_comments_counts.setVisibility(View.GONE);
				viewHolder.iv_item_pure_tv_comments.setVisibility(View.GONE);
			}else {
				viewHolder.iv_item_pure_tv_comments.setVisibility(View.VISIBLE);
				viewHolder.tv_pure_text_news_title.setText(NewsTitleFormat.Format(appInfo.title));
				viewHolder.tv_pure_text_news_comments_counts.setVisibility(View.VISIBLE);
				// A null or blank count shows "0"; otherwise the raw string is shown untrimmed, so
				// " 12" keeps its leading space.
				if (appInfo.comment_count != null && appInfo.comment_count.trim().length() >= 1) {
					viewHolder.tv_pure_text_news_comments_counts.setText(appInfo.comment_count);
				}else {
					viewHolder.tv_pure_text_news_comments_counts.setText("0");
				}
			}

			//显示时间
			if (appInfo.create_time != null && appInfo.create_time.trim().length() > 0) {
				// create_time must be a plain decimal number with no surrounding spaces, because
				// the untrimmed string goes to Long.parseLong, which throws NumberFormatException
				// otherwise; a null or blank value shows an empty time.
				String date = appInfo.create_time;
				if ("2".equals(appInfo.show_type)) {
					date = PublicUtils.getShortTimeForEnglish(Long.parseLong(date));
				}else {
					date = PublicUtils.getShortTime(Long.parseLong(date));
				}
				viewHolder.tv_pure_text_news_publish_time.setText(date);
			}else {
				viewHolder.tv_pure_text_news_publish_time.setText("");
			}
			// A blank summary removes the summary view with GONE so the row shrinks.
			if (appInfo.summary != null && appInfo.summary.trim().length() > 0) {
				viewHolder.tv_pure_text_news_summary.setVisibility(View.VISIBLE);
				viewHolder.tv_pure_text_news_summary.setText(appInfo.summary);
			}else {
				viewHolder.tv_pure_text_news_summary.setVisibility(View.GONE);
			}
			// icon_tag "1" shows the video icon and "2" the sound icon; any other value makes the
			// icon INVISIBLE, which keeps its space in the row, whereas the author section uses
			// GONE.
			viewHolder.iv_item_pure_tv_comments_video_or_sound.setVisibility(View.VISIBLE);
			if ("1".equals(appInfo.icon_tag)) {
				viewHolder.iv_item_pure_tv_comments_video_or_sound.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_video_in_article));
			}else if("2".equals(appInfo.icon_tag)){
				viewHolder.iv_item_pure_tv_comments_video_or_sound.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sound_in_article));
			}else {
				viewHolder.iv_item_pure_tv_comments_video_or_sound.setVisibility(View.INVISIBLE);
			}
		//有图片链接或视频、组图时显示左侧图片样式
		} else if ((appInfo.picture_url != null && URLUtil.isHttpUrl(appInfo.picture_url) && appInfo.article_type != null)||"2".equals(appInfo.article_type) || "3".equals(appInfo.article_type)) {
			// Reached when picture_url is an http link, or when article_type is "2" or "3" even
			// without a picture. article_type is dereferenced in this block, and the test only lets
			// in items with a non-null article_type.
			viewHolder.relativeLayout_other_list_news_item_include_image_at_left.setVisibility(View.VISIBLE);
			viewHolder.relativeLayout_other_list_news_item_pure_text.setVisibility(View.GONE);
			viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left.setVisibility(View.GONE);
			if ("2".equals(appInfo.show_type)) {
				viewHolder.tv_other_include_image_news_title.setText(NewsTitleFormat.Format(appInfo.title));
				viewHolder.tv_other_include_image_news_comments_counts.setVisibility(View.GONE);
				viewHolder.iv_item_other_include_image.setVisibility(View.GONE);
			}else {
				viewHolder.iv_item_other_include_image.setVisibility(View.VISIBLE);
				viewHolder.tv_other_include_image_news_title.setText(NewsTitleFormat.Format(appInfo.title));
				viewHolder.tv_other_include_image_news_comments_counts.setVisibility(View.VISIBLE);
				if (appInfo.comment_count != null && appInfo.comment_count.trim().length() >= 1) {
					viewHolder.tv_other_include_image_news_comments_counts.setText(appInfo.comment_count);
				}else {
					viewHolder.tv_other_include_image_news_comments_counts.setText("0");
				}
			}

			// Same time rules as the text section: empty gives "", show_type "2" uses the English
			// short form, and the string must parse as a long.
			if (appInfo.create_time != null && appInfo.create_time.trim().length() > 0) {
				String date = appInfo.create_time;
				if ("2".equals(appInfo.show_type)) {
					date = PublicUtils.getShortTimeForEnglish(Long.parseLong(date));
				}else {
					date = PublicUtils.getShortTime(Long.parseLong(date));
				}
				viewHolder.tv_other_include_image_news_publish_time.setText(date);
			}else {
				viewHolder.tv_other_include_image_news_publish_time.setText("");
			}
			// TextUtils.isEmpty also covers null, so this test accepts the same summaries as the
			// other sections' null checks.
			if (!TextUtils.isEmpty(appInfo.summary) &&appInfo.summary.trim().length() > 0) {
				viewHolder.tv_picture_at_right_news_summary.setVisibility(View.VISIBLE);
				viewHolder.tv_picture_at_right_news_summary.setText(appInfo.summary);
			}else {
				viewHolder.tv_picture_at_right_news_summary.setVisibility(View.GONE);
			}
			// picture_url is rewritten by ZenmeNixApplication.replaceImageUrl with argument 4
			// before loading; for article_type "2" or "3" it reaches this line even when it is not
			// an http link.
			String rpUrl = ZenmeNixApplication.replaceImageUrl(appInfo.picture_url, 4);
			// ImageLoader fills the left image asynchronously with the news display options.
			ImageLoader.getInstance().displayImage(rpUrl, viewHolder.iv_other_include_image_news_at_left, ImageLoaderUtil.getImageLoaderOptionsNews());

			//显示组图标志
			if (appInfo.article_type.equals("3")) {
				// article_type "3" shows the multi-image badge over the picture; other types hide
				// it so a recycled row does not keep it.
				viewHolder.tv_other_include_is_manyimages.setVisibility(View.VISIBLE);
			}else {
				viewHolder.tv_other_include_is_manyimages.setVisibility(View.GONE);
			}
			//显示视频图片
			viewHolder.iv_other_include_image_news_video_include.setImageResource(R.drawable.video_news_cover);
			// The play overlay starts hidden with the video cover set on the line above; icon_tag
			// "1" or "2" shows the small corner icon instead, while "3" or "4" sets the video or
			// sound cover on the overlay.
			viewHolder.iv_other_include_image_news_video_include.setVisibility(View.GONE);
			viewHolder.iv_item_other_include_image_video_or_sound.setVisibility(View.GONE);
			if ("1".equals(appInfo.icon_tag)) {
				viewHolder.iv_item_other_include_image_video_or_sound.setVisibility(View.VISIBLE);
				viewHolder.iv_item_other_include_image_video_or_sound.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_video_in_article));
			}else if("2".equals(appInfo.icon_tag)){
				viewHolder.iv_item_other_include_image_video_or_sound.setVisibility(View.VISIBLE);
				viewHolder.iv_item_other_include_image_video_or_sound.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sound_in_article));
			}else if("3".equals(appInfo.icon_tag)){
				viewHolder.iv_other_include_image_news_video_include.setVisibility(View.VISIBLE);
				viewHolder.iv_other_include_image_news_video_include.setImageDrawable(context.getResources().getDrawable(R.drawable.video_news_cover));
			}else if("4".equals(appInfo.icon_tag)){
				viewHolder.iv_other_include_image_news_video_include.setVisibility(View.VISIBLE);
				viewHolder.iv_other_include_image_news_video_include.setImageDrawable(context.getResources().getDrawable(R.drawable.sound_news_cover));
			}

			// article_type has the last word on the overlay: with icon_tag "3" and article_type
			// "1" the overlay is shown above and hidden here, while article_type "2" shows it with
			// whichever cover was last set, the video cover unless icon_tag is "4".
			if (appInfo.article_type.equals("2")) {
				viewHolder.iv_other_include_image_news_video_include.setVisibility(View.VISIBLE);
			}else {
				viewHolder.iv_other_include_image_news_video_include.setVisibility(View.GONE);
			}

		//有作者头像链接时显示左侧头像样式
		} else if (appInfo.author_img_url != null && URLUtil.isHttpUrl(appInfo.author_img_url)) {
			viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left.setVisibility(View.VISIBLE);
			viewHolder.relativeLayout_other_list_news_item_include_image_at_left.setVisibility(View.GONE);
			viewHolder.relativeLayout_other_list_news_item_pure_text.setVisibility(View.GONE);
			if ("2".equals(appInfo.show_type)) {
				viewHolder.tv_other_include_writer_news_title.setText(NewsTitleFormat.Format(appInfo.title));
				viewHolder.tv_other_include_writer_news_comments_counts.setVisibility(View.GONE);
				viewHolder.iv_item_other_include_writer.setVisibility(View.GONE);
			}else {
				viewHolder.iv_item_other_include_writer.setVisibility(View.VISIBLE);
				viewHolder.tv_other_include_writer_news_title.setText(NewsTitleFormat.Format(appInfo.title));
				viewHolder.tv_other_include_writer_news_comments_counts.setVisibility(View.VISIBLE);
				if (appInfo.comment_count != null && appInfo.comment_count.trim().length() >= 1) {
					viewHolder.tv_other_include_writer_news_comments_counts.setText(appInfo.comment_count);
				}else {
					viewHolder.tv_other_include_writer_news_comments_counts.setText("0");
				}
			}

			if (appInfo.create_time != null && appInfo.create_time.trim().length() > 0) {
				String date = appInfo.create_time;
				if ("2".equals(appInfo.show_type)) {
					date = PublicUtils.getShortTimeForEnglish(Long.parseLong(date));
				}else {
					date = PublicUtils.getShortTime(Long.parseLong(date));
				}
				viewHolder.tv_other_include_writer_news_publish_time.setText(date);
			}else {
				viewHolder.tv_other_include_writer_news_publish_time.setText("");
			}
			if (appInfo.summary != null && appInfo.summary.trim().length() > 0) {
				viewHolder.tv_writer_headimage_at_right_summary.setVisibility(View.VISIBLE);
				viewHolder.tv_writer_headimage_at_right_summary.setText(appInfo.summary);
			}else {
				viewHolder.tv_writer_headimage_at_right_summary.setVisibility(View.GONE);
			}
			// Channel "150" hides the author summary whatever its content, overriding the check
			// above.
			if("150".equals(channelid)){
				viewHolder.tv_writer_headimage_at_right_summary.setVisibility(View.GONE);
			}
			// Unlike the text section, an icon_tag other than "1" or "2" removes this icon with
			// GONE.
			viewHolder.iv_item_other_include_writer_video_or_sound.setVisibility(View.VISIBLE);
			if ("1".equals(appInfo.icon_tag)) {
				viewHolder.iv_item_other_include_writer_video_or_sound.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_video_in_article));
			}else if("2".equals(appInfo.icon_tag)){
				viewHolder.iv_item_other_include_writer_video_or_sound.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sound_in_article));
			}else {
				viewHolder.iv_item_other_include_writer_video_or_sound.setVisibility(View.GONE);
			}
			// The author name goes through the same NewsTitleFormat.Format call as the titles.
			viewHolder.tv_include_writer_writer_name.setText(NewsTitleFormat.Format(appInfo.author));
			// The head image URL is used as given, without replaceImageUrl, and loads with the
			// person display options.
			ImageLoader.getInstance().displayImage(appInfo.author_img_url, viewHolder.iv_other_include_writer_writer_header, ImageLoaderUtil.getImageLoaderOptionsPerson());
		}
		return convertView;
	}

	/**
	 * Caches the child views of all three sections of one inflated row; it is created only when a
	 * row is inflated and kept as the row's tag, so its fields are filled once and reused on
	 * recycling.
	 */
	public class ViewHolder{

		RelativeLayout relativeLayout_other_list_news_item_pure_text;
		public TextView tv_pure_text_news_title;//新闻标题
		TextView tv_pure_text_news_comments_counts;//评论数
		TextView tv_pure_text_news_publish_time;//发布时间
		TextView tv_pure_text_news_summary;//文字摘要
		ImageView iv_item_pure_tv_comments;//评论icon
		ImageView iv_item_pure_tv_comments_video_or_sound;//视频音频icon
		
		RelativeLayout relativeLayout_other_list_news_item_include_image_at_left;
		public TextView tv_other_include_image_news_title;
		TextView tv_other_include_image_news_comments_counts;
		TextView tv_other_include_image_news_publish_time;
		TextView tv_picture_at_right_news_summary;//右侧摘要
		ImageView iv_other_include_image_news_at_left;//左侧图片
		ImageView iv_other_include_image_news_video_include;//视频图片上面的播放键
		ImageView tv_other_include_is_manyimages;//图片上面的组图标志
		ImageView iv_item_other_include_image;//有图评论icon
		ImageView iv_item_other_include_image_video_or_sound;//有图视频、音频icon

		RelativeLayout relativeLayout_other_list_news_item_include_writer_headimage_at_left;
		public TextView tv_other_include_writer_news_title;
		TextView tv_other_include_writer_news_comments_counts;
		TextView tv_other_include_writer_news_publish_time;
		TextView tv_writer_headimage_at_right_summary;//右侧作者摘要
		TextView tv_include_writer_writer_name;//作者姓名
		ImageView iv_other_include_writer_writer_header;//作者头像
		/**
		 * Declared as View, so the divider need not be an ImageView in the layout; getView
		 * switches its background between black and bg_gray with night mode.
		 */
		View iv_listview_divider_image_line;//分割线
		ImageView iv_item_other_include_writer;//有头像评论icon
		ImageView iv_item_other_include_writer_video_or_sound;//有头像视频、音频icon
	}

}
