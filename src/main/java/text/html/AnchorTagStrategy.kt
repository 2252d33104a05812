/*
 * Turns HTML anchors into clickable, underlined spans with a colour. transform renames <a>/<A>
 * tags to custom_a so that Html.fromHtml passes them to a tag handler instead of its own link
 * handling. Then handleStart and handleEnd are called in pairs for each tag. handleStart records
 * the text offset and stack marks and pushes any href and style colour. handleEnd pops those and
 * sets spans over the text added since the opening tag. Clicks go to urlListener.
 */
package text.html

import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.TextPaint
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.View
import org.xml.sax.XMLReader
import java.util.Stack
import java.util.regex.Matcher
import java.util.regex.Pattern

class AnchorTagStrategy(val urlListener: UrlClickListener?) : BaseTagStrategy() {
    private val startStack = Stack<Int>()
    /**
     * startStack gets an entry for every opening tag. hrefStack and colorStack only get one when
     * the attribute gives a value; the marks hold their sizes at each opening tag.
     */
    private val hrefStack = Stack<String>()
    private val colorStack = Stack<Int>()
    private val hrefMarks = Stack<Int>()
    private val colorMarks = Stack<Int>()

    init {
        tagName = "custom_a"
    }

    override fun handleEnd(editable: Editable?) {
        // A closing tag with no matching opening tag is ignored.
        if (!startStack.isEmpty()) {
            val start = startStack.pop()
            val hrefMark = hrefMarks.pop()
            val colorMark = colorMarks.pop()
            // A link span is set only when this tag's own opening pushed an href.
            if (hrefStack.size > hrefMark) {
                val span = UrlClickSpan(hrefStack.pop())
                editable!!.setSpan(
                    span,
                    start,
                    editable.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (colorStack.size > colorMark) {
                val color = colorStack.pop()
                // Several colour pieces in one style attribute push several values. The last one
                // wins, and the rest are dropped back to the mark.
                while (colorStack.size > colorMark) colorStack.pop()

                editable!!.setSpan(object : UnderlineSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = color
                        ds.isUnderlineText = true
                    }
                }, start, editable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                editable!!.setSpan(object : UnderlineSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = Color.BLUE
                        ds.isUnderlineText = true
                    }
                }, start, editable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    override fun handleStart(editable: Editable?, xmlReader: XMLReader?) {
        startStack.push(editable!!.length)
        hrefMarks.push(hrefStack.size)
        colorMarks.push(colorStack.size)
        val style = getAttributeValue(xmlReader!!, "style")
        if (style != null) {
            // For style="font-size:12px; color:#ff0000" the second piece matches and gives
            // #ff0000. Pieces like "background-color:red" do not match, because "color" must
            // follow whitespace or the start of the piece.
            for (piece in style.split(";".toRegex()).toTypedArray()) {
                val matcher: Matcher = getColorPattern().matcher(piece)
                if (matcher.find()) {
                    // Color.parseColor throws on unknown colour strings. That piece is then
                    // skipped, and the tag may fall back to blue.
                    try {
                        val color = Color.parseColor(matcher.group(1))
                        if (color != Color.WHITE) {
                            colorStack.push(color)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        getAttributeValue(xmlReader, "href")?.let {
            hrefStack.push(it)
        }
    }

    override fun transform(html: String): String {
        // The lookahead stops tags such as <abbr> or <article> from being renamed. Only the
        // all-lowercase and all-uppercase forms are replaced.
        return html.replace("<a(?=[\\s>/])".toRegex(), "<${tagName}")
            .replace("</a>".toRegex(), "</${tagName}>")
            .replace("<A(?=[\\s>/])".toRegex(), "<${tagName}")
            .replace("</A>".toRegex(), "</${tagName}>")
    }

    fun getColorPattern(): Pattern {
        return Pattern.compile(
            "(?:\\s+|\\A)" +
                    "color" +
                    "\\s*:\\s*" +
                    "(\\S*)\\b"
        )
    }

    interface UrlClickListener {
        fun onUrlClick(url: String)
    }

    /**
     * Overrides URLSpan's default click behaviour. With a null listener, a click does nothing.
     */
    inner class UrlClickSpan(url: String) : URLSpan(url) {
        override fun onClick(widget: View) {
            urlListener?.onUrlClick(url)
        }
    }

}
