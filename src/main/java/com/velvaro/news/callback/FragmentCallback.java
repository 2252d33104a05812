package com.velvaro.news.callback;

import android.view.ViewGroup;

import com.lecloud.sdk.videoview.IMediaDataVideoView;
import com.velvaro.news.view.videoview.VideoPlayView;

/** A news list's page hears from its rows' players (ArticleListAdapter): which row plays, and in which view. */
public interface FragmentCallback {
	/** The player of the row (its position) started or stopped. */
	void onPlayStateChanged(int playerId, boolean isPlaying);

	void onPauseStateChanged(int playerId, boolean paused);

	/** A video cloud player took the row's container (inList: the container is the list's row). */
	void onMediaVideoViewReady(IMediaDataVideoView videoView, ViewGroup container, int position, boolean inList);

	/** The row at position plays its video in videoView. */
	void onVideoPlayViewReady(VideoPlayView videoView, int position);
}
