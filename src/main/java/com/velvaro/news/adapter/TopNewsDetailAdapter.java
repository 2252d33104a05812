/*
 * Binds a list of TopicBean items to rows built from item_topnews_detail for a list view. Callers
 * append pages with addList or empty the list with clear, and both call notifyDataSetChanged so
 * the list redraws. setReadFlag records an item's article_id in the application-wide read store,
 * and getView reads that flag back to choose a read or unread title colour. getView reuses row
 * views through a ViewHolder kept in each view's tag. For every row it toggles the category
 * header, divider, thumbnail and badges, and applies night or day colours according to
 * ZenmeNixApplication.night_mode_flag.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.db.bean.TopicBean;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.velvaro.news.utils.PublicUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class TopNewsDetailAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<TopicBean> list;
	/**
	 * Loaded once by PublicUtils.getFontType in the constructor and applied to every title, so
	 * getView never loads a font per row.
	 */
	private  Typeface fzlt_zhonghei;
	/**
	 * Overwritten by every addList call, so it holds the flag passed with the most recent batch.
	 */
	private boolean noTypeFlag;
	/**
	 * Caches one inflated row's child views so findViewById runs only when a new row is inflated;
	 * each row's holder is stored in that row's tag.
	 */
	class ViewHolder{
		RelativeLayout relativeLayout_topic_detail_newsimage;
		ImageView iv_topic_detail_newsimage;
		ImageView iv_topic_detail_newsimage_has_video;
		TextView tv_topic_detail_newstitle;
		ImageView iv_topic_detail_is_manyimages;
		TextView tv_topic_detail_publish_time;
		TextView tv_topic_detail_news_comment_counts;
		
		/**
		 * These three views and linearlayout_topic_type are shown together only for rows with a
		 * category label, and imageLine is shown only in the opposite case.
		 */
		View view_blank_topic_view;
		TextView textType;
		LinearLayout linearlayout_topic_type;
		View imageLine;
		
		View view_line_blank_above_item;
		
	}
	/**
	 * Starts with an empty list, so getCount returns 0 until addList is called.
	 */
	public TopNewsDetailAdapter(Context mcontext){
		this.context=mcontext;
		list=new ArrayList<TopicBean>();
		fzlt_zhonghei=PublicUtils.getFontType(context);
	}
	@Override
	public int getCount() {
		return list !=null ? list.size():0;
	}

	@Override
	public TopicBean getItem(int position) {
		// Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids shift after clear or after items are inserted
		// ahead of a row.
		return position;
	}
	
	/**
	 * Appends instead of replacing: 20 existing items plus a batch of 20 gives 40 rows, so a full
	 * refresh needs clear first. A null addList makes addAll throw NullPointerException.
	 */
	public void addList(ArrayList<TopicBean> addList,boolean noTypeFlag){
		list.addAll(addList);
		this.noTypeFlag = noTypeFlag;
		notifyDataSetChanged();
	}
	public void clear(){
		list.clear();
		notifyDataSetChanged();
	}
	/**
	 * Marks the item's article_id as read in the application, but does not call
	 * notifyDataSetChanged, so the title colour changes only when the row is next bound.
	 */
	public void setReadFlag(int position){
		ZenmeNixApplication.getInstance().setReadFlag(list.get(position).article_id);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		  final TopicBean appInfo=getItem(position);
		  ViewHolder viewHolder;
		  if(convertView==null){
			  convertView= LayoutInflater.from(context).inflate(R.layout.item_topnews_detail, null);
			  viewHolder=new ViewHolder();
			  viewHolder.relativeLayout_topic_detail_newsimage=(RelativeLayout)convertView.findViewById(R.id.relativeLayout_topic_detail_newsimage);
			  viewHolder.iv_topic_detail_newsimage=(ImageView)convertView.findViewById(R.id.iv_topic_detail_newsimage);
			  viewHolder.iv_topic_detail_newsimage_has_video=(ImageView)convertView.findViewById(R.id.iv_topic_detail_newsimage_has_video);
			  viewHolder.tv_topic_detail_newstitle=(TextView)convertView.findViewById(R.id.tv_topic_detail_newstitle);
			  
			  viewHolder.linearlayout_topic_type = (LinearLayout)convertView.findViewById(R.id.linearlayout_topic_type);
			  viewHolder.view_blank_topic_view = convertView.findViewById(R.id.view_blank_topic_view);
			  viewHolder.view_line_blank_above_item = convertView.findViewById(R.id.view_line_blank_above_item);
			  viewHolder.textType = (TextView)convertView.findViewById(R.id.tv_topic_type);
			  viewHolder.imageLine = convertView.findViewById(R.id.iv_topic_item_line);
			  
			  viewHolder.tv_topic_detail_publish_time=(TextView)convertView.findViewById(R.id.tv_topic_detail_publish_time);
			  viewHolder.tv_topic_detail_news_comment_counts=(TextView)convertView.findViewById(R.id.tv_topic_detail_news_comment_counts);
			  viewHolder.iv_topic_detail_is_manyimages=(ImageView)convertView.findViewById(R.id.iv_topic_detail_is_manyimages);
		      convertView.setTag(viewHolder);
		  }else{
			  // Assumes every recycled convertView was inflated here and carries a ViewHolder in
			  // its tag.
			  viewHolder= (ViewHolder) convertView.getTag();
		  }
		 
		  // Null, empty or whitespace-only category text counts as absent, so "  " hides the
		  // header. Both branches set all four views because a recycled row keeps the visibility
		  // from its previous item.
		  if(appInfo.topic_category_text!=null&&!appInfo.topic_category_text.trim().equals("")){
			  viewHolder.imageLine.setVisibility(View.GONE);
			  viewHolder.view_blank_topic_view.setVisibility(View.VISIBLE);
			  viewHolder.linearlayout_topic_type.setVisibility(View.VISIBLE);
			  viewHolder.view_line_blank_above_item.setVisibility(View.VISIBLE);
			  
			  viewHolder.textType.setText(appInfo.topic_category_text);
		  }else{
			  viewHolder.imageLine.setVisibility(View.VISIBLE);
			  viewHolder.view_blank_topic_view.setVisibility(View.GONE);
			  viewHolder.linearlayout_topic_type.setVisibility(View.GONE);
			  viewHolder.view_line_blank_above_item.setVisibility(View.GONE);
		  }
		  // Looked up on every bind, so a setReadFlag call shows up at the next redraw.
		  boolean readflag = ZenmeNixApplication.getInstance().getReadFlag(appInfo.article_id);
	        // Each mode sets all three backgrounds and the title colour, so a recycled row never
	        // keeps colours from the other mode.
	        if(ZenmeNixApplication.night_mode_flag) {
	        	viewHolder.view_blank_topic_view.setBackgroundDrawable(context.getResources().getDrawable(R.color.black));
	        	viewHolder.imageLine.setBackgroundDrawable(context.getResources().getDrawable(R.color.black));
	        	viewHolder.view_line_blank_above_item.setBackgroundDrawable(context.getResources().getDrawable(R.color.black));
	            if(readflag)
	            viewHolder.tv_topic_detail_newstitle.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color_night));
	            else
	            	viewHolder.tv_topic_detail_newstitle.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_color_night));
	        } else {
	        	viewHolder.view_blank_topic_view.setBackgroundDrawable(context.getResources().getDrawable(R.color.gray_layout_background));
	        	viewHolder.imageLine.setBackgroundDrawable(context.getResources().getDrawable(R.color.bg_gray));
	        	viewHolder.view_line_blank_above_item.setBackgroundDrawable(context.getResources().getDrawable(R.color.bg_gray));
	            if(readflag)
		            viewHolder.tv_topic_detail_newstitle.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_readed_color));
		         else
		        	 viewHolder.tv_topic_detail_newstitle.setTextColor(context.getResources().getColorStateList(R.color.other_list_news_title_color));
	        }
		  viewHolder.tv_topic_detail_newstitle.setText(appInfo.title);
		  viewHolder.tv_topic_detail_newstitle.setTypeface(fzlt_zhonghei);
		  if(appInfo.picture_url==null||!URLUtil.isHttpUrl(appInfo.picture_url)){
			  viewHolder.relativeLayout_topic_detail_newsimage.setVisibility(View.GONE);
			  viewHolder.iv_topic_detail_newsimage.setVisibility(View.GONE);
			  viewHolder.relativeLayout_topic_detail_newsimage.setVisibility(View.GONE);
		  }else{
			  viewHolder.relativeLayout_topic_detail_newsimage.setVisibility(View.VISIBLE);
			  viewHolder.iv_topic_detail_newsimage.setVisibility(View.VISIBLE);
			  // The URL is rewritten by replaceImageUrl with argument 4 before it is loaded.
			  String rpUrl = ZenmeNixApplication.replaceImageUrl(appInfo.picture_url, 4);
			  // ImageLoader fills the recycled ImageView asynchronously, using the shared news
			  // options from ImageLoaderUtil.
			  ImageLoader.getInstance().displayImage(rpUrl,
					  viewHolder.iv_topic_detail_newsimage, ImageLoaderUtil.getImageLoaderOptionsNews());
			  // article_type must be non-null here. "2" shows the video badge and "3" shows the
			  // many-images badge, and any other value hides both.
			  if(appInfo.article_type.equals("2")){
				  viewHolder.iv_topic_detail_newsimage_has_video.setVisibility(View.VISIBLE);
			  }else{
				  viewHolder.iv_topic_detail_newsimage_has_video.setVisibility(View.GONE);
			  }
			  if(appInfo.article_type.equals("3")){
				  viewHolder.iv_topic_detail_is_manyimages.setVisibility(View.VISIBLE);
			  }else{
				  viewHolder.iv_topic_detail_is_manyimages.setVisibility(View.GONE);
			  }
		  }
		  // last_edit_time must parse as a long, or Long.parseLong throws NumberFormatException;
		  // PublicUtils.getShortTime formats the parsed value.
		  viewHolder.tv_topic_detail_publish_time.setText(PublicUtils.getShortTime(Long.parseLong(appInfo.last_edit_time)));
		  // A null or blank count is shown as "0"; any other value is shown exactly as stored.
		  if(appInfo.comment_count!=null&&!appInfo.comment_count.trim().trim().equals("")){
			  viewHolder.tv_topic_detail_news_comment_counts.setText(appInfo.comment_count);
		  }else{
			  viewHolder.tv_topic_detail_news_comment_counts.setText("0");
		  }
		  
		return convertView;
	}

}
