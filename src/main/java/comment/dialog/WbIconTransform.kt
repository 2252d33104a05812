/*
 * Maps the sync flag to the Weibo icon for wbIcon: true picks the sync-on pair and false the
 * sync-off pair, each looked up through the view model's current theme.
 */
package comment.dialog

import android.graphics.drawable.Drawable
import androidx.arch.core.util.Function
import app.comment.R

/**
 * 根据同步状态返回对应的微博图标
 */
internal class WbIconTransform(private val model: CommentDialogViewModel) : Function<Boolean,Drawable>{
    override fun apply(boolean: Boolean): Drawable {
        // The !! throws when the theme has no value.
        return (if (boolean) {
            model.getTheme().value?.getDrawable(
                R.drawable.comment_wb_sync_on,
                R.drawable.comment_wb_sync_on_night
            )
        } else {
            model.getTheme().value?.getDrawable(
                R.drawable.comment_wb_sync_off,
                R.drawable.comment_wb_sync_off_night
            )
        })!!
    }
}
