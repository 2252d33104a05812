/*
 * Draws a small filled triangle pointing downwards, sized in density-independent units. The
 * constructor converts the size to pixels once and builds the path and paint from it. onMeasure
 * reports exactly that size, onDraw fills the path, and setColor recolours the paint and asks for
 * a redraw.
 */
package com.zenmenix.android.component_fm.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.util.DimensionUtils;

public class ArrowView extends View {

    public final Path arrowPath;
    public final Paint arrowPaint;

    /**
     * Pixel sizes are fixed at construction; the path and onMeasure both read them, so they must
     * stay in step.
     */
    public final int arrowWidth;
    public final int arrowHeight;

    public ArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        /**
         * 使用dp作为单位，适配不同分辨率
         */
        arrowWidth = (int) DimensionUtils.dipToPx(10);
        arrowHeight = (int) DimensionUtils.dipToPx(5);

        // The corners are (0,0), (arrowWidth,0) and (arrowWidth/2, arrowHeight), so the tip points
        // down; with 10dp by 5dp the tip sits at (5dp, 5dp).
        arrowPath = new Path();
        /** 定位到起始点(0,0)坐标相对于自己View的左上角 */
        arrowPath.moveTo(0, 0);
        /** 画一条直线到点(arrowWidth , 0)*/
        arrowPath.lineTo(arrowWidth, 0);
        /** 画一条直线到点(arrowWidth /2, arrowHeight)*/
        arrowPath.lineTo(arrowWidth / 2f, arrowHeight);
        /** 封闭路径，图形会自动将起点和终点连接，形成封闭图形*/
        arrowPath.close();

        arrowPaint = new Paint();

        /** 设置抗锯齿*/
        arrowPaint.setAntiAlias(true);
        /** 设置线的宽度*/
        arrowPaint.setStrokeWidth(1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(arrowPath, arrowPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored, so layout_width and layout_height cannot resize
        // the arrow.
        setMeasuredDimension(arrowWidth, arrowHeight);
    }

    public void setColor(int color) {
        arrowPaint.setColor(color);
        // onDraw reads the paint's colour, so without invalidate the new colour would not show
        // until some other redraw.
        invalidate();
    }
}
