/*
 * A ReplacementSpan that measures and draws its own range. getSize and draw both build the same
 * paint through tagPaint, which copies the line's paint and applies the tag's size and colour, so
 * the width reserved on the line matches the width drawn. The padding is 4 dp on each side and
 * also serves as the corner radius.
 */
package newsui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import app.util.AppEnv

/**
 * Draws its text as a small label: [textColor] text of [textSizeSp] on a rounded [bgColor] box,
 * centred on the line.
 */
class TagSpan(private val bgColor: Int, private val textColor: Int, private val textSizeSp: Int) : ReplacementSpan() {

    private val density get() = AppEnv.appContext.resources.displayMetrics
    private val padding get() = 4 * density.density

    private fun tagPaint(paint: Paint) = Paint(paint).apply {
        // Converts sp to px: 10 sp at a scaledDensity of 2 gives 20 px.
        textSize = textSizeSp * density.scaledDensity
        color = textColor
    }

    /**
     * fm is left untouched, so the line's height stays as it is. Text measuring 40 px at density 2
     * gets 40 + 16 = 56 px.
     */
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        (tagPaint(paint).measureText(text, start, end) + 2 * padding).toInt()

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val p = tagPaint(paint)
        val width = p.measureText(text, start, end) + 2 * padding
        val metrics = p.fontMetrics
        val height = metrics.descent - metrics.ascent
        // Centres the box between the line's top and bottom: with top 0, bottom 60 and height 30,
        // the box top is 15.
        val boxTop = (top + bottom - height) / 2
        val bg = Paint(paint).apply { color = bgColor; isAntiAlias = true }
        canvas.drawRoundRect(RectF(x, boxTop, x + width, boxTop + height), padding, padding, bg)
        // ascent is negative, so the baseline sits -ascent below the box top and the glyphs fill
        // the box from top to descent.
        canvas.drawText(text, start, end, x + padding, boxTop - metrics.ascent, p)
    }
}
