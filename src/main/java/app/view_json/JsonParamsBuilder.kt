/*
 * Converts lists of article, audio and column-program models into JSON array strings, and builds
 * the JSON body for the subscribe request. Each list method maps every item to a hash map of fixed
 * keys, turns the list into an Array<Any>, and serializes it with a moshi adapter looked up by the
 * type of a nested TypeToken subclass. The two subscribe builders fill a map from their arguments
 * plus the uid fetched from the user-center component over ComponentBus, then serialize that map
 * the same way.
 */
package app.view_json

import androidx.collection.ArrayMap
import com.zenmenix.android.component_fm.column.service.ColumnProgram
import com.zenmenix.android.component_fm.home.info.ArticleInfo
import com.zenmenix.android.component_fm.info.AudioCommonInfo
import com.zenmenix.android.component_fm.info.AudioInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import http.JsonUtil
import http.TypeToken

object JsonParamsBuilder {

    /**
     * 文章列表
     */
    fun toArticleJson(list: List<ArticleInfo>): String {
        // Each item becomes one JSON object; title is written under audio_title, pics under
        // audio_image_url and category_id under categoryId.
        val arr = list.map { info ->
            hashMapOf(
                    "id"            to info.id,
                    "audio_title"   to info.title,
                    "summary"       to info.summary,
                    "audio_image_url" to info.pics,
                    "source_id"     to info.source_id,
                    "categoryId"    to info.category_id,
                    "article_type"  to info.article_type,
                    "aType"         to info.aType
            )
        }.toTypedArray<Any>()

        // If the token's type is null the let is skipped, and toString() on that null returns the
        // text null rather than an empty string.
        return ArticleListType().type?.let { JsonUtil.moshi.adapter<Array<Any>>(it).toJson(arr) }.toString()
    }

    /**
     * 音频列表
     */
    fun toAudioJson(list: ArrayList<AudioInfo>): String {

        // The as String casts throw if title, subject, picture or articles_id holds null or a
        // non-String value, so one such item aborts the whole conversion.
        val mapList = list.map { info ->
            hashMapOf(
                    "id" to info.id,
                    "audio_title" to info.title as String,
                    "summary" to info.subject as String,
                    "audio_image_url" to info.picture as String,
                    "source_id" to info.articles_id as String,
                    "categoryId" to info.category_id,
                    "article_type" to info.article_type,
                    "aType" to info.aType
            )
        }


        val json: String = AudioListType().type?.let { JsonUtil.moshi.adapter<Array<Any>>(it).toJson(mapList.toTypedArray<Any>()) }.toString()
        return json
    }

    fun toAudioCommonJson(list: ArrayList<AudioCommonInfo>): String {
        // Fields keep the key names they already carry, except category_id, which is written as
        // categoryId.
        val mapList = list.map { info ->
            hashMapOf(
                    "id" to info.id,
                    "audio_title" to info.audio_title,
                    "summary" to info.summary,
                    "audio_image_url" to info.audio_image_url,
                    "source_id" to info.source_id,
                    "categoryId" to info.category_id,
                    "article_type" to info.article_type,
                    "aType" to info.aType
            )
        }


        val json: String = AudioCommonListType().type?.let { JsonUtil.moshi.adapter<Array<Any>>(it).toJson(mapList.toTypedArray<Any>()) }.toString()
        return json
    }

    /**
     * 栏目列表
     */
    fun toColumnProgramJson(list: ArrayList<ColumnProgram>): String {

        // audios is put into the map as its own value, so how it appears in the JSON depends on
        // what the adapter does with that type.
        val mapList = list.map { info ->

            val map = hashMapOf<String, Any?>(
                    "id" to info.id,
                    "audio_title" to info.title,
                    "audio_image_url" to info.picture,
                    "categoryId" to info.category_id,
                    "article_type" to info.article_type,
                    "audios" to info.audios,
                    "aType" to info.aType
            )
            // summary and source_id are added only when subject and articles_id are non-null, so
            // an item missing either has no such key at all.
            info.subject?.let {
                map["summary"] = it
            }
            info.articles_id?.let {
                map["source_id"] = it
            }

            map
        }


        val json: String = ColumnProgramListType().type?.let { JsonUtil.moshi.adapter<Array<Any>>(it).toJson(mapList.toTypedArray<Any>()) }.toString()
        return json
    }

    /**
     * 音频列表
     */
    fun toHomeAudioJson(list: List<com.zenmenix.android.component_fm.home.info.AudioInfo>): String {
        // Unlike the other list builders, this one writes the category under category_id, not
        // categoryId.
        val arr = list.map { info ->
            hashMapOf("id" to info.id,
                    "audio_title" to info.title,
                    "summary" to info.subject,
                    "audio_image_url" to info.picture,
                    "source_id" to info.articles_id,
                    "category_id" to info.category_id,
                    "article_type" to info.article_type,
                    "aType" to info.aType)
        }.toTypedArray<Any>()

        return HomeAudioListType().type?.let { JsonUtil.moshi.adapter<Array<Any>>(it).toJson(arr) }.toString()
    }

    /**
     * 构建 订阅接口参数
     */
    suspend fun toSubscribeParamsJson(productCodeList: List<String>?, articleId: String?, categoryId: String?,
                                      entityId: String?, paySourceId: Int, channel: Int,
                                      channelSource: String?): String {

        // A null or empty list becomes null, so the productCodeList key is left out below.
        val productCodeArray = if (productCodeList.isNullOrEmpty()) {
            null
        } else {
            productCodeList.toTypedArray()
        }

        // ArrayMap does not keep insertion order, so the key order in the JSON follows its own
        // ordering rather than the order of these assignments; the toMap copy below keeps that
        // order.
        val map: ArrayMap<String, Any?> = ArrayMap()

        map["articleId"] = articleId
        map["channel"] = channel

        // uid is added only when the call succeeds, returns data, and that data has a String under
        // uid; the cast throws if the data is not a Map.
        val response = ComponentBus.with("Usercenter", "userInfo").call()
        if (response.isSuccess && response.data != null) {
            val userInfo = response.data!! as Map<*, *>
            (userInfo["uid"] as? String)?.let { uid ->
                map["uid"] = uid
            }
        }
        productCodeArray?.let { array ->
            if (array.isNotEmpty()) {
                map["productCodeList"] = array
            }
        }

        // These four keys are always put in, even when the argument is null.
        map["categoryId"] = categoryId
        map["channelSource"] = channelSource
        map["paySourceId"] = paySourceId
        map["entityId"] = entityId

        val arrayMap: Map<String, Any?> = map.toMap()
        // A null token type yields an empty string here, whereas the list builders yield the text
        // null and the overload below yields null.
        return SubscribeParamsMapType().type?.let { JsonUtil.moshi.adapter<Map<String, Any?>>(it).toJson(arrayMap) } ?: ""
    }

    /**
     * 构建 订阅接口参数（含 fromChannel）
     */
    suspend fun toSubscribeParamsJson(productCodeList: List<String>?,
                                      articleId: String?,
                                      categoryId: String?,
                                      entityId: String?,
                                      paySourceId: Int,
                                      channel: Int,
                                      channelSource: String?,
                                      fromChannel: String?): String? {

        val productCodeArray = if (productCodeList.isNullOrEmpty()) {
            null
        } else {
            productCodeList.toTypedArray()
        }

        // A LinkedHashMap keeps insertion order, so keys go out as articleId, channel, uid,
        // productCodeList, categoryId, then the rest as assigned.
        val map : MutableMap<String, Any?> = LinkedHashMap()

        map["articleId"] = articleId
        map["channel"] = channel

        val result = ComponentBus.with("Usercenter", "userInfo").call()
       if (result.isSuccess &&  result.data != null){
            val userInfo = result.data!! as Map<*, *>
            (userInfo["uid"] as? String)?.let {uid ->
                map["uid"] = uid
            }
        }
        if (!productCodeArray.isNullOrEmpty()){
            map["productCodeList"] = productCodeArray
        }
        // Unlike the overload above, categoryId is left out when null.
        categoryId?.let {
            map["categoryId"] = it
        }
        map["channelSource"] = channelSource
        map["paySourceId"] = paySourceId
        map["entityId"] = entityId
        map["fromChannel"] = fromChannel

        val json: String? = SubscribeParamsLinkedMapType().type?.let { JsonUtil.moshi.adapter<MutableMap<String, Any?>>(it).toJson(map) }
        return json
    }

    /**
     * Each subclass fixes a type argument so its type can be handed to the adapter lookup; the
     * five Array<Any> tokens have the same shape and differ only by name.
     */
    class ArticleListType: TypeToken<Array<Any>>()                      // 列表
    class AudioListType: TypeToken<Array<Any>>()                        // 音频列表
    class AudioCommonListType: TypeToken<Array<Any>>()
    class ColumnProgramListType: TypeToken<Array<Any>>()                // 栏目列表
    class HomeAudioListType: TypeToken<Array<Any>>()
    class SubscribeParamsMapType: TypeToken<Map<String, Any>>()         // 订阅接口参数
    class SubscribeParamsLinkedMapType : TypeToken<MutableMap<String, Any>>()
}
