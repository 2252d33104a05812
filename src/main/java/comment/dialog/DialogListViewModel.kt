/*
 * Backs a comment list dialog. It loads a user's comments for a source one page at a time through
 * CommentCountApi, posts them to userCommentList and sends support or oppose votes. It also
 * formats timestamps and picks themed badges for each row. loadUserCommentList reads page when it
 * is called, so page must be set beforehand.
 */
package comment.dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.zenmenix.android.component_comment.source.service.SourceIdApiResult
import commentresources.CommentIcons
import core.viewmodel.BaseViewModel
import source.CommentCountApi
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DialogListViewModel : BaseViewModel() {
    /**
     * A shared Glide option that crops loaded images into circles.
     */
    val circleCropOptions = RequestOptions.bitmapTransform(CircleCrop())

    // 页码
    var page: Int = 1

    val isLoading = MutableLiveData(false)

    val isEnd = MutableLiveData(true)

    val userCommentList = MutableLiveData<SourceIdApiResult>()

    private val commentRepository = CommentCountApi()

    val commentSort = MutableLiveData(2)

    fun formatRelativeTime(time: Long): String {
        val now = System.currentTimeMillis()
        // time is in milliseconds. A timestamp in the future gives a negative diff and is shown as
        // a full date.
        val diff = (now - time) / 1000 // 差异秒数
        return when {
            diff < 0 -> SimpleDateFormat("yyyy/MM/dd", Locale.PRC).format(time)
            diff < 60 -> "刚刚"
            diff < 60 * 60 -> "${diff / 60}分钟前"
            diff < 60 * 60 * 24 -> "${diff / 60 / 60}小时前"
            // Between 24 and 48 hours, the hours already elapsed today are subtracted from the
            // total. For example, 30 hours at 10:00 gives 20, which is "昨天", while at 03:00 it
            // gives 27 and shows the date.
            diff < 60 * 60 * 48 -> {
                val hoursInADay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) // 当天已经过去的小时数
                val totalHours = diff / 60 / 60 // 从时间戳到现在经过的总小时数
                if (totalHours - hoursInADay < 24) "昨天" else SimpleDateFormat("yyyy/MM/dd", Locale.PRC).format(time)
            }
            else -> SimpleDateFormat("yyyy/MM/dd", Locale.PRC).format(time)
        }
    }

    /**
     * Type 2 picks the first badge pair and any other value picks the second. It throws if theme
     * has no value.
     */
    fun getAuthorBadge(type: Int) = if (type == 2) {
        theme.value?.getDrawable(
            CommentIcons.AUTHOR_BADGE_LIGHT_1,
            CommentIcons.AUTHOR_BADGE_DARK_1
        )!!
    } else {
        theme.value?.getDrawable(
            CommentIcons.AUTHOR_BADGE_LIGHT_2,
            CommentIcons.AUTHOR_BADGE_DARK_2
        )!!
    }

    /**
     * This follows the same type 2 rule as getAuthorBadge, applied to the VIP badges.
     */
    fun getVipBadge(type: Int) = if (type == 2) {
        theme.value?.getDrawable(
            CommentIcons.VIP_BADGE_LIGHT_1,
            CommentIcons.VIP_BADGE_DARK_1
        )!!
    } else {
        theme.value?.getDrawable(
            CommentIcons.VIP_BADGE_LIGHT_2,
            CommentIcons.VIP_BADGE_DARK_2
        )!!
    }

    fun loadUserCommentList(sourceId: String, appId: String) {
        viewModelScope.launch {
            // postValue lets the result be set from the coroutine. isLoading and isEnd are left
            // unchanged here.
            userCommentList.postValue(commentRepository.getUserComments(sourceId, appId, page))
        }
    }

    fun supportOrOppose(commentId: String, type: String) {
        viewModelScope.launch {
            // Whatever this call returns is not used.
            commentRepository.supportOrOppose(commentId, type)
        }
    }
}
