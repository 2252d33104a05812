package factories

import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import kotlinx.coroutines.runBlocking

/**
 * A home-screen widget list: its rows come from the Widget component, one line of text each; a tap fills in the
 * row's page (its url and title) into the provider's template, which opens the content page.
 */
abstract class WidgetRowsFactory : RemoteViewsService.RemoteViewsFactory {
    private var rows: List<Pair<String, Intent>> = emptyList()

    /** The rows: each one's text and the extras that open its page. */
    protected abstract suspend fun loadRows(): List<Pair<String, Intent>>

    protected fun page(url: String?, title: String) = Intent().putExtra("url", url).putExtra("title", title)

    override fun onCreate() {}

    // runs on a binder thread of the widget host, where waiting for the data is allowed
    override fun onDataSetChanged() {
        rows = runBlocking { loadRows() }
    }

    override fun onDestroy() {
        rows = emptyList()
    }

    override fun getCount() = rows.size

    override fun getViewAt(position: Int) = RemoteViews("android", android.R.layout.simple_list_item_1).apply {
        setTextViewText(android.R.id.text1, rows[position].first)
        setOnClickFillInIntent(android.R.id.text1, rows[position].second)
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount() = 1

    override fun getItemId(position: Int) = position.toLong()

    override fun hasStableIds() = false
}
