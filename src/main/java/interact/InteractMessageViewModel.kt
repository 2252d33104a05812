/*
 * Holds the state of an interaction-message screen as LiveData: a page counter, loading and more
 * flags, and edit and select toggles from which the two title strings are mapped. loadMessages
 * fills messages from MessageService with either a paged list or an unread list. Alongside that
 * fetch, it calls setMsgReadFlag and posts a code to MessageComponent.msgLiveData. getIcon picks a
 * themed drawable, and formatTime turns an epoch-millisecond timestamp into a relative label.
 */
package interact

import android.graphics.drawable.Drawable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.zenmenix.android.component_message.message.service.MessageInfo
import com.zenmenix.android.lib_core.api.ApiResult

import core.viewmodel.BaseViewModel

import app.message.MessageComponent
import app.message.R
import app.message.service.MessageService

import app.util.AppEnv

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class InteractMessageViewModel : BaseViewModel() {
    var pageNum: Int = 1
    val loading = MutableLiveData(false)
    val hasMore = MutableLiveData(true)
    val editMode = MutableLiveData(false)
    val selectMode = MutableLiveData(false)
    /**
     * The title is recomputed each time selectMode changes, but the liveData builder only runs
     * while something observes centerTitle.
     */
    val centerTitle: LiveData<String> = liveData {
        emitSource(selectMode.map { AppEnv.appContext.getString(if (it) R.string.center_title_on else R.string.center_title_off) })
    }
    val rightTitle: LiveData<String> = liveData {
        emitSource(editMode.map { AppEnv.appContext.getString(if (it) R.string.right_title_on else R.string.right_title_off) })
    }
    val avatarTransform = RequestOptions.bitmapTransform(CircleCrop())
    val messages = MutableLiveData<ApiResult<List<MessageInfo>>>()
    val repository = MessageService()

    /**
     * Tab 0 requests page pageNum with a page size of 50, and any other tab requests the unread
     * list. The read-flag call runs in a separate async block, so it is not ordered after the
     * fetch.
     */
    fun loadMessages(tab: Int) {
        viewModelScope.launch {
            async {
                when (tab) {
                    0 -> messages.postValue(repository.getMessageList("1", pageNum, 50))
                    else -> messages.postValue(repository.getUnReadMsgList("1"))
                }
            }
            async { repository.setMsgReadFlag("1", "1", emptyList());MessageComponent.msgLiveData.postValue(10003)}
        }
    }

    fun deleteMessages(msgType: String, list: List<String>) {
        viewModelScope.launch {
            repository.deleteMsg(msgType, list)
        }
    }

    /**
     * The !! throws a NullPointerException when theme holds no value, so a theme must be set
     * before this is called.
     */
    fun getIcon(selected: Boolean): Drawable = (if (selected) {
        theme.value?.getDrawable(R.mipmap.icon_interact_onlist, R.mipmap.icon_interact_onlist_s)
    } else {
        theme.value?.getDrawable(R.mipmap.icon_interact_list, R.mipmap.icon_interact_list_s)
    })!!

    fun formatTime(time: Long): String {
        // The interval is in whole seconds, and a negative interval from a future timestamp falls
        // back to the plain date.
        val interval = (System.currentTimeMillis() - time) / 1000
        return if (interval < 0) {
            SimpleDateFormat("yyyy/MM/dd", Locale.PRC).format(time)
        } else if (interval < 60) {
            "刚刚"
        } else if (interval in 60..3599) {
            "${interval / 60}分钟前"
        } else if (interval in 3600..86399) {
            "${interval / 60 / 60}小时前"
        } else if (interval in 86400..172799) {
            val hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            // This checks whether the timestamp is from the previous calendar day. For example, at
            // 10:00 an interval of 30 hours gives 30 - 10 = 20, so "yesterday" is shown. At 05:00,
            // 30 - 5 = 25, so the date is shown.
            if (interval / 60 / 60 - hours < 24) {
                "昨天"
            } else {
                SimpleDateFormat("yyyy/MM/dd", Locale.PRC).format(time)
            }
        } else {
            SimpleDateFormat("yyyy/MM/dd", Locale.PRC).format(time)
        }
    }
}
