/*
 * Draws a row of page dots for a pager: onScrollListener stores the page count, position and
 * scroll offset and requests a redraw, onSizeChanged records the view size, and onDraw lays out
 * one dot per page plus a selected dot that moves with the offset. Sizes, colors and layout
 * options come from XML attributes read once in init. Only direction 0 and mode 0 are drawn; other
 * values, zero pages, or a non-positive length or spacing leave the view blank.
 */
package com.mirilor.widgets.recycler.pager;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.mirilor.widgets.R;

public class RecyclerViewPagerIndicator extends View implements RecyclerViewPager.OnPageScrollListener {

    private int mDirection = 0;                  /// 滚动方向
    private int mLayoutGravity = 0;              /// 布局对齐
    private int mMode = 0;                       /// 显示模式
    private float mLength = 0F;                  /// 长度
    private float mSpacing = 0F;                 /// 间距
    private int mSelectedColor = Color.WHITE;

    private int mDefaultColor = Color.LTGRAY;
    private int mSize = 0;
    private int mPosition = 0;      /// 当前位置
    private float mOffset = 0F;     /// 当前偏移量
    private int mWidth = 0;
    private int mHeight = 0;

    /**
     * mPaintFill paints the selected dot; mPaintStroke, whose style is FILL, paints every
     * unselected one.
     */
    private Paint mPaintFill = new Paint();
    private Paint mPaintStroke = new Paint();


    public RecyclerViewPagerIndicator(Context context) {
        super(context);
        init(null, 0);
    }

    public RecyclerViewPagerIndicator(Context context,
                                      @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public RecyclerViewPagerIndicator(Context context,
                                      @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }


    private void init(AttributeSet attrs, int defStyleAttr) {
        // Without attrs the field initializers stay, so length and spacing remain 0 and onDraw
        // draws nothing.
        if (attrs != null) {
            Resources.Theme theme = getContext().getTheme();
            TypedArray array =
                    theme.obtainStyledAttributes(attrs, R.styleable.RecyclerViewPager, defStyleAttr, 0);
            mDirection = array.getInt(R.styleable.RecyclerViewPager_rvp_direction, 0);
            mLayoutGravity = array.getInt(R.styleable.RecyclerViewPager_rvpi_layout_gravity, 0);
            mMode = array.getInt(R.styleable.RecyclerViewPager_rvpi_mode, 0);
            mLength = array.getDimension(R.styleable.RecyclerViewPager_rvpi_length, 0F);
            mSpacing = array.getDimension(R.styleable.RecyclerViewPager_rvpi_spacing, 0F);
            mSelectedColor = array.getColor(R.styleable.RecyclerViewPager_rvpi_selected_color, Color.WHITE);
            mDefaultColor = array.getColor(R.styleable.RecyclerViewPager_rvpi_default_color, Color.LTGRAY);
            array.recycle();

        }
        // Paint colors are copied from the fields only here, after attributes are read.
        mPaintFill.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaintFill.setColor(mSelectedColor);
        mPaintFill.setAntiAlias(true);
        mPaintFill.setStrokeWidth(2F);
        mPaintStroke.setStyle(Paint.Style.FILL);
        mPaintStroke.setColor(mDefaultColor);
        mPaintStroke.setAntiAlias(true);
        mPaintStroke.setStrokeWidth(2F);
    }

    @Override
    public void onScrollListener(int size, int position, float offset) {
        mSize = size;
        mPosition = position;
        mOffset = offset;
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLength <= 0 || mSpacing <= 0) {
            return;
        }
        if (mSize <= 0 || mDirection != 0 || mMode != 0) {
            return;
        }
        // With length 10, spacing 6 and 3 pages: cellWidth 16, indicatorWidth 48 - 6 + 10 = 52,
        // and offset starts at 10, the first dot's center. Centered in a 100 px view offset
        // becomes 10 + 24 = 34, so the dot centers are 34, 50 and 66.
        float cellWidth = mLength + mSpacing;
        float indicatorWidth = mSize * (mLength + mSpacing) - mSpacing + mLength;
        float offset = mLength;
        // gravity 1 keeps the start position, 2 aligns to the end, anything else centers
        if (mLayoutGravity == 2) {
            offset += (mWidth - indicatorWidth);
        } else if (mLayoutGravity != 1) {
            offset += (mWidth - indicatorWidth) / 2;
        }

        /// 绘制背景
        for (int i = 0; i < mSize; i++) {
            canvas.drawCircle(offset + i * cellWidth, mHeight / 2F, mLength / 2F, mPaintStroke);
        }
        /// 绘制内容
        if (mPosition == mSize - 1 && mOffset > 0) {
            // indicatorWidth - 2 * length equals (size - 1) * cellWidth, the first-to-last
            // distance, 32 above. Past the last page a positive offset slides the dot back toward
            // the first (34 + 32 - 0.5 * 32 = 50); before the first page a negative offset slides
            // it toward the last (offset -1 gives 34 + 32 = 66).
            offset += (mPosition) * cellWidth - mOffset * (indicatorWidth - mLength - mLength);
            canvas.drawCircle(offset, mHeight / 2F, mLength / 2F, mPaintFill);
        } else if (mPosition == 0 && mOffset < 0) {
            offset += (mPosition) * cellWidth - mOffset * (indicatorWidth - mLength - mLength);
            canvas.drawCircle(offset, mHeight / 2F, mLength / 2F, mPaintFill);
        } else {
            // The dot moves between position and the next page in proportion to the offset:
            // position 1 with offset 0.5 gives 34 + 24 = 58.
            offset += (mPosition) * cellWidth + mOffset * cellWidth;
            canvas.drawCircle(offset, mHeight / 2F, mLength / 2F, mPaintFill);
        }
    }

}
