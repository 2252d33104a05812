package statistics

import com.zenmenix.android.component_data.cardmodule.stockcard.DataIndexInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import http.JsonUtil

/**
 * The stock card's indexes for the statistics: the list last shown (each index's exposure is
 * recorded when it is saved) and the taps on it, as Statistics/saveCxTracking records.
 */
object IndexDataStore {

    var indexList: List<DataIndexInfo> = emptyList()
        private set

    fun saveIndexList(list: List<DataIndexInfo>) {
        indexList = list
        list.forEachIndexed { position, index -> save("imp_stockindex", position, index) }
    }

    fun trackIndexClick(position: Int, index: DataIndexInfo) = save("click_stockindex", position, index)

    /** [position] is 0-based; the record's is 1-based. */
    private fun save(eventId: String, position: Int, index: DataIndexInfo) {
        val record = linkedMapOf<String, Any?>(
            "event_id" to eventId,
            "article_id" to index.indUniCode,
            "article_title" to index.indShortName,
            "position" to position + 1,
            "tab_from" to "data",
            "imp_positions" to "card_stockindex",
            "session_id" to index.sessionId
        )
        ComponentBus.with("Statistics", "saveCxTracking").params("cxTrackingBean", JsonUtil.toJson(record)).callSync()
    }
}
