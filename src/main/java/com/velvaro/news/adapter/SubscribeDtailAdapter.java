/*
 * Adapts a list of subscription article beans for an Android list view, with each row shown in one
 * of three layouts: text only, picture at left, or author head image at left. Callers fill or
 * empty the backing list with addList and clear, and both calls refresh the view. getView picks a
 * row's layout from the bean's URLs and article_type. It colours the title from the read flag and
 * night mode flag held in ZenmeNixApplication. setReadFlag writes that same flag, so the title
 * colour changes only when the row is next built by getView.
 */
package com.velvaro.news.adapter;

import android.content.Context;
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
import com.velvaro.news.config.TypeConstants;
import com.velvaro.news.db.bean.SubscribeDtailBean;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.velvaro.news.utils.NewsTitleFormat;
import com.velvaro.news.utils.PublicUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SubscribeDtailAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows and to look up colours and drawables in getView.
	 */
	private Context context;
	/**
	 * Backing list for getCount, getItem and getView; addList appends to it, so rows keep the
	 * order in which they were added.
	 */
	private ArrayList<SubscribeDtailBean> list;
	/**
	 * Typeface loaded once per adapter. It is applied to the three title views only when a row is
	 * first inflated, and a recycled row keeps it through its ViewHolder.
	 */
	private Typeface fzlt_zhonghei ;
	public SubscribeDtailAdapter(Context context) {
		super();
		this.context = context;
		list = new ArrayList<SubscribeDtailBean>();
		fzlt_zhonghei = PublicUtils.getFontType(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public SubscribeDtailBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row's position, not the bean's id, so it changes whenever items before it
		// are added or removed.
		return position;
	}
	
	public void clear(){
		// Without notifyDataSetChanged the list view would still ask for the old count and could
		// index past the now empty list.
		list.clear();
		notifyDataSetChanged();
	}
	
	public void addList(List<SubscribeDtailBean>impNewsList){
		// Appends rather than replaces, so a page of results loaded later goes after the rows
		// already shown; a null argument fails in addAll.
		list.addAll(impNewsList);
		notifyDataSetChanged();
	}
	
	public ArrayList<SubscribeDtailBean> getList() {
		// Returns the adapter's own list, not a copy, so a caller that changes it must call
		// notifyDataSetChanged itself.
		return list;
	}
	
	/**
	 * Marks the bean at index as read through ZenmeNixApplication, keyed by its id. It does not
	 * refresh the list, so the title turns to the read colour only on the row's next getView.
	 */
	public void setReadFlag(int index){
		ZenmeNixApplication.getInstance().setReadFlag(list.get(index).id);	
	}

	/**
	 * Builds one row in one of three layouts: text only, image at left, or author head image at
	 * left. Views are recycled, so every row starts with all three layouts hidden and the chosen
	 * branch shows one. When neither URL is an http URL, null included, and article_type is
	 * neither "2" nor "3", the text only layout is shown.
	 * article_type must never be null, because equals is called on it for every row.
	 */
	public View getView(int position, View view, ViewGroup parent) {
		final SubscribeDtailBean appInfo = getItem(position);
		ViewHolder holder;
		// A null view means no row can be recycled, so a layout holding all three row styles is
		// inflated and its child views are looked up once.
		if (view == null) {
			view = LayoutInflater.from(SubscribeDtailAdapter.this.context)
					.inflate(R.layout.other_list_news_whole_item_layout, null);
			holder = new ViewHolder();
			holder.relativeLayout_other_list_news_item_pure_text = (RelativeLayout) view
					.findViewById(R.id.relativeLayout_other_list_news_item_pure_text);
			holder.tv_pure_text_news_title = (TextView) view.findViewById(R.id.tv_pure_text_news_title);
			holder.tv_pure_text_news_comments_counts = (TextView) view.findViewById(R.id.tv_pure_text_news_comments_counts);
			holder.tv_pure_text_news_publish_time = (TextView) view
					.findViewById(R.id.tv_pure_text_news_publish_time);
			holder.tv_pure_text_news_summary = (TextView) view.findViewById(R.id.tv_pure_text_news_summary);
			holder.iv_item_pure_tv_comments = (ImageView) view
					.findViewById(R.id.iv_item_pure_tv_comments);

			holder.iv_item_pure_tv_comments_video_or_sound = (ImageView) view
					.findViewById(R.id.iv_item_pure_tv_comments_video_or_sound);

			// Each of the three title views gets the typeface here, and only here, because this
			// block runs once per inflated view.
			holder.tv_pure_text_news_title.setTypeface(fzlt_zhonghei);

			holder.relativeLayout_other_list_news_item_include_image_at_left = (RelativeLayout) view
					.findViewById(R.id.relativeLayout_other_list_news_item_include_image_at_left);
			holder.tv_other_include_image_news_title = (TextView) view
					.findViewById(R.id.tv_other_include_image_news_title);
			holder.tv_other_include_image_news_comments_counts = (TextView) view
					.findViewById(R.id.tv_other_include_image_news_comments_counts);
			holder.tv_other_include_image_news_publish_time = (TextView) view
					.findViewById(R.id.tv_other_include_image_news_publish_time);
			holder.tv_picture_at_right_news_summary = (TextView) view
					.findViewById(R.id.tv_picture_at_right_news_summary);
			holder.iv_other_include_image_news_at_left = (ImageView) view
					.findViewById(R.id.iv_other_include_image_news_at_left);
			holder.iv_other_include_image_news_video_include = (ImageView) view.findViewById(R.id.iv_other_include_image_news_video_include);
			holder.tv_other_include_is_manyimages= (ImageView) view.findViewById(R.id.tv_other_include_is_manyimages);
			holder.iv_item_other_include_image = (ImageView) view
					.findViewById(R.id.iv_item_other_include_image);
			holder.iv_item_other_include_image_video_or_sound = (ImageView) view
					.findViewById(R.id.iv_item_other_include_image_video_or_sound);

			holder.tv_other_include_image_news_title.setTypeface(fzlt_zhonghei);

			holder.relativeLayout_other_list_news_item_include_writer_headimage_at_left = (RelativeLayout) view
					.findViewById(R.id.relativeLayout_other_list_news_item_include_writer_headimage_at_left);
			holder.tv_other_include_writer_news_title = (TextView) view
					.findViewById(R.id.tv_other_include_writer_news_title);
			holder.tv_other_include_writer_news_comments_counts = (TextView) view
					.findViewById(R.id.tv_other_include_writer_news_comments_counts);
			holder.tv_other_include_writer_news_publish_time = (TextView) view
					.findViewById(R.id.tv_other_include_writer_news_publish_time);
			holder.tv_writer_headimage_at_right_summary = (TextView) view
					.findViewById(R.id.tv_writer_headimage_at_right_summary);
			holder.tv_include_writer_writer_name = (TextView) view.findViewById(R.id.tv_include_writer_writer_name);
			holder.iv_other_include_writer_writer_header = (ImageView) view
					.findViewById(R.id.iv_other_include_writer_writer_header);
			holder.iv_item_other_include_writer = (ImageView) view
					.findViewById(R.id.iv_item_other_include_writer);

			holder.iv_item_other_include_writer_video_or_sound = (ImageView) view
					.findViewById(R.id.iv_item_other_include_writer_video_or_sound);

			holder.tv_other_include_writer_news_title.setTypeface(fzlt_zhonghei);

			// The holder is stored as the tag so that later calls with this view skip every
			// findViewById.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();

		}
		// 初始隐藏
		holder.relativeLayout_other_list_news_item_pure_text.setVisibility(View.GONE);
		// A recycled row may still show the layout of the item it held before, so all three are
		// hidden before one is chosen.
		holder.relativeLayout_other_list_news_item_include_image_at_left.setVisibility(View.GONE);
		holder.relativeLayout_other_list_news_item_include_writer_headimage_at_left.setVisibility(
				View.GONE);

		// The read state is fetched by the bean's id, the same key that setReadFlag writes.
		boolean readflag = ZenmeNixApplication.getInstance().getReadFlag(appInfo.id);
		// The author name colour and all three title colours are set for every row, whatever
		// layout it uses, because a recycled view may carry colours from the other mode.
		if(ZenmeNixApplication.night_mode_flag){
			holder.tv_include_writer_writer_name.setTextColor(context.getResources().getColor(R.color.night_mode_text_color));
			// A read article gets the read colour state list in whichever mode is on, so that it
			// stands apart from unread ones.
			if(readflag){
				holder.tv_pure_text_news_title.setTextColor(context.getResources()
						.getColorStateList(R.color.other_list_news_title_readed_color_night));
				holder.tv_other_include_image_news_title.setTextColor(context.getResources()
						.getColorStateList(R.color.other_list_news_title_readed_color_night));
				holder.tv_other_include_writer_news_title.setTextColor(context.getResources()
						.getColorStateList(R.color.other_list_news_title_readed_color_night));
			}else{
				holder.tv_pure_text_news_title.setTextColor(context.getResources()
						.getColorStateList(R.color.other_list_news_title_color_night));
				holder.tv_other_include_image_news_title.setTextColor(context.getResources()
						.getColorStateList(R.color.other_list_news_title_color_night));
				holder.tv_other_include_writer_news_title.setTextColor(context.getResources()
						.getColorStateList(R.color.other_list_news_title_color_night));
			}
		}else{
			holder.tv_include_writer_writer_name.setTextColor(context.getResources().getColor(R.color.black));
			if(readflag){
				holder.tv_pure_text_news_title.setTextColor(context.getResources()
						.getColorStateList(R.color.other_list_news_title_readed_color));
				holder.tv_other_include_image_news_title.setTextColor(context.getResources()
						.getColorStateList(R.color.other_list_news_title_readed_color));
				holder.tv_other_include_writer_news_title.setTextColor(context.getResources()
						.getColorStateList(R.color.other_list_news_title_readed_color));
			}else{
				holder.tv_pure_text_news_title.setTextColor(context.getResources()
						.getColorStateList(R.color.other_list_news_title_color));
				holder.tv_other_include_image_news_title.setTextColor(context.getResources()
						.getColorStateList(R.color.other_list_news_title_color));
				holder.tv_other_include_writer_news_title.setTextColor(context.getResources()
						.getColorStateList(R.color.other_list_news_title_color));
			}
		}

		if (!(URLUtil.isHttpUrl(appInfo.picture_url) ||
				URLUtil.isHttpUrl(appInfo.author_img_url)) && !appInfo.article_type.equals("2") && !appInfo.article_type.equals("3")) {
			holder.relativeLayout_other_list_news_item_pure_text.setVisibility(View.VISIBLE);
			holder.relativeLayout_other_list_news_item_include_image_at_left.setVisibility(View.GONE);
			holder.relativeLayout_other_list_news_item_include_writer_headimage_at_left.setVisibility(View.GONE);
			// 是否英文版
			if (appInfo.show_type == TypeConstants.ShowType
					.getChannelshowType(TypeConstants.ShowType.EnglishChannel)) {
				holder.tv_pure_text_news_title.setText(NewsTitleFormat.Format(appInfo.title));
				holder.tv_pure_text_news_comments_counts.setVisibility(View.GONE);
				holder.iv_item_pure_tv_comments.setVisibility(View.GONE);
			} else {
				holder.tv_pure_text_news_title.setText(NewsTitleFormat.Format(appInfo.title));
				holder.tv_pure_text_news_comments_counts.setVisibility(View.VISIBLE);
				holder.iv_item_pure_tv_comments.setVisibility(View.VISIBLE);
				// A null, empty or whitespace only comment_count is shown as "0".
				if (appInfo.comment_count != null && appInfo.comment_count.trim().length() >= 1) {
					holder.tv_pure_text_news_comments_counts.setText(appInfo.comment_count);
				} else {
					holder.tv_pure_text_news_comments_counts.setText("0");
				}
			}

			// create_time must parse as a long, or Long.parseLong throws NumberFormatException.
			// When it is null or blank, the publish time view is left as it is.
			if (appInfo.create_time != null && appInfo.create_time.trim().length() > 0) {
				String date = appInfo.create_time;
				if (appInfo.show_type == TypeConstants.ShowType
						.getChannelshowType(TypeConstants.ShowType.EnglishChannel)) {
					// English channel rows are formatted with getShortTimeForEnglish and all
					// others with getShortTime. Both take the parsed number.
					date = PublicUtils.getShortTimeForEnglish(Long.parseLong(date));
				} else {
					date = PublicUtils.getShortTime(Long.parseLong(date));
				}

				holder.tv_pure_text_news_publish_time.setText(date);
			}

			// The summary view is hidden when the summary is null or blank, so that no empty line
			// takes up space.
			if (appInfo.summary != null && appInfo.summary.trim().length() > 0) {
				holder.tv_pure_text_news_summary.setVisibility(View.VISIBLE);
				holder.tv_pure_text_news_summary.setText(appInfo.summary);
			} else {
				holder.tv_pure_text_news_summary.setVisibility(View.GONE);
			}

			// The icon is shown first and then hidden again when icon_tag is neither "1" (video
			// icon) nor "2" (sound icon). A null icon_tag reaches the hide branch, because
			// "1".equals(null) is false.
			holder.iv_item_pure_tv_comments_video_or_sound.setVisibility(View.VISIBLE);
			if ("1".equals(appInfo.icon_tag)) {
				holder.iv_item_pure_tv_comments_video_or_sound.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.icon_video_in_article));
			} else if ("2".equals(appInfo.icon_tag)) {
				holder.iv_item_pure_tv_comments_video_or_sound.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.icon_sound_in_article));
			} else {
				holder.iv_item_pure_tv_comments_video_or_sound.setVisibility(View.GONE);
			}

		} else if ((appInfo.picture_url != null && URLUtil.isHttpUrl(appInfo.picture_url)) || appInfo.article_type.equals("2") || appInfo.article_type.equals("3")) {
			// Reached when picture_url is an http URL or article_type is "2" or "3". If
			// picture_url and author_img_url are both http URLs, this picture layout wins over the
			// author one.
			holder.relativeLayout_other_list_news_item_include_image_at_left.setVisibility(View.VISIBLE);
			holder.relativeLayout_other_list_news_item_pure_text.setVisibility(View.GONE);
			holder.relativeLayout_other_list_news_item_include_writer_headimage_at_left.setVisibility(View.GONE);
			// 是否英文版
			if (appInfo.show_type == TypeConstants.ShowType
					.getChannelshowType(TypeConstants.ShowType.EnglishChannel)) {
				holder.tv_other_include_image_news_title.setText(NewsTitleFormat.Format(appInfo.title));
				holder.tv_other_include_image_news_comments_counts.setVisibility(View.GONE);
				holder.iv_item_other_include_image.setVisibility(View.GONE);
			} else {
				holder.tv_other_include_image_news_title.setText(NewsTitleFormat.Format(appInfo.title));
				holder.tv_other_include_image_news_comments_counts.setVisibility(View.VISIBLE);
				holder.iv_item_other_include_image.setVisibility(View.VISIBLE);
				if (appInfo.comment_count != null && appInfo.comment_count.trim().length() >= 1) {
					holder.tv_other_include_image_news_comments_counts.setText(appInfo.comment_count);
				} else {
					holder.tv_other_include_image_news_comments_counts.setText("0");
				}
			}

			if (appInfo.create_time != null && appInfo.create_time.trim().length() > 0) {
				String date = appInfo.create_time;
				if (appInfo.show_type == TypeConstants.ShowType
						.getChannelshowType(TypeConstants.ShowType.EnglishChannel)) {
					date = PublicUtils.getShortTimeForEnglish(Long.parseLong(date));
				} else {
					date = PublicUtils.getShortTime(Long.parseLong(date));
				}
				holder.tv_other_include_image_news_publish_time.setText(date);
			}

			if (appInfo.summary != null && appInfo.summary.trim().length() > 0) {
				holder.tv_picture_at_right_news_summary.setVisibility(View.VISIBLE);
				holder.tv_picture_at_right_news_summary.setText(appInfo.summary);
			} else {
				holder.tv_picture_at_right_news_summary.setVisibility(View.GONE);
			}

			// The picture URL passes through replaceImageUrl with the argument 4 before loading.
			// For article_type "2" or "3", picture_url may be null or not an http URL and is still
			// passed on.
			String rpUrl = ZenmeNixApplication.replaceImageUrl(appInfo.picture_url, 4);
			ImageLoader.getInstance().displayImage(rpUrl, holder.iv_other_include_image_news_at_left,
					ImageLoaderUtil.getImageLoaderOptionsNews());
			// Only article_type "3" shows the many images marker. It is hidden otherwise so that a
			// recycled row does not keep it.
			if(appInfo.article_type.equals("3")){
				holder.tv_other_include_is_manyimages.setVisibility(View.VISIBLE);
			}else{
				holder.tv_other_include_is_manyimages.setVisibility(View.GONE);
			}
			// Resets the cover to the video drawable and hides both the cover and the small icon,
			// so that each row starts from the same state before icon_tag is read.
			holder.iv_other_include_image_news_video_include.setImageResource(R.drawable.video_news_cover);
			holder.iv_other_include_image_news_video_include.setVisibility(View.GONE);
			holder.iv_item_other_include_image_video_or_sound.setVisibility(View.GONE);

			// icon_tag "1" and "2" choose the small icon, and "3" and "4" choose the video or
			// sound cover drawable. Any other value leaves the reset state in place.
			if ("1".equals(appInfo.icon_tag)) {// 视频
				holder.iv_item_other_include_image_video_or_sound.setVisibility(View.VISIBLE);
				holder.iv_item_other_include_image_video_or_sound.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.icon_video_in_article));
			} else if ("2".equals(appInfo.icon_tag)) {// 音频
				holder.iv_item_other_include_image_video_or_sound.setVisibility(View.VISIBLE);
				holder.iv_item_other_include_image_video_or_sound.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.icon_sound_in_article));
			} else if ("3".equals(appInfo.icon_tag)) {//视频新闻
				holder.iv_other_include_image_news_video_include.setVisibility(View.VISIBLE);
				holder.iv_other_include_image_news_video_include.setImageDrawable(context.getResources().getDrawable(R.drawable.video_news_cover));
			}else if ("4".equals(appInfo.icon_tag)) {
				holder.iv_other_include_image_news_video_include.setVisibility(View.VISIBLE);
				holder.iv_other_include_image_news_video_include.setImageDrawable(context.getResources().getDrawable(R.drawable.sound_news_cover));
			}
			// This check runs after the icon_tag choice and decides the cover's visibility by
			// itself. With icon_tag "4" and article_type "2", the sound cover shows. With icon_tag
			// "3" and article_type "3", the drawable is set but stays hidden. With article_type
			// "2" and any other icon_tag, the default video cover from the reset shows.
			if (appInfo.article_type.equals("2")) {
				holder.iv_other_include_image_news_video_include.setVisibility(View.VISIBLE);
			} else {
				holder.iv_other_include_image_news_video_include.setVisibility(View.GONE);
			}
		} else if (appInfo.author_img_url != null && URLUtil.isHttpUrl(appInfo.author_img_url)) {
			// Reached only when picture_url is not an http URL, article_type is neither "2" nor
			// "3" and author_img_url is an http URL. With the two checks before it, every row
			// therefore lands in exactly one of the three branches.
			holder.relativeLayout_other_list_news_item_include_writer_headimage_at_left.setVisibility(View.VISIBLE);
			holder.relativeLayout_other_list_news_item_include_image_at_left.setVisibility(View.GONE);
			holder.relativeLayout_other_list_news_item_pure_text.setVisibility(View.GONE);
			// 是否英文版
			if (appInfo.show_type == TypeConstants.ShowType
					.getChannelshowType(TypeConstants.ShowType.EnglishChannel)) {
				holder.tv_other_include_writer_news_title.setText(NewsTitleFormat.Format(appInfo.title));
				holder.tv_other_include_writer_news_comments_counts.setVisibility(View.GONE);
				holder.iv_item_other_include_writer.setVisibility(View.GONE);
			} else {
				holder.tv_other_include_writer_news_title.setText(NewsTitleFormat.Format(appInfo.title));
				holder.tv_other_include_writer_news_comments_counts.setVisibility(View.VISIBLE);
				holder.iv_item_other_include_writer.setVisibility(View.VISIBLE);
				if (appInfo.comment_count != null && appInfo.comment_count.trim().length() >= 1) {
					holder.tv_other_include_writer_news_comments_counts.setText(appInfo.comment_count);
				} else {
					holder.tv_other_include_writer_news_comments_counts.setText("0");
				}
			}

			if (appInfo.create_time != null && appInfo.create_time.trim().length() > 0) {
				String date = appInfo.create_time;
				if (appInfo.show_type == TypeConstants.ShowType
						.getChannelshowType(TypeConstants.ShowType.EnglishChannel)) {
					date = PublicUtils.getShortTimeForEnglish(Long.parseLong(date));
				} else {
					date = PublicUtils.getShortTime(Long.parseLong(date));
				}

				holder.tv_other_include_writer_news_publish_time.setText(date);
			}

			if (appInfo.summary != null && appInfo.summary.trim().length() > 0) {
				holder.tv_writer_headimage_at_right_summary.setVisibility(View.VISIBLE);
				holder.tv_writer_headimage_at_right_summary.setText(appInfo.summary);
			} else {
				holder.tv_writer_headimage_at_right_summary.setVisibility(View.GONE);
			}

			// Same icon rule as the text only layout: shown for icon_tag "1" or "2" and hidden for
			// anything else.
			holder.iv_item_other_include_writer_video_or_sound.setVisibility(View.VISIBLE);
			if ("1".equals(appInfo.icon_tag)) {
				holder.iv_item_other_include_writer_video_or_sound.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.icon_video_in_article));
			} else if ("2".equals(appInfo.icon_tag)) {
				holder.iv_item_other_include_writer_video_or_sound.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.icon_sound_in_article));
			} else {
				holder.iv_item_other_include_writer_video_or_sound.setVisibility(View.GONE);
			}

			// The author name goes through the same NewsTitleFormat.Format as titles.
			holder.tv_include_writer_writer_name.setText(NewsTitleFormat.Format(appInfo.author));
			// The head image is loaded straight from author_img_url without replaceImageUrl, using
			// the person image options rather than the news options.
			ImageLoader.getInstance().displayImage(appInfo.author_img_url,
					holder.iv_other_include_writer_writer_header,
					ImageLoaderUtil.getImageLoaderOptionsPerson());
		}
		return view;
	}

	/**
	 * Holds the views of all three layouts, looked up once per inflated row and kept as the row's
	 * tag. Each row uses only one group of fields at a time, but all of them stay filled.
	 */
	public class ViewHolder {
		RelativeLayout relativeLayout_other_list_news_item_pure_text;
		RelativeLayout relativeLayout_other_list_news_item_include_image_at_left;
		RelativeLayout relativeLayout_other_list_news_item_include_writer_headimage_at_left;
		// relativeLayout_other_list_news_item_pure_text view
		public TextView tv_pure_text_news_title;
		TextView tv_pure_text_news_comments_counts;
		TextView tv_pure_text_news_publish_time;
		TextView tv_pure_text_news_summary;
		ImageView iv_item_pure_tv_comments;
		ImageView iv_item_pure_tv_comments_video_or_sound;

		// relativeLayout_other_list_news_item_include_image_at_left view
		public TextView tv_other_include_image_news_title;
		TextView tv_other_include_image_news_comments_counts;
		TextView tv_other_include_image_news_publish_time;
		TextView tv_picture_at_right_news_summary;
		ImageView iv_other_include_image_news_at_left;
		ImageView iv_other_include_image_news_video_include;
		/**
		 * Despite the tv_ prefix this is an ImageView, the marker shown only when article_type is
		 * "3".
		 */
		ImageView tv_other_include_is_manyimages;
		/**
		 * The comment count icon of the picture layout, hidden together with the count text on
		 * English channel rows.
		 */
		ImageView iv_item_other_include_image;
		ImageView iv_item_other_include_image_video_or_sound;

		// relativeLayout_other_list_news_item_include_writer_headimage_at_left
		public TextView tv_other_include_writer_news_title;
		TextView tv_other_include_writer_news_comments_counts;
		TextView tv_other_include_writer_news_publish_time;
		TextView tv_writer_headimage_at_right_summary;
		TextView tv_include_writer_writer_name;
		ImageView iv_other_include_writer_writer_header;
		/**
		 * The comment count icon of the author layout, shown and hidden together with its count
		 * text.
		 */
		ImageView iv_item_other_include_writer;
		ImageView iv_item_other_include_writer_video_or_sound;
	}
}
