/*
 * Clips the image view to an oval that fills its bounds, a circle when width and height are equal,
 * by using the view outline instead of drawing a mask.
 */
package com.velvaro.news.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/** An ImageView cut to a circle (avatars). */
public class RoundedImageView extends ImageView {
	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOutlineProvider(new ViewOutlineProvider() {
			@Override
			public void getOutline(View view, Outline outline) {
				// The oval spans the view's current width and height.
				outline.setOval(0, 0, view.getWidth(), view.getHeight());
			}
		});
		setClipToOutline(true);
	}
}
