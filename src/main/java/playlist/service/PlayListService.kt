/*
 * Wraps a set of playlist and album endpoints as suspend functions that return an ApiResult
 * instead of throwing. Every method follows the same path: it builds a JsonRequest for a fixed
 * endpoint, attaches the shared HttpConfig headers, adds each HttpConfig.params entry as a field,
 * attaches a JSON body, runs execute() inside withContext and turns the response into a new
 * ApiResult. The add and create calls, deleteAudio and sortPlayList serialize a map through
 * JsonUtil.moshi using a per-method TypeToken. deletePlayList and the queries build their body
 * with JSONObject. The class keeps no state, so its methods can be called in any order.
 */
package playlist.service

import com.zenmenix.android.component_fm.playlist.info.ColumnPlayListInfo
import com.zenmenix.android.component_fm.playlist.info.DetailPlayListInfo
import com.zenmenix.android.component_fm.playlist.info.PlayListInfo
import com.zenmenix.android.component_fm.playlist.info.PlayedAudioInfo
import com.zenmenix.android.component_fm.playlist.info.PlayedColumnInfo
import com.zenmenix.android.component_fm.playlist.service.RequestAudioInfo
import com.zenmenix.android.lib_core.api.ApiResult

import http.HttpConfig
import http.JsonRequest
import http.JsonUtil
import http.TypeToken

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Has no fields. Each method builds its own list, params and request, so calls share nothing
 * except the HttpConfig values read when each call runs.
 */
class PlayListService {

    /**
     * 添加单音频到新建的播单
     * @title String 音频标题
     * @audioUrl String 音频链接
     * @return 操作结果
     * */
    suspend fun addAndCreatePlayList(
        title: String,
        audioUrl: String,
        playListTitle: String
    ): ApiResult<Unit> {
        // The endpoint takes a list even for one item, so the audio is wrapped in a one-element
        // list. Unlike addAudioToPlayList, the first argument is null and playListTitle fills the
        // fifth slot, so the entry carries a playlist title rather than an albumId.
        val list = arrayListOf<RequestAudioInfo>()
        list.add(RequestAudioInfo(null, "0", audioUrl, title, playListTitle, null))
        // Building the body, sending and mapping all run on Dispatchers.IO. The caller suspends
        // until the mapped ApiResult comes back.
        return withContext(Dispatchers.IO) {
            // Any Exception from serializing, sending or parsing becomes an ApiResult below rather
            // than propagating, so callers only inspect the returned value.
            return@withContext try {
                JsonRequest<ApiResult<Unit>>("https://gateway.example/api/app-api/cxAudioV2/insterNewAudioArticle", "postJson").apply {
                    // type tells the request what shape to parse the response into. The token
                    // subclass fixes ApiResult<Unit> in its class declaration, where the generic
                    // argument can still be read at runtime despite erasure.
                    type = AddAndCreatePlayListResultToken().type
                    addHeaders(HttpConfig.headers)
                    val sign = HttpConfig.params
                    // HttpConfig.params is read anew on every call, and each entry becomes its own
                    // field next to the JSON body. An empty map adds no fields.
                    sign.forEach {
                        addField(it.key, it.value)
                    }
                    val params = hashMapOf<String, Any>()
                    // The list goes under the key cxAudioVOList. toMap() below turns the HashMap
                    // into the read-only Map type the adapter expects.
                    params["cxAudioVOList"] = list
                    val paramsType = AddAndCreatePlayListMapToken().type
                    // If the token yields no type, json stays null and the request goes out with
                    // headers and fields but no body, instead of failing here.
                    val json = if (paramsType == null) null else
                        JsonUtil.moshi.adapter<Map<String, Any?>>(paramsType)
                            .toJson(params.toMap())
                    if (json != null) {
                        addJson(json)
                    }
                }.execute().run {
                    // On success the code is forced to 0 while the server's msg and data are kept,
                    // so callers always see 0 for success. On failure only code and msg are
                    // copied.
                    if (isSuccess) {
                        ApiResult<Unit>(0, msg, data)
                    } else {
                        ApiResult(code = code, msg = msg)
                    }
                }
            } catch (e: Exception) {
                // The full stack trace text becomes msg. No code is passed, so code takes whatever
                // default ApiResult declares.
                ApiResult<Unit>(msg = e.stackTraceToString())
            }
        }
    }

    /**
     * 添加音频到音频播单
     * @title String 音频标题
     * @audioUrl String 音频链接
     * @albumId String 专辑ID
     * @return 操作结果
     * */
    suspend fun addAudioToPlayList(title: String, audioUrl: String, albumId: String): ApiResult<Unit> {
        // albumId goes in the first slot and the fifth and sixth slots stay null. This is the
        // shape both addAudioToPlayList overloads send to insterOldAudioArticle.
        val list = arrayListOf<RequestAudioInfo>()
        list.add(RequestAudioInfo(albumId, "0", audioUrl, title, null, null))
        return withContext(Dispatchers.IO) {
            return@withContext try {
                // This is the same endpoint as the list overload below. Both send cxAudioVOList,
                // and this one always sends exactly one entry.
                JsonRequest<ApiResult<Unit>>("https://gateway.example/api/app-api/cxAudioV2/insterOldAudioArticle", "postJson").apply {
                    type = AddAudioToPlayListResultToken().type
                    addHeaders(HttpConfig.headers)
                    val sign = HttpConfig.params
                    sign.forEach {
                        addField(it.key, it.value)
                    }
                    val params = hashMapOf<String, Any>()
                    params["cxAudioVOList"] = list
                    // This method uses its own token, but the parameter shape, the null-type
                    // fallback and the result mapping match addAndCreatePlayList.
                    val paramsType = AddAudioToPlayListMapToken().type
                    val json = if (paramsType == null) null else
                        JsonUtil.moshi.adapter<Map<String, Any?>>(paramsType)
                            .toJson(params.toMap())
                    if (json != null) {
                        addJson(json)
                    }
                }.execute().run {
                    // Success again reports code 0 with the server's msg, so both overloads give
                    // callers the same result shape.
                    if (isSuccess) {
                        ApiResult<Unit>(0, msg, data)
                    } else {
                        ApiResult(code = code, msg = msg)
                    }
                }
            } catch (e: Exception) {
                ApiResult<Unit>(msg = e.stackTraceToString())
            }
        }
    }

    /**
     * 添加多个音频到音频播单
     * @audioTitles ArrayList<String>? 音频标题列表
     * @audioUrls ArrayList<String>? 音频链接列表
     * @albumId String 专辑ID
     * @return 操作结果
     * */
    suspend fun addAudioToPlayList(audioTitles: ArrayList<String>?, audioUrls: ArrayList<String>?, albumId: String): ApiResult<Unit> {
        val list = arrayListOf<RequestAudioInfo>()

        // The check runs before any network work and returns msg "fails". For example, titles [a,
        // b] with urls [u1] fail on size 2 versus 1, and a null or empty titles or urls list also
        // fails.
        if (audioTitles.isNullOrEmpty() || audioUrls.isNullOrEmpty() || audioTitles.size != audioUrls?.size) return ApiResult<Unit>(msg = "fails")

        // Titles and URLs are paired by index, which the size check above makes valid. For
        // example, titles [a, b] with urls [u1, u2] give two entries, (a, u1) then (b, u2), both
        // tied to the same albumId and in list order.
        audioTitles.forEachIndexed { index, title ->
            list.add(RequestAudioInfo(albumId, "0", audioUrls[index], title, null, null))
        }

        // Only the list building differs from the single-audio overload. The request,
        // serialization and mapping below are the same.
        return withContext(Dispatchers.IO) {
            return@withContext try {
                JsonRequest<ApiResult<Unit>>("https://gateway.example/api/app-api/cxAudioV2/insterOldAudioArticle", "postJson").apply {
                    // The tokens are separate classes but declare the same ApiResult<Unit> and
                    // Map<String, Any?> types as the single-audio overload.
                    type = AddAudioListToPlayListResultToken().type
                    addHeaders(HttpConfig.headers)
                    val sign = HttpConfig.params
                    sign.forEach {
                        addField(it.key, it.value)
                    }
                    val params = hashMapOf<String, Any>()
                    params["cxAudioVOList"] = list
                    val paramsType = AddAudioListToPlayListMapToken().type
                    val json = if (paramsType == null) null else
                        JsonUtil.moshi.adapter<Map<String, Any?>>(paramsType)
                            .toJson(params.toMap())
                    if (json != null) {
                        addJson(json)
                    }
                }.execute().run {
                    if (isSuccess) {
                        ApiResult<Unit>(0, msg, data)
                    } else {
                        ApiResult(code = code, msg = msg)
                    }
                }
            } catch (e: Exception) {
                ApiResult<Unit>(msg = e.stackTraceToString())
            }
        }
    }

    /**
     * 添加专辑到播单
     * @albumId String 专辑id
     * @albumTitle String 专辑标题
     * */
    suspend fun addColumnToPlayList(albumId: String, albumTitle: String): ApiResult<Unit> {
        val list = arrayListOf<RequestAudioInfo>()
        // The second slot is "1" here, while every audio-based add in this class sends "0".
        // albumTitle and albumId fill the fifth and sixth slots, and the audio URL and title stay
        // null.
        list.add(RequestAudioInfo(null, "1", null, null, albumTitle, albumId))
        return withContext(Dispatchers.IO) {
            return@withContext try {
                // The insterColumn endpoint receives the same cxAudioVOList wrapper as the audio
                // adds, always with one entry.
                JsonRequest<ApiResult<Unit>>("https://gateway.example/api/app-api/cxAudioV2/insterColumn", "postJson").apply {
                    type = AddColumnToPlayListResultToken().type
                    addHeaders(HttpConfig.headers)
                    val sign = HttpConfig.params
                    sign.forEach {
                        addField(it.key, it.value)
                    }
                    val params = hashMapOf<String, Any>()
                    params["cxAudioVOList"] = list
                    val paramsType = AddColumnToPlayListMapToken().type
                    val json = if (paramsType == null) null else
                        JsonUtil.moshi.adapter<Map<String, Any?>>(paramsType)
                            .toJson(params.toMap())
                    if (json != null) {
                        addJson(json)
                    }
                }.execute().run {
                    if (isSuccess) {
                        ApiResult<Unit>(0, msg, data)
                    } else {
                        ApiResult(code = code, msg = msg)
                    }
                }
            } catch (e: Exception) {
                ApiResult<Unit>(msg = e.stackTraceToString())
            }
        }
    }


    /**
     * 创建播单
     * @return 操作结果
     * */
    suspend fun createEmptyPlayList(playListName: String): ApiResult<Unit> {
        val list = arrayListOf<RequestAudioInfo>()
        // Only the fifth slot carries the new name. There is no URL, title or albumId, so the
        // single entry describes a playlist without audio.
        list.add(RequestAudioInfo(null, "0", null, null, playListName, null))
        return withContext(Dispatchers.IO) {
            return@withContext try {
                // Despite the empty contents, the entry is still sent as a one-element
                // cxAudioVOList, the same wrapper the other create and add calls use.
                JsonRequest<ApiResult<Unit>>("https://gateway.example/api/app-api/cxAudioV2/insterEmptyAudio", "postJson").apply {
                    type = CreateEmptyPlayListResultToken().type
                    addHeaders(HttpConfig.headers)
                    val sign = HttpConfig.params
                    sign.forEach {
                        addField(it.key, it.value)
                    }
                    val params = hashMapOf<String, Any>()
                    params["cxAudioVOList"] = list
                    val paramsType = CreateEmptyPlayListMapToken().type
                    val json = if (paramsType == null) null else
                        JsonUtil.moshi.adapter<Map<String, Any?>>(paramsType)
                            .toJson(params.toMap())
                    if (json != null) {
                        addJson(json)
                    }
                }.execute().run {
                    if (isSuccess) {
                        ApiResult<Unit>(0, msg, data)
                    } else {
                        ApiResult(code = code, msg = msg)
                    }
                }
            } catch (e: Exception) {
                ApiResult<Unit>(msg = e.stackTraceToString())
            }
        }
    }

    /**
     * 删除 专辑/播单
     * @audioId Int 音频ID
     * @audioType Int 1 确定为专辑类型
     * @return 操作结果
     * */
    suspend fun deletePlayList(audioId: Int, audioType: Int): ApiResult<Unit> {
        // This method has no parameter token. The body is built with JSONObject, so unlike the
        // map-based calls a body is always attached.
        return withContext(Dispatchers.IO) {
            return@withContext try {
                JsonRequest<ApiResult<Unit>>("https://gateway.example/api/app-api/cxAudioV2/deleteByKey", "postJson").apply {
                    type = DeletePlayListResultToken().type
                    addHeaders(HttpConfig.headers)
                    val sign = HttpConfig.params
                    sign.forEach {
                        addField(it.key, it.value)
                    }
                    val json = JSONObject().apply {
                        // audioId and audioType are put as numbers, not strings, under the keys id
                        // and audioType.
                        put("id", audioId)
                        put("audioType", audioType)
                    }.toString()
                    addJson(json)
                }.execute().run {
                    if (isSuccess) {
                        // Unlike the add calls, success keeps the server's code and replaces msg
                        // with the fixed text "success". data is dropped in both branches.
                        ApiResult<Unit>(code = code, msg = "success")
                    } else {
                        ApiResult(code = code, msg = msg)
                    }
                }
            } catch (e: Exception) {
                ApiResult<Unit>(msg = e.stackTraceToString())
            }
        }
    }

    /**
     * 删除播单音频
     * @ids List<Int> 音频id 数组
     * @return 操作结果
     * */
    suspend fun deleteAudio(ids: List<Int>): ApiResult<Unit> {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                // The endpoint is called delList, and it receives the whole ids list in one
                // request rather than one call per id.
                JsonRequest<ApiResult<Unit>>("https://gateway.example/api/app-api/cxAudioV2/delList", "postJson").apply {
                    type = DeleteAudioResultToken().type
                    addHeaders(HttpConfig.headers)
                    val sign = HttpConfig.params
                    sign.forEach {
                        addField(it.key, it.value)
                    }
                    val params = hashMapOf<String, Any>()
                    // Moshi writes ids as a JSON array in the order given. An empty list is still
                    // sent as an empty array, since nothing here checks for it.
                    params["ids"] = ids
                    val paramsType = DeleteAudioMapToken().type
                    val json = if (paramsType == null) null else
                        JsonUtil.moshi.adapter<Map<String, Any?>>(paramsType)
                            .toJson(params.toMap())
                    if (json != null) {
                        addJson(json)
                    }
                }.execute().run {
                    if (isSuccess) {
                        // Like deletePlayList, success reports the server's code with msg
                        // "success", so callers should not expect the 0 that the add calls return.
                        ApiResult<Unit>(code = code, msg = "success")
                    } else {
                        ApiResult(code = code, msg = msg)
                    }
                }
            } catch (e: Exception) {
                ApiResult<Unit>(msg = e.stackTraceToString())
            }
        }
    }

    /**
     * 排序播单
     * @ids List<Int> 音频id 数组
     * @return 操作结果
     * */
    suspend fun sortPlayList(ids: List<Int>): ApiResult<Unit> {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                // sortPlayList has the same structure as deleteAudio but a different endpoint and
                // tokens.
                JsonRequest<ApiResult<Unit>>("https://gateway.example/api/app-api/cxAudioV2/sortAudioArticle", "postJson").apply {
                    type = SortPlayListResultToken().type
                    addHeaders(HttpConfig.headers)
                    val sign = HttpConfig.params
                    sign.forEach {
                        addField(it.key, it.value)
                    }
                    val params = hashMapOf<String, Any>()
                    // The ids are sent in the caller's order as a JSON array. Callers pass the
                    // full desired order, because nothing here reorders or deduplicates them.
                    params["ids"] = ids
                    val paramsType = SortPlayListMapToken().type
                    val json = if (paramsType == null) null else
                        JsonUtil.moshi.adapter<Map<String, Any?>>(paramsType)
                            .toJson(params.toMap())
                    if (json != null) {
                        addJson(json)
                    }
                }.execute().run {
                    if (isSuccess) {
                        ApiResult<Unit>(code = code, msg = "success")
                    } else {
                        ApiResult(code = code, msg = msg)
                    }
                }
            } catch (e: Exception) {
                ApiResult<Unit>(msg = e.stackTraceToString())
            }
        }
    }

    /**
     * 获取最近播放的播单
     * @page Int
     * @return 关联对象是 PlayedAudioInfo
     * */
    suspend fun getPlayedAudio(page: Int): ApiResult<PlayedAudioInfo> {
        // The queries run on Dispatchers.Default, while the add, create, delete and sort calls
        // above use Dispatchers.IO.
        return withContext(Dispatchers.Default) {
            return@withContext try {
                JsonRequest<ApiResult<PlayedAudioInfo>>("https://gateway.example/api/app-api/cxAudioHistory/historyGetByConditionPage", "postJson").apply {
                    type = GetPlayedAudioResultToken().type
                    addHeaders(HttpConfig.headers)
                    val sign = HttpConfig.params
                    sign.forEach {
                        addField(it.key, it.value)
                    }
                    val json = JSONObject().apply {
                        // getPlayedAudio and getPlayedColumn call the same history endpoint and
                        // differ only in this type value, "0" here and "1" there.
                        put("type", "0")
                        // page is put as a number while rows is the string "20". For page 2, the
                        // body carries type "0", page 2, rows "20", sortby "id" and order "desc".
                        put("page", page)
                        put("rows", "20")
                        put("sortby", "id")
                        put("order", "desc")
                    }.toString()
                    addJson(json)
                }.execute().run {
                    // Both conditions must hold. A response with isSuccess true but no data falls
                    // to the else branch and returns the server's code and msg without data.
                    if (isSuccess && data != null) {
                        // !! is needed because data is a property read from the response and is
                        // not smart-cast. The check above has already seen it as non-null.
                        ApiResult(0, "success", data!!)
                    } else {
                        ApiResult(code = code, msg = msg)
                    }
                }
            } catch (e: Exception) {
                ApiResult(msg = e.stackTraceToString())
            }
        }
    }

    /**
     * 获取最近播放的专辑
     * @param page
     * @return 关联对象是 PlayedColumnInfo
     * */
    suspend fun getPlayedColumn(page: Int): ApiResult<PlayedColumnInfo> {
        return withContext(Dispatchers.Default) {
            return@withContext try {
                // This is the same endpoint as getPlayedAudio. The different result token makes
                // the same JSON envelope parse into PlayedColumnInfo.
                JsonRequest<ApiResult<PlayedColumnInfo>>("https://gateway.example/api/app-api/cxAudioHistory/historyGetByConditionPage", "postJson").apply {
                    type = GetPlayedColumnResultToken().type
                    addHeaders(HttpConfig.headers)
                    val sign = HttpConfig.params
                    sign.forEach {
                        addField(it.key, it.value)
                    }
                    val json = JSONObject().apply {
                        // Type "1" is the only body difference from getPlayedAudio. Paging, row
                        // count and the id-descending sort are identical.
                        put("type", "1")
                        put("page", page)
                        put("rows", "20")
                        put("sortby", "id")
                        put("order", "desc")
                    }.toString()
                    addJson(json)
                }.execute().run {
                    if (isSuccess && data != null) {
                        // Success requires non-null data here too, and the code is normalised to 0
                        // with msg "success".
                        ApiResult(0, "success", data!!)
                    } else {
                        ApiResult(code = code, msg = msg)
                    }
                }
            } catch (e: Exception) {
                ApiResult(msg = e.stackTraceToString())
            }
        }
    }

    /**
     * 获取专辑播单
     * @return 关联的对象 ColumnPlayListInfo
     * */
    suspend fun getColumnPlayList(): ApiResult<ColumnPlayListInfo> {
        return withContext(Dispatchers.Default) {
            return@withContext try {
                // getColumnPlayList and getPlayList share this endpoint. The audioType value sent
                // below and the result token are the only differences.
                JsonRequest<ApiResult<ColumnPlayListInfo>>("https://gateway.example/api/app-api/cxAudioV2/audioGetByConditionPage", "postJson").apply {
                    type = GetColumnPlayListResultToken().type
                    addHeaders(HttpConfig.headers)
                    val sign = HttpConfig.params
                    sign.forEach {
                        addField(it.key, it.value)
                    }
                    val json = JSONObject().apply {
                        // No page or rows field is sent. The query asks for entries sorted by
                        // create_time, newest first.
                        put("sortby", "create_time")
                        put("order", "desc")
                        // audioType is sent here as the string "1". deletePlayList sends its
                        // audioType as a number.
                        put("audioType", "1")
                    }.toString()
                    addJson(json)
                }.execute().run {
                    if (isSuccess && data != null) {
                        ApiResult(0, "success", data!!)
                    } else {
                        ApiResult(code = code, msg = msg)
                    }
                }
            } catch (e: Exception) {
                ApiResult(msg = e.stackTraceToString())
            }
        }
    }

    /**
     * 获取播单列表
     * @audioId String 音频ID
     * @audioId String 要通过此ID去查询这个音频下对应的音频列表
     * @return 关联对象是 DetailPlayListInfo
     * */
    suspend fun getDetailPlayList(audioId: String): ApiResult<DetailPlayListInfo> {
        return withContext(Dispatchers.Default) {
            return@withContext try {
                // This query is keyed by a single audioId and returns the entries under it as
                // DetailPlayListInfo.
                JsonRequest<ApiResult<DetailPlayListInfo>>("https://gateway.example/api/app-api/cxAudioV2/articleGetByConditionPage", "postJson").apply {
                    type = GetDetailPlayListResultToken().type
                    addHeaders(HttpConfig.headers)
                    val sign = HttpConfig.params
                    sign.forEach {
                        addField(it.key, it.value)
                    }
                    val json = JSONObject().apply {
                        // audioId is put as a string. The entries are requested by sort_num in
                        // ascending order, unlike the descending create_time order of the list
                        // queries.
                        put("audioId", audioId)
                        put("sortby", "sort_num")
                        put("order", "asc")
                    }.toString()
                    addJson(json)
                }.execute().run {
                    if (isSuccess && data != null) {
                        // The explicit type argument matches the declared return type. The mapping
                        // is otherwise the same as in the other queries: code 0, msg "success" and
                        // the non-null data.
                        ApiResult<DetailPlayListInfo>(
                            0,
                            "success",
                            data!!
                        )
                    } else {
                        ApiResult(code = code, msg = msg)
                    }
                }
            } catch (e: Exception) {
                // As in every method, an exception yields an ApiResult with the stack trace in
                // msg. Callers never see a thrown error from this class except cancellation
                // through withContext.
                ApiResult(msg = e.stackTraceToString())
            }
        }
    }

    /**
     * 获取音频播单
     * @return 关联对象是 PlayListInfo
     * */
    suspend fun getPlayList(): ApiResult<PlayListInfo> {
        return withContext(Dispatchers.Default) {
            return@withContext try {
                // This is the same endpoint and sort as getColumnPlayList. It uses the
                // PlayListInfo token so the response parses into that type.
                JsonRequest<ApiResult<PlayListInfo>>("https://gateway.example/api/app-api/cxAudioV2/audioGetByConditionPage", "postJson").apply {
                    type = GetPlayListResultToken().type
                    addHeaders(HttpConfig.headers)
                    val sign = HttpConfig.params
                    sign.forEach {
                        addField(it.key, it.value)
                    }
                    val json = JSONObject().apply {
                        put("sortby", "create_time")
                        put("order", "desc")
                        // audioType "0" here versus "1" in getColumnPlayList selects which list
                        // the shared endpoint returns. The sort is create_time, newest first.
                        put("audioType", "0")
                    }.toString()
                    addJson(json)
                }.execute().run {
                    // A successful response without data is reported through the else branch with
                    // the server's code and msg.
                    if (isSuccess && data != null) {
                        ApiResult(0, "success", data!!)
                    } else {
                        ApiResult(code = code, msg = msg)
                    }
                }
            } catch (e: Exception) {
                // Exceptions become an ApiResult whose msg holds the stack trace, so callers check
                // the returned value instead of catching anything.
                ApiResult(msg = e.stackTraceToString())
            }
        }
    }

    /**
     * 添加单音频到新建的播单
     * */
    internal class AddAndCreatePlayListResultToken : TypeToken<ApiResult<Unit>>()

    /**
     * 添加单音频到新建的播单的参数类型
     * */
    internal class AddAndCreatePlayListMapToken : TypeToken<Map<String, Any?>>()

    /**
     * 添加音频到音频播单
     * */
    internal class AddAudioToPlayListResultToken : TypeToken<ApiResult<Unit>>()

    /**
     * 添加音频到音频播单的参数类型
     * */
    internal class AddAudioToPlayListMapToken : TypeToken<Map<String, Any?>>()

    /**
     * 添加音频到音频播单
     * */
    internal class AddAudioListToPlayListResultToken : TypeToken<ApiResult<Unit>>()

    /**
     * 添加音频到音频播单的参数类型
     * */
    internal class AddAudioListToPlayListMapToken : TypeToken<Map<String, Any?>>()

    /**
     * 添加专辑到播单
     * */
    internal class AddColumnToPlayListResultToken : TypeToken<ApiResult<Unit>>()

    /**
     * 添加专辑到播单的参数类型
     * */
    internal class AddColumnToPlayListMapToken : TypeToken<Map<String, Any?>>()

    /**
     * 新建播单
     * */
    internal class CreateEmptyPlayListResultToken : TypeToken<ApiResult<Unit>>()

    /**
     * 新建播单的参数类型
     * */
    internal class CreateEmptyPlayListMapToken : TypeToken<Map<String, Any?>>()

    /**
     * 删除播单音频
     * */
    internal class DeleteAudioResultToken : TypeToken<ApiResult<Unit>>()

    /**
     * 删除播单音频的参数类型
     * */
    internal class DeleteAudioMapToken : TypeToken<Map<String, Any?>>()

    /**
     * 删除专辑/播单
     * */
    internal class DeletePlayListResultToken : TypeToken<ApiResult<Unit>>()

    // 获取专辑播单返回的类型
    internal class GetColumnPlayListResultToken : TypeToken<ApiResult<ColumnPlayListInfo>>()

    // 获取音频播单列表返回的类型
    internal class GetDetailPlayListResultToken : TypeToken<ApiResult<DetailPlayListInfo>>()

    // 获取音频播单返回的类型
    internal class GetPlayListResultToken : TypeToken<ApiResult<PlayListInfo>>()

    //获取最近播放的播单
    internal class GetPlayedAudioResultToken : TypeToken<ApiResult<PlayedAudioInfo>>()

    //获取最近播放的专辑
    internal class GetPlayedColumnResultToken : TypeToken<ApiResult<PlayedColumnInfo>>()

    /**
     * 排序播单
     * */
    internal class SortPlayListResultToken : TypeToken<ApiResult<Unit>>()

    /**
     * 排序播单的参数类型
     * */
    internal class SortPlayListMapToken : TypeToken<Map<String, Any?>>()
}
