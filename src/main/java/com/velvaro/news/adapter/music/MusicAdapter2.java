/*
 * Keeps its own list of collected music items and binds each to the plain news row, showing only
 * the title. getData hands out the live list, and addData appends and redraws.
 */
package com.velvaro.news.adapter.music;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvaro.news.R;
import com.velvaro.news.entity.music.RecommendItem;

import java.util.ArrayList;
import java.util.List;

/** The reader's collected music pieces: one title row each. */
public class MusicAdapter2 extends BaseAdapter {
	private final Context context;
	/**
	 * Typed Object, but getView casts every entry to RecommendItem, so only RecommendItem entries
	 * may be put in.
	 */
	private final List<Object> data = new ArrayList<Object>();

	public MusicAdapter2(Context context) {
		this.context = context;
	}

	public List<Object> getData() {
		return data;
	}

	public void addData(List<RecommendItem> list) {
		data.addAll(list);
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		// Does not redraw; the list shows its old rows until notifyDataSetChanged runs.
		data.remove(position);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : View.inflate(context, R.layout.item_news_plain, null);
		((TextView) view.findViewById(R.id.tv_title)).setText(((RecommendItem) data.get(position)).title);
		return view;
	}
}
