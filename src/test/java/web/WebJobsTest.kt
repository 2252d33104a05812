/*
 * Calls the Web component through ComponentBus with HTML strings and checks the Spanned text that
 * comes back: getHtml returns the text as its result data and routes link clicks to a caller
 * lambda, while setHtml writes into a TextView it is given.
 */
package web

import android.graphics.Color
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.widget.TextView
import com.zenmenix.android.lib_component_bus.ComponentBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Server HTML with a link, rendered through Web/getHtml as the pay pages do: the link opens through the caller's operation. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class WebJobsTest {

    @Test
    fun aLinkInServerHtmlOpensThroughTheOperation() {
        val opened = mutableListOf<String>()
        // The operation lambda records each URL, so the test sees exactly what a link click passes
        // on.
        val result = ComponentBus.with("Web", "getHtml")
            .params("html", "详见<a href=\"https://www.newsapp.example/1012340001.html\" style=\"color:#ff0000\">原文</a>")
            .params("operation", { url: String -> opened += url })
            .callSync()
        val text = result.data as Spanned
        // The tags drop out of the plain text, leaving only the visible characters.
        assertEquals("详见原文", text.toString())
        val link = text.getSpans(0, text.length, URLSpan::class.java).single()
        // Clicking the span with any TextView must call the operation once with the href
        // unchanged.
        link.onClick(TextView(RuntimeEnvironment.getApplication()))
        assertEquals(listOf("https://www.newsapp.example/1012340001.html"), opened)
    }

    @Test
    fun aStyledSpanKeepsItsColourAroundAnInnerSpanWithoutOne() {
        val tv = TextView(RuntimeEnvironment.getApplication())
        // activity is passed as null, so setHtml must render without one.
        ComponentBus.with("Web", "setHtml").params("activity", null).params("tv", tv)
            .params("html", "<span style=\"color:#ff0000\">红<span style=\"font-weight:bold\">粗</span>尾</span>").callSync()
        val text = tv.text as Spanned
        // single() requires that the inner bold span adds no second colour span.
        val colour = text.getSpans(0, text.length, ForegroundColorSpan::class.java).single()
        assertEquals(Color.RED, colour.foregroundColor)
        // The colour span must cover all three characters, including the one after the inner span.
        assertEquals("红粗尾", text.subSequence(text.getSpanStart(colour), text.getSpanEnd(colour)).toString())
    }
}
