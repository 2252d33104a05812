/*
 * Draws dots centred in this view, sized from the display density. Their count and highlighted
 * index come from the banner's page-scrolled listener, which attachToBanner replaces. Every scroll
 * callback re-reads the page count from the adapter and redraws, so the dots follow data changes
 * once the pages move.
 */
package com.zenmenix.android.lib_widgets.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import kotlin.Unit;

/** A row of dots under a Banner: one per page, the shown page's dot in the selected colour. */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int unColor = Color.GRAY;
    private int selectedColor = Color.WHITE;
    private int count;
    private int selected;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setUnColor(int color) {
        unColor = color;
        invalidate();
    }

    public final void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    /** Follows the banner's pages from now on. */
    public final void attachToBanner(Banner banner) {
        banner.setPageScrolledListener$lib_widgets_release((position, offset) -> {
            count = banner.getAdapter().getRealItemCount();
            // The highlight moves to the next dot once a scroll passes halfway, and wraps from the
            // last dot to the first. max(count, 1) avoids a modulo by zero when there is no data.
            // Example: count 4, position 3, offset 0.6 selects dot 0.
            selected = offset > 0.5f ? (position + 1) % Math.max(count, 1) : position;
            invalidate();
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With zero or one page no dots are drawn at all.
        if (count <= 1) {
            return;
        }
        float radius = 3 * getResources().getDisplayMetrics().density;
        float gap = radius * 4;
        // The left edge is set so the row is centred. Example: width 300 px at density 2 gives
        // radius 6 and gap 24, so 3 dots start at x = (300 - 48) / 2 = 126 and are centred at 126,
        // 150 and 174.
        float x = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? selectedColor : unColor);
            canvas.drawCircle(x + i * gap, getHeight() / 2f, radius, paint);
        }
    }
}
