/*
 * Draws a text view that, once its layout reaches maxLines lines with text past the last visible
 * character, swaps in a cut copy of the text before the normal draw.
 */
package com.zenmenix.android.lib_component.widgets

import android.content.Context
import android.graphics.Canvas
import android.text.SpannableStringBuilder
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class EllipsizeTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    /**
     * Created on the first cut and cleared on later ones, so every cut passes the same builder to
     * setText.
     */
    private var spanBuffer: SpannableStringBuilder? = null

    // Cuts the text at the end of the last visible line and appends "..." unless that part ends in a line break.
    override fun onDraw(canvas: Canvas) {
        val layout = layout
        if (layout != null && layout.lineCount >= maxLines) {
            val text = text
            val end = layout.getLineVisibleEnd(maxLines - 1)
            if (end >= 1 && text.length > end) {
                if (spanBuffer == null) {
                    spanBuffer = SpannableStringBuilder()
                } else {
                    spanBuffer?.clear()
                }
                val textLine = text.toString().substring(0, end)
                if (textLine.contains("\n")) {
                    // subSequence keeps the original spans; the plain string is used only for the
                    // line-break test.
                    spanBuffer?.append(text.subSequence(0, end))
                } else {
                    // The last visible character gives way to the dots: with end = 20, characters
                    // 0 to 18 are kept and "..." follows.
                    spanBuffer?.append(text.subSequence(0, end - 1))?.append("...")
                }
                setText(spanBuffer)
            }
        }
        super.onDraw(canvas)
    }
}
