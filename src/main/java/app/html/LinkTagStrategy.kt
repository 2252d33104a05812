/*
 * Turns anchors into tappable, underlined spans. rewrite renames a tags to custom_a so the tag
 * handler receives them. onOpen records the start offset plus any href and non-white style color
 * on stacks, and onClose pops them to span the text from that offset to the current end. Taps on a
 * LinkSpan go to the optional listener with the link's URL.
 */
package app.html

import android.graphics.Color
import android.text.Editable
import android.text.Spanned
import android.text.TextPaint
import android.text.style.UnderlineSpan
import android.text.style.URLSpan
import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import java.util.Stack
import java.util.regex.Pattern
import org.xml.sax.XMLReader

class LinkTagStrategy (private val listener: LinkClickListener?): BaseTagStrategy() {

    /**
     * Each onOpen pushes one start offset, while href and color are pushed only when present, so
     * the three stacks can have different depths.
     */
    private val startIndices = Stack<Int>()
    private val hrefs = Stack<String>()
    private val colors = Stack<Int>()

    init {
        tagName = "custom_a"
    }

    override fun onOpen(editable : Editable?, xmlReader: XMLReader?) {
        startIndices.push(editable!!.length)

        val style = getAttribute(xmlReader!!, "style")

        if (style != null) {

            // Each semicolon-separated rule is tried. For example, "color: #ff0000; font-weight:
            // bold" yields #ff0000 from the first rule and nothing from the second.
            for (rule in style.split(";".toRegex()).toTypedArray()) {

                val colorMatcher = colorPattern.matcher(rule)
                if (colorMatcher.find()) {
                    try {
                        val parsedColor = Color.parseColor(colorMatcher.group(1))

                        // White is not pushed, so such a link falls back to the blue underline in
                        // onClose.
                        if (parsedColor != Color.WHITE) {

                            colors.push(parsedColor)
                        }

                    } catch (e: Exception) {
                        // An unparseable value is logged and skipped, leaving no color pushed for
                        // this tag.
                        e.printStackTrace()
                    }

                }
            }
        }

        val href = getAttribute(xmlReader, "href")

        if (href != null) {
            hrefs.push(href)
        }
    }

    override fun onClose(editable: Editable?) {
        // A close with no recorded start offset is ignored.
        if (startIndices.isNotEmpty()) {
            val start = startIndices.pop()

            if (hrefs.isNotEmpty()) {
                val href = hrefs.pop()

                val linkSpan = LinkSpan(href)
                // The span runs from the start offset to the current end of the text, which covers
                // everything appended since the tag opened.
                editable!!.setSpan(linkSpan, start, editable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            if (colors.isNotEmpty()) {
                val color = colors.pop()
                editable!!.setSpan(UnderlineColorSpan(color), start, editable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                editable!!.setSpan(BlueUnderlineSpan(), start, editable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    override fun rewrite(html: String): String {
        // Matches only "<a" followed by whitespace, "/" or ">", ignoring case, so tags such as
        // <abbr> are left alone.
        return html
            .replace("(?i)<a(?=[\\s/>])".toRegex(), "<$tagName")
            .replace("(?i)</a>".toRegex(), "</$tagName>")
    }

    /**
     * The pattern is compiled again on every access.
     */
    private val colorPattern: Pattern
        get() = Pattern.compile("(?:\\s+|\\A)color\\s*:\\s*(\\S*)\\b")

    inner class LinkSpan(url: String) : URLSpan(url) {
        @Instrumented
        override fun onClick(widget: View) {
            VdsAgent.onClick(this, widget)
            // With no listener, the click does nothing further here.
            listener?.onLinkClick(url)
        }
    }

    interface LinkClickListener {
        fun onLinkClick(url: String)
    }

    class UnderlineColorSpan(private val color: Int) : UnderlineSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = true
        }
    }

    class BlueUnderlineSpan : UnderlineSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.BLUE
            ds.isUnderlineText = true
        }
    }
}
