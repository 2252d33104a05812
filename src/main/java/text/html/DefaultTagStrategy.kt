/*
 * Turns the inline CSS of span tags into Android text spans while an HTML tag handler walks the
 * markup. transform renames span tags to tagName so that the handler passes them to handleStart
 * and handleEnd. handleStart records where the tag's text begins and pushes each style value it
 * parses. handleEnd pops those values and covers the text from that start to the current end.
 * Parallel stacks of starts and marks keep nested tags apart, so calls must come as open/close
 * pairs in document order.
 */
package text.html

import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import java.util.Stack
import java.util.regex.Pattern
import org.xml.sax.XMLReader

class DefaultTagStrategy : BaseTagStrategy() {

    /**
     * Editable length at each open tag, where its spans begin; the matching close pops it.
     */
    private val startIndices = Stack<Int>()
    /**
     * Style values in rule order; one tag may push several onto one stack.
     */
    private val foregroundColors = Stack<Int>()
    private val backgroundColors = Stack<Int>()
    private val decorations = Stack<String>()
    private val fontWeights = Stack<String>()
    // The stacks' sizes at each opening tag, so a close takes only what its own tag pushed.
    private val foregroundMarks = Stack<Int>()
    private val backgroundMarks = Stack<Int>()
    private val decorationMarks = Stack<Int>()
    private val fontWeightMarks = Stack<Int>()

    init {
        // The name transform writes in place of span, so the handler must be asked for this tag.
        tagName = "custom_span"
    }

    override fun handleStart(editable: Editable?, xmlReader: XMLReader?) {
        // All five stacks are pushed before the style is read, so every close pops a full set even
        // when the tag has no style attribute.
        startIndices.push(editable!!.length)
        foregroundMarks.push(foregroundColors.size)
        backgroundMarks.push(backgroundColors.size)
        decorationMarks.push(decorations.size)
        fontWeightMarks.push(fontWeights.size)

        val style = getAttributeValue(xmlReader!!, "style")

        if (style != null) {

            // Each rule is tried against all four patterns. For example, "background-color:#eee"
            // matches only the background pattern, because the color pattern needs whitespace or
            // the rule's start before "color".
            for (rule in style.split(";".toRegex()).toTypedArray()) {

                val colorMatcher = colorPattern.matcher(rule)
                if (colorMatcher.find()) {
                    try {
                        val parsedColor = Color.parseColor(colorMatcher.group(1))

                        // A white value makes no span, so that text keeps the view's own color.
                        if (parsedColor != Color.WHITE) {
                            foregroundColors.push(parsedColor)
                        }

                    } catch (e: Exception) {
                        // A value parseColor rejects is printed and skipped; the tag's other rules
                        // still apply.
                        e.printStackTrace()
                    }

                }

                val bgMatcher = backgroundColorPattern.matcher(rule)
                if (bgMatcher.find()) {
                    try {
                        val parsedBgColor = Color.parseColor(bgMatcher.group(1))
                        if (parsedBgColor != Color.WHITE) {
                            backgroundColors.push(parsedBgColor)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                val decorationMatcher = textDecorationPattern.matcher(rule)
                if (decorationMatcher.find()) {
                    decorations.push(decorationMatcher.group(1))
                }

                val weightMatcher = fontWeightPattern.matcher(rule)
                if (weightMatcher.find()) {
                    fontWeights.push(weightMatcher.group(1))
                }
            }
        }
    }

    override fun handleEnd(editable: Editable?) {
        // A close with no recorded open is ignored.
        if (startIndices.isNotEmpty()) {
            val start = startIndices.pop()
            val foregroundMark = foregroundMarks.pop()
            val backgroundMark = backgroundMarks.pop()
            val decorationMark = decorationMarks.pop()
            val fontWeightMark = fontWeightMarks.pop()

            // Only values pushed since this tag's open count: the last one wins and the rest down
            // to the mark are dropped. Example: outer "color:red" pushes red (size 1); an inner
            // tag without color marks 1, so its close adds no span; the outer close then pops red
            // and covers both texts.
            if (foregroundColors.size > foregroundMark) {
                val span = ForegroundColorSpan((foregroundColors.pop()))
                while (foregroundColors.size > foregroundMark) foregroundColors.pop()
                // EXCLUSIVE_EXCLUSIVE keeps text appended later at either edge out of the span.
                editable!!.setSpan(span, start, editable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            if (backgroundColors.size > backgroundMark) {
                val span = BackgroundColorSpan((backgroundColors.pop()))
                while (backgroundColors.size > backgroundMark) backgroundColors.pop()
                editable!!.setSpan(span, start, editable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            if (decorations.size > decorationMark) {
                val decoration = decorations.pop()
                while (decorations.size > decorationMark) decorations.pop()
                // Only these two values make spans; any other decoration is popped and dropped.
                val span = when (decoration) {
                    "line-through" -> StrikethroughSpan()
                    "underline" -> UnderlineSpan()
                    else -> null
                }
                span?.let {
                    editable!!.setSpan(it, start, editable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            if (fontWeights.size > fontWeightMark) {
                val weight = fontWeights.pop()
                while (fontWeights.size > fontWeightMark) fontWeights.pop()
                // Only "bold" makes a span; numeric weights such as 700 make none.
                if (weight == "bold") {
                    val span = StyleSpan(Typeface.BOLD)
                    editable!!.setSpan(span, start, editable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }

    /**
     * Only all-lowercase and all-uppercase tags are renamed; opening tags keep their attributes
     * because only "<span" is replaced.
     */
    override fun transform(html: String): String {
        return html
            .replace("<span".toRegex(), "<$tagName")
            .replace("</span>".toRegex(), "</$tagName>")
            .replace("<SPAN".toRegex(), "<$tagName")
            .replace("</SPAN>".toRegex(), "</$tagName>")
    }

    /**
     * Group 1 takes the value's non-space run up to a word boundary, e.g. "color: #FF0000" yields
     * "#FF0000"; each getter compiles a new Pattern.
     */
    private val colorPattern: Pattern
        get() = Pattern.compile("(?:\\s+|\\A)color\\s*:\\s*(\\S*)\\b")

    private val backgroundColorPattern: Pattern
        get() = Pattern.compile("(?:\\s+|\\A)background(?:-color)?\\s*:\\s*(\\S*)\\b")

    private val textDecorationPattern: Pattern
        get() = Pattern.compile("(?:\\s+|\\A)text-decoration\\s*:\\s*(\\S*)\\b")

    private val fontWeightPattern: Pattern
        get() = Pattern.compile("(?:\\s+|\\A)font-weight\\s*:\\s*(\\S*)\\b")
}
