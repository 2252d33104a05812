/*
 * Lists search channel labels and, when a label is tapped, broadcasts that label and its position
 * to whichever component registered for the broadcast action. The list starts with six fixed
 * labels. addList appends after them, and clear removes everything, the defaults included. Rows
 * are recycled through a ViewHolder tag, and the click listener is rebuilt on every bind.
 */
package com.velvaro.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvaro.news.R;

import java.util.ArrayList;
import java.util.List;

public class SelectListAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<String> list;
	
	
	public SelectListAdapter(Context context) {
		super();
		this.context = context;
		list = new ArrayList<String>();
		// The six defaults sit at positions 0 to 5 in this order, and those positions are the pos
		// values sent on click.
		list.add("全部");
		list.add("图片");
		list.add("视频");
		list.add("博客");
		list.add("专题");
		list.add("杂志");
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		// A position past the end yields null instead of throwing.
		return list.size() > position ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void addList(List<String> list){
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}
	
	public ArrayList<String> getList(){
		return this.list;
	}
	
	public void clear(){
		this.list.clear();
		this.notifyDataSetChanged();
	}
	

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		final String appInfo = getItem(pos);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_search_select, null);
			viewHolder.text_channel = (TextView) convertView
					.findViewById(R.id.text_channel);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.text_channel.setText(appInfo);
		// The listener is replaced on every bind so a recycled row reports its current pos and
		// label, not those it was first inflated for.
		viewHolder.text_channel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Receivers must register for exactly this action string. The extras carry pos as
				// an int and channel as the label string.
				Intent mIntent = new Intent("发送广播到搜索页面");
				mIntent.putExtra("pos", pos);
				mIntent.putExtra("channel", appInfo);
				context.sendBroadcast(mIntent);
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		TextView text_channel;
	}
	
	
	


}
