package x6

import com.zenmenix.android.component_data.cardmodule.productcard.ProductInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import http.JsonUtil

/**
 * The product card's statistics: each data product shown and each one tapped, as
 * Statistics/saveCxTracking records.
 */
object ProductTracker {

    fun trackItemsShown(list: List<ProductInfo>) {
        list.forEachIndexed { position, product -> save("imp_database", position, product) }
    }

    fun trackItemClick(position: Int, product: ProductInfo) = save("click_database", position, product)

    /** [position] is 0-based; the record's is 1-based. */
    private fun save(eventId: String, position: Int, product: ProductInfo) {
        val record = linkedMapOf<String, Any?>(
            "event_id" to eventId,
            "article_id" to product.id,
            "article_title" to product.name,
            "position" to position + 1,
            "tab_from" to "data",
            "imp_positions" to "card_database",
            "session_id" to product.sessionId
        )
        ComponentBus.with("Statistics", "saveCxTracking").params("cxTrackingBean", JsonUtil.toJson(record)).callSync()
    }
}
