/*
 * Binds Rank entries to list rows that show a head image, a title and a summary, from a list that
 * starts empty. The list grows through addItem or addList and shrinks through removeItem, and
 * every change calls notifyDataSetChanged. getView recycles rows through a ViewHolder kept in the
 * view tag, then recolors both text views from the application's night-mode flag on each bind
 * before setting the text. The image URL is handed to the shared image loader.
 */
package com.velvaro.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.entity.Rank;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RankZenmenixAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<Rank> list;
	private boolean isEdit = false;
	
	
	public RankZenmenixAdapter(Context context) {
		super();
		this.context = context;
		list = new ArrayList<Rank>();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Rank getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable: removing row 2 of 5 makes the old
		// row 3 report id 2.
		return position;
	}
	
	public void setEdit(boolean b){
		isEdit = b;
		// The flag change redraws the list so visible rows are bound again.
		notifyDataSetChanged();
	}
	
	public boolean getEdit(){
		return isEdit;
	}
	
	public void addItem(Rank u) {
		list.add(u);
		notifyDataSetChanged();
	}
	
	public void addList(ArrayList<Rank> list) {
		// A null argument is skipped without a redraw. An empty list still triggers one.
		if (list != null) {
			this.list.addAll(list);
			notifyDataSetChanged();
		}
	}
	/**
	 * The row is removed by pos only. A pos outside 0..size-1 throws IndexOutOfBoundsException
	 * from ArrayList.remove.
	 */
	public void removeItem(String pid,int pos) {
		list.remove(pos);
		notifyDataSetChanged();
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Rank appInfo = getItem(position);
		ViewHolder viewHolder;
		// A new row is inflated only when no recycled view is offered. The four child views are
		// found once and kept in the holder attached as the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.app_recommand_zenmenix_app_item_rank, null);
			viewHolder.head = (ImageView) convertView
					.findViewById(R.id.img_nomal_head);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.text_nomal_title);
			viewHolder.summary = (TextView) convertView
					.findViewById(R.id.text_nomal_info);
			viewHolder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.linearlayout_item_nomal);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Both text colors are reset on every bind because a recycled row keeps whatever colors it
		// had in its last mode. At night the summary shares the title color; by day it uses a
		// separate gray.
		if(ZenmeNixApplication.night_mode_flag){
			viewHolder.title.setTextColor(context.getResources().getColor(R.color.night_mode_text_color));
			viewHolder.summary.setTextColor(context.getResources().getColor(R.color.night_mode_text_color));
		}else{
			viewHolder.title.setTextColor(context.getResources().getColor(R.color.black));
			viewHolder.summary.setTextColor(context.getResources().getColor(R.color.search_gray));
		}
		
		viewHolder.title.setText(appInfo.title);
		viewHolder.summary.setText(appInfo.summary);
		// The image view is tagged with the URL before loading starts, so the URL a recycled row
		// should now show can be read back from the view.
		viewHolder.head.setTag(appInfo.pic);
		ImageLoader.getInstance().displayImage(appInfo.pic, viewHolder.head,
				ImageLoaderUtil.getImageLoaderOptionsEmpty());
		return convertView;
	}
	
	/**
	 * Holds the looked-up child views for one inflated row.
	 */
	class ViewHolder{
		ImageView head;
		TextView title,summary;
		LinearLayout itemLayout;
	}
	
	
	


}
