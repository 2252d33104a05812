/*
 * Binds a list of collected-article records to list rows, drawing each row in one of three
 * alternative sub-layouts inside one inflated item view. Callers change the backing list through
 * setData, addData and removeData, and each of these calls notifyDataSetChanged so the list
 * redraws. getView picks the sub-layout for each record from its picture URL, its author image URL
 * and its article type. Row views are recycled through a ViewHolder kept as the view's tag, so
 * every bind resets visibility, colours and text instead of trusting the state the view was left
 * in. The read flag and the night-mode flag are kept on the application object.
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
import com.velvaro.news.db.bean.MyCollectBean;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.velvaro.news.utils.NewsTitleFormat;
import com.velvaro.news.utils.PublicUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyCollectAdapter extends BaseAdapter {
	/**
	 * Backing store for the rows. setData and addData copy into this list and do not keep the
	 * caller's list, while getList hands out this same instance.
	 */
	private ArrayList<MyCollectBean> list;
	private Context context;
	/**
	 * Loaded once in the constructor and applied to the three title views only when a row view is
	 * first inflated; recycled views keep it.
	 */
	private Typeface fzlt_zhonghei;

	public MyCollectAdapter(Context context) {
		this.context = context;
		list = new ArrayList<MyCollectBean>();
		fzlt_zhonghei = PublicUtils.getFontType(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MyCollectBean getItem(int position) {
		// ArrayList throws IndexOutOfBoundsException for a position outside 0..getCount()-1.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row's position doubles as its id, so an id moves to another record after setData or
		// removeData.
		return position;
	}

	/**
	 * Replaces the contents with a copy of the given records. Null or empty input is ignored and
	 * the old rows stay, so this cannot empty the adapter.
	 */
	public void setData(List<MyCollectBean> impNewsList) {
		if (null != impNewsList && impNewsList.size() > 0) {
			list.clear();
			list.addAll(impNewsList);
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends after the existing rows. Null or empty input changes nothing and triggers no redraw.
	 */
	public void addData(List<MyCollectBean> impNewsList) {
		if (null != impNewsList && impNewsList.size() > 0) {
			list.addAll(impNewsList);
			notifyDataSetChanged();
		}
	}

	/**
	 * ArrayList.remove drops the first element equal to bean by equals; the list is redrawn even
	 * when nothing matched.
	 */
	public void removeData(MyCollectBean bean) {
		list.remove(bean);
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, so edits made through it reach the view only after
	 * notifyDataSetChanged is called.
	 */
	public ArrayList<MyCollectBean> getList() {
		return list;
	}

	/**
	 * Marks the article at this position as read through the application object, keyed by its
	 * article_id; the position must be in range.
	 */
	public void setReadFlag(int position) {
		ZenmeNixApplication.getInstance().setReadFlag(list.get(position).article_id);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyCollectBean appInfo = getItem(position);
		ViewHolder viewHolder;
		// On first use of a row view, the combined layout is inflated once and every child of all
		// three sub-layouts is looked up and kept in a ViewHolder tag, so recycled views skip
		// findViewById.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.other_list_news_whole_item_layout_old, null);
			viewHolder = new ViewHolder();
			viewHolder.relativeLayout_other_list_news_item_pure_text = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_other_list_news_item_pure_text);
			viewHolder.tv_pure_text_news_title = (TextView) convertView.findViewById(R.id.tv_pure_text_news_title);
			viewHolder.tv_pure_text_news_comments_counts = (TextView) convertView
					.findViewById(R.id.tv_pure_text_news_comments_counts);
			viewHolder.tv_pure_text_news_publish_time = (TextView) convertView
					.findViewById(R.id.tv_pure_text_news_publish_time);
			viewHolder.iv_item_pure_tv_comments_video_or_sound = (ImageView) convertView.findViewById(R.id.iv_item_pure_tv_comments_video_or_sound);
			viewHolder.tv_pure_text_news_title.setTypeface(fzlt_zhonghei);
			
			viewHolder.relativeLayout_other_list_news_item_include_image_at_left = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_other_list_news_item_include_image_at_left);
			viewHolder.tv_other_include_image_news_title = (TextView) convertView
					.findViewById(R.id.tv_other_include_image_news_title);
			viewHolder.tv_other_include_image_news_comments_counts = (TextView) convertView
					.findViewById(R.id.tv_other_include_image_news_comments_counts);
			viewHolder.tv_other_include_image_news_publish_time = (TextView) convertView
					.findViewById(R.id.tv_other_include_image_news_publish_time);
			viewHolder.iv_other_include_image_news_at_left = (ImageView) convertView
					.findViewById(R.id.iv_other_include_image_news_at_left);
			viewHolder.iv_other_include_image_news_video_include = (ImageView) convertView
					.findViewById(R.id.iv_other_include_image_news_video_include);
			viewHolder.tv_other_include_is_manyimages = (ImageView) convertView.findViewById(R.id.tv_other_include_is_manyimages);
			viewHolder.iv_item_other_include_image_video_or_sound = (ImageView) convertView.findViewById(R.id.iv_item_other_include_image_video_or_sound);
			viewHolder.tv_other_include_image_news_title.setTypeface(fzlt_zhonghei);
			
			viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_other_list_news_item_include_writer_headimage_at_left);
			viewHolder.tv_other_include_writer_news_title = (TextView) convertView
					.findViewById(R.id.tv_other_include_writer_news_title);
			viewHolder.tv_other_include_writer_news_comments_counts = (TextView) convertView
					.findViewById(R.id.tv_other_include_writer_news_comments_counts);
			viewHolder.tv_other_include_writer_news_publish_time = (TextView) convertView
					.findViewById(R.id.tv_other_include_writer_news_publish_time);
			viewHolder.tv_include_writer_writer_name = (TextView) convertView
					.findViewById(R.id.tv_include_writer_writer_name);
			viewHolder.iv_other_include_writer_writer_header = (ImageView) convertView
					.findViewById(R.id.iv_other_include_writer_writer_header);
			viewHolder.iv_item_other_include_writer_video_or_sound = (ImageView) convertView.findViewById(R.id.iv_item_other_include_writer_video_or_sound);
			viewHolder.tv_other_include_writer_news_title.setTypeface(fzlt_zhonghei);
			
			convertView.setTag(viewHolder);
		} else {
			// A recycled view's holder still reflects whatever the previous bind set, which is why
			// everything below is reset.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Colours are set on every bind, not at inflation, because the night-mode flag can change
		// while recycled views survive.
		if (ZenmeNixApplication.night_mode_flag) {
			viewHolder.tv_include_writer_writer_name.setTextColor(context.getResources().getColor(R.color.night_mode_text_color));
			viewHolder.tv_pure_text_news_title.setTextColor(context.getResources().getColorStateList(
					R.color.other_list_news_title_color_night));
			viewHolder.tv_other_include_image_news_title.setTextColor(context.getResources().getColorStateList(
					R.color.other_list_news_title_color_night));
			viewHolder.tv_other_include_writer_news_title.setTextColor(context.getResources().getColorStateList(
					R.color.other_list_news_title_color_night));
		} else {
			viewHolder.tv_include_writer_writer_name.setTextColor(context.getResources().getColor(R.color.black));
			viewHolder.tv_pure_text_news_title.setTextColor(context.getResources().getColorStateList(
					R.color.other_list_news_title_color));
			viewHolder.tv_other_include_image_news_title.setTextColor(context.getResources().getColorStateList(
					R.color.other_list_news_title_color));
			viewHolder.tv_other_include_writer_news_title.setTextColor(context.getResources().getColorStateList(
					R.color.other_list_news_title_color));
		}

		// All three sub-layouts are hidden first. If none of the three conditions below matches,
		// the row stays blank instead of showing a stale layout from an earlier bind.
		viewHolder.relativeLayout_other_list_news_item_pure_text.setVisibility(View.GONE);
		viewHolder.relativeLayout_other_list_news_item_include_image_at_left.setVisibility(View.GONE);
		viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left
				.setVisibility(View.GONE);
		// A collect_time of 0 means no time is stored, so the time field is set to an empty string
		// instead of a formatted zero.
		String collect_time = "";
		if(appInfo.collect_time != 0){
			collect_time = "收藏于 " + PublicUtils.getShortTime(appInfo.collect_time, false);
		}
		if (null != appInfo.picture_url && null != appInfo.author_img_url
				&& !URLUtil.isHttpUrl(appInfo.picture_url) && !URLUtil.isHttpUrl(appInfo.author_img_url)
				&& !"2".equals(appInfo.article_type) && !"3".equals(appInfo.article_type)) { // 纯文字布局数据填充
			
			viewHolder.relativeLayout_other_list_news_item_pure_text.setVisibility(View.VISIBLE);

			viewHolder.relativeLayout_other_list_news_item_include_image_at_left.setVisibility(View.GONE);
			viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left
					.setVisibility(View.GONE);
			viewHolder.tv_pure_text_news_title.setText(NewsTitleFormat.Format(appInfo.title));
			viewHolder.tv_pure_text_news_comments_counts.setVisibility(View.VISIBLE);
			viewHolder.tv_pure_text_news_publish_time.setText(collect_time); 

			viewHolder.iv_item_pure_tv_comments_video_or_sound.setVisibility(View.GONE);
		} else if ((null != appInfo.picture_url && URLUtil.isHttpUrl(appInfo.picture_url) && null != appInfo.article_type)
				|| "2".equals(appInfo.article_type) || "3".equals(appInfo.article_type)) {// 文章列表图片布局数据填充
			viewHolder.relativeLayout_other_list_news_item_include_image_at_left.setVisibility(View.VISIBLE);

			viewHolder.relativeLayout_other_list_news_item_pure_text.setVisibility(View.GONE);
			viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left
					.setVisibility(View.GONE);

			viewHolder.tv_other_include_image_news_title.setText(NewsTitleFormat.Format(appInfo.title));
			viewHolder.tv_other_include_image_news_comments_counts.setVisibility(View.VISIBLE);
			viewHolder.tv_other_include_image_news_publish_time.setText(collect_time); 
			String preViewImgUrl = ZenmeNixApplication.replaceImageUrl(appInfo.picture_url, 4);

			// The Universal Image Loader singleton loads the picture asynchronously into the left
			// image view, using the news-image options.
			ImageLoader.getInstance().displayImage(preViewImgUrl, viewHolder.iv_other_include_image_news_at_left,
					ImageLoaderUtil.getImageLoaderOptionsNews());

			// Type "2" shows the video marker and type "3" the many-images marker. Each marker is
			// set in both directions because the row may be recycled.
			if (appInfo.article_type.equals("2")) {
				viewHolder.iv_other_include_image_news_video_include.setVisibility(View.VISIBLE);
			} else {
				viewHolder.iv_other_include_image_news_video_include.setVisibility(View.GONE);
			}
			if (appInfo.article_type.equals("3")) {
				viewHolder.tv_other_include_is_manyimages.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tv_other_include_is_manyimages.setVisibility(View.GONE);
			}
			
			viewHolder.iv_item_other_include_image_video_or_sound.setVisibility(View.GONE);
		} else if (null != appInfo.author_img_url && URLUtil.isHttpUrl(appInfo.author_img_url)) {
			viewHolder.relativeLayout_other_list_news_item_include_writer_headimage_at_left
					.setVisibility(View.VISIBLE);

			viewHolder.relativeLayout_other_list_news_item_include_image_at_left.setVisibility(View.GONE);
			viewHolder.relativeLayout_other_list_news_item_pure_text.setVisibility(View.GONE);
			viewHolder.tv_other_include_writer_news_title.setText(NewsTitleFormat.Format(appInfo.title));
			viewHolder.tv_other_include_writer_news_comments_counts.setVisibility(View.VISIBLE);
			viewHolder.tv_other_include_writer_news_publish_time.setText(collect_time);
			// The author name goes through the same formatter as the article titles.
			viewHolder.tv_include_writer_writer_name.setText(NewsTitleFormat.Format(appInfo.author));

			ImageLoader.getInstance().displayImage(appInfo.author_img_url,
					viewHolder.iv_other_include_writer_writer_header,
					ImageLoaderUtil.getImageLoaderOptionsPerson());
			
			viewHolder.iv_item_other_include_writer_video_or_sound.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Holds the child views of all three sub-layouts of one inflated row. It is created once per
	 * row view and reused on each recycle.
	 */
	class ViewHolder {
		// 纯文字布局
		RelativeLayout relativeLayout_other_list_news_item_pure_text;
		TextView tv_pure_text_news_title;
		TextView tv_pure_text_news_comments_counts;
		TextView tv_pure_text_news_publish_time;
		ImageView iv_item_pure_tv_comments_video_or_sound;
		// 图片在左边的布局
		RelativeLayout relativeLayout_other_list_news_item_include_image_at_left;
		TextView tv_other_include_image_news_title;
		TextView tv_other_include_image_news_comments_counts;
		TextView tv_other_include_image_news_publish_time;
		ImageView iv_other_include_image_news_at_left;
		ImageView iv_other_include_image_news_video_include;
		ImageView tv_other_include_is_manyimages;
		ImageView iv_item_other_include_image_video_or_sound;
		// 作者头像在左边的布局begin
		RelativeLayout relativeLayout_other_list_news_item_include_writer_headimage_at_left;
		TextView tv_other_include_writer_news_title;
		TextView tv_other_include_writer_news_comments_counts;
		TextView tv_other_include_writer_news_publish_time;
		ImageView iv_other_include_writer_writer_header;
		TextView tv_include_writer_writer_name;
		ImageView iv_item_other_include_writer_video_or_sound;
		// 作者头像在左边的布局end
	}

}
