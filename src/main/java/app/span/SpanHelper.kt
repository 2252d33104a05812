package app.span

import android.text.SpannableString

/** Makes the spannable text of an account row title. */
object SpanHelper {
    fun createSpannable(text: CharSequence): SpannableString = SpannableString(text)
}
