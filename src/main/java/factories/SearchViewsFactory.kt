package factories

import android.content.Context
import android.content.Intent
import com.velvaro.news.R
import config.UrlConfig

/** The large widget's search entry: one row that opens the search page. */
class SearchViewsFactory(private val context: Context, intent: Intent) : WidgetRowsFactory() {
    override suspend fun loadRows(): List<Pair<String, Intent>> {
        val title = context.getString(R.string.widget_search)
        return listOf(title to page(UrlConfig.aiSearchUrl(), title))
    }
}
