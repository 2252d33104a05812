/*
 * Backs a list of blog entries held in an internal ArrayList that addList extends and clear
 * empties, each followed by notifyDataSetChanged so the list redraws. getView reuses row views
 * through a tagged ViewHolder and recolors every row from the global night-mode flag on each bind.
 * It hides the divider on the last row and formats the creation time through
 * PublicUtils.getShortTime. sp2px is a standalone static conversion helper.
 */
package com.velvaro.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.entity.BlogBean;
import com.velvaro.news.utils.PublicUtils;

import java.util.ArrayList;
import java.util.List;

public class BlogAdapter extends BaseAdapter {
	/**
	 * getList hands out this same instance, so changes made through it are not announced until the
	 * next addList or clear calls notifyDataSetChanged.
	 */
	private ArrayList<BlogBean> list;
	private Context context;

	public BlogAdapter(Context context) {
		this.context = context;
		this.list = new ArrayList<BlogBean>();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public BlogBean getItem(int position) {
		// Returns null rather than throwing when position is at or past the end; a negative
		// position still reaches list.get and throws.
		return list.size() > position ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void addList(List<BlogBean> list) {
		// Appends rather than replaces, so successive loads accumulate; call clear first to start
		// over.
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public ArrayList<BlogBean> getList() {
		return list;
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		// view为空时生成一个view对象,并为其viewholder赋值
		// view不为空时,通过其tag获取viewholder,然后给view赋值

		final BlogBean appInfo = getItem(position);
		ViewHolder viewHolder;

		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_blog_list, null);
			viewHolder.title = (TextView) view.findViewById(R.id.text_blog_title);
			viewHolder.date = (TextView) view.findViewById(R.id.text_blog_date);
			viewHolder.commentNum = (TextView) view.findViewById(R.id.text_blog_comment_num);
			viewHolder.summary = (TextView) view.findViewById(R.id.text_blog_summary);
			viewHolder.item_blog_line = view.findViewById(R.id.item_blog_line);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Colors are set in both branches on every bind, because a recycled row may still carry
		// the other mode's colors.
		if (ZenmeNixApplication.night_mode_flag) {
			viewHolder.title.setTextColor(context.getResources().getColor(R.color.night_mode_text_color));
			viewHolder.summary.setTextColor(context.getResources().getColor(R.color.night_mode_date_text_color));
			viewHolder.date.setTextColor(context.getResources().getColor(R.color.night_mode_date_text_color));
			viewHolder.commentNum.setTextColor((context.getResources().getColorStateList(R.color.night_mode_date_text_color)));
			viewHolder.item_blog_line.setBackgroundDrawable(context.getResources().getDrawable(R.color.black));
		} else {
			viewHolder.title.setTextColor(context.getResources().getColor(R.color.black));
			viewHolder.summary.setTextColor(context.getResources().getColor(R.color.search_gray));
			viewHolder.date.setTextColor(context.getResources().getColor(R.color.other_news_comments_counts));
			viewHolder.commentNum.setTextColor((context.getResources().getColorStateList(R.color.other_news_comments_counts)));
			viewHolder.item_blog_line.setBackgroundDrawable(context.getResources().getDrawable(R.color.bg_gray));
		}
		// Only the final row loses its divider: with 5 items, position 4. Setting VISIBLE
		// otherwise undoes a GONE left on a recycled row.
		if (position == list.size() - 1) {
			viewHolder.item_blog_line.setVisibility(View.GONE);
		} else {
			viewHolder.item_blog_line.setVisibility(View.VISIBLE);
		}

		viewHolder.title.setText(appInfo.title);
		// create_time holds a number of type long for getShortTime; non-numeric text makes
		// parseLong throw. A null or blank value empties the date view.
		if (null != appInfo.create_time && appInfo.create_time.trim().length() > 0) {
			String date = appInfo.create_time;
			date = PublicUtils.getShortTime(Long.parseLong(date));
			viewHolder.date.setText(date);
		} else {
			viewHolder.date.setText("");
		}

		viewHolder.commentNum.setText(appInfo.comment_count);
		return view;
	}

	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// Adding 0.5 before the int cast rounds to nearest: 13sp at scaledDensity 1.5 gives 19.5 +
		// 0.5 = 20.0, so 20, where plain truncation would give 19.
		return (int) (spValue * fontScale + 0.5f);
	}

	class ViewHolder {
		TextView title;
		TextView date;
		TextView commentNum;
		TextView summary;
		View item_blog_line;
	}

}
