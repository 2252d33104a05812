package factories

import android.content.Context
import android.content.Intent
import com.zenmenix.android.component_data.info.ProductInfo
import com.zenmenix.android.lib_component_bus.ComponentBus

/** The widgets' product list: the data tab's products, each opening its page. */
class ProductViewsFactory(context: Context, intent: Intent) : WidgetRowsFactory() {
    override suspend fun loadRows() = ComponentBus.with("Widget", "getDataProductSuspend").call<List<ProductInfo>?>()
        .data.orEmpty().map { it.name to page(it.productUrl, it.name) }
}
