/*
 * Binds a growing list of RecommendBean items to rows of one inflated layout that holds every row
 * style. Each row shows a single style picked from the item's type string, and its titles are
 * recolored from the application's read flags and night-mode switch. Banners come from the
 * SparseArray given to addList, placed at positions 2, 6 and 11, and from a new QuabevikBannerAd
 * built on each bind of a type "9" row. Taps go through startPage, which picks an activity from
 * article_type, then mark the item read. addList must run before any row is drawn.
 */
package com.velvaro.news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.velvaro.news.activity.TopicNewsDetailActivity;
import com.velvaro.news.activity.VideoDetailActivity;
import com.velvaro.news.config.Constants;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.entity.RecommendBean;
import com.velvaro.news.utils.DpPxSwitchTool;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.velvaro.news.utils.LogUtil;
import com.velvaro.news.utils.NewsTitleFormat;
import com.velvaro.news.utils.PublicUtils;
import com.velvaro.news.utils.RightActicleInfoUtil;
import com.velvaro.news.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @className RecommendItemAdapter
 * @description 推荐的adapter
 */
public class RecommendItemAdapter extends BaseAdapter {
	// 广告上下灰色间隔高度(dp)
	public static final float adgraybackgroundheigh = 2.0F;
	/**
	 * Log tag used only by the size log at the top of getView; the ad-related logs use their own
	 * literal tags.
	 */
	private static final String tag = "RecommendItemAdapter";
	// 左文右广告条目中的广告
	private QuabevikBannerAd bannerthird;
	/**
	 * adapter上下文
	 */
	private Context context;
	// 数据集合
	private ArrayList<RecommendBean> list;
	// 获取方正字体文件
	private Typeface fzlt_zhonghei;

	/**
	 * Replaced as a whole on every addList call, never merged. getView reads it only under keys 4,
	 * 9 and 15, for rows 2, 6 and 11, and casts those values to QuabevikBannerAd. The same banner
	 * objects stay in here across binds, so a banner is moved between recycled rows rather than
	 * rebuilt.
	 */
	private SparseArray<Object> sparseArray;

	static {
		// This runs once when the class is loaded, so the publish ID is set before this adapter
		// creates any QuabevikBannerAd.
		QuabevikManager.setPublishID("19");
	}

	/**
	 * @param {@link Context} context
	 */
	public RecommendItemAdapter(Context context) {
		// The list starts empty, so getCount returns 0 until addList runs. The typeface is loaded
		// once here and reused for every title view when a row's holder is first built.
		this.context = context;
		list = new ArrayList<RecommendBean>();
		fzlt_zhonghei = PublicUtils.getFontType(context);
	}

	@Override
	public int getCount() {
		// list is created in the constructor and never set to null, so the size is what is
		// normally returned; the null branch just gives 0.
		return this.list != null ? this.list.size() : 0;
	}

	@Override
	public RecommendBean getItem(int position) {
		// Delegates to ArrayList.get, so a position outside 0..size-1 throws
		// IndexOutOfBoundsException. The click listeners in getView call this again at click time
		// with the position captured when the row was bound.
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so ids are not stable: after clear and addList, the same id
		// may belong to a different item.
		return position;
	}

	/**
	 * @description 清除adapter
	 * @return void
	 */
	public void clear() {
		// Only the item list is emptied. sparseArray keeps its old banners until the next addList
		// replaces it.
		this.list.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * @description 设置行对象
	 * @param {@link List} impNewsList
	 * @param {@link SparseArray} sparseArray 广告
	 * @return void
	 */
	public void addList(List<RecommendBean> impNewsList, SparseArray<Object> sparseArray) {
		// Items are appended after any already present, and duplicates are not filtered out.
		// Calling it twice with 10 items gives 20 rows. The SparseArray reference itself is
		// stored, so it replaces any earlier one, and a caller that changes the array afterwards
		// changes what getView reads on later binds.
		this.list.addAll(impNewsList);
		this.sparseArray = sparseArray;
		this.notifyDataSetChanged();
	}

	/**
	 * @description 返回abapter列表
	 * @return {@link ArrayList<RecommendBean>}
	 */
	public ArrayList<RecommendBean> getList() {
		// Returns the adapter's own backing list. Changes made through it do not call
		// notifyDataSetChanged, so the ListView only sees them after the next notify or rebind.
		return this.list;
	}

	/**
	 * Stores the flag in the application object, which getView reads back through getReadFlag to
	 * choose read or unread title colors. A row tapped once keeps its read color across scrolling
	 * and rebinding.
	 */
	public void setReadFlag(String newsId) {
		ZenmeNixApplication.getInstance().setReadFlag(newsId);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// sparseArray is dereferenced here without a null check, so addList must have been called
		// before the ListView asks for any row.
		LogUtil.i(tag , sparseArray.size() +"");
		// Looked up once per bind. The listeners below fetch the item again by position when
		// clicked, except the whole-row listener, which uses this captured reference.
		RecommendBean appInfo = this.getItem(position);
		ViewHolder viewHolder;
		// A new row is inflated only when the ListView has no recycled view to offer. Passing null
		// as the root means the XML root's layout params are not resolved against the ListView
		// parent, which is why the InflateParams lint warning is suppressed.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.recommend_item_layout, null);
			// One holder per inflated row. It caches every view of every style, because the single
			// layout contains all of them and each bind only toggles their visibility.
			viewHolder = new ViewHolder();
			// 初始化
			viewHolder.layout_recommend_item= (LinearLayout) convertView.findViewById(R.id.layout_recommend_item);
			viewHolder.content_item_ads_one_style = (LinearLayout) convertView
					.findViewById(R.id.content_item_ads_one_style);
			viewHolder.view_ads_one_line = convertView.findViewById(R.id.view_ads_one_line);
			viewHolder.content_item_ads_two_style = (LinearLayout) convertView
					.findViewById(R.id.content_item_ads_two_style);
			viewHolder.view_ads_two_line = convertView.findViewById(R.id.view_ads_two_line);
			
			viewHolder.iv_listview_divider_image_line = convertView
					.findViewById(R.id.iv_listview_divider_image_line);
			viewHolder.linearlayout_content_item_pure_tv = convertView
					.findViewById(R.id.linearlayout_content_item_pure_tv);
			
			viewHolder.tv_item_pure_tv_news_title = (TextView) convertView
					.findViewById(R.id.tv_item_pure_tv_news_title);
			// The typeface is applied once, when the row is created. Recycled rows keep it, so
			// bind-time code never needs to set it again.
			viewHolder.tv_item_pure_tv_news_title.setTypeface(fzlt_zhonghei);
			viewHolder.tv_item_pure_tv_comments_counts = (TextView) convertView
					.findViewById(R.id.tv_item_pure_tv_comments_counts);
			viewHolder.iv_item_pure_tv_news_imagemarked_pro = (ImageView) convertView
					.findViewById(R.id.iv_item_pure_tv_news_imagemarked_pro);
			viewHolder.iv_item_pure_tv_comments = (ImageView) convertView
					.findViewById(R.id.iv_item_pure_tv_comments);
			viewHolder.iv_item_pure_tv_comments_video_or_sound_recommend = (ImageView) convertView
					.findViewById(R.id.iv_item_pure_tv_comments_video_or_sound_recommend);

			viewHolder.linearlayout_content_item_include_image_at_left = (LinearLayout) convertView
					.findViewById(R.id.linearlayout_content_item_include_image_at_left);
			viewHolder.tv_item_include_image_at_left_news_title = (TextView) convertView
					.findViewById(R.id.tv_item_include_image_at_left_news_title);
			viewHolder.tv_item_include_image_at_left_news_title
					.setTypeface(fzlt_zhonghei);
			viewHolder.tv_item_include_image_at_left_comments_counts = (TextView) convertView
					.findViewById(R.id.tv_item_include_image_at_left_comments_counts);
			viewHolder.iv_item_include_image_at_left_image_at_left = (ImageView) convertView
					.findViewById(R.id.iv_item_include_image_at_left_image_at_left);
			viewHolder.iv_item_include_image_at_left_imagemarked_pro = (ImageView) convertView
					.findViewById(R.id.iv_item_include_image_at_left_imagemarked_pro);
			viewHolder.iv_item_include_image_at_left_is_manyimages = (ImageView) convertView
					.findViewById(R.id.iv_item_include_image_at_left_is_manyimages);
			viewHolder.iv_item_include_image_at_left_video_include = (ImageView) convertView
					.findViewById(R.id.iv_item_include_image_at_left_video_include);
			viewHolder.iv_item_include_image_at_left_comments = (ImageView) convertView
					.findViewById(R.id.iv_item_include_image_at_left_comments);

			viewHolder.iv_item_include_image_at_left_image_at_left_for_lanmu = (ImageView) convertView
					.findViewById(R.id.iv_item_include_image_at_left_image_at_left_for_lanmu);
			viewHolder.relativeLayout_item_include_image_at_left= (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_item_include_image_at_left);
			viewHolder.iv_item_include_image_at_left_comments_video_or_sound_recommend = (ImageView) convertView
					.findViewById(R.id.iv_item_include_image_at_left_comments_video_or_sound_recommend);

			viewHolder.linearlayout_content_item_include_image_at_right = (LinearLayout) convertView
					.findViewById(R.id.linearlayout_content_item_include_image_at_right);
			viewHolder.tv_item_include_image_at_right_news_title = (TextView) convertView
					.findViewById(R.id.tv_item_include_image_at_right_news_title);
			viewHolder.tv_item_include_image_at_right_news_title
					.setTypeface(fzlt_zhonghei);
			viewHolder.tv_item_include_image_at_right_comments_counts = (TextView) convertView
					.findViewById(R.id.tv_item_include_image_at_right_comments_counts);
			viewHolder.iv_item_include_image_at_right_image_at_right = (ImageView) convertView
					.findViewById(R.id.iv_item_include_image_at_right_image_at_right);
			viewHolder.iv_item_include_image_at_right_imagemarked_pro = (ImageView) convertView
					.findViewById(R.id.iv_item_include_image_at_right_imagemarked_pro);
			viewHolder.iv_item_include_image_at_right_is_manyimages = (ImageView) convertView
					.findViewById(R.id.iv_item_include_image_at_right_is_manyimages);
			viewHolder.iv_item_include_image_at_right_image_video_include = (ImageView) convertView
					.findViewById(R.id.iv_item_include_image_at_right_image_video_include);
			viewHolder.iv_item_include_image_at_right_comments = (ImageView) convertView
					.findViewById(R.id.iv_item_include_image_at_right_comments);
			viewHolder.tv_item_include_image_at_right_comments_video_or_sound_recommend = (ImageView) convertView
					.findViewById(R.id.tv_item_include_image_at_right_comments_video_or_sound_recommend);

			viewHolder.linearlayout_content_item_full_image = (LinearLayout) convertView
					.findViewById(R.id.linearlayout_content_item_full_image);
			viewHolder.tv_item_full_image_news_title = (TextView) convertView
					.findViewById(R.id.tv_item_full_image_news_title);
			viewHolder.tv_item_full_image_news_title.setTypeface(fzlt_zhonghei);
			viewHolder.iv_item_full_image_news_imagemarked_pro = (ImageView) convertView
					.findViewById(R.id.iv_item_full_image_news_imagemarked_pro);
			viewHolder.iv_item_full_image_news_is_manyimages = (ImageView) convertView
					.findViewById(R.id.iv_item_full_image_news_is_manyimages);
			viewHolder.iv_item_full_image_news_video_include = (ImageView) convertView
					.findViewById(R.id.iv_item_full_image_news_video_include);
			viewHolder.iv_item_full_image_news_full_image = (ImageView) convertView
					.findViewById(R.id.iv_item_full_image_news_full_image);

			viewHolder.linearlayout_content_item_blog_head_image_at_left = (LinearLayout) convertView
					.findViewById(R.id.linearlayout_content_item_blog_head_image_at_left);
			viewHolder.tv_item_blog_head_image_at_left_news_title = (TextView) convertView
					.findViewById(R.id.tv_item_blog_head_image_at_left_news_title);
			viewHolder.tv_item_blog_head_image_at_left_news_title
					.setTypeface(fzlt_zhonghei);
			viewHolder.tv_item_blog_head_image_at_left_comments_counts = (TextView) convertView
					.findViewById(R.id.tv_item_blog_head_image_at_left_comments_counts);
			viewHolder.iv_item_blog_head_image_at_left_writer_header = (ImageView) convertView
					.findViewById(R.id.iv_item_blog_head_image_at_left_writer_header);
			viewHolder.tv_item_blog_head_image_at_left_writer_name = (TextView) convertView
					.findViewById(R.id.tv_item_blog_head_image_at_left_writer_name);
			viewHolder.iv_item_blog_head_image_at_left_imagemarked_pro = (ImageView) convertView
					.findViewById(R.id.iv_item_blog_head_image_at_left_imagemarked_pro);
			viewHolder.iv_item_blog_head_image_at_left_comments = (ImageView) convertView
					.findViewById(R.id.iv_item_blog_head_image_at_left_comments);
			viewHolder.iv_item_blog_head_image_at_left_comments_video_or_sound_recommend = (ImageView) convertView
					.findViewById(R.id.iv_item_blog_head_image_at_left_comments_video_or_sound_recommend);

			viewHolder.linearlayout_content_item_two_news_left = (RelativeLayout) convertView.findViewById(R.id.linearlayout_content_item_two_news_left);
			viewHolder.linearlayout_content_item_two_news = (LinearLayout) convertView.findViewById(R.id.linearlayout_content_item_two_news);
			viewHolder.tv_item_two_news_left_news_title = (TextView) convertView.findViewById(R.id.tv_item_two_news_left_news_title);
			viewHolder.tv_item_two_news_left_news_title.setTypeface(fzlt_zhonghei);
			viewHolder.tv_item_two_news_left_comments_counts = (TextView) convertView.findViewById(R.id.tv_item_two_news_left_comments_counts);
			viewHolder.iv_item_two_news_left_imagemarked_pro = (ImageView) convertView.findViewById(R.id.iv_item_two_news_left_imagemarked_pro);
			viewHolder.iv_item_two_news_left_comments = (ImageView) convertView.findViewById(R.id.iv_item_two_news_left_comments);
			viewHolder.iv_item_two_news_left_comments_video_or_sound_recommend = (ImageView) convertView.findViewById(R.id.iv_item_two_news_left_comments_video_or_sound_recommend);
			viewHolder.view_item_two_news_vertical_line = convertView.findViewById(R.id.view_item_two_news_vertical_line);
			viewHolder.linearlayout_content_item_two_news_right = (RelativeLayout) convertView.findViewById(R.id.linearlayout_content_item_two_news_right);
			viewHolder.tv_item_two_news_right_news_title = (TextView) convertView.findViewById(R.id.tv_item_two_news_right_news_title);
			viewHolder.tv_item_two_news_right_news_title.setTypeface(fzlt_zhonghei);
			viewHolder.tv_item_two_news_right_comments_counts = (TextView) convertView.findViewById(R.id.tv_item_two_news_right_comments_counts);
			viewHolder.iv_item_two_news_right_imagemarked_pro = (ImageView) convertView.findViewById(R.id.iv_item_two_news_right_imagemarked_pro);
			viewHolder.iv_item_two_news_right_comments = (ImageView) convertView.findViewById(R.id.iv_item_two_news_right_comments);
			viewHolder.iv_item_two_news_right_comments_video_or_sound_recommend = (ImageView) convertView.findViewById(R.id.iv_item_two_news_right_comments_video_or_sound_recommend);
			viewHolder.linearlayout_content_item_two_news_left_news_right_ad = (LinearLayout) convertView.findViewById(R.id.linearlayout_content_item_two_news_left_news_right_ad);
			viewHolder.relativeLayout_content_item_two_news_left_news_right_ad_left = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_content_item_two_news_left_news_right_ad_left);
			viewHolder.tv_item_two_news_left_news_right_ad_left_news_title = (TextView) convertView.findViewById(R.id.tv_item_two_news_left_news_right_ad_left_news_title);
			viewHolder.tv_item_two_news_left_news_right_ad_left_news_title.setTypeface(fzlt_zhonghei);
			viewHolder.tv_item_two_news_left_news_right_ad_left_comments_counts = (TextView) convertView.findViewById(R.id.tv_item_two_news_left_news_right_ad_left_comments_counts);
			viewHolder.iv_item_two_news_left_news_right_ad_left_imagemarked_pro = (ImageView) convertView.findViewById(R.id.iv_item_two_news_left_news_right_ad_left_imagemarked_pro);
			viewHolder.iv_item_two_news_left_news_right_ad_left_comments = (ImageView) convertView.findViewById(R.id.iv_item_two_news_left_news_right_ad_left_comments);
			viewHolder.iv_item_two_news_left_news_right_ad_left_comments_video_or_sound_recommend = (ImageView) convertView.findViewById(R.id.iv_item_two_news_left_news_right_ad_left_comments_video_or_sound_recommend);
			viewHolder.view_item_right_ad_vertical_line  = convertView.findViewById(R.id.view_item_right_ad_vertical_line);
			viewHolder.relativeLayout_content_item_two_news_left_news_right_ad_right = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_content_item_two_news_left_news_right_ad_right);

			// Storing the holder on the row view lets recycled rows skip all the findViewById
			// lookups above.
			convertView.setTag(viewHolder);
		} else {
			// The tag is always the ViewHolder set just above, because only this method creates
			// and tags these rows.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		// Read flag for the main item. The right-hand article of a two-news row is checked
		// separately below, using extra.id.
		boolean readflag = ZenmeNixApplication.getInstance().getReadFlag(appInfo.id);
		// Both branches recolor backgrounds, divider lines and all seven title views on every
		// bind. A recycled row may still carry the colors of the other mode, or of a read or
		// unread item, from its previous position.
		if(ZenmeNixApplication.night_mode_flag){
			viewHolder.tv_item_blog_head_image_at_left_writer_name.setTextColor(context.getResources().getColor(R.color.night_mode_text_color));
			
			viewHolder.content_item_ads_one_style.setBackgroundDrawable(context.getResources().getDrawable(R.color.night_mode_bg));
			viewHolder.content_item_ads_two_style.setBackgroundDrawable(context.getResources().getDrawable(R.color.night_mode_bg));
			viewHolder.view_ads_one_line.setBackgroundDrawable(context.getResources().getDrawable(R.color.black));
			viewHolder.view_ads_two_line.setBackgroundDrawable(context.getResources().getDrawable(R.color.black));
			
			viewHolder.layout_recommend_item.setBackgroundDrawable(context.getResources().getDrawable(R.color.night_mode_bg));
			viewHolder.iv_listview_divider_image_line.setBackgroundDrawable(context.getResources().getDrawable(R.color.black));
			
			viewHolder.view_item_two_news_vertical_line.setBackgroundDrawable(context.getResources().getDrawable(R.color.black));
			viewHolder.view_item_right_ad_vertical_line.setBackgroundDrawable(context.getResources().getDrawable(R.color.black));
			
			if (readflag) {
				viewHolder.tv_item_two_news_left_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color_night));
				viewHolder.tv_item_two_news_left_news_right_ad_left_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color_night));
				viewHolder.tv_item_pure_tv_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color_night));
				viewHolder.tv_item_include_image_at_left_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color_night));
				viewHolder.tv_item_include_image_at_right_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color_night));
				viewHolder.tv_item_full_image_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color));
				viewHolder.tv_item_blog_head_image_at_left_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color_night));
			}else{
				viewHolder.tv_item_two_news_left_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_color_night));
				viewHolder.tv_item_two_news_left_news_right_ad_left_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_color_night));
				viewHolder.tv_item_pure_tv_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_color_night));
				viewHolder.tv_item_include_image_at_left_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_color_night));
				viewHolder.tv_item_include_image_at_right_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_color_night));
				viewHolder.tv_item_full_image_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color_for_fullimage));
				viewHolder.tv_item_blog_head_image_at_left_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_color_night));
			}
		}else{//白天模式
			viewHolder.tv_item_blog_head_image_at_left_writer_name.setTextColor(context.getResources().getColor(R.color.black));
			
			viewHolder.content_item_ads_one_style.setBackgroundDrawable(context.getResources().getDrawable(R.color.white));
			viewHolder.content_item_ads_two_style.setBackgroundDrawable(context.getResources().getDrawable(R.color.white));
			
			viewHolder.view_ads_one_line.setBackgroundDrawable(context.getResources().getDrawable(R.color.bg_gray));
			viewHolder.view_ads_two_line.setBackgroundDrawable(context.getResources().getDrawable(R.color.bg_gray));
			viewHolder.layout_recommend_item.setBackgroundDrawable(context.getResources().getDrawable(R.color.white));
			viewHolder.iv_listview_divider_image_line.setBackgroundDrawable(context.getResources().getDrawable(R.color.bg_gray));
			viewHolder.view_item_two_news_vertical_line.setBackgroundDrawable(context.getResources().getDrawable(R.color.bg_gray));
			viewHolder.view_item_right_ad_vertical_line.setBackgroundDrawable(context.getResources().getDrawable(R.color.bg_gray));
			if (readflag) {
				viewHolder.tv_item_two_news_left_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color));
				viewHolder.tv_item_two_news_left_news_right_ad_left_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color));
				viewHolder.tv_item_pure_tv_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color));
				viewHolder.tv_item_include_image_at_left_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color));
				viewHolder.tv_item_include_image_at_right_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color));
				viewHolder.tv_item_full_image_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color));
				viewHolder.tv_item_blog_head_image_at_left_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color));
			}else {
				viewHolder.tv_item_two_news_left_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_color));
				viewHolder.tv_item_two_news_left_news_right_ad_left_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_color));
				viewHolder.tv_item_pure_tv_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_color));
				viewHolder.tv_item_include_image_at_left_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_color));
				viewHolder.tv_item_include_image_at_right_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_color));
				viewHolder.tv_item_full_image_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color_for_fullimage));
				viewHolder.tv_item_blog_head_image_at_left_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_color));
			}
		}
		
		//右边的文章是否看过
		if(appInfo.extra!=null){
			// The two-news row shows two articles, so the right title gets its own read state from
			// extra.id. When extra is null, this title keeps whatever color the recycled row had
			// before.
			if (ZenmeNixApplication.getInstance().getReadFlag(appInfo.extra.id)) {
				if(ZenmeNixApplication.night_mode_flag){
					viewHolder.tv_item_two_news_right_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color_night));
				}else{
					viewHolder.tv_item_two_news_right_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color));
				}
			} else {
				if(ZenmeNixApplication.night_mode_flag){
					viewHolder.tv_item_two_news_right_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_color_night));
				}else{
					viewHolder.tv_item_two_news_right_news_title.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_color));
				}
			}
		}
		 
		// Every style container is hidden first, because a recycled row may still show the style
		// of the item it displayed before. The type branches below then reveal exactly one of
		// them.
		viewHolder.linearlayout_content_item_pure_tv.setVisibility(View.GONE);
		viewHolder.linearlayout_content_item_two_news.setVisibility(View.GONE);
		viewHolder.linearlayout_content_item_full_image.setVisibility(View.GONE);
		viewHolder.linearlayout_content_item_include_image_at_left.setVisibility(View.GONE);
		viewHolder.linearlayout_content_item_include_image_at_right.setVisibility(View.GONE);
		viewHolder.linearlayout_content_item_blog_head_image_at_left.setVisibility(View.GONE);
		 
		viewHolder.linearlayout_content_item_two_news_left_news_right_ad.setVisibility(View.GONE);
		// The divider starts hidden and is shown again only by setOneLayoutVISIBLE. A row whose
		// item has no id therefore shows neither a style nor a divider.
		viewHolder.iv_listview_divider_image_line.setVisibility(View.GONE);
		
		//设置广告位置不显示
		viewHolder.content_item_ads_one_style.setVisibility(View.GONE);
		viewHolder.content_item_ads_two_style.setVisibility(View.GONE);
		// Only the child at index 1 is removed, so the container's first child stays. A banner
		// added by addView on an earlier bind is appended after it. Removing it here keeps a
		// recycled row from showing an ad that belongs to another position.
		if(viewHolder.content_item_ads_one_style.getChildCount()>1){
			viewHolder.content_item_ads_one_style.removeViewAt(1);
		}
		if(viewHolder.content_item_ads_two_style.getChildCount()>1){
			viewHolder.content_item_ads_two_style.removeViewAt(1);
		}
		
		// Clears the banner that a type "9" bind of this recycled row may have added after the
		// container's first child. This runs before a new banner can be added, so at most one is
		// present.
		if(viewHolder.relativeLayout_content_item_two_news_left_news_right_ad_right.getChildCount()>1){
			viewHolder.relativeLayout_content_item_two_news_left_news_right_ad_right.removeViewAt(1);
		}
		
		// isshow controls whether the main item's layout is revealed at all. isshow2 does the same
		// for the right-hand article in type "5" rows and is false whenever extra is null.
		boolean isshow = appInfo.id!=null ;
		boolean isshow2 = appInfo.extra!=null&&appInfo.extra.id!=null;
		if (appInfo.type != null && appInfo.type.equals("4")) {// 纯文字新闻type"4"
			// With a null id, nothing is made visible. The row keeps the hidden state set above,
			// so it collapses to only the ad containers, and those are shown only at positions 2,
			// 6 or 11.
			if(isshow){
				setOneLayoutVISIBLE(viewHolder, viewHolder.linearlayout_content_item_pure_tv);
			}else{
				viewHolder.iv_listview_divider_image_line.setVisibility(View.GONE);
			}
			
			// trim makes a whitespace-only value count as empty. For example, " " hides the tag
			// image instead of passing a blank URL to ImageLoader.
			if (appInfo.new_tag_image != null && !appInfo.new_tag_image.trim().equals("")) {
				viewHolder.iv_item_pure_tv_news_imagemarked_pro.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(appInfo.new_tag_image,viewHolder.iv_item_pure_tv_news_imagemarked_pro, ImageLoaderUtil.getImageLoaderOptionsEmpty());
			} else {
				viewHolder.iv_item_pure_tv_news_imagemarked_pro.setVisibility(View.GONE);
			}
	        //是否含有视频语音
			viewHolder.iv_item_pure_tv_comments_video_or_sound_recommend.setVisibility(View.VISIBLE);
			// The icon is made visible first and hidden only when icon_tag is neither "1" nor "2".
			// "1".equals(...) also handles a null icon_tag without a null check. In this style,
			// values "3" and "4" hide the icon.
			if ("1".equals(appInfo.icon_tag)) {
				viewHolder.iv_item_pure_tv_comments_video_or_sound_recommend.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_video_in_article));
			}else if ("2".equals(appInfo.icon_tag)) {
				viewHolder.iv_item_pure_tv_comments_video_or_sound_recommend.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sound_in_article));
			}else{
				viewHolder.iv_item_pure_tv_comments_video_or_sound_recommend.setVisibility(View.GONE);
			}
			
			// 设置标题和评论数
			viewHolder.tv_item_pure_tv_news_title.setText(NewsTitleFormat.Format(appInfo.title));
			
			// article_type is dereferenced directly, so this branch expects it to be non-null.
			// Items of type "5" or "6", which startPage routes to the topic and web link
			// activities, show no comment count or media icon. This overrides the icon choice just
			// made above.
			if(appInfo.article_type.equals("5")||appInfo.article_type.equals("6")){
				viewHolder.iv_item_pure_tv_comments.setVisibility(View.GONE);
				viewHolder.tv_item_pure_tv_comments_counts.setVisibility(View.GONE);
				viewHolder.iv_item_pure_tv_comments_video_or_sound_recommend.setVisibility(View.GONE);
			}else{
				viewHolder.iv_item_pure_tv_comments.setVisibility(View.VISIBLE);
				viewHolder.tv_item_pure_tv_comments_counts.setVisibility(View.VISIBLE);
				// A blank or null comment shows "0". This style sets the trimmed text, while the
				// other styles set the comment string as received.
				if (appInfo.comment != null&& !appInfo.comment.trim().equals("")) {
					viewHolder.tv_item_pure_tv_comments_counts.setText(appInfo.comment.trim());
				} else {
					viewHolder.tv_item_pure_tv_comments_counts.setText("0");
				}
			}
		}else if (appInfo.type != null&&(appInfo.type.equals("2")||appInfo.type.equals("6"))) {// 含有左图
			if(isshow){
				setOneLayoutVISIBLE(viewHolder, viewHolder.linearlayout_content_item_include_image_at_left);
			}else{
				viewHolder.iv_listview_divider_image_line.setVisibility(View.GONE);
			}
			if (appInfo.new_tag_image != null && !appInfo.new_tag_image.trim().equals("")) {
				viewHolder.iv_item_include_image_at_left_imagemarked_pro.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(appInfo.new_tag_image,viewHolder.iv_item_include_image_at_left_imagemarked_pro, ImageLoaderUtil.getImageLoaderOptionsEmpty());
			} else {
				viewHolder.iv_item_include_image_at_left_imagemarked_pro.setVisibility(View.GONE);
			}
			// Both markers are hidden first. icon_tag "1" or "2" then shows the small icon next to
			// the comments, while "3" or "4" shows the cover overlay on the image. Any other value
			// leaves both hidden.
			viewHolder.iv_item_include_image_at_left_video_include.setVisibility(View.GONE);
			viewHolder.iv_item_include_image_at_left_comments_video_or_sound_recommend.setVisibility(View.GONE);
			if ("1".equals(appInfo.icon_tag)) {
				viewHolder.iv_item_include_image_at_left_comments_video_or_sound_recommend.setVisibility(View.VISIBLE);
				viewHolder.iv_item_include_image_at_left_comments_video_or_sound_recommend.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_video_in_article));
			}else if ("2".equals(appInfo.icon_tag)) {
				viewHolder.iv_item_include_image_at_left_comments_video_or_sound_recommend.setVisibility(View.VISIBLE);
				viewHolder.iv_item_include_image_at_left_comments_video_or_sound_recommend.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sound_in_article));
			}else if ("3".equals(appInfo.icon_tag)) {
				viewHolder.iv_item_include_image_at_left_video_include.setVisibility(View.VISIBLE);
				viewHolder.iv_item_include_image_at_left_video_include.setImageDrawable(context.getResources().getDrawable(R.drawable.video_news_cover));
			}else if ("4".equals(appInfo.icon_tag)) {
				viewHolder.iv_item_include_image_at_left_video_include.setVisibility(View.VISIBLE);
				viewHolder.iv_item_include_image_at_left_video_include.setImageDrawable(context.getResources().getDrawable(R.drawable.sound_news_cover));
			}
			if (appInfo.title != null) {
				viewHolder.tv_item_include_image_at_left_news_title.setText(NewsTitleFormat.Format(appInfo.title));
			}
			if(appInfo.article_type.equals("5")||appInfo.article_type.equals("6")){
				viewHolder.iv_item_include_image_at_left_comments.setVisibility(View.GONE);
				viewHolder.tv_item_include_image_at_left_comments_counts.setVisibility(View.GONE);
				viewHolder.iv_item_include_image_at_left_comments_video_or_sound_recommend.setVisibility(View.GONE);
			}else{
				viewHolder.iv_item_include_image_at_left_comments.setVisibility(View.VISIBLE);
				viewHolder.tv_item_include_image_at_left_comments_counts.setVisibility(View.VISIBLE);
				if (appInfo.comment != null && !appInfo.comment.trim().equals("")) {
					viewHolder.tv_item_include_image_at_left_comments_counts.setText(appInfo.comment);
				} else {
					viewHolder.tv_item_include_image_at_left_comments_counts.setText("0");
				}
			}
			// For type "2", article_type runs after the icon_tag choice and overrides the overlay.
			// With icon_tag "3" and article_type "1", the overlay is shown at 444 and hidden again
			// at 469. With article_type "2", it is shown even when icon_tag chose nothing.
			if(appInfo.type.equals("2")){
				if (appInfo.article_type != null&& appInfo.article_type.equals("1")) {
					viewHolder.iv_item_include_image_at_left_is_manyimages.setVisibility(View.GONE);
					viewHolder.iv_item_include_image_at_left_video_include.setVisibility(View.GONE);
				} else if (appInfo.article_type != null&& appInfo.article_type.equals("2")) {
					viewHolder.iv_item_include_image_at_left_is_manyimages.setVisibility(View.GONE);
					viewHolder.iv_item_include_image_at_left_video_include.setVisibility(View.VISIBLE);
				} else if (appInfo.article_type != null&& appInfo.article_type.equals("3")) {
					viewHolder.iv_item_include_image_at_left_is_manyimages.setVisibility(View.VISIBLE);
					viewHolder.iv_item_include_image_at_left_video_include.setVisibility(View.GONE);
				} else {
					viewHolder.iv_item_include_image_at_left_is_manyimages.setVisibility(View.GONE);
					viewHolder.iv_item_include_image_at_left_video_include.setVisibility(View.GONE);
				}	
			}else{
				// For type "6", both overlays are always hidden here. An icon_tag of "3" or "4"
				// therefore never leaves a cover visible in this style.
				viewHolder.iv_item_include_image_at_left_is_manyimages.setVisibility(View.GONE);
				viewHolder.iv_item_include_image_at_left_video_include.setVisibility(View.GONE);
			}
			if(appInfo.image != null&& URLUtil.isHttpUrl(appInfo.image)){
				// Type "2" shows the framed left image with the recommend-news loader options.
				// Type "6" hides that frame and instead uses the separate lanmu image view with
				// blank default options.
				if(appInfo.type.equals("2")){
					viewHolder.relativeLayout_item_include_image_at_left.setVisibility(View.VISIBLE);
					viewHolder.iv_item_include_image_at_left_image_at_left.setVisibility(View.VISIBLE);
					viewHolder.iv_item_include_image_at_left_image_at_left_for_lanmu.setVisibility(View.GONE);
					ImageLoader.getInstance().displayImage(appInfo.image,viewHolder.iv_item_include_image_at_left_image_at_left,ImageLoaderUtil.getImageLoaderOptionsRecommendNews());
				}else{
					viewHolder.iv_item_include_image_at_left_image_at_left.setVisibility(View.GONE);
					viewHolder.relativeLayout_item_include_image_at_left.setVisibility(View.GONE);
					viewHolder.iv_item_include_image_at_left_image_at_left_for_lanmu.setVisibility(View.VISIBLE);
					// Clearing the drawable before loading keeps the recycled view from showing
					// the previous row's picture while the new one loads.
					viewHolder.iv_item_include_image_at_left_image_at_left_for_lanmu.setImageDrawable(null);
					ImageLoader.getInstance().displayImage(appInfo.image,viewHolder.iv_item_include_image_at_left_image_at_left_for_lanmu,ImageLoaderUtil.getImageLoaderOptionsNewsDefaultBlank());
				}
			}else{
				if(appInfo.type.equals("2")){
					viewHolder.relativeLayout_item_include_image_at_left.setVisibility(View.VISIBLE);
					viewHolder.iv_item_include_image_at_left_image_at_left.setVisibility(View.VISIBLE);
					viewHolder.iv_item_include_image_at_left_image_at_left_for_lanmu.setVisibility(View.GONE);
					viewHolder.iv_item_include_image_at_left_image_at_left.setImageResource(R.drawable.recommend_list_news_image_default);
				}else{
					viewHolder.iv_item_include_image_at_left_image_at_left_for_lanmu.setVisibility(View.VISIBLE);
					// Cancelling the pending load stops an image requested by an earlier bind of
					// this recycled view from arriving after the view has been cleared.
					ImageLoader.getInstance().cancelDisplayTask(viewHolder.iv_item_include_image_at_left_image_at_left_for_lanmu);
					viewHolder.iv_item_include_image_at_left_image_at_left_for_lanmu.setImageDrawable(null);
					viewHolder.relativeLayout_item_include_image_at_left.setVisibility(View.GONE);
					viewHolder.iv_item_include_image_at_left_image_at_left.setVisibility(View.GONE);
				}
				
			}
		} else if (appInfo.type != null && appInfo.type.equals("3")) {// 含有右图
			if(isshow){
				setOneLayoutVISIBLE(viewHolder, viewHolder.linearlayout_content_item_include_image_at_right);
			}else{
				viewHolder.iv_listview_divider_image_line.setVisibility(View.GONE);
			}
			
			if (appInfo.title != null) {
				viewHolder.tv_item_include_image_at_right_news_title.setText(NewsTitleFormat.Format(appInfo.title));
			}
			
			//设置“新”标记
			if (appInfo.new_tag_image != null&& !appInfo.new_tag_image.trim().equals("")) {
				viewHolder.iv_item_include_image_at_right_imagemarked_pro.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(appInfo.new_tag_image,viewHolder.iv_item_include_image_at_right_imagemarked_pro, ImageLoaderUtil.getImageLoaderOptionsEmpty());
			} else {
				viewHolder.iv_item_include_image_at_right_imagemarked_pro.setVisibility(View.GONE);
			}
			// Both markers are reset before the icon_tag choice. The article_type block below may
			// override the cover overlay, just as in the left-image style.
			viewHolder.iv_item_include_image_at_right_image_video_include.setVisibility(View.GONE);
			viewHolder.tv_item_include_image_at_right_comments_video_or_sound_recommend.setVisibility(View.GONE);
			if ("1".equals(appInfo.icon_tag)) {
				viewHolder.tv_item_include_image_at_right_comments_video_or_sound_recommend.setVisibility(View.VISIBLE);
				viewHolder.tv_item_include_image_at_right_comments_video_or_sound_recommend.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_video_in_article));
			}else if ("2".equals(appInfo.icon_tag)) {
				viewHolder.tv_item_include_image_at_right_comments_video_or_sound_recommend.setVisibility(View.VISIBLE);
				viewHolder.tv_item_include_image_at_right_comments_video_or_sound_recommend.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sound_in_article));
			}else if ("3".equals(appInfo.icon_tag)) {
				viewHolder.iv_item_include_image_at_right_image_video_include.setVisibility(View.VISIBLE);
				viewHolder.iv_item_include_image_at_right_image_video_include.setImageDrawable(context.getResources().getDrawable(R.drawable.video_news_cover));
			}else if ("4".equals(appInfo.icon_tag)) {
				viewHolder.iv_item_include_image_at_right_image_video_include.setVisibility(View.VISIBLE);
				viewHolder.iv_item_include_image_at_right_image_video_include.setImageDrawable(context.getResources().getDrawable(R.drawable.sound_news_cover));
			}
			if(appInfo.article_type.equals("5")||appInfo.article_type.equals("6")){
				viewHolder.iv_item_include_image_at_right_comments.setVisibility(View.GONE);
				viewHolder.tv_item_include_image_at_right_comments_counts.setVisibility(View.GONE);
				viewHolder.tv_item_include_image_at_right_comments_video_or_sound_recommend.setVisibility(View.GONE);
			}else{
				viewHolder.iv_item_include_image_at_right_comments.setVisibility(View.VISIBLE);
				viewHolder.tv_item_include_image_at_right_comments_counts.setVisibility(View.VISIBLE);
				if (appInfo.comment != null && !appInfo.comment.trim().equals("")) {
					viewHolder.tv_item_include_image_at_right_comments_counts.setText(appInfo.comment);
				} else {
					viewHolder.tv_item_include_image_at_right_comments_counts.setText("0");
				}
			}
			
			// Runs after the icon_tag choice, so article_type wins for the cover overlay.
			// article_type "3" shows the many-images marker and hides the cover. Any value other
			// than "1", "2" or "3" hides both.
			if (appInfo.article_type != null&& appInfo.article_type.equals("1")) {
				viewHolder.iv_item_include_image_at_right_is_manyimages.setVisibility(View.GONE);
				viewHolder.iv_item_include_image_at_right_image_video_include.setVisibility(View.GONE);
			} else if (appInfo.article_type != null&& appInfo.article_type.equals("2")) {
				viewHolder.iv_item_include_image_at_right_is_manyimages.setVisibility(View.GONE);
				viewHolder.iv_item_include_image_at_right_image_video_include.setVisibility(View.VISIBLE);
			} else if (appInfo.article_type != null&& appInfo.article_type.equals("3")) {
				viewHolder.iv_item_include_image_at_right_is_manyimages.setVisibility(View.VISIBLE);
				viewHolder.iv_item_include_image_at_right_image_video_include.setVisibility(View.GONE);
			} else {
				viewHolder.iv_item_include_image_at_right_is_manyimages.setVisibility(View.GONE);
				viewHolder.iv_item_include_image_at_right_image_video_include.setVisibility(View.GONE);
			}
			// A non-http image or a null image falls back to the bundled default drawable. No
			// display task is cancelled here, so an earlier load for this view is not stopped.
			if(appInfo.image != null&& URLUtil.isHttpUrl(appInfo.image)){
				ImageLoader.getInstance().displayImage(appInfo.image,viewHolder.iv_item_include_image_at_right_image_at_right, ImageLoaderUtil.getImageLoaderOptionsRecommendNews());
			}else{
				viewHolder.iv_item_include_image_at_right_image_at_right.setImageResource(R.drawable.recommend_list_news_image_default);
			}
			
		} else if (appInfo.type != null && appInfo.type.equals("1")) {// 含有全图
			if(isshow){
				setOneLayoutVISIBLE(viewHolder, viewHolder.linearlayout_content_item_full_image);
			}else{
				viewHolder.iv_listview_divider_image_line.setVisibility(View.GONE);
			}
			
			if (appInfo.title != null) {
				viewHolder.tv_item_full_image_news_title.setText(NewsTitleFormat.Format(appInfo.title));
			}
			if (appInfo.new_tag_image != null && !appInfo.new_tag_image.trim().equals("")) {
				viewHolder.iv_item_full_image_news_imagemarked_pro.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(appInfo.new_tag_image,viewHolder.iv_item_full_image_news_imagemarked_pro, ImageLoaderUtil.getImageLoaderOptionsEmpty());
			} else {
				viewHolder.iv_item_full_image_news_imagemarked_pro.setVisibility(View.GONE);
			}
			// Visible first, then hidden unless icon_tag is "3" or "4". The article_type block
			// below overrides it: with icon_tag "4" and article_type "3", the sound cover is set
			// here and then hidden at 610.
			viewHolder.iv_item_full_image_news_video_include.setVisibility(View.VISIBLE);
			if ("3".equals(appInfo.icon_tag)) {
				viewHolder.iv_item_full_image_news_video_include.setImageDrawable(context.getResources().getDrawable(R.drawable.video_news_cover));
			}else if ("4".equals(appInfo.icon_tag)) {
				viewHolder.iv_item_full_image_news_video_include.setImageDrawable(context.getResources().getDrawable(R.drawable.sound_news_cover));
			}else{
				viewHolder.iv_item_full_image_news_video_include.setVisibility(View.GONE);
			}
			if (appInfo.article_type != null&& appInfo.article_type.equals("1")) {
				viewHolder.iv_item_full_image_news_is_manyimages.setVisibility(View.GONE);
				viewHolder.iv_item_full_image_news_video_include.setVisibility(View.GONE);
			} else if (appInfo.article_type != null&& appInfo.article_type.equals("2")) {
				viewHolder.iv_item_full_image_news_is_manyimages.setVisibility(View.GONE);
				viewHolder.iv_item_full_image_news_video_include.setVisibility(View.VISIBLE);
			} else if (appInfo.article_type != null&& appInfo.article_type.equals("3")) {
				viewHolder.iv_item_full_image_news_is_manyimages.setVisibility(View.VISIBLE);
				viewHolder.iv_item_full_image_news_video_include.setVisibility(View.GONE);
			} else {
				viewHolder.iv_item_full_image_news_is_manyimages.setVisibility(View.GONE);
				viewHolder.iv_item_full_image_news_video_include.setVisibility(View.GONE);
			}
			// TextUtils.isEmpty covers both null and "", so the http check never sees a null.
			// Otherwise the pending load is cancelled and the view cleared, leaving an empty image
			// area rather than a stale picture.
			if(!TextUtils.isEmpty(appInfo.image)&& URLUtil.isHttpUrl(appInfo.image)){
				ImageLoader.getInstance().displayImage(appInfo.image,viewHolder.iv_item_full_image_news_full_image,ImageLoaderUtil.getImageLoaderOptionsNewsDefaultBlank());
			}else{
				ImageLoader.getInstance().cancelDisplayTask(viewHolder.iv_item_full_image_news_full_image);
				viewHolder.iv_item_full_image_news_full_image.setImageDrawable(null);
			}
			
		} else if (appInfo.type != null && appInfo.type.equals("5")) {// 左右两篇文章
			if(isshow||isshow2){
				setOneLayoutVISIBLE(viewHolder, viewHolder.linearlayout_content_item_two_news);
			}else{
				viewHolder.iv_listview_divider_image_line.setVisibility(View.GONE);
			}
			if(isshow){
				if(appInfo.title != null){
					viewHolder.tv_item_two_news_left_news_title.setText(NewsTitleFormat.Format(appInfo.title));
				}
				
				if (appInfo.new_tag_image != null && !appInfo.new_tag_image.trim().equals("")) {
					viewHolder.iv_item_two_news_left_imagemarked_pro.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(appInfo.new_tag_image,viewHolder.iv_item_two_news_left_imagemarked_pro, ImageLoaderUtil.getImageLoaderOptionsEmpty());
				} else {
					viewHolder.iv_item_two_news_left_imagemarked_pro.setVisibility(View.GONE);
				}
				viewHolder.iv_item_two_news_left_comments_video_or_sound_recommend.setVisibility(View.VISIBLE);
				if ("1".equals(appInfo.icon_tag)) {
					viewHolder.iv_item_two_news_left_comments_video_or_sound_recommend.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_video_in_article));
				}else if ("2".equals(appInfo.icon_tag)) {
					viewHolder.iv_item_two_news_left_comments_video_or_sound_recommend.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sound_in_article));
				}else{
					viewHolder.iv_item_two_news_left_comments_video_or_sound_recommend.setVisibility(View.GONE);
				}
				if(appInfo.article_type.equals("5")||appInfo.article_type.equals("6")){
					viewHolder.iv_item_two_news_left_comments.setVisibility(View.GONE);
					viewHolder.tv_item_two_news_left_comments_counts.setVisibility(View.GONE);
					viewHolder.iv_item_two_news_left_comments_video_or_sound_recommend.setVisibility(View.GONE);
				}else{
					viewHolder.iv_item_two_news_left_comments.setVisibility(View.VISIBLE);
					viewHolder.tv_item_two_news_left_comments_counts.setVisibility(View.VISIBLE);
					if(appInfo.comment != null && !appInfo.comment.trim().equals("")){
						viewHolder.tv_item_two_news_left_comments_counts.setText(appInfo.comment);
					}else{
						viewHolder.tv_item_two_news_left_comments_counts.setText("0");
					}
				}
			}else{
				viewHolder.tv_item_two_news_left_news_title.setText("");
				viewHolder.tv_item_two_news_left_comments_counts.setVisibility(View.GONE);
				viewHolder.iv_item_two_news_left_comments.setVisibility(View.GONE);
			}
			
			// The listener is replaced on every bind, so it always refers to this bind's position.
			// It fetches the item at click time, opens it, marks it read, and recolors only the
			// left title right away, without waiting for a rebind.
			viewHolder.linearlayout_content_item_two_news_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					RecommendBean appInfo = RecommendItemAdapter.this.getItem(position);
					if (appInfo != null) {
						RecommendItemAdapter.this.startPage(appInfo);
						RecommendItemAdapter.this.setReadFlag(appInfo.id);
						if(ZenmeNixApplication.night_mode_flag){
							viewHolder.tv_item_two_news_left_news_title.setTextColor(RecommendItemAdapter.this.context.getResources().getColorStateList(R.color.other_list_news_title_readed_color_night));
						}else{
							viewHolder.tv_item_two_news_left_news_title.setTextColor(RecommendItemAdapter.this.context.getResources().getColorStateList(R.color.other_list_news_title_readed_color));
						}
					}else{
						ToastUtil.showMessage(context, "此处没数据");
					}
				}
			});
			// Opens the right-hand article from extra. When extra is null, a toast is shown
			// instead. Only the right title is recolored on click.
			viewHolder.linearlayout_content_item_two_news_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					RecommendBean appInfo = RecommendItemAdapter.this.getItem(position);
					if (appInfo.extra != null) {
						RecommendItemAdapter.this.startPage(appInfo.extra);
						RecommendItemAdapter.this.setReadFlag(appInfo.extra.id);
						if(ZenmeNixApplication.night_mode_flag){
							viewHolder.tv_item_two_news_right_news_title.setTextColor(RecommendItemAdapter.this.context.getResources().getColorStateList(R.color.other_list_news_title_readed_color_night));
						}else{
							viewHolder.tv_item_two_news_right_news_title.setTextColor(RecommendItemAdapter.this.context.getResources().getColorStateList(R.color.other_list_news_title_readed_color));
						}
					}else{
						ToastUtil.showMessage(context, "此处没数据");
					}
				}
			});
			// isshow2 guarantees that extra is non-null inside this block. extra.article_type is
			// still used without a null check, so it must be present whenever extra.id is.
			if(isshow2){
				if(appInfo.extra.title != null){
					viewHolder.tv_item_two_news_right_news_title.setText(NewsTitleFormat.Format(appInfo.extra.title));
				}
				
				if (appInfo.extra.new_tag_image != null && !appInfo.extra.new_tag_image.trim().equals("")) {
					viewHolder.iv_item_two_news_right_imagemarked_pro.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(appInfo.extra.new_tag_image,viewHolder.iv_item_two_news_right_imagemarked_pro, ImageLoaderUtil.getImageLoaderOptionsEmpty());
				} else {
					viewHolder.iv_item_two_news_right_imagemarked_pro.setVisibility(View.GONE);
				}
				viewHolder.iv_item_two_news_right_comments_video_or_sound_recommend.setVisibility(View.VISIBLE);
				if ("1".equals(appInfo.extra.icon_tag)) {
					viewHolder.iv_item_two_news_right_comments_video_or_sound_recommend.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_video_in_article));
				}else if ("2".equals(appInfo.extra.icon_tag)) {
					viewHolder.iv_item_two_news_right_comments_video_or_sound_recommend.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sound_in_article));
				}else{
					viewHolder.iv_item_two_news_right_comments_video_or_sound_recommend.setVisibility(View.GONE);
				}
				if(appInfo.extra.article_type.equals("5")||appInfo.extra.article_type.equals("6")){
					viewHolder.iv_item_two_news_right_comments.setVisibility(View.GONE);
					viewHolder.tv_item_two_news_right_comments_counts.setVisibility(View.GONE);
					viewHolder.iv_item_two_news_right_comments_video_or_sound_recommend.setVisibility(View.GONE);
				}else{
					viewHolder.iv_item_two_news_right_comments.setVisibility(View.VISIBLE);
					viewHolder.tv_item_two_news_right_comments_counts.setVisibility(View.VISIBLE);
					if(appInfo.extra.comment != null && !appInfo.extra.comment.trim().equals("")){
						viewHolder.tv_item_two_news_right_comments_counts.setText(appInfo.extra.comment);
					}else{
						viewHolder.tv_item_two_news_right_comments_counts.setText("0");
					}
				}
			}else{
				viewHolder.tv_item_two_news_right_news_title.setText("");
				viewHolder.tv_item_two_news_right_comments_counts.setVisibility(View.GONE);
				viewHolder.iv_item_two_news_right_comments.setVisibility(View.GONE);
			}
			
		}else if(appInfo.type != null && appInfo.type.equals("9")){
			//右侧广告
			setOneLayoutVISIBLE(viewHolder, viewHolder.linearlayout_content_item_two_news_left_news_right_ad);
			
			// This style is revealed even when id is null, because setOneLayoutVISIBLE is called
			// unconditionally above. isshow only decides whether the left text half is filled or
			// blanked.
			if(isshow){
				viewHolder.iv_item_two_news_left_news_right_ad_left_comments.setVisibility(View.VISIBLE);
				viewHolder.tv_item_two_news_left_news_right_ad_left_comments_counts.setVisibility(View.VISIBLE);
				if(appInfo.title != null){
					viewHolder.tv_item_two_news_left_news_right_ad_left_news_title.setText(NewsTitleFormat.Format(appInfo.title));
				}
				if (appInfo.new_tag_image != null && !appInfo.new_tag_image.trim().equals("")) {
					viewHolder.iv_item_two_news_left_news_right_ad_left_imagemarked_pro.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(appInfo.new_tag_image,viewHolder.iv_item_two_news_left_news_right_ad_left_imagemarked_pro, ImageLoaderUtil.getImageLoaderOptionsEmpty());
				} else {
					viewHolder.iv_item_two_news_left_news_right_ad_left_imagemarked_pro.setVisibility(View.GONE);
				}
				viewHolder.iv_item_two_news_left_news_right_ad_left_comments_video_or_sound_recommend.setVisibility(View.VISIBLE);
				if ("1".equals(appInfo.icon_tag)) {
					viewHolder.iv_item_two_news_left_news_right_ad_left_comments_video_or_sound_recommend.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_video_in_article));
				}else if ("2".equals(appInfo.icon_tag)) {
					viewHolder.iv_item_two_news_left_news_right_ad_left_comments_video_or_sound_recommend.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sound_in_article));
				}else{
					viewHolder.iv_item_two_news_left_news_right_ad_left_comments_video_or_sound_recommend.setVisibility(View.GONE);
				}
				if(appInfo.article_type.equals("5")||appInfo.article_type.equals("6")){
					viewHolder.iv_item_two_news_left_news_right_ad_left_comments.setVisibility(View.GONE);
					viewHolder.tv_item_two_news_left_news_right_ad_left_comments_counts.setVisibility(View.GONE);
					viewHolder.iv_item_two_news_left_news_right_ad_left_comments_video_or_sound_recommend.setVisibility(View.GONE);
				}else{
					viewHolder.iv_item_two_news_left_news_right_ad_left_comments.setVisibility(View.VISIBLE);
					viewHolder.tv_item_two_news_left_news_right_ad_left_comments_counts.setVisibility(View.VISIBLE);
					if(appInfo.comment != null && !appInfo.comment.trim().equals("")){
						viewHolder.tv_item_two_news_left_news_right_ad_left_comments_counts.setText(appInfo.comment);
					}else{
						viewHolder.tv_item_two_news_left_news_right_ad_left_comments_counts.setText("0");
					}
					
				}
			}else{
				viewHolder.tv_item_two_news_left_news_right_ad_left_news_title.setText("");
				viewHolder.tv_item_two_news_left_news_right_ad_left_comments_counts.setVisibility(View.GONE);
				viewHolder.iv_item_two_news_left_news_right_ad_left_comments.setVisibility(View.GONE);
			}
			
			viewHolder.relativeLayout_content_item_two_news_left_news_right_ad_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					RecommendBean appInfo = RecommendItemAdapter.this.getItem(position);
					if (appInfo != null) {
						RecommendItemAdapter.this.startPage(appInfo);
						RecommendItemAdapter.this.setReadFlag(appInfo.id);
						if(ZenmeNixApplication.night_mode_flag){
							viewHolder.tv_item_two_news_left_news_right_ad_left_news_title.setTextColor(RecommendItemAdapter.this.context.getResources().getColorStateList(R.color.other_list_news_title_readed_color_night));
						}else{
							viewHolder.tv_item_two_news_left_news_right_ad_left_news_title.setTextColor(RecommendItemAdapter.this.context.getResources().getColorStateList(R.color.other_list_news_title_readed_color));
						}
					}else{
						ToastUtil.showMessage(context, "此处没数据");
					}
				}
			});
			// The banner takes half the configured ad width and the small ad height, centred in
			// the right container. With an ad width of 720 px, it is 360 px wide.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(SharedSysconfigUtil.getInstance().getAD_With()/2,SharedSysconfigUtil.getInstance().getAD_Small_Height());
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			// A new banner is created on every bind of a type "9" row, including rebinds during
			// scrolling. Each one loads independently and adds itself to the row only when its ad
			// arrives.
			final QuabevikBannerAd rowBanner = new QuabevikBannerAd(context ,Constants.RECOMMAND_List_TWONEWRIGHT_CID, SharedSysconfigUtil.getInstance().getAD_With()/2, SharedSysconfigUtil.getInstance().getAD_Small_Height());
			// Only the most recently created right-side banner is kept in this field. Each new
			// bind overwrites it.
			bannerthird = rowBanner;
			// The callbacks use the viewHolder captured at bind time, so the banner is placed into
			// the right container of the row view this bind configured.
			rowBanner.setAdListener(new AdListener() {
				
				@Override
				public void onSwitchAd() {
				}
				
				@Override
				public void onReceiveFailed(QuabevikBannerAd arg0, int arg1) {
					
					// A failed load removes any banner from the right-hand container but keeps its
					// own child.
					if(viewHolder.relativeLayout_content_item_two_news_left_news_right_ad_right.getChildCount()>1){
						viewHolder.relativeLayout_content_item_two_news_left_news_right_ad_right.removeViewAt(1);
					}
					LogUtil.i("caixinads", "编辑推荐列表两篇文章广告 ID:"+Constants.RECOMMAND_List_TWONEWRIGHT_CID+"加载失败 ");
				}
				
				// Called by the ad library when the banner has loaded. This is the only place the
				// right-side banner is attached to the row.
				@Override
				public void onReceiveAd(QuabevikBannerAd arg0, int arg1) {
					LogUtil.i("caixinads", "编辑推荐列表两篇文章广告 ID:"+Constants.RECOMMAND_List_TWONEWRIGHT_CID+"加载成功 ");
					
					// A view can have only one parent, and addView throws IllegalStateException if
					// it already has one. The banner is therefore detached first.
					ViewGroup parentGroup = (ViewGroup) rowBanner.getParent();
					if(parentGroup!=null){
						parentGroup.removeView(rowBanner);
					}
					
					// The banner is appended after the container's first child, at index 1. The
					// removeViewAt(1) near the top of getView takes it out again on the next bind
					// of this row view.
					viewHolder.relativeLayout_content_item_two_news_left_news_right_ad_right.addView(rowBanner, lp);
				}
				
				@Override
				public boolean onClickAd(String arg0) {
					
					// Ad clicks open the link in ZenmenixAdActivity.
					startADPage(arg0);
					return true;
				}
			});
		
		}else if (appInfo.type != null && (appInfo.type.equals("7")||appInfo.type.equals("8"))){
			//博客推荐位
		
			if(isshow){
				// Types "7" and "8" share the author-header layout. Unlike the article styles,
				// this one always overwrites the title and author name, with "" when they are
				// null, so a recycled row never keeps old text.
				setOneLayoutVISIBLE(viewHolder, viewHolder.linearlayout_content_item_blog_head_image_at_left);
			}else{
				viewHolder.iv_listview_divider_image_line.setVisibility(View.GONE);
			}
			
			if(appInfo.title!= null){
				viewHolder.tv_item_blog_head_image_at_left_news_title.setText(NewsTitleFormat.Format(appInfo.title));
			}else{
				viewHolder.tv_item_blog_head_image_at_left_news_title.setText("");
			}
			
			
			if (appInfo.new_tag_image != null && !appInfo.new_tag_image.trim().equals("")) {
				viewHolder.iv_item_blog_head_image_at_left_imagemarked_pro.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(appInfo.new_tag_image,viewHolder.iv_item_blog_head_image_at_left_imagemarked_pro, ImageLoaderUtil.getImageLoaderOptionsEmpty());
			} else {
				viewHolder.iv_item_blog_head_image_at_left_imagemarked_pro.setVisibility(View.GONE);
			}
			viewHolder.iv_item_blog_head_image_at_left_comments_video_or_sound_recommend.setVisibility(View.VISIBLE);
			if ("1".equals(appInfo.icon_tag)) {
				viewHolder.iv_item_blog_head_image_at_left_comments_video_or_sound_recommend.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_video_in_article));
			}else if ("2".equals(appInfo.icon_tag)) {
				viewHolder.iv_item_blog_head_image_at_left_comments_video_or_sound_recommend.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_sound_in_article));
			}else{
				viewHolder.iv_item_blog_head_image_at_left_comments_video_or_sound_recommend.setVisibility(View.GONE);
			}
			if(appInfo.article_type.equals("5")||appInfo.article_type.equals("6")){
				viewHolder.iv_item_blog_head_image_at_left_comments.setVisibility(View.GONE);
				viewHolder.tv_item_blog_head_image_at_left_comments_counts.setVisibility(View.GONE);
				viewHolder.iv_item_blog_head_image_at_left_comments_video_or_sound_recommend.setVisibility(View.GONE);
			}else{
				viewHolder.iv_item_blog_head_image_at_left_comments.setVisibility(View.VISIBLE);
				viewHolder.tv_item_blog_head_image_at_left_comments_counts.setVisibility(View.VISIBLE);
				if(appInfo.comment != null && !appInfo.comment.trim().equals("")){
					viewHolder.tv_item_blog_head_image_at_left_comments_counts.setText(appInfo.comment);
				}else{
					viewHolder.tv_item_blog_head_image_at_left_comments_counts.setText("0");
				}
			}
			
			//作者
			if(appInfo.image!=null&&!appInfo.image.trim().equals("")){
				// Any non-blank string is passed to the loader with the person-image options, with
				// no http check. Blank or null falls back to the default head icon.
				ImageLoader.getInstance().displayImage(appInfo.image,viewHolder.iv_item_blog_head_image_at_left_writer_header, ImageLoaderUtil.getImageLoaderOptionsPerson());
			}else{
				viewHolder.iv_item_blog_head_image_at_left_writer_header.setImageResource(R.drawable.icon_user_head_image);
			}
			if(appInfo.author_name != null){
				viewHolder.tv_item_blog_head_image_at_left_writer_name.setText(NewsTitleFormat.Format(appInfo.author_name));
			}else{
				viewHolder.tv_item_blog_head_image_at_left_writer_name.setText("");
			}
		}
		
		// Ads are tied to fixed row positions: row 2 takes the banner under key 4, row 6 under key
		// 9, and row 11 under key 15. This runs after the style branch on purpose, because
		// setOneLayoutVISIBLE hides the ad containers and would undo an ad shown earlier.
		if(position==2){
			if(sparseArray.get(4)!=null){
				LogUtil.i("sparseArray", "sparseArray.get(4)!=null");
				viewHolder.content_item_ads_one_style.setVisibility(View.VISIBLE);
				// Values stored under keys 4, 9 and 15 must be QuabevikBannerAd instances; anything
				// else fails this cast with ClassCastException.
				QuabevikBannerAd view=(QuabevikBannerAd) sparseArray.get(4);
				// The same banner object from sparseArray is reused whenever row 2 is bound,
				// possibly into a different recycled row view. It is detached from its previous
				// parent before being added here.
				ViewGroup parentGroup = (ViewGroup) view.getParent();
				if(parentGroup!=null){
					parentGroup.removeView(view);
				}
				
				// Full configured ad width at the middle ad height, with no margins. Row 11 uses
				// the same size in the same container.
				LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(SharedSysconfigUtil.getInstance().getAD_With(),SharedSysconfigUtil.getInstance().getAD_Middle_Height());
				viewHolder.content_item_ads_one_style.addView(view, lp);
			}else{
				viewHolder.content_item_ads_one_style.setVisibility(View.GONE);
				LogUtil.i("sparseArray", "sparseArray.get(4)==null");
			}
		}
		
		// Row 6 uses the second container at the small ad height. It gets top and bottom margins
		// of adgraybackgroundheigh (2 dp), converted to pixels by DpPxSwitchTool for the device
		// density.
		if(position==6){
			if(sparseArray.get(9)!=null){
				viewHolder.content_item_ads_two_style.setVisibility(View.VISIBLE);
				QuabevikBannerAd view=(QuabevikBannerAd) sparseArray.get(9);
				
				ViewGroup parentGroup = (ViewGroup) view.getParent();
				if(parentGroup!=null){
					parentGroup.removeView(view);
				}
				
				LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(SharedSysconfigUtil.getInstance().getAD_With(),SharedSysconfigUtil.getInstance().getAD_Small_Height());
				lp.topMargin=DpPxSwitchTool.dip2px(context, adgraybackgroundheigh);
				lp.bottomMargin=DpPxSwitchTool.dip2px(context, adgraybackgroundheigh);
				viewHolder.content_item_ads_two_style.addView(view, lp);
			}else{
				viewHolder.content_item_ads_two_style.setVisibility(View.GONE);
			}
		}
		
		// Row 11 reuses the first ad container, with the banner stored under key 15.
		if(position==11){
			if(sparseArray.get(15)!=null){
				viewHolder.content_item_ads_one_style.setVisibility(View.VISIBLE);
				QuabevikBannerAd view=(QuabevikBannerAd) sparseArray.get(15);
				ViewGroup parentGroup = (ViewGroup) view.getParent();
				if(parentGroup!=null){
					parentGroup.removeView(view);
				}
				LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(SharedSysconfigUtil.getInstance().getAD_With(),SharedSysconfigUtil.getInstance().getAD_Middle_Height());
				viewHolder.content_item_ads_one_style.addView(view, lp);
			}else{
				viewHolder.content_item_ads_one_style.setVisibility(View.GONE);
			}
		}
		
		// The whole-row listener is replaced on each bind. It opens the item captured at bind
		// time, marks the id at this position as read, and recolors all seven title views, since
		// the hidden ones are harmless.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(appInfo != null){
					RecommendItemAdapter.this.startPage(appInfo);
					RecommendItemAdapter.this.setReadFlag(RecommendItemAdapter.this.list.get(position).id);
					if(ZenmeNixApplication.night_mode_flag){
						viewHolder.tv_item_two_news_left_news_title.setTextColor(RecommendItemAdapter.this.context.getResources().getColorStateList(R.color.other_list_news_title_readed_color_night));
						viewHolder.tv_item_two_news_left_news_right_ad_left_news_title.setTextColor(RecommendItemAdapter.this.context.getResources().getColorStateList(R.color.other_list_news_title_readed_color_night));
						viewHolder.tv_item_pure_tv_news_title.setTextColor(RecommendItemAdapter.this.context.getResources().getColorStateList(R.color.other_list_news_title_readed_color_night));
						viewHolder.tv_item_include_image_at_left_news_title.setTextColor(RecommendItemAdapter.this.context.getResources().getColorStateList(R.color.other_list_news_title_readed_color_night));
						viewHolder.tv_item_include_image_at_right_news_title.setTextColor(RecommendItemAdapter.this.context.getResources().getColorStateList(R.color.other_list_news_title_readed_color_night));
						viewHolder.tv_item_full_image_news_title.setTextColor(RecommendItemAdapter.this.context.getResources().getColorStateList(R.color.other_list_news_title_readed_color));
						viewHolder.tv_item_blog_head_image_at_left_news_title.setTextColor(RecommendItemAdapter.this.context.getResources().getColorStateList(R.color.other_list_news_title_readed_color_night));
					}else{
							viewHolder.tv_item_two_news_left_news_title.setTextColor(RecommendItemAdapter.this.context.getResources().getColorStateList(R.color.other_list_news_title_readed_color));
							viewHolder.tv_item_two_news_left_news_right_ad_left_news_title.setTextColor(RecommendItemAdapter.this.context.getResources().getColorStateList(R.color.other_list_news_title_readed_color));
							viewHolder.tv_item_pure_tv_news_title.setTextColor(RecommendItemAdapter.this.context.getResources().getColorStateList(R.color.other_list_news_title_readed_color));
							viewHolder.tv_item_include_image_at_left_news_title.setTextColor(RecommendItemAdapter.this.context.getResources().getColorStateList(R.color.other_list_news_title_readed_color));
							viewHolder.tv_item_include_image_at_right_news_title.setTextColor(RecommendItemAdapter.this.context.getResources().getColorStateList(R.color.other_list_news_title_readed_color));
							viewHolder.tv_item_full_image_news_title.setTextColor(RecommendItemAdapter.this.context.getResources().getColorStateList(R.color.other_list_news_title_readed_color));
							viewHolder.tv_item_blog_head_image_at_left_news_title.setTextColor(RecommendItemAdapter.this.context.getResources().getColorStateList(R.color.other_list_news_title_readed_color));
					}
				}
			}
		});
		
		return convertView;
	}

	// 进行判断跳转
	private void startPage(RecommendBean bean) {
		// A null bean does nothing. article_type must be non-null and accepted by
		// RightActicleInfoUtil.IsExistArticleType, or nothing is started. "1" and "4" open
		// ContentActivity as a feature, "2" opens VideoDetailActivity, "3" opens
		// ImageDetailActivity, "5" opens TopicNewsDetailActivity, and "6" opens the link page with
		// web_url.
		if(bean!=null){
			Intent intent = null;
			String article_type = bean.article_type;
			if(article_type != null && RightActicleInfoUtil.IsExistArticleType(article_type)){
				if (article_type.equals("1") || article_type.equals("4")) {
					intent = new Intent(context, ContentActivity.class);
					intent.putExtra("target_id", bean.id);
					intent.putExtra("is_feature", true);
				} else if (article_type.equals("2")) {
					intent = new Intent(context, VideoDetailActivity.class);
					intent.putExtra("target_id", bean.id);
				} else if (article_type.equals("3")) {
					intent = new Intent(context, ImageDetailActivity.class);
					// The image activity needs a numeric id. For example, id "123" becomes 123L,
					// while a non-numeric id makes Long.parseLong throw NumberFormatException.
					intent.putExtra("selectgrpid", Long.parseLong(bean.id));
				} else if (article_type.equals("5")){
					intent = new Intent(context, TopicNewsDetailActivity.class);
					intent.putExtra("topic_id", bean.id);
				} else if(article_type.equals("6")){
					intent = new Intent(context,  ZenmenixAdActivity.class);
					intent.putExtra("link",bean.web_url);
				}
				// An article_type that passes the existence check but is none of "1" to "6" leaves
				// intent null, so nothing is started.
				if(intent!=null){
					// Every intent built here carries isrecommend = true, so the target screen
					// receives the same flag whichever activity opens.
					intent.putExtra("isrecommend", true);
					context.startActivity(intent);
				}
			}
		}
	}
	
	
	// 进行判断广告跳转
	private void startADPage(String link) {
		// The link is passed on exactly as the ad library reported it, with no check or rewriting.
		Intent intent = new Intent(context,  ZenmenixAdActivity.class);
		intent.putExtra("link",link);
		context.startActivity(intent);
	}

	// 隐藏所有条目样式和广告，显示分割线和指定的布局
	private void setOneLayoutVISIBLE(ViewHolder viewHolder,View... v) {
			// getView calls this after it has already hidden these containers, so the hiding here
			// repeats that reset. It works only on the outer containers; the inner views of each
			// style are set by the type branches.
			viewHolder.linearlayout_content_item_pure_tv.setVisibility(View.GONE);
			viewHolder.linearlayout_content_item_two_news.setVisibility(View.GONE);
			viewHolder.linearlayout_content_item_full_image.setVisibility(View.GONE);
			viewHolder.linearlayout_content_item_include_image_at_left.setVisibility(View.GONE);
			viewHolder.linearlayout_content_item_include_image_at_right.setVisibility(View.GONE);
			viewHolder.linearlayout_content_item_blog_head_image_at_left.setVisibility(View.GONE);
			viewHolder.linearlayout_content_item_two_news_left_news_right_ad.setVisibility(View.GONE);
			viewHolder.content_item_ads_one_style.setVisibility(View.GONE);
			viewHolder.content_item_ads_two_style.setVisibility(View.GONE);
			
			viewHolder.iv_listview_divider_image_line.setVisibility(View.VISIBLE);
			// With no views given, the call still hides every container and shows the divider.
			// Each caller in getView passes exactly one view.
			if(v==null||v.length==0){
				return ;
			}else{
				for(int i =0 ;i<v.length;i++){
					v[i].setVisibility(View.VISIBLE);
				}
			}
	}

	/**
	 * Non-static inner class, filled once per inflated row in getView and stored as the row's tag.
	 * Its fields then point into that row view for every later bind.
	 */
	class ViewHolder {
		/**
		 * Shown only by setOneLayoutVISIBLE. Its background turns black in night mode and bg_gray
		 * in day mode.
		 */
		View iv_listview_divider_image_line;
		LinearLayout layout_recommend_item;
		// 纯文字
		View linearlayout_content_item_pure_tv;
		/**
		 * Holds the formatted title of a text-only item. Its color follows the read flag and the
		 * night-mode switch.
		 */
		TextView tv_item_pure_tv_news_title;
		TextView tv_item_pure_tv_comments_counts;
		ImageView iv_item_pure_tv_news_imagemarked_pro;
		ImageView iv_item_pure_tv_comments;
		ImageView iv_item_pure_tv_comments_video_or_sound_recommend;
		// 左大图
		LinearLayout linearlayout_content_item_include_image_at_left;
		TextView tv_item_include_image_at_left_news_title;
		TextView tv_item_include_image_at_left_comments_counts;

		/**
		 * Framed left image used only by type "2" rows, loaded with the recommend-news options or
		 * set to the default drawable.
		 */
		ImageView iv_item_include_image_at_left_image_at_left;
		ImageView iv_item_include_image_at_left_imagemarked_pro;
		ImageView iv_item_include_image_at_left_is_manyimages;
		ImageView iv_item_include_image_at_left_video_include;
		ImageView iv_item_include_image_at_left_comments;
		ImageView iv_item_include_image_at_left_comments_video_or_sound_recommend;
		
		/**
		 * Alternative left image used by type "6" rows instead of the framed one. It is cleared
		 * before each load or left empty.
		 */
		ImageView iv_item_include_image_at_left_image_at_left_for_lanmu;

		// 右大图
		LinearLayout linearlayout_content_item_include_image_at_right;
		TextView tv_item_include_image_at_right_news_title;
		TextView tv_item_include_image_at_right_comments_counts;
		ImageView iv_item_include_image_at_right_image_at_right;
		ImageView iv_item_include_image_at_right_imagemarked_pro;
		ImageView iv_item_include_image_at_right_is_manyimages;
		ImageView iv_item_include_image_at_right_image_video_include;
		ImageView iv_item_include_image_at_right_comments;
		
		/**
		 * Holds the small media icon in the right-image style, despite its tv_ prefix: it is cast
		 * to ImageView when the holder is built.
		 */
		ImageView tv_item_include_image_at_right_comments_video_or_sound_recommend;

		// 全图
		LinearLayout linearlayout_content_item_full_image;
		TextView tv_item_full_image_news_title;
		ImageView iv_item_full_image_news_imagemarked_pro;
		ImageView iv_item_full_image_news_is_manyimages;
		ImageView iv_item_full_image_news_video_include;
		ImageView iv_item_full_image_news_full_image;
		
		/**
		 * Frame around the type "2" left image. Type "6" rows hide it together with the image
		 * inside.
		 */
		RelativeLayout relativeLayout_item_include_image_at_left;

		// 博客推荐
		LinearLayout linearlayout_content_item_blog_head_image_at_left;
		TextView tv_item_blog_head_image_at_left_news_title;
		TextView tv_item_blog_head_image_at_left_comments_counts;
		ImageView iv_item_blog_head_image_at_left_writer_header;
		TextView tv_item_blog_head_image_at_left_writer_name;
		ImageView iv_item_blog_head_image_at_left_imagemarked_pro;
		ImageView iv_item_blog_head_image_at_left_comments;
		ImageView iv_item_blog_head_image_at_left_comments_video_or_sound_recommend;

		// 单个广告样式容器
		LinearLayout content_item_ads_one_style;
		
		//单个广告上下两端灰线
		View view_ads_one_line;

		// 两个广告样式容器
		LinearLayout content_item_ads_two_style;
		//两个广告上下两端灰线
		View view_ads_two_line;
		
		//左右两文章文字条目容器
		RelativeLayout linearlayout_content_item_two_news_left;
		//不含广告
		LinearLayout linearlayout_content_item_two_news;
		/**
		 * Left title of a two-news row, recolored immediately by its own click listener as well as
		 * on each bind.
		 */
		TextView tv_item_two_news_left_news_title;
		TextView tv_item_two_news_left_comments_counts;
		ImageView iv_item_two_news_left_imagemarked_pro;
		ImageView iv_item_two_news_left_comments;
		ImageView iv_item_two_news_left_comments_video_or_sound_recommend;
		
		/**
		 * Divider between the two articles, colored black or bg_gray on each bind to match the
		 * mode.
		 */
		View view_item_two_news_vertical_line;
		
		/**
		 * Clickable right half of a two-news row. Its listener opens extra instead of the main
		 * item.
		 */
		RelativeLayout linearlayout_content_item_two_news_right;
		TextView tv_item_two_news_right_news_title;
		TextView tv_item_two_news_right_comments_counts;
		ImageView iv_item_two_news_right_imagemarked_pro;
		ImageView iv_item_two_news_right_comments;
		ImageView iv_item_two_news_right_comments_video_or_sound_recommend;
		
		// 左文右广告条目容器
		LinearLayout linearlayout_content_item_two_news_left_news_right_ad;
		
		/**
		 * Clickable left half of a left-news, right-ad row. Its listener opens the main item at
		 * the bound position.
		 */
		RelativeLayout  relativeLayout_content_item_two_news_left_news_right_ad_left;
		TextView tv_item_two_news_left_news_right_ad_left_news_title;
		TextView tv_item_two_news_left_news_right_ad_left_comments_counts;
		ImageView iv_item_two_news_left_news_right_ad_left_imagemarked_pro;
		ImageView iv_item_two_news_left_news_right_ad_left_comments;
		ImageView iv_item_two_news_left_news_right_ad_left_comments_video_or_sound_recommend;
		
		/**
		 * Divider between the news and the ad, recolored on each bind like the two-news divider.
		 */
		View view_item_right_ad_vertical_line;
		
		/**
		 * Container for the right-side banner. Its first child stays in place, and a loaded banner
		 * is added after it and removed again on the next bind.
		 */
		RelativeLayout relativeLayout_content_item_two_news_left_news_right_ad_right;
	}

}
