/*
 * Renders HTML into a TextView through one shared instance that keeps a map from tag name to
 * TagStrategy. Each render call re-registers the anchor strategy and DefaultTagStrategy, replacing
 * earlier ones with the same tag. It runs every strategy's transform over the text, then parses it
 * with Html.fromHtml using a StrategyTagHandler built on the same map. Links become clickable
 * through LinkMovementMethod.
 */
package text.html

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import java.lang.ref.WeakReference
import com.zenmenix.android.lib_component_bus.ComponentBus

class HtmlRenderer private constructor() {
    private val strategies: HashMap<String, TagStrategy>
    fun transform(html: String): String {
        var html = html
        // Strategies apply in HashMap iteration order, with each one's output fed to the next.
        for (strategy in strategies.values) {
            html = strategy.transform(html)
        }
        return html
    }

    fun render(context: Context?, tv: TextView, html: String) {
        // The listener lives in the shared instance's map, so the context is held only weakly.
        val contextRef = WeakReference(context)
        registerStrategy(AnchorTagStrategy(object : AnchorTagStrategy.UrlClickListener {
            override fun onUrlClick(url: String) {
                val request = ComponentBus.with("Router", "urlResolve")
                request.params["activity"] = contextRef.get() as Activity
                request.params["url"] = url
                request.callSync()
            }
        }))
        registerStrategy(DefaultTagStrategy())
        tv.movementMethod = LinkMovementMethod.getInstance()
        // The overload with a mode flag exists from API 24. Older releases use the two-handler
        // overload.
        if (Build.VERSION.SDK_INT >= 24) {
            tv.setText(
                Html.fromHtml(
                    transform(html), Html.FROM_HTML_MODE_LEGACY, null,
                    StrategyTagHandler(strategies)
                )
            )
        } else {
            tv.setText(
                Html.fromHtml(
                    transform(html), null,
                    StrategyTagHandler(strategies)
                )
            )
        }
    }

    fun registerStrategy(strategy: TagStrategy) {
        // The map is keyed by tag, so registering a second strategy with the same tag replaces the
        // first.
        strategies[strategy.getTag()!!] = strategy
    }

    companion object {
        private var htmlRendererInstance: HtmlRenderer? = null

        fun getInstance(): HtmlRenderer? {
            if (htmlRendererInstance == null) {
                htmlRendererInstance = HtmlRenderer()
            }
            return htmlRendererInstance
        }
    }

    init {
        strategies = HashMap()
    }
}
