/*
 * Binds a list of SubscribeBean entries to rows, inflating a new subscribe_item_add row on every
 * getView call and coloring it by the application's night-mode flag. Removal takes two steps:
 * setRemove marks a position whose label is then blanked, and remove deletes that entry from the
 * list and clears the mark. The row views found during binding are kept in fields, so
 * setAddImageDisappear and setAddImageDisplay act on the add icon of the row bound most recently.
 */
package com.velvaro.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.db.bean.SubscribeBean;
import com.velvaro.news.utils.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OtherAdapter2 extends BaseAdapter {
	/** 是否可见 */
	boolean isVisible = true;
	// 要删除的position
	public int remove_position = -1;
	private TextView text_item_subscribe_default;
	private ImageView iv_subscribe_default_logo;
	public List<SubscribeBean> channelList;
	private Context context;
	private ImageView iv_add_channel_logo;
	private View rl_subscribe;

	public OtherAdapter2(Context context, List<SubscribeBean> channelList) {
		this.context = context;
		this.channelList = channelList;
	}

	public int getCount() {
		return (channelList == null) ? 0 : channelList.size();
	}

	public SubscribeBean getItem(int position) {

		return (channelList != null && channelList.size() != 0) ? channelList.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		SubscribeBean channel = getItem(position);

		// convertView is not reused, so each call inflates a fresh row and overwrites the view
		// fields above with that row's views.
		View view = LayoutInflater.from(context).inflate(R.layout.subscribe_item_add, null);
		rl_subscribe = view.findViewById(R.id.rl_subscribe);
		iv_add_channel_logo = (ImageView) view.findViewById(R.id.iv_add_channel_logo);
		text_item_subscribe_default = (TextView) view.findViewById(R.id.text_item_subscribe_default);
		iv_subscribe_default_logo = (ImageView) view.findViewById(R.id.iv_subscribe_default_logo);

		if (ZenmeNixApplication.night_mode_flag == true) {
			rl_subscribe.setBackgroundResource(R.drawable.subscribe_item_bg_night);
			text_item_subscribe_default.setTextColor(context.getResources().getColorStateList(R.color.subscribe_item_text_color_night));
		} else {
			rl_subscribe.setBackgroundResource(R.drawable.subscribe_item_bg);
			text_item_subscribe_default.setTextColor(context.getResources().getColorStateList(R.color.subscribe_item_text_color));
		}
		text_item_subscribe_default.setText(channel.name);

		if (!isVisible && (position == -1 + channelList.size())) {
			text_item_subscribe_default.setText("");
		}
		if (remove_position == position) {
			text_item_subscribe_default.setText("");
		}

		ImageLoader.getInstance().displayImage(channel.icon_url, iv_subscribe_default_logo, ImageLoaderUtil.getImageLoaderOptionsEmpty());
		return view;

	}

	public List<SubscribeBean> getChannnelLst() {
		return channelList;
	}

	public void addItem(SubscribeBean channel) {
		channelList.add(channel);
		notifyDataSetChanged();
	}

	public void setRemove(int position) {
		remove_position = position;
		notifyDataSetChanged();
	}

	public void remove() {
		// An out-of-range mark deletes nothing: with 5 channels, remove_position 5 fails the size
		// check, yet the mark is still reset to -1 and the list is refreshed.
		if (remove_position != -1 && remove_position < channelList.size()) {
			channelList.remove(remove_position);
		}
		remove_position = -1;
		notifyDataSetChanged();
	}

	/**
	 * Swaps the backing list without calling notifyDataSetChanged, so callers must refresh the
	 * view themselves.
	 */
	public void setListDate(List<SubscribeBean> list) {
		channelList = list;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(boolean visible) {
		isVisible = visible;
	}

	public void setAddImageDisappear() {
		if (iv_add_channel_logo != null && iv_add_channel_logo.isShown()) {
			iv_add_channel_logo.setVisibility(View.GONE);
		}
	}

	public void setAddImageDisplay() {
		if (iv_add_channel_logo != null && !iv_add_channel_logo.isShown()) {
			iv_add_channel_logo.setVisibility(View.VISIBLE);
		}
	}

}
