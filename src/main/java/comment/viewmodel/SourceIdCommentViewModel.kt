/*
 * Supports a comment list screen by loading a page of comments for a source and app into
 * commentList, and by sending like or oppose votes without reporting back. The other helpers are
 * stateless aids for list items. The page field is read on each load, so callers set it before
 * calling loadUserComments.
 */
package comment.viewmodel

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.comment.R
import app.util.AppEnv
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.zenmenix.android.component_comment.source.service.CommentInfo
import com.zenmenix.android.component_comment.source.service.SourceIdApiResult
import core.viewmodel.BaseViewModel
import source.CommentCountApi
import kotlinx.coroutines.launch
import java.util.Calendar

class SourceIdCommentViewModel : BaseViewModel() {
    private val repository = CommentCountApi()

    /**
     * Built once and reused so every avatar load shares the same circular transformation.
     */
    val circleCropOptions = RequestOptions.bitmapTransform(CircleCrop())
    //页码
    var page = 1
    val commentList = MutableLiveData<SourceIdApiResult>()
    /**
     * Walks the singly linked reply chain from the given comment and counts the replies, not the
     * comment itself; for A→B→C it returns 2, and null or no reply gives 0.
     */
    fun countReplies(commentInfo: CommentInfo?): Int {
        if (commentInfo == null) {
            return 0
        }
        var rootObj: CommentInfo = commentInfo
        val comments: MutableList<CommentInfo> = java.util.ArrayList()
        while (rootObj.reply != null) {
            comments.add(rootObj.reply!!)
            rootObj = rootObj.reply!!
        }
        return comments.size
    }
    //格式化时间
    fun formatTime(dateTime:Long):String{
        // Elapsed whole seconds; for example 100000 s is 27 hours, and at 10 o'clock 27 − 10 = 17
        // is under 24, so the result is the yesterday label.
        val c= (System.currentTimeMillis() - dateTime) / 1000
        // A future timestamp returns nothing here and falls through to the date format.
        if(c < 0){

        } else if (c < 60) {
            return "刚刚"
        } else if (c < 3600) {
            return "${c / 60}分钟前"
        } else if (c < 86400) {
            return "${c / 60 / 60}小时前"
        } else if (c < 172800 && (c / 60 / 60 - Calendar.getInstance().get(
                Calendar.HOUR_OF_DAY
            ) < 24)
        ) {
            return "昨天"
        }
        val sdf =
            java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.PRC)
        return sdf.format(dateTime)
    }
    //获取点赞状态
    fun getLikeIcon(type: Int): Drawable {
        // Type 2 selects the true drawable and any other value the false one; the !! throws if the
        // resource cannot be loaded.
        return when (type) {
            2 -> ContextCompat.getDrawable(AppEnv.appContext, R.drawable.comment_like_true_icon)!!
            else -> ContextCompat.getDrawable(AppEnv.appContext, R.drawable.comment_like_false_icon)!!
        }
    }
    //获取反对状态
    fun getAnswerIcon(type: Int): Drawable {
        return when (type) {
            2 -> ContextCompat.getDrawable(AppEnv.appContext, R.drawable.comment_answer_true_icon)!!
            else -> ContextCompat.getDrawable(AppEnv.appContext, R.drawable.comment_answer_false_icon)!!
        }
    }

    //加载评论数据
    fun loadUserComments(source_id:String,app_id: String) {
        viewModelScope.launch {
            // postValue lets the result be set from the coroutine, and observers receive it on the
            // main thread.
            commentList.postValue( repository.getUserCommentList(source_id,app_id, page))
        }
    }

    //点赞或者反对
    fun supportOrOppose(comment_id: String,type:String) {
        viewModelScope.launch {
            repository.supportOrOppose(comment_id,type)
        }
    }
}
