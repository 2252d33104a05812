package factories

import android.content.Context
import android.content.Intent
import com.zenmenix.android.component_data.info.DataNewsInfo
import com.zenmenix.android.lib_component_bus.ComponentBus

/** The widgets' news list: the data tab's latest news, each opening its article. */
class NewsViewsFactory(context: Context, intent: Intent) : WidgetRowsFactory() {
    override suspend fun loadRows() = ComponentBus.with("Widget", "getDataNewsSuspend").call<List<DataNewsInfo>?>()
        .data.orEmpty().map { it.title to page(it.url, it.title).putExtra("articleId", it.id) }
}
