package com.velvaro.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvaro.news.callback.FragmentCallback;
import com.velvaro.news.db.bean.NewsItemBean;
import com.velvaro.news.view.videoview.VideoPlayView;

/**
 * A channel's news list whose video news play in their row: a tap on such a row (when the list has a page to report
 * to) opens a VideoPlayView there and hands it to the page, which pauses, rotates and releases it.
 */
public class ArticleListAdapter extends NewsListAdapter3 {
	private final FragmentCallback callback;
	private final VideoPlayView.PlayerListener playerListener;
	private VideoPlayView videoView;
	/** The row whose video plays, -1 when none. */
	public int playingPosition = -1;

	/** uiType: the channel's style (its rows look alike); callback and playerListener: the page, or null for no inline video. */
	public ArticleListAdapter(Context context, int uiType, FragmentCallback callback, VideoPlayView.PlayerListener playerListener) {
		super(context);
		this.callback = callback;
		this.playerListener = playerListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewGroup row = (ViewGroup) super.getView(position, convertView, parent);
		final NewsItemBean item = items.get(position);
		if (videoView != null && videoView.getParent() == row && position != playingPosition) row.removeView(videoView);
		if (callback != null && !TextUtils.isEmpty(item.video_url)) {
			row.setOnClickListener(v -> play(position, item));
			if (position == playingPosition && videoView != null && videoView.getParent() != row) {
				if (videoView.getParent() != null) ((ViewGroup) videoView.getParent()).removeView(videoView);
				row.addView(videoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() * 9 / 16));
			}
		}
		return row;
	}

	private void play(int position, NewsItemBean item) {
		resetVideo();
		videoView = new VideoPlayView(context);
		videoView.setUrl(item.video_url);
		videoView.setMediaPlayerListenr(playerListener);
		playingPosition = position;
		notifyDataSetChanged();
		videoView.showVideo();
		callback.onVideoPlayViewReady(videoView, position);
		callback.onPlayStateChanged(position, true);
	}

	/** The row's player (its position) started or stopped. */
	public void setPlayState(int playerId, boolean isPlaying) {
		if (isPlaying) {
			playingPosition = playerId;
		} else if (playingPosition == playerId) {
			playingPosition = -1;
		}
		notifyDataSetChanged();
	}

	/** The page released the video: its row shows the news again. */
	public void resetVideo() {
		if (videoView != null && videoView.getParent() != null) ((ViewGroup) videoView.getParent()).removeView(videoView);
		videoView = null;
		playingPosition = -1;
		notifyDataSetChanged();
	}
}
