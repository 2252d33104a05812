/*
 * Measures a VideoView to the largest size with the video's aspect ratio that fits the space it is
 * given. Until setVideoWidth and setVideoHeight have both supplied positive sizes, it takes the
 * whole space.
 */
package com.velvaro.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** A VideoView that keeps the video's aspect ratio inside the space it gets. */
public class FullScreenVideoView extends VideoView {
	private int videoWidth, videoHeight;

	public FullScreenVideoView(Context context) {
		super(context);
	}

	public FullScreenVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoWidth(int width) {
		videoWidth = width;
		requestLayout();
	}

	public void setVideoHeight(int height) {
		videoHeight = height;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		if (videoWidth > 0 && videoHeight > 0) {
			// Compares the two ratios by cross-multiplying: a 1920x1080 video in 1080x1920 gives
			// 1920*1920 > 1080*1080, so height becomes 1080*1080/1920 = 607.
			if (videoWidth * height > width * videoHeight) height = width * videoHeight / videoWidth;
			else width = height * videoWidth / videoHeight;
		}
		setMeasuredDimension(width, height);
	}
}
