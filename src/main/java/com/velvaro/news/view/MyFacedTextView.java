/*
 * A text view that sets the typeface from PublicUtils.getFontType in both constructors, so views
 * made in code and views inflated from layouts look the same.
 */
package com.velvaro.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velvaro.news.utils.PublicUtils;

/** A TextView in the app's headline type face. */
public class MyFacedTextView extends TextView {
	public MyFacedTextView(Context context) {
		super(context);
		setTypeface(PublicUtils.getFontType(context));
	}

	public MyFacedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(PublicUtils.getFontType(context));
	}
}
