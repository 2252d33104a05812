package web

import android.app.Activity
import android.text.Html
import android.text.Spanned
import android.widget.TextView
import com.zenmenix.android.component_web.html.ATagStrategy
import com.zenmenix.android.lib_component_bus.Result
import text.html.HtmlRenderer
import text.html.StrategyTagHandler
import text.html.TagStrategy

/**
 * Backs the Web component: server HTML snippets turned into text with clickable links.
 */
object WebHtmlHandler {

    /** params: html (String?), operation ((String) -> Unit)? called with the url of a tapped link. */
    @Suppress("UNCHECKED_CAST")
    fun getHtml(params: HashMap<String, Any?>): Result<Spanned> {
        val operation = params["operation"] as ((String) -> Unit)?
        val strategy = ATagStrategy(object : ATagStrategy.LinkClickListener {
            override fun onLinkClick(url: String) {
                operation?.invoke(url)
            }
        })
        val strategies = hashMapOf<String, TagStrategy>(strategy.getTag()!! to strategy)
        val html = strategy.transform(params["html"] as String? ?: "")
        return Result.resultSuccess(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, null, StrategyTagHandler(strategies)))
    }

    /** params: activity, tv, html; links open through Router/urlResolve. */
    fun setHtml(params: HashMap<String, Any?>): Result<Unit> {
        HtmlRenderer.getInstance()!!.render(params["activity"] as Activity?, params["tv"] as TextView, params["html"] as String)
        return Result.resultSuccess()
    }
}
