/*
 * A WebChromeClient that moves a page's full-screen video view into videoLayout and back.
 * onShowCustomView keeps the view and its callback in fields, swaps which layout is visible and
 * notifies the ToggledFullscreenCallback. onHideCustomView, called by the WebView or by
 * onBackPressed, undoes each of those steps. isVideoFullscreen reads videoView, which is set only
 * between those two calls.
 */
package com.velvaro.news.view;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows a page's HTML5 video full screen: the video view goes into videoLayout, which is shown while the page
 * (nonVideoLayout) is hidden, until the video ends or back is pressed. Also passes on the loading progress.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {
	public interface ToggledFullscreenCallback {
		void toggledFullscreen(boolean fullscreen);
	}

	public interface ProgressChangedListener {
		void progressChanged(int newProgress);
	}

	private View nonVideoLayout;
	private ViewGroup videoLayout;
	private View loadingView;
	private ProgressChangedListener progressListener;
	private ToggledFullscreenCallback fullscreenCallback;
	private View videoView;
	private CustomViewCallback videoCallback;

	/**
	 * A client built this way leaves videoLayout null, so onShowCustomView declines every
	 * full-screen request.
	 */
	public VideoEnabledWebChromeClient() {
	}

	public VideoEnabledWebChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView,
			VideoEnabledWebView webView, ProgressChangedListener progressListener) {
		this.nonVideoLayout = nonVideoLayout;
		this.videoLayout = videoLayout;
		this.loadingView = loadingView;
		this.progressListener = progressListener;
	}

	public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
		fullscreenCallback = callback;
	}

	public boolean isVideoFullscreen() {
		return videoView != null;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		if (videoLayout == null) {
			// With no layout to hold the video, the request is declined at once by reporting the
			// custom view as hidden.
			callback.onCustomViewHidden();
			return;
		}
		videoView = view;
		videoCallback = callback;
		// INVISIBLE rather than GONE keeps the page's space in the layout while the video is
		// shown.
		if (nonVideoLayout != null) nonVideoLayout.setVisibility(View.INVISIBLE);
		videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		videoLayout.setVisibility(View.VISIBLE);
		if (fullscreenCallback != null) fullscreenCallback.toggledFullscreen(true);
	}

	@Override
	public void onHideCustomView() {
		// Has no effect when no video is shown, so a second call, or a call after a declined
		// request, changes nothing.
		if (videoView == null) return;
		videoLayout.removeView(videoView);
		videoLayout.setVisibility(View.INVISIBLE);
		if (nonVideoLayout != null) nonVideoLayout.setVisibility(View.VISIBLE);
		if (videoCallback != null) videoCallback.onCustomViewHidden();
		// Clearing the fields after onCustomViewHidden makes isVideoFullscreen and onBackPressed
		// report false from here on.
		videoView = null;
		videoCallback = null;
		if (fullscreenCallback != null) fullscreenCallback.toggledFullscreen(false);
	}

	@Override
	public View getVideoLoadingProgressView() {
		return loadingView != null ? loadingView : super.getVideoLoadingProgressView();
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (progressListener != null) progressListener.progressChanged(newProgress);
	}

	/** Leaves full screen if a video is shown there; true when it did. */
	public boolean onBackPressed() {
		if (videoView == null) return false;
		onHideCustomView();
		return true;
	}
}
