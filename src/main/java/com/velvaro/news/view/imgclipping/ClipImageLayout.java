package com.velvaro.news.view.imgclipping;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The avatar page's clip area: shows the picture and clips the square in its middle. */
public class ClipImageLayout extends ImageView {
	private Bitmap picture;

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdjustViewBounds(true);
	}

	/** Shows a copy of the bitmap (its caller recycles the bitmap right after). */
	public void setBitmap(Bitmap bitmap) {
		picture = bitmap.copy(Bitmap.Config.ARGB_8888, false);
		setImageBitmap(picture);
	}

	/** The largest square in the middle of the picture. */
	public Bitmap clip() {
		int side = Math.min(picture.getWidth(), picture.getHeight());
		return Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
	}
}
