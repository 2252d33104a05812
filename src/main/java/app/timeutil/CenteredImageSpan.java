/*
 * An ImageSpan that draws its drawable vertically centred between the line's top and bottom,
 * optionally shrunk, and reports font metrics that size the line around the image. draw sets the
 * drawable's bounds before painting, and getSize reads the drawable's bounds as they currently
 * stand.
 */
package app.timeutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import kotlin.jvm.internal.Intrinsics;

public final class CenteredImageSpan extends ImageSpan {
    /**
     * When true, draw makes the bounds 10 px smaller than the intrinsic size in both width and
     * height.
     */
    public boolean compact;

    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
        Intrinsics.checkNotNullParameter(context, "arg0");
    }

    public CenteredImageSpan(Context context, int resourceId, boolean compact) {
        this(context, resourceId);
        this.compact = compact;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(paint, "paint");
        Drawable d = getDrawable();
        if (compact) {
            d.setBounds(0, 0, d.getIntrinsicWidth() - 10, d.getIntrinsicHeight() - 10);
        } else {
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
        // Centre the drawable vertically in the line, leaving 5px at top and bottom.
        int transY = ((bottom - 5) - (top + 5) - d.getBounds().bottom) / 2 + (top + 5);

        // With top 0, bottom 60 and a 40 px drawable, transY = (55 - 5 - 40) / 2 + 5 = 10. save
        // and restore keep the translation from leaking into later drawing on this canvas.
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }

    /**
     * Returns the drawable's right bound as the span width. When fm is given, the line spans half
     * the drawable height on each side of the baseline, shifted up by a quarter of the text
     * height. Example: a 40 px drawable and 24 px text give shift 6, ascent -26 and descent 14.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt paintMetrics = paint.getFontMetricsInt();
            int paintHeight = paintMetrics.bottom - paintMetrics.top;
            int drawableHeight = (rect.bottom - rect.top) / 2;
            int shift = paintHeight / 4;
            int delta = drawableHeight - shift;
            fm.ascent = -(drawableHeight + shift);
            fm.descent = delta;
            fm.top = fm.ascent;
            fm.bottom = delta;
        }
        return rect.right;
    }
}
