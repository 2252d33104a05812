package tracking

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * Click tracking: a view's click, once its own listener has handled it, is reported to the analytics agent.
 */
object ClickTracker {
    fun onClick(view: View) = VdsAgent.lambdaOnClick(view)
}
