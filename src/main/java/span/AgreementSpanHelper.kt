package span

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View

/**
 * Texts of the login page's agreement line: the terms and the privacy policy as two tappable parts.
 */
object AgreementSpanHelper {

    fun buildAgreementText(agreementAction: () -> Unit, privacyAction: () -> Unit): SpannableString {
        val terms = "《用户协议》"
        val privacy = "《隐私政策》"
        val text = "我已阅读并同意${terms}和${privacy}"
        return SpannableString(text).apply {
            link(this, text.indexOf(terms), terms.length, agreementAction)
            link(this, text.lastIndexOf(privacy), privacy.length, privacyAction)
        }
    }

    /** The text underlined, as a hint that it can be tapped; grey while it can't be ([disabled]). */
    fun buildPlainText(text: String, disabled: Boolean = false): SpannableString =
        SpannableString(text).apply {
            setSpan(UnderlineSpan(), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (disabled) setSpan(ForegroundColorSpan(Color.parseColor("#FFCCCCCC")), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

    private fun link(text: SpannableString, start: Int, length: Int, action: () -> Unit) {
        if (start < 0) return
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = action()
        }, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
