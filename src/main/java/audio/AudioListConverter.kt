/*
 * Turns each news item into a map under the Audio component's JSON keys and writes the whole list
 * through the shared Moshi adapter as one JSON array string.
 */
package audio

import com.zenmenix.android.component_data.info.DataNewsInfo
import http.JsonUtil
import http.TypeToken

/** The data tab's news as the Audio component's play list (AudioMediaItem JSON names). */
object AudioListConverter {

    fun toJson(list: List<DataNewsInfo>): String {
        val items = list.map {
            // The id key takes articleId, or the item's own id only when articleId is empty.
            mapOf(
                "id" to it.articleId.ifEmpty { it.id },
                "audio_title" to it.title,
                "audio_image_url" to it.pic,
                "source_id" to it.sourceId,
                "oneLineNewsCode" to it.onlineNewsCode,
                "web_url" to it.url,
                "audioIsCheckAuth" to it.audioIsCheckAuth
            )
        }
        val type = object : TypeToken<List<Map<String, Any>>>() {}.type
        return type?.let { JsonUtil.moshi.adapter<List<Map<String, Any>>>(it).toJson(items) }.toString()
    }
}
