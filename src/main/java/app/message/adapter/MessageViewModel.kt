/*
 * Keeps the state for a message list screen. It loads one page of messages in a coroutine and
 * posts the result to LiveData, sends read-flag updates without reporting any outcome, and turns
 * timestamps into relative labels or a date. The page number is read each time a load starts.
 */
package app.message.adapter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.message.service.MessageService
import app.util.DimensionUtils
import com.bumptech.glide.load.MultiTransformation
import com.zenmenix.android.component_message.message.service.MessageInfo
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Locale
import com.bumptech.glide.request.RequestOptions

class MessageViewModel : BaseViewModel() {
    /**
     * Glide options that center-crop first and then round the corners by 3dp, converted to pixels.
     */
    val requestOptions: RequestOptions = RequestOptions.bitmapTransform(
        MultiTransformation(CenterCrop(), RoundedCorners(DimensionUtils.dipToPx(3).toInt()))
    )

    val messageList: MutableLiveData<ApiResult<List<MessageInfo>>> = MutableLiveData()
    val repository = MessageService()
    var page = 1
    fun loadMessageList() {
        viewModelScope.launch {
            // The page size is fixed at 20, and the page number is never advanced here, so callers
            // must change it between loads.
            messageList.postValue(repository.getMessageList("2", page, 20))
        }
    }

    fun markMessagesRead(operation: String, msgType: String, listId: List<String>) {
        viewModelScope.launch {
            // The result of this call is thrown away and no LiveData changes.
            repository.setMsgReadFlag(operation, msgType, listId)
        }
    }

    /**
     * 格式化时间
     */
    fun formatTime(timeTamp: Long): String {
        val curTimeStamp = System.currentTimeMillis()
        val timeStamp = (curTimeStamp - timeTamp) / 1000
        // A timestamp in the future gives a negative difference, which matches no range and falls
        // through to the date format.
        if (timeStamp in 0..59)
            return "刚刚"
        if (timeStamp in 60..3599)
            return (timeStamp / 60).toString() + "分钟前"
        if (timeStamp in 3600..86399)
            return (timeStamp / 60 / 60).toString() + "小时前"
        if (timeStamp in 86400..172799) {
            val calendar: Calendar = Calendar.getInstance()
            val houLong = calendar.get(Calendar.HOUR_OF_DAY)
            // This subtracts today's elapsed hours so that "yesterday" means the previous calendar
            // day. At 10:00, 30 hours ago gives 20 and counts as yesterday, while 40 hours ago
            // gives 30 and falls through to the date.
            if (timeStamp / 60 / 60 - houLong < 24L)
                return "昨天"
        }
        val dateFormater = java.text.SimpleDateFormat("yyyy/MM/dd", Locale.PRC)
        return dateFormater.format(java.util.Date(timeTamp))
    }

}
