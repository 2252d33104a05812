// Stand-in for the status-bar helper library (not served by a registry): only the height look-up the callers use.
package statusbar

import android.content.Context

object StatusBarHelper {
    /** The system's status_bar_height dimension, 0 if the system has none. */
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
