/*
 * Shows search results of two kinds, type 0 and type 1, in one row layout. The row holds one
 * sub-layout for each kind, and getView shows the matching one and hides the other. A section
 * header is shown on the first row and wherever the type changes from the row above. Titles and
 * summaries pass through buildText, which colors the first match of the search key set through
 * setKey. The backing list starts empty; it grows through addList and is emptied by clear, both of
 * which redraw.
 */
package com.velvaro.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.entity.SearchBean;
import com.velvaro.news.utils.PublicUtils;
import com.velvaro.news.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<SearchBean> list;
	private Typeface fzlt_zhonghei;
	/**
	 * This is the search term that buildText highlights. It must be set before any row with a
	 * non-null title or summary binds, because String.contains needs a non-null argument.
	 */
	private String key;
	
	
	
	public SearchListAdapter(Context context) {
		super();
		this.context = context;
		list = new ArrayList<SearchBean>();
		// The typeface is loaded once here and reused for every title rather than fetched per row.
		fzlt_zhonghei = PublicUtils.getFontType(context);
	}
	
	@Override
	public int getItemViewType(int position) {
		// The bean's type field is the view type. Because getViewTypeCount returns 2, the list
		// view's recycler needs it to be 0 or 1.
		return list.get(position).type;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public SearchBean getItem(int position) {
		// A position past the end yields null instead of throwing.
		return list.size() > position ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void addList(List<SearchBean> list){
		// The argument must not be null, because ArrayList.addAll throws on null.
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}
	
	public ArrayList<SearchBean> getList(){
		// This returns the backing list itself, so changes made through it skip
		// notifyDataSetChanged until the adapter is redrawn.
		return this.list;
	}
	
	public void clear(){
		this.list.clear();
		this.notifyDataSetChanged();
	}
	
	public void setKey(String key){
		this.key = key;
	}
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final SearchBean appInfo = getItem(position);
		ViewHolder viewHolder;
		// A row is inflated only when none is recycled. All eleven child views of both sub-layouts
		// are cached in the holder tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_search_list, null);
			
			viewHolder.layout_item_search_recommend = convertView.findViewById(R.id.layout_item_search_recommend);
			viewHolder.recommend_tig = (TextView) convertView.findViewById(R.id.recommend_tig);
			viewHolder.recommend_text_title = (TextView) convertView.findViewById(R.id.recommend_text_title);
			viewHolder.recommend_text_summary = (TextView) convertView.findViewById(R.id.recommend_text_summary);
			viewHolder.recommend_text_date = (TextView) convertView.findViewById(R.id.recommend_text_date);
			
			viewHolder.layout_item_search_normal = convertView.findViewById(R.id.layout_item_search_normal);
			viewHolder.normal_top_bg = (ImageView) convertView.findViewById(R.id.normal_top_bg);
			viewHolder.normal_tig = (TextView) convertView.findViewById(R.id.normal_tig);
			viewHolder.normal_text_title = (TextView) convertView.findViewById(R.id.normal_text_title);
			viewHolder.normal_text_summary = (TextView) convertView.findViewById(R.id.normal_text_summary);
			viewHolder.normal_text_date = (TextView) convertView.findViewById(R.id.normal_text_date);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		
		// Both variants are recolored on every bind because a recycled row keeps the colors of
		// whichever mode it was last bound in.
		if(ZenmeNixApplication.night_mode_flag){
			viewHolder.recommend_text_title.setTextColor(context.getResources().getColor(R.color.night_mode_text_color));
			viewHolder.recommend_text_summary.setTextColor(context.getResources().getColor(R.color.night_mode_date_text_color));
			viewHolder.recommend_text_date.setTextColor(context.getResources().getColor(R.color.night_mode_date_text_color));
			
			viewHolder.normal_text_title.setTextColor(context.getResources().getColorStateList(R.color.night_mode_text_color));
			viewHolder.normal_text_summary.setTextColor(context.getResources().getColor(R.color.night_mode_date_text_color));
			viewHolder.normal_text_date.setTextColor(context.getResources().getColor(R.color.night_mode_date_text_color));
		}else{
			viewHolder.recommend_text_title.setTextColor(context.getResources().getColor(R.color.black));
			viewHolder.recommend_text_summary.setTextColor(context.getResources().getColor(R.color.other_news_comments_counts));
			viewHolder.recommend_text_date.setTextColor(context.getResources().getColor(R.color.other_news_comments_counts));
			
			viewHolder.normal_text_title.setTextColor(context.getResources().getColor(R.color.black));
			viewHolder.normal_text_summary.setTextColor(context.getResources().getColor(R.color.other_news_comments_counts));
			viewHolder.normal_text_date.setTextColor(context.getResources().getColor(R.color.other_news_comments_counts));
		}
	
		
		final int pos = position;
		final int type = getItemViewType(position);
		// With types 0,0,1,1 the rows go as follows. Row 0 shows the type 0 tag. Row 1 hides it.
		// Row 2 differs from row 1, so the normal header views become visible. Row 3 matches row
		// 2, so they are hidden again.
		if(position == 0){
			if (type == 0) {
				viewHolder.recommend_tig.setVisibility(View.VISIBLE);
			}else{
				viewHolder.normal_top_bg.setVisibility(View.GONE);
				viewHolder.normal_tig.setVisibility(View.GONE);
			}
		}else{
			// When the types differ, only the normal header image and tag are switched on,
			// whatever this row's type is.
			if(type != getItemViewType(pos - 1)){//上一条和这一条类型是否相同
				viewHolder.normal_top_bg.setVisibility(View.VISIBLE);
				viewHolder.normal_tig.setVisibility(View.VISIBLE);	
			}else{
				if (type == 0) {
					viewHolder.recommend_tig.setVisibility(View.GONE);
				}else{
					viewHolder.normal_top_bg.setVisibility(View.GONE);
					viewHolder.normal_tig.setVisibility(View.GONE);
				}
			}
		}
		
		
		
		// create_time holds seconds as a string and is scaled to milliseconds: "1500" becomes
		// 1,500,000. A non-numeric value makes Long.valueOf throw NumberFormatException.
		String date = StringUtils.convert(1000l * Long.valueOf(appInfo.create_time));
		// One sub-layout is shown and the other hidden on every bind, because a recycled row may
		// have last shown the other kind.
		if(type == 0){
			viewHolder.layout_item_search_recommend.setVisibility(View.VISIBLE);
			viewHolder.layout_item_search_normal.setVisibility(View.GONE);
			viewHolder.recommend_text_title.setTypeface(fzlt_zhonghei);
			viewHolder.recommend_text_title.setText(buildText(appInfo.title));
			viewHolder.recommend_text_summary.setText(buildText(appInfo.summary));
			viewHolder.recommend_text_date.setText(date);
		}else{
			viewHolder.layout_item_search_recommend.setVisibility(View.GONE);
			viewHolder.layout_item_search_normal.setVisibility(View.VISIBLE);
			viewHolder.normal_text_title.setTypeface(fzlt_zhonghei);
			viewHolder.normal_text_title.setText(buildText(appInfo.title));
			viewHolder.normal_text_summary.setText(buildText(appInfo.summary));
			viewHolder.normal_text_date.setText(date);
		}
		return convertView;
	}
	
	/**
	 * A null input becomes empty text with no span. Only the first match is colored, because
	 * indexOf is used: with t "abcab" and key "ab" the span covers 0 to 2 and the second "ab"
	 * stays plain.
	 */
	private SpannableStringBuilder buildText(String t){
		SpannableStringBuilder builder = new SpannableStringBuilder(t == null ? "" : t);
		if(t != null && t.contains(key)){
			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#30B3E9"));
			int start = t.indexOf(key);
			int len = key.length();
			int end = start + len;
			// The exclusive-exclusive flag keeps text inserted at either edge of the match from
			// taking the color.
			builder.setSpan(redSpan, start, end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}
	
	/**
	 * Holds the child views of both row variants, since one inflated layout contains both.
	 */
	class ViewHolder{
		View layout_item_search_recommend;
		TextView recommend_tig,recommend_text_title,recommend_text_summary,recommend_text_date;
		View layout_item_search_normal;
		TextView normal_tig,normal_text_title,normal_text_summary,normal_text_date;
		ImageView normal_top_bg;
	}
	
	
	


}
