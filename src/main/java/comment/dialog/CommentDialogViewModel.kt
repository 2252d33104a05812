/*
 * Backs the comment input sheet: its state sits in MutableLiveData fields that the UI observes,
 * while coroutine and suspend methods reach other components through ComponentBus and
 * CommentDialogService. checkedCommentSync asks the user centre for login and Weibo sync flags.
 * sendComment posts the repository's answer into sendResult. addWeekStatistics serialises the
 * channel, entity, record and index fields into a log JSON, so these must be set first. Icons come
 * from getTheme, and wbIcon follows syncingState through WbIconTransform.
 */
package comment.dialog

import android.graphics.drawable.Drawable
import androidx.lifecycle.map
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.comment.R
import app.timeutil.AppUtilsKt.formatDoubleTime
import app.util.AppEnv
import app.util.TimeHelper
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.zenmenix.android.component_comment.dialog.service.SendCommentInfo
import com.zenmenix.android.component_comment.source.service.CommentInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import comment2.CommentDialogService
import core.viewmodel.BaseViewModel
import http.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal class CommentDialogViewModel : BaseViewModel() {

    companion object {
        /**
         * Lives in the companion object, so every view model of this class shares this one
         * LiveData instance and it outlives each of them.
         */
        val sharedText = MutableLiveData("")
    }

    private val repository = CommentDialogService()

    fun setReplyText(replyText: String?) {
    }

    fun setCommentInfo(commentInfo: CommentInfo?) {
    }

    fun setEnabledFlag(enabledFlag: Boolean) {
    }

    var channelId: String? = null

    var entityId: String? = null

    var recordId: String? = null

    var articleType = -1

    var index = -1

    /**
     * Circle-crop Glide options built once and handed out by getRequestOptions.
     */
    private val requestOptions: RequestOptions = bitmapTransform(CircleCrop())

    val commentText = MutableLiveData("")

    /**
     * 评论框 hint 默认文字
     */
    val hintText = MutableLiveData(
        AppEnv.appContext.getString(
            R.string.comment_hint
        )
    )

    val enabledState = MutableLiveData(true)

    val visibleState = MutableLiveData(true)

    val loadingState = MutableLiveData(false)

    /** True while the sheet answers a comment; replyHint then names its writer. */
    val isReply = MutableLiveData(false)

    val replyHint = MutableLiveData("")

    val syncingState = MutableLiveData(true)

    /**
     * Re-emits syncingState through WbIconTransform, so each new sync flag swaps the icon. The
     * source is only collected while wbIcon itself has an active observer.
     */
    val wbIcon: LiveData<Drawable> = liveData {
        emitSource(
            syncingState.map(WbIconTransform(
                    this@CommentDialogViewModel
                )::apply)
        )
    }

    val sendResult = MutableLiveData<SendCommentInfo>()

    /**
     * 校验是否需要同步微博动态
     */
    suspend fun checkedCommentSync(
        contentType: Int,
        intentType: Boolean
    ): Boolean {
        val loginRequest = ComponentBus.with("Usercenter", "isLogin")
        val loginResult = loginRequest.call<Boolean>()
        // Only an explicit false stops here; a null login answer falls through to the sync check.
        if (loginResult.data == false) {
            return false
        }

        val syncRequest =
            ComponentBus.with("Usercenter", "getWbId")
        val syncResult = syncRequest.call<String>()
        if (!TextUtils.isEmpty(syncResult.data)) {
            // 各项以 # 分隔，每项形如 "类型:状态"，状态为 1 表示已同步
            val syncTypes = syncResult.data!!.split(Regex("#"))
            // Only types 1 and 2 are matched, and any other contentType returns false. With
            // intentType false, any item of the matching type is enough; with true, its status
            // must be exactly "1". Example: with intentType true, data "1:0#2:1" gives false for
            // type 1 and true for type 2. With intentType false, it gives true for both.
            for (type in syncTypes) {
                if (contentType == 1 && type.startsWith("1:")) {
                    if (intentType) {
                        val sync = type.split(Regex(":"))
                        if (sync.size == 2 && sync[1] == "1") {
                            return true
                        }
                    } else {
                        return true
                    }
                } else if (contentType == 2 && type.startsWith("2:")) {
                    if (intentType) {
                        val sync = type.split(Regex(":"))
                        if (sync.size == 2 && sync[1] == "1") {
                            return true
                        }
                    } else {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * 通过组件总线上报评论统计数据
     */
    fun addWeekStatistics() {
        // Runs on the IO dispatcher and ignores the bus answer; if building the JSON fails, an
        // empty string is sent as weBankBean.
        viewModelScope.launch(Dispatchers.IO) {
            val sendContent = buildLogJson()
            ComponentBus.with("Statistics", "saveWeBankCensusSuspend")
                .apply { this.params["weBankBean"] = sendContent }
                .call<String>()
        }
    }

    /**
     * 构造评论统计日志的 JSON 字符串
     */
    private fun buildLogJson(): String {
        var logJson = ""
        try {
            val logAttr = mutableMapOf<String, Any>()
            logAttr["article_action_type"] = 6
            logAttr["log_time"] = formatDoubleTime(TimeHelper, System.currentTimeMillis())
            logAttr["channel_id"] = (channelId ?: "")
            logAttr["article_type"] = articleType
            // entityId must be set: if it is null, the !! throws, the catch swallows it, and the
            // method returns the empty string.
            logAttr["entity_id"] = entityId!!
            logAttr["record_id"] = recordId ?: ""
            logAttr["index"] = index
            val type = CommentLogTypeToken().type
            logJson = (if (type == null) null else JsonUtil.moshi.adapter<MutableMap<String, Any>>(type).toJson(logAttr)).toString()
        } catch (e: Exception) {
            // 构造失败时返回空字符串
        }
        return logJson
    }

    fun getInactiveIcon(type: Int): Drawable {
        // Type 2 selects the type2 drawables and any other value the default set. The !! throws if
        // getTheme has no current value or the lookup returns null.
        return (if (type == 2) {
            getTheme().value?.getDrawable(
                R.drawable.comment_inactive_icon_type2,
                R.drawable.comment_inactive_icon_type2_night
            )
        } else {
            getTheme().value?.getDrawable(
                R.drawable.comment_inactive_icon,
                R.drawable.comment_inactive_icon_night
            )
        })!!
    }

    fun getActiveIcon(type: Int): Drawable {
        return (if (type == 2) {
            getTheme().value?.getDrawable(
                R.drawable.comment_active_icon_type2,
                R.drawable.comment_active_icon_type2_night
            )
        } else {
            getTheme().value?.getDrawable(
                R.drawable.comment_active_icon,
                R.drawable.comment_active_icon_night
            )
        })!!
    }

    fun sendComment(
        appId: String,
        topicId: String,
        content: String,
        userId: String,
        userName: String,
        replyId: String,
        commentType: Int
    ) {
        // The result is posted rather than set; each finished call posts once, so overlapping
        // sends reach sendResult in the order they complete.
        viewModelScope.launch {
            sendResult.postValue(
                repository
                    .sendComment(
                        appId,
                        topicId,
                        content,
                        userId,
                        userName,
                        replyId,
                        commentType
                    )
            )
        }
    }

    fun formatTime(time: Long): String {
        // Age of the timestamp in whole seconds; a time in the future gives a negative value.
        val sub = (System.currentTimeMillis() - time) / 1000
        return if (sub < 0) {
            // 时间差为负数时直接显示日期
            SimpleDateFormat("yyyy/MM/dd", Locale.PRC).format(time)
        } else when {
            sub < 60 -> { // 60秒以内
                "刚刚"
            }
            // 150 seconds shows "2分钟前", since the integer division drops the remainder.
            sub < 3600 -> { // 1小时以内
                "${(sub / 60)}分钟前"
            }
            sub < 24 * 60 * 60 -> { // 24小时以内
                "${(sub / 3600)}小时前"
            }
            sub < 48 * 60 * 60 -> { // 48小时以内，落在昨天的显示昨天
                // Between 24 and 48 hours ago, subtracting the current hour tells whether the time
                // fell on the previous calendar day. At 10:00, 30 hours ago gives 30 - 10 = 20, so
                // "昨天"; 40 hours ago gives 30, so the date is shown.
                if ((sub / 3600) - Calendar.getInstance()[Calendar.HOUR_OF_DAY] < 24) {
                    "昨天"
                } else {
                    SimpleDateFormat("yyyy/MM/dd", Locale.PRC).format(time)
                }
            }
            else -> {
                val format = SimpleDateFormat("yyyy/MM/dd", Locale.PRC)
                format.format(time)
            }
        }
    }

    fun getRequestOptions() = requestOptions

    override fun onCleared() {
        super.onCleared()
    }
}
