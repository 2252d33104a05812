/*
 * Keeps the followed-topic list page by page. loadTopicList reads pageIndex, which starts at 1,
 * when its coroutine starts and posts the repository result to topicList, so the caller sets
 * pageIndex before each load. cancelTopicFollow launches the repository call without posting
 * anything, leaving topicList as it was until the next load. Two helpers choose the follow button
 * drawable from the theme and format a seconds timestamp.
 */
package app.focus2

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.focus.DrawableIds
import app.focus.service.FocusService
import com.zenmenix.android.component_focus.focus.service.TopicListInfo
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 关注话题列表ViewModel
 */
class FocusTopicListViewModel : BaseViewModel() {

    private val repository = FocusService()

    // 当前页码
    var pageIndex = 1
    // 加载状态
    val loadingState = MutableLiveData(false)

    // 话题列表信息
    val topicList = MutableLiveData<ApiResult<TopicListInfo>>()

    // 取消关注
    fun cancelTopicFollow(tagId: String, position: Int) {
        viewModelScope.launch {
            repository.cancelTopicOrTopic(tagId, position)
        }
    }

    /**
     * theme.value must be non-null here, or !! throws in either branch.
     */
    fun getFollowButtonBackground(isFollowed: Boolean): Drawable {
        return if (isFollowed) {
            theme.value?.let {
                it.getDrawable(
                    DrawableIds.followedBgStart,
                    DrawableIds.followedBgEnd
                )
            }!!
        } else {
            theme.value?.let {
                it.getDrawable(
                    DrawableIds.unfollowedBgStart,
                    DrawableIds.unfollowedBgEnd
                )
            }!!
        }
    }

    // 根据秒级时间戳格式化时间：一天内展示“X小时前”、“X分钟前”或“刚刚”，否则展示年/月/日
    @SuppressLint("SimpleDateFormat")
    fun formatRelativeTime(timestamp: Long): String {
        val date = Date(timestamp * 1000)  // 将秒级时间戳转换为毫秒级时间戳
        val currentTime = Calendar.getInstance().timeInMillis  // 当前系统时间
        // Dividing by 1000 truncates, so a time 90 seconds ago gives diff 90 and "1分钟前". A diff of
        // 86400 still counts as within a day and gives "24小时前".
        val diff = (currentTime - date.time) / 1000  // 时间差（秒）
        return if (diff in 0..86400) {  // 如果时间差不超过一天
            when {
                diff > 60 * 60 -> "${(diff / (60 * 60)).toInt()}小时前"
                diff > 60 -> "${(diff / 60).toInt()}分钟前"
                else -> "刚刚"
            }
        } else {  // 超过一天或时间在未来
            SimpleDateFormat("yyyy/M/d").format(date)
        }
    }

    // 按当前页码获取用户关注的话题列表
    fun loadTopicList() {
        viewModelScope.launch {
            // With postValue, if several loads finish before the main thread runs, observers see
            // only the last value.
            topicList.postValue(repository.getUserTopicList(pageIndex))
        }
    }
}
