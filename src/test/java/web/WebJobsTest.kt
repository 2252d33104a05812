/*
 * getHtml returns a Spanned whose text keeps only the visible words. Its single URLSpan, when
 * clicked, hands its URL to the lambda passed as operation.
 */
package web

import android.text.Spanned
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
        val result = ComponentBus.with("Web", "getHtml")
            .params("html", "详见<a href=\"https://www.newsapp.example/1012340001.html\" style=\"color:#ff0000\">原文</a>")
            .params("operation", { url: String -> opened += url })
            .callSync()
        // The result's data is the rendered Spanned; the anchor's markup and style are gone from
        // its text.
        val text = result.data as Spanned
        assertEquals("详见原文", text.toString())
        val link = text.getSpans(0, text.length, URLSpan::class.java).single()
        // Any TextView serves as the widget; the span's click lands in the opened list.
        link.onClick(TextView(RuntimeEnvironment.getApplication()))
        assertEquals(listOf("https://www.newsapp.example/1012340001.html"), opened)
    }
}
