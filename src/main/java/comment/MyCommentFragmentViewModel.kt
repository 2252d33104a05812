/*
 * Backs a user's comment list. loadUserCommentList fetches the page held in pageNumber through
 * CommentService inside viewModelScope and posts the ApiResult to commentListResult for observers.
 * pageNumber, hasMore and searchKeyword are never changed in this class. formatRelativeTime turns
 * a millisecond timestamp into a Chinese relative label or a yyyy/MM/dd date.
 */
package comment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.component_comment.UserCommentInfo
import com.zenmenix.android.lib_core.api.ApiResult
import comment.service.CommentService
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MyCommentFragmentViewModel : BaseViewModel() {

    /**
     * Page requested by the next load, starting at 1.
     */
    var pageNumber = 1
    val hasMore = MutableLiveData(true)

    val searchKeyword = MutableLiveData("")

    val commentListResult = MutableLiveData<ApiResult<UserCommentInfo>>()

    private val repository = CommentService()

    fun loadUserCommentList() {
        viewModelScope.launch {
            val result = repository.getUserComment(pageNumber)
            // postValue lets the result be delivered from any thread, but a second post before
            // dispatch replaces the first.
            commentListResult.postValue(result)
        }
    }

    fun formatRelativeTime(time: Long): String {
        // 获取当前时间的毫秒数
        val currentTimeMillis = System.currentTimeMillis()
        // 计算目标时间与当前时间的差值（以秒为单位）
        val diffInSeconds = (currentTimeMillis - time) / 1000

        // 如果目标时间在未来，直接返回目标时间的字符串表示
        if (diffInSeconds < 0) {
            return SimpleDateFormat("yyyy/MM/dd", Locale.PRC).format(time)
        }

        // 如果差值小于1分钟，返回“刚刚”
        if (diffInSeconds < 60) {
            return "刚刚"
        }

        // 如果差值小于1小时，返回“X分钟前”
        if (diffInSeconds < 3600) {
            return "${diffInSeconds / 60}分钟前"
        }

        // 如果差值小于1天，返回“X小时前”
        if (diffInSeconds < 86400) {
            // Integer division truncates, so a time 5400 seconds old gives 1 hour.
            return "${diffInSeconds / 3600}小时前"
        }

        // 获取当前小时数
        val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // 判断目标时间是否在昨天
        if (diffInSeconds < 172800 && (diffInSeconds / 3600) - currentHour < 24) {
            return "昨天"
        }

        // 如果不属于上述情况，返回目标时间的日期格式
        return SimpleDateFormat("yyyy/MM/dd", Locale.PRC).format(time)
    }
}
