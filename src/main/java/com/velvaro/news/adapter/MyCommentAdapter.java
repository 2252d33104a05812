/*
 * Shows comment records as list rows, each with a topic title, the comment text and a date, and
 * turns taps into navigation. Tapping the title area opens the commented article in a video, image
 * or text detail screen, which startPage picks from the article's type. Tapping the comment area
 * opens the comment screen for that article. Rows arrive through setData, addData, removeData and
 * clear, and all of these redraw the list.
 */
package com.velvaro.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.activity.CommentActivity;
import com.velvaro.news.activity.ContentActivity;
import com.velvaro.news.activity.ImageDetailActivity;
import com.velvaro.news.activity.VideoDetailActivity;
import com.velvaro.news.entity.MyCommentBean;

import java.util.ArrayList;
import java.util.List;

public class MyCommentAdapter extends BaseAdapter {
	private ArrayList<MyCommentBean> list;
	private Context context;

	public MyCommentAdapter(Context context) {
		this.context = context;
		list = new ArrayList<MyCommentBean>();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MyCommentBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the rows with a copy of the given list. Null or empty input is ignored, so use
	 * clear() to empty the adapter.
	 */
	public void setData(List<MyCommentBean> impNewsList) {
		if (null != impNewsList && impNewsList.size() > 0) {
			list.clear();
			list.addAll(impNewsList);
			notifyDataSetChanged();
		}
	}

	public void addData(List<MyCommentBean> impNewsList) {
		if (null != impNewsList && impNewsList.size() > 0) {
			list.addAll(impNewsList);
			notifyDataSetChanged();
		}
	}

	public void removeData(MyCommentBean bean) {
		list.remove(bean);
		notifyDataSetChanged();
	}
	
	/**
	 * Empties the rows and redraws; unlike setData, this needs no new data.
	 */
	public void clear(){
		list.clear();
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list; edits made through it reach the view only after notifyDataSetChanged.
	 */
	public ArrayList<MyCommentBean> getList() {
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyCommentBean appInfo = getItem(position);
		ViewHolder viewHolder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_comment, null);
			viewHolder = new ViewHolder();
			viewHolder.layout_title = convertView .findViewById(R.id.layout_title);
			viewHolder.layout_content = convertView.findViewById(R.id.layout_content);
			viewHolder.text_title = (TextView) convertView.findViewById(R.id.text_title);
			viewHolder.text_from = (TextView) convertView.findViewById(R.id.text_from);
			viewHolder.text_date = (TextView) convertView.findViewById(R.id.text_date);
			viewHolder.text_content = (TextView) convertView.findViewById(R.id.text_content);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Colours are reapplied on every bind because the night-mode flag can change while
		// recycled row views survive.
		if (ZenmeNixApplication.night_mode_flag) {
			viewHolder.text_title.setTextColor(context.getResources().getColor(R.color.night_mode_text_color));
			viewHolder.text_from.setTextColor(context.getResources().getColor(R.color.night_mode_date_text_color));
			viewHolder.text_date.setTextColor(context.getResources().getColor(R.color.night_mode_date_text_color));
			viewHolder.text_content.setTextColor(context.getResources().getColor(R.color.night_mode_text_color));
		} else {
			viewHolder.text_title.setTextColor(context.getResources().getColor(R.color.search_gray));
			viewHolder.text_from.setTextColor(0xbba1a1a1);
			viewHolder.text_date.setTextColor(0xbba1a1a1);
			viewHolder.text_content.setTextColor(context.getResources().getColor(R.color.search_gray));
		}

		// Listeners are replaced on each bind so they capture this position's record; a listener
		// set only at inflation would keep the first record bound to that view. Records without an
		// article ignore the tap.
		viewHolder.layout_title.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(appInfo.article != null){
					startPage(appInfo);
				}
			}
		});
		
		// Returning false leaves the long press unconsumed, so the press is not swallowed here.
		viewHolder.layout_title.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
		
		viewHolder.layout_content.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(appInfo.article != null){
					// The comment screen receives the article id, the source id and the record's
					// app_id under these extra keys.
					Intent intentComment = new Intent();
					intentComment.putExtra("expra_comment_id", appInfo.article.id);
					intentComment.putExtra("expra_comment_source_id", appInfo.article.source_id);
					intentComment.putExtra("expra_comment_source", appInfo.app_id);
					intentComment.setClass(context, CommentActivity.class);
					context.startActivity(intentComment);
				}
			}
		});
		
		viewHolder.layout_content.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
		
		viewHolder.text_title.setText(appInfo.topic_title);
		viewHolder.text_content.setText(appInfo.comment_content);
		// create_time is shown exactly as stored, with no formatting.
		viewHolder.text_date.setText(appInfo.create_time);
		return convertView;
	}
	
	/**
	 * Chooses the detail screen by article_type: "2" opens the video screen, "3" the image screen
	 * and any other value the text content screen. For type "3" the id is passed as a long, so it
	 * must be a decimal number or Long.parseLong throws NumberFormatException. The other two
	 * screens get the id as a string under target_id.
	 */
	private void startPage(MyCommentBean bean){
		Intent intent;
		if (bean.article.article_type.equals("2")) {
			intent = new Intent(context, VideoDetailActivity.class);
			intent.putExtra("target_id", bean.article.id);
		}else if (bean.article.article_type.equals("3")) {
			intent = new Intent(context, ImageDetailActivity.class);
			intent.putExtra("selectgrpid", Long.parseLong(bean.article.id));
		}else {
			intent = new Intent(context, ContentActivity.class);
			intent.putExtra("target_id", bean.article.id);
		}
		context.startActivity(intent);
	}

	/**
	 * Caches the row's two clickable areas and four text views so recycled rows skip findViewById.
	 */
	class ViewHolder {
		View layout_title;
		View layout_content;
		TextView text_title;
		TextView text_from;
		TextView text_date;
		TextView text_content;
	}

}
