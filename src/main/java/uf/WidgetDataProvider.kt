package uf

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import app.util.AppEnv
import com.zenmenix.android.component_data.info.DataNewsInfo
import com.zenmenix.android.component_data.info.ProductInfo
import com.zenmenix.android.component_widget.provider.DataLargeProductNewsProvider
import com.zenmenix.android.component_widget.provider.DataMiddleNewsProvider
import com.zenmenix.android.component_widget.provider.DataMiddleProductProvider
import com.zenmenix.android.component_widget.provider.DataSmallProductProvider
import com.zenmenix.android.lib_component_bus.Result
import data.service.DataService

/**
 * What the Widget component hands out: the home-screen widgets' provider classes, their data (the data tab's first
 * news column and its products, from the data tab's service) and their update.
 */
object WidgetDataProvider {
    private val providers = listOf(DataMiddleNewsProvider::class.java, DataSmallProductProvider::class.java,
        DataMiddleProductProvider::class.java, DataLargeProductNewsProvider::class.java)

    fun middleNewsProviderClass() = DataMiddleNewsProvider::class.java

    fun smallProductProviderClass() = DataSmallProductProvider::class.java

    fun middleProductProviderClass() = DataMiddleProductProvider::class.java

    fun largeProductNewsProviderClass() = DataLargeProductNewsProvider::class.java

    /** The first page of the data tab's first news column. */
    suspend fun newsSuspend(): Result<List<DataNewsInfo>?> {
        val tabs = DataService().fetchTabs()
        val column = tabs.data?.firstOrNull { it.type == "news" && it.columnUrl != null }
            ?: return Result.resultError(tabs.code, tabs.msg ?: "")
        val news = DataService().fetchNews(column.columnUrl!!, 1)
        return if (news.isSuccess) Result.resultSuccess(news.data) else Result.resultError(news.code, news.msg ?: "")
    }

    /** The data tab's products. */
    suspend fun productSuspend(): Result<List<ProductInfo>?> {
        val products = DataService().fetchProducts()
        return if (products.isSuccess) Result.resultSuccess(products.data) else Result.resultError(products.code, products.msg ?: "")
    }

    /** Asks the given widget providers (all of them when null) to update the widgets that the home screen holds. */
    fun updateWidget(componentNames: List<ComponentName>?) {
        val context = AppEnv.appContext
        val manager = AppWidgetManager.getInstance(context)
        (componentNames ?: providers.map { ComponentName(context, it) }).forEach { name ->
            val ids = manager.getAppWidgetIds(name)
            if (ids.isNotEmpty()) {
                context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(name)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids))
            }
        }
    }
}
