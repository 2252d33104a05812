package weekly

import android.app.Dialog
import android.content.Context
import com.growingio.android.sdk.autoburry.VdsAgent

/** The issue page's help: the guide to its buttons, closed by its button or a tap outside. */
object WeeklyGuide {
    fun show(context: Context) {
        Dialog(context).apply {
            setContentView(ComponentWeeklyLayoutIds.component_weekly_dialog_guide_weekly_detail)
            setCanceledOnTouchOutside(true)
            findViewById<android.view.View>(R.id.guideClose).setOnClickListener { dismiss() }
            show()
            VdsAgent.showDialog(this)
        }
    }
}
