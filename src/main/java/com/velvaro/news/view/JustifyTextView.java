/*
 * Draws text itself, line by line, from the layout TextView has already computed. Each line except
 * the last is stretched to the full view width by spreading the spare width evenly between its
 * characters. A line that ends in a newline is drawn as it stands. A leading two-space indent, or
 * two leading full-width spaces (U+3000), is drawn first and not stretched. Drawing stops at the
 * first empty line.
 */
package com.velvaro.news.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

public class JustifyTextView extends MyFacedTextView {

	/**
	 * Set in onDraw and read by drawJustifiedLine to compute the extra gap.
	 */
	private int viewWidth;
	/**
	 * Y position of the current line, advanced by onDraw and read by drawJustifiedLine.
	 */
	private int baseline;

	public JustifyTextView(Context context) {
		super(context);
	}

	public JustifyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Each character is drawn on its own with a fixed extra gap after it. For example, a view 300
	 * wide and a line measuring 280 with 11 characters gives 10 gaps of 2 pixels each.
	 */
	private void drawJustifiedLine(Canvas canvas, int start, String text, float measuredWidth) {
		float marginLeft = 0;
		
		if (this.isIndentedLine(start, text)) {
			canvas.drawText("  ", marginLeft, baseline, getPaint());
			marginLeft += StaticLayout.getDesiredWidth("  ", getPaint());
			
			// Dropping the indent means the gap count below is based on the remaining characters
			// only.
			text = text.substring(2);
		}
		
		int leadingFullwidthSpaceCount = 0;
		if (text.length() > 2 && text.charAt(0) == 0x3000 && text.charAt(1) == 0x3000) {
			String leadingSpaces = text.substring(0, 2);
			float leadingSpaceWidth = StaticLayout.getDesiredWidth(leadingSpaces, getPaint());
			canvas.drawText(leadingSpaces, marginLeft, baseline, getPaint());
			marginLeft += leadingSpaceWidth;
			
			leadingFullwidthSpaceCount = 2;
		}
		
		// A single remaining character gives zero gaps, so the division yields infinity or NaN.
		final int gapCount = text.length() - 1;
		float gapWidth = (viewWidth - measuredWidth) / gapCount;
		
		for (int i = leadingFullwidthSpaceCount; i < text.length(); i++) {
			String character = String.valueOf(text.charAt(i));
			float preCharacterWidth = StaticLayout.getDesiredWidth(character, getPaint());
			
			canvas.drawText(character, marginLeft, baseline, getPaint());
			
			marginLeft += (preCharacterWidth + gapWidth);
		}
	}
	
	private boolean isIndentedLine(int start, String text) {
		if (text.length() > 3
				&& text.charAt(0) == ' ' && text.charAt(1) == ' ') {
			return true;
		}
		return false;
	}

	private boolean isJustifiable(String text) {
		// A line ending in a newline ends its paragraph and is drawn without stretching.
		if (text.length() == 0 || text.charAt(text.length() - 1) == '\n') {
			return false;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		viewWidth = getMeasuredWidth();

		String text = getText().toString();

		baseline = 0;
		baseline += getTextSize(); // 保证第一行能显示完整的一行字

		Layout layout = getLayout();
		if (layout != null) {
			Paint.FontMetrics fm = paint.getFontMetrics();
			int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
			// Line step is the font height times the spacing multiplier plus the spacing add,
			// minus 2; for example, a height of 40 with multiplier 1 and add 0 gives 38.
			textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout
					.getSpacingAdd()) - 2;
			for (int i = 0; i < layout.getLineCount(); i++) {
				int lineStart = layout.getLineStart(i);
				int lineEnd = layout.getLineEnd(i);
				float width = StaticLayout.getDesiredWidth(text, lineStart,
						lineEnd, getPaint());
				String line = text.substring(lineStart, lineEnd);
				
				if (line.equals("")) { // 遇到空行时停止绘制
					return;
				}

				// The last line is always drawn at its natural width, even if it does not end a
				// paragraph.
				if (i < layout.getLineCount() - 1) {
					if (this.isJustifiable(line)) {
						drawJustifiedLine(canvas, lineStart, line, width);
					} else {
						canvas.drawText(line, 0, baseline, paint);
					}
				} else {
					 canvas.drawText(line, 0, baseline, paint);
				}
				baseline += textHeight;
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
}
