/*
 * Hosts a player and shows its video in a TextureView inside an inner container layout. The
 * constructor creates the player through the overridable initPlayer, subscribes to its state
 * callbacks and adds the container. State events swap in a fresh TextureView for ad or main
 * playback before they reach the registered listener. Each TextureView gets the shared surface
 * listener, which gives the player a Surface once the texture is available and stops and releases
 * the player when the texture is destroyed. Lifecycle calls pass through to the player when one
 * exists.
 */
package com.lecloud.sdk.videoview.base;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import com.lecloud.sdk.listener.OnPlayStateListener;
import com.lecloud.sdk.player.IPlayer;
import com.lecloud.sdk.player.base.BaseMediaPlayer;
import com.lecloud.sdk.surfaceview.ISurfaceView;
import com.lecloud.sdk.videoview.IVideoView;
import com.lecloud.sdk.videoview.VideoViewListener;

public class BaseVideoTextureView extends RelativeLayout implements
		IVideoView {
	protected VideoViewListener listener;
	protected Context context;
	protected Bundle mBundle;
	protected IPlayer player;

	private int mDegree;
	private float mScaleX = -1;
	private float mScaleY = -1;
	private boolean mNeedRestoreAlpha;

	protected RelativeLayout videoContiner;

	/**
	 * Shared by every TextureView that setVideoView installs, so each new view's texture is wired
	 * to the same player.
	 */
	protected TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {

		@Override
		public void onSurfaceTextureUpdated(SurfaceTexture surface) {

		}

		@Override
		public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
			String message = "onSurfaceTextureSizeChanged" + width + height;
		}

		@Override
		public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
			stopAndRelease();
			// Returning false tells the TextureView not to release the SurfaceTexture itself.
			return false;
		}

		@Override
		public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
			// A new Surface wraps the texture each time one becomes available; player must already
			// be non-null.
			player.setDisplay(new Surface(surface));
		}
	};

	@Override
	public int getVideoHeight() {
		return player != null ? player.getVideoHeight() : 0;
	}

	@Override
	public int getVideoWidth() {
		return player != null ? player.getVideoWidth() : 0;
	}

	public BaseVideoTextureView(Context context) {
		super(context);
		// Assigned before initPlayer so that overrides, which run from this constructor, can use
		// context.
		this.context = context;
		initPlayer();
		// initPlayer must leave player non-null, or this call throws.
		player.setOnPlayStateListener(new OnPlayStateListener() {
			@Override
			public void videoState(int state, Bundle bundle) {
				notifyPlayerEvent(state, bundle);
			}
		});
		videoContiner = new RelativeLayout(context);
		addView(videoContiner);
	}

	protected void initPlayer() {
		player = new BaseMediaPlayer();
	}

	/**
	 * The surface is swapped before the listener is told, so the listener sees the state with the
	 * new view in place.
	 */
	protected void notifyPlayerEvent(int playState, Bundle bundle) {
		// 8002: ad playback, 8001: main video playback
		if (playState == 8002) {
			prepareAdSurface();
		} else if (playState == 8001) {
			prepareVideoSurface();
		}
		if (listener != null) {
			listener.onStateResult(playState, bundle);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onDestroy() {
		if (player != null) {
			player.release();
		}
	}

	@Override
	public void onPause() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	@Override
	public void onResume() {
		if (player != null) {
			// Resuming calls retry rather than start.
			player.retry();
		}
	}

	@Override
	public void onStart() {
		if (player != null) {
			player.start();
		}
	}

	/**
	 * Only the main video's TextureView is kept here; prepareAdSurface does not store its view.
	 */
	TextureView surfaceView = null;

	protected void prepareVideoSurface() {
		surfaceView = new TextureView(context);
		setVideoView(surfaceView);
	}

	private void prepareAdSurface() {
		setVideoView(new TextureView(context));
	}

	@Override
	public void setDataSource(String url) {
		if (url != null) {
			// The TextureView and its listener are installed before the source is set, so the
			// player can get a Surface for this URL.
			prepareVideoSurface();
			player.setDataSource(url);
		}
	}

	/**
	 * Clearing the container first keeps at most one video view in it.
	 */
	protected void setVideoView(TextureView videoView) {
		removeSurfaceCallback();
		videoContiner.removeAllViews();
		videoView.setSurfaceTextureListener(surfaceTextureListener);
		videoContiner.addView(videoView);
	}

	/**
	 * The argument must be a View or the cast throws; no texture listener is attached on this
	 * path.
	 */
	protected void setVideoView(ISurfaceView videoView) {
		removeSurfaceCallback();
		videoContiner.removeAllViews();
		videoContiner.addView((View) videoView);
	}

	@Override
	public void setVideoViewListener(VideoViewListener videoViewListener) {
		this.listener = videoViewListener;
	}

	@Override
	public void stopAndRelease() {
		if (player != null) {
			// Stop, reset and release run in that order on the same player.
			player.stop();
			player.reset();
			player.release();
		}
	}

	private void removeSurfaceCallback() {
		for (int i = 0; i < videoContiner.getChildCount(); i++) {
			videoContiner.getChildAt(i);
		}
	}
}
