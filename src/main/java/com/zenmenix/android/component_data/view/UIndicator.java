/*
 * Draws a horizontal row of page markers for a ViewPager2 in one of three styles chosen by
 * indicatorStyle: 0 draws equal circles, 1 draws rounded bars with a wider selected bar, and 2
 * draws small circles with a rounded pill for the selected page. The constructor reads sizes and
 * colors from XML attributes, builds the two paints from them, then sets visibility. setViewPager
 * and onPageChanged update itemCount and currentIndex. onMeasure turns those into contentWidth and
 * contentHeight, and onDraw uses them to place shapes and center them vertically.
 */
package com.zenmenix.android.component_data.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import g6.h_2;

public class UIndicator extends View {

    /**
     * Any other value draws nothing and, unless an earlier measure pass set them, measures 0 by 0.
     */
    public int indicatorStyle = 0; // 0: dot, 1: bar, 2: pill

    // dot
    public int dotRadius = 0;
    //bar
    public int normalWidth = 0;
    public int selectedWidth = 0;
    public int barHeight = 0;
    public int barRadius = 0;
    // pill
    public int selectedPillWidth = 0;

    public int pillHeight = 0;
    public int pillRadius = 0;

    /**
     * Radius of each unselected circle in pill style, so each circle is dotSize * 2 wide.
     */
    public int dotSize = 0;

    public int spacing;

    public int itemCount = 0;
    /**
     * Kept within 0..itemCount-1 by the modulo in setViewPager and onPageChanged and by the clamp
     * in updateVisibility.
     */
    public int currentIndex = 0;

    /**
     * Written by onMeasure and read by onDraw, so drawing uses the sizes from the last measure
     * pass.
     */
    public int contentWidth, contentHeight;
    public ColorStateList selectedColor;
    public ColorStateList unselectedColor;
    public Paint unselectedPaint;
    public Paint selectedPaint;
    public RectF rect;
    public ViewPager2 viewPager;
    public Context context;

    public UIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be set before readAttributes, which reads attributes through this field.
        this.context = context;
        readAttributes(attrs);
        // Runs after readAttributes because the paint colors come from the color lists read there.
        initPaints();
        // itemCount is still 0 here, so the view starts GONE until setViewPager supplies more than
        // one page.
        updateVisibility();
    }

    public void setViewPager(ViewPager2 viewPager) {
        this.viewPager = viewPager;
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        if (adapter != null) {
            itemCount = adapter.getItemCount();
            // The modulo maps a pager position past the item count back into range, e.g. current
            // item 7 with 5 items gives index 2.
            currentIndex = itemCount > 0 ? viewPager.getCurrentItem() % itemCount : 0;
            updateVisibility();
        }
        // With no adapter, itemCount and currentIndex keep their previous values, but layout is
        // still requested.
        requestLayout();
    }

    public final void updateVisibility() {
        // Clamps the index after the count shrinks; with a count of 0 it becomes -1, so no marker
        // is drawn as selected.
        if (currentIndex >= itemCount) currentIndex = itemCount - 1;
        // Zero or one page hides the view, and GONE takes no layout space.
        setVisibility(itemCount > 1 ? VISIBLE : GONE);
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 3 dp at density 2.75
        // gives 8.25 + 0.5 = 8.75, stored as 8.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public final void readAttributes(AttributeSet attrs) {
        // Each dimension below falls back to its default when the attribute is absent from attrs.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, h_2.a);
        selectedColor = typedArray.getColorStateList(h_2.l);
        unselectedColor = typedArray.getColorStateList(h_2.g);
        spacing = typedArray.getDimensionPixelSize(h_2.m, dpToPx(6));
        indicatorStyle = typedArray.getInt(h_2.n, 0);

        //dot
        dotRadius = typedArray.getDimensionPixelSize(h_2.b, dpToPx(3));

        //bar
        barRadius = typedArray.getDimensionPixelSize(h_2.h, 6);
        barHeight = typedArray.getDimensionPixelSize(h_2.i, dpToPx(3));
        normalWidth = typedArray.getDimensionPixelSize(h_2.j, dpToPx(12));
        selectedWidth = typedArray.getDimensionPixelSize(h_2.k, dpToPx(36));
        //pill
        pillRadius = typedArray.getDimensionPixelSize(h_2.c, 0);
        dotSize = typedArray.getDimensionPixelSize(h_2.f, dpToPx(3));
        pillHeight = typedArray.getDimensionPixelSize(h_2.d, dpToPx(3));
        selectedPillWidth = typedArray.getDimensionPixelSize(h_2.e, dpToPx(15));

        // Releases the TypedArray after every value is read; it must not be used after this.
        typedArray.recycle();
    }

    public final void initPaints() {
        unselectedPaint = new Paint();
        unselectedPaint.setStyle(Paint.Style.FILL);
        unselectedPaint.setAntiAlias(true);
        // Only the list's default color is used, so state-specific colors have no effect; a
        // missing attribute falls back to gray, or to red for the selected paint.
        unselectedPaint.setColor(unselectedColor == null ? Color.GRAY : unselectedColor.getDefaultColor());

        selectedPaint = new Paint();
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(selectedColor == null ? Color.RED : selectedColor.getDefaultColor());
        // One RectF is reused on every draw rather than allocated inside onDraw.
        rect = new RectF();
    }

    public void onPageChanged(int position) {
        // The guard on itemCount avoids a modulo by zero; postInvalidate queues a redraw and may
        // be called off the UI thread.
        if (viewPager != null && viewPager.getAdapter() != null && itemCount > 0)
            currentIndex = viewPager.getCurrentItem() % itemCount;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // draw the indicators
        switch (indicatorStyle) {
            case 0://dot
                float cy = contentHeight / 2;
                for (int i = 0; i < itemCount; i++) {
                    // Each dot takes a 2r + spacing slot, e.g. radius 3 and spacing 6 give centers
                    // 3, 15 and 27.
                    float cx = i * (2 * dotRadius + spacing) + dotRadius;
                    Paint paint = i == currentIndex ? selectedPaint : unselectedPaint;
                    canvas.drawCircle(cx, cy, dotRadius, paint);
                }
                break;
            case 1: // bar
                // Bars before the selected one keep normal slots, and bars after it shift right by
                // selectedWidth. Example: normal 12, spacing 6, selected 36, index 1: bar 0 spans
                // 0..12, bar 1 spans 18..54, bar 2 spans 60..72.
                for (int i = 0; i < itemCount; i++) {
                    if (currentIndex == i) {
                        int left = currentIndex * (normalWidth + spacing);
                        rect.set(left, 0, left + selectedWidth, barHeight);
                        canvas.drawRoundRect(rect, barRadius, barRadius, selectedPaint);
                    } else if (currentIndex < i) {
                        // Counts i spacings and i - 1 normal bars before this one, with one of the
                        // slots replaced by the selected width.
                        int left = i * spacing + (i - 1) * normalWidth + selectedWidth;
                        rect.set(left, 0, left + normalWidth, barHeight);
                        canvas.drawRoundRect(rect, barRadius, barRadius, unselectedPaint);
                    } else {
                        int left = i * (normalWidth + spacing);
                        rect.set(left, 0, left + normalWidth, barHeight);
                        canvas.drawRoundRect(rect, barRadius, barRadius, unselectedPaint);
                    }
                }
                break;
            case 2: // pill
                for (int i = 0; i < itemCount; i++) {
                    // Depends only on currentIndex, so it is the pill's left edge on every pass of
                    // the loop.
                    int left = currentIndex * (dotSize * 2 + spacing);
                    if (currentIndex == i) {
                        int top = (contentHeight - pillHeight) / 2;
                        rect.set(left, top, left + selectedPillWidth, top + pillHeight);
                        canvas.drawRoundRect(rect, pillRadius, pillRadius, selectedPaint);
                    } else {
                        float cyb = (contentHeight - dotSize * 2) / 2 + dotSize;
                        // Circles after the pill shift right by selectedPillWidth. Example:
                        // dotSize 3, spacing 6, pill 15, index 1: the pill spans 12..27, circle 0
                        // is centered at 3, and circle 2 at 6 + 12 + 15 + 3 = 36.
                        float cxb = (currentIndex < i ? (i - 1) * dotSize * 2 + spacing * i + selectedPillWidth : dotSize * 2 * i + spacing * i) + dotSize;
                        canvas.drawCircle(cxb, cyb, dotSize, unselectedPaint);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentContentHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int parentContentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        switch (indicatorStyle) {
            case 0://dot
                // Three dots of radius 3 with spacing 6 give 18 + 12 = 30, the right edge of the
                // last dot.
                contentWidth = 2 * dotRadius * itemCount + (itemCount - 1) * spacing;
                // Height is at least the spec size, while width ignores the spec entirely.
                contentHeight = Math.max(parentContentHeight, 2 * dotRadius);
                break;
            case 1://bar
                // Matches the last bar's right edge, e.g. 24 + 36 + 12 = 72 in the bar example.
                contentWidth = normalWidth * (itemCount - 1) + selectedWidth + (itemCount - 1) * spacing;
                contentHeight = Math.max(parentContentHeight, barHeight);
                break;
            case 2: // pill
                contentWidth = selectedPillWidth + (itemCount - 1) * (dotSize * 2) + (itemCount - 1) * spacing;
                contentHeight = Math.max(parentContentHeight, Math.max(pillHeight, dotSize * 2));
                break;
        }
        // Replaces the dimensions that super.onMeasure set.
        setMeasuredDimension(contentWidth, contentHeight);
    }
}
