/*
 * Draws a speech-bubble marker: a circle with a pointed tail below it and a text label centred in
 * it. The constructor copies text size and colours from BubbleParams. initText then measures the
 * text, derives the bubble size and builds the outline path. onMeasure reports that size, and
 * onDraw paints the outline and then the text with one shared Paint, switching its colour between
 * the two.
 */
package com.zenmenix.android.component_fm.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import seekbar.BubbleParams;
import app.util.DimensionUtils;

public class CircleBubbleView extends View {

    public Context context;
    public Path bubblePath;
    public Paint bubblePaint;

    public float bubbleWidth;
    public float bubbleHeight;
    public float textHeight;

    public int textColor;
    public int bubbleColor;
    public int textSize;

    /** 显示的文字 */
    public String text;

    public CircleBubbleView(BubbleParams bubbleParams, String text) {
        super(bubbleParams.context, null, 0);

        this.context = bubbleParams.context;
        this.textSize = bubbleParams.textSize;
        this.textColor = bubbleParams.textColor;
        this.bubbleColor = bubbleParams.bubbleColor;
        this.text = text;

        initText(text);
    }

    public final void initText(String text){
        bubblePaint = new Paint();
        bubblePaint.setAntiAlias(true);
        bubblePaint.setStrokeWidth(1);
        // 设置文字居中对齐方式
        bubblePaint.setTextAlign(Paint.Align.CENTER);
        bubblePaint.setTextSize(textSize);

        Rect bubbleRect = new Rect();

        // 获取文字宽度高度
        bubblePaint.getTextBounds(text, 0, text.length(),bubbleRect);
        // Width is the text width plus 4dp, but never below 36dp; height is 1.2 times the width,
        // and the extra 0.2 holds the tail. At density 1, a 50px-wide text gives width 54 and
        // height 64.8.
        bubbleWidth = bubbleRect.width() + DimensionUtils.dipToPx(4.0F);
        int minBubbleWidth = DimensionUtils.dipToPx(36.0F);
        if (bubbleWidth < minBubbleWidth){
            bubbleWidth = minBubbleWidth;
        }
        textHeight = bubbleRect.height();
        bubbleHeight = bubbleWidth * 1.2f;

        buildBubblePath();
    }

    public final void buildBubblePath() {
        bubblePath = new Path();
        // The square of side bubbleWidth makes the arc a circle. Starting at 135° and sweeping
        // 270° clockwise ends at 45°, leaving the bottom quarter open. The line to (width/2,
        // height) and close form the tail.
        RectF bigRect = new RectF(0,0,bubbleWidth,bubbleWidth);

        /** 在 rect 范围内添加 started,swept 指定的弧 */
        bubblePath.arcTo(bigRect,135,270);

        /** 画一条直线到气泡底部尖角 */
        bubblePath.lineTo(bubbleWidth / 2f, bubbleHeight);
        bubblePath.close();

    }

    /**
     * Only the drawn text changes; the size and path measured in the constructor stay as they
     * were, because only initText recomputes them.
     */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 绘制气泡
        bubblePaint.setColor(bubbleColor);
        canvas.drawPath(bubblePath, bubblePaint);

        // 绘制文字
        bubblePaint.setColor(textColor);
        // The text is centred horizontally by Paint.Align.CENTER. The baseline is half the height
        // plus a quarter of the text height, so with height 64.8 and text height 12 it lands at
        // 35.4.
        canvas.drawText(text, bubbleWidth / 2f, (bubbleHeight / 2f + textHeight / 4f),
                bubblePaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The float sizes are truncated to whole pixels, and the parent's measure specs are
        // ignored.
        setMeasuredDimension((int) bubbleWidth, (int) bubbleHeight);
    }
}
