/*
 * Turns HTML anchor tags into clickable, underlined link spans on the Editable that the
 * BaseTagStrategy parsing fills. transform must run on the HTML first, renaming a/A tags to
 * custom_a so that the parser reports them to handleStart and handleEnd. handleStart records the
 * start offset, any href and any usable style colour on parallel stacks. handleEnd pops them in
 * reverse order, so nested anchors pair with their own opening tag. Clicks go to the optional
 * LinkClickListener.
 */
package com.zenmenix.android.component_board.dialog

import android.graphics.Color
import android.text.Editable
import android.text.Spanned
import android.text.TextPaint
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.View
import text.html.BaseTagStrategy
import java.util.Stack
import java.util.regex.Matcher
import java.util.regex.Pattern
import org.xml.sax.XMLReader

// <a></a>标签处理
class ATagStrategy(val linkClickListener: LinkClickListener?) : BaseTagStrategy() {

    /**
     * Holds one start offset per open anchor: each handleStart pushes one and each matched
     * handleEnd pops one.
     */
    private val spanStarts = Stack<Int>()
    private val urls = Stack<String>()
    private val colors = Stack<Int>()
    /**
     * Holds one flag per open anchor, telling whether urls or colors got an entry for it, because
     * those stacks are only pushed when a value exists.
     */
    private val hasUrl = Stack<Boolean>()
    private val hasColor = Stack<Boolean>()

    override fun handleEnd(editable: Editable?) {
        // A closing tag with no recorded opening tag is ignored.
        if (spanStarts.isNotEmpty()) {
            val start = spanStarts.pop()
            if (hasUrl.pop()) {
                // The span covers everything appended between the opening tag and now, from the
                // recorded offset to the current text end.
                editable!!.setSpan(
                    CustomClickUrlSpan(urls.pop()),
                    start,
                    editable.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (hasColor.pop()) {
                val color = colors.pop()
                editable!!.setSpan(object : UnderlineSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = color
                        ds.isUnderlineText = true
                    }
                }, start, editable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                // With no declared colour, the link is drawn blue and underlined.
                editable!!.setSpan(object : UnderlineSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = Color.BLUE
                        ds.isUnderlineText = true
                    }
                }, start, editable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    override fun handleStart(editable: Editable?, reader: XMLReader?) {
        spanStarts.push(editable!!.length)
        // If several colour declarations parse, the last non-white one wins.
        var tagColor: Int? = null

        val style = getAttributeValue(reader!!, "style")
        if (style != null) {
            val styles: Array<out String> = style.split(";".toRegex()).toTypedArray()
            for (styleElement in styles) {
                // Each declaration is matched on its own. For "font-size:12px; color:#FF0000" the
                // second part yields "#FF0000". "background-color:red" is skipped because color
                // must follow whitespace or the start.
                val matcher: Matcher = foregroundColorPattern.matcher(styleElement)
                if (matcher.find()) {
                    try {
                        val color = Color.parseColor(matcher.group(1))
                        // White is never pushed, so such a link is drawn blue unless another
                        // colour is declared in its style.
                        if (color != Color.WHITE) {
                            tagColor = color
                        }
                    } catch (e: Exception) {
                        // A colour that fails to parse is skipped, and any colour found earlier is
                        // kept.
                        e.printStackTrace()
                    }
                }
            }
        }

        hasColor.push(tagColor != null)
        if (tagColor != null) {
            colors.push(tagColor)
        }

        val href = getAttributeValue(reader, "href")
        hasUrl.push(href != null)
        if (href != null) {
            urls.push(href)
        }
    }

    override fun transform(html: String): String {
        var newHtml = html
        // The lookahead only rewrites a tag whose name is exactly a. For example, "<a href='x'>"
        // becomes "<custom_a href='x'>", while "<abbr>" is left alone.
        newHtml = newHtml.replace("<a(?=[\\s>/])".toRegex(), "<" + tagName)
        newHtml = newHtml.replace("</a>".toRegex(), "</" + tagName + ">")
        newHtml = newHtml.replace("<A(?=[\\s>/])".toRegex(), "<" + tagName)
        newHtml = newHtml.replace("</A>".toRegex(), "</" + tagName + ">")
        return newHtml
    }

    /**
     * Compiles a new Pattern on every access. The pattern captures the value after "color:".
     */
    val foregroundColorPattern: Pattern
        get() = Pattern.compile("(?:\\s+|\\A)color\\s*:\\s*(\\S*)\\b")

    interface LinkClickListener {
        fun onLinkClick(url: String)
    }

    init {
        tagName = "custom_a"
    }


    /**
     * The span passes the link's URL to linkClickListener on click. Without a listener, a click
     * does nothing.
     */
    inner class CustomClickUrlSpan(url: String) : URLSpan(url) {
        override fun onClick(widget: View) {
            if (linkClickListener != null) {
                linkClickListener.onLinkClick(
                    url
                )
            }
        }
    }
}
