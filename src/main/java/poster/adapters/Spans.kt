package poster.adapters

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/** Appends [text] to [textView] drawn as [drawable] ([width] x [height] px), in [color] when given. */
fun addSpan(textView: TextView, text: String, color: Int?, drawable: Drawable, width: Int, height: Int) {
    val span = SpannableString(text)
    span.setSpan(IconSpan(drawable, width, height, true), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    color?.let { span.setSpan(ForegroundColorSpan(it), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    textView.append(span)
}
