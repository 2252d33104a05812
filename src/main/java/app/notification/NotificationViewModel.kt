/*
 * Holds the text, confirm callback and cancel flag that a notification dialog reads, and derives
 * the confirm button's background and text colour from the dialog style. Both derived values are
 * liveData blocks that emit a mapping of styleLiveData, so while they are observed, setting a new
 * style recomputes them from the current theme.
 */
package app.notification

import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import com.zenmenix.android.component_dialog.DialogStyle
import com.zenmenix.android.lib_core.base.BaseDialog
import core.viewmodel.BaseViewModel

class NotificationViewModel : BaseViewModel() {
    var title: String? = null
    var message: String? = null

    /**
     * True whenever title is set, even when it is an empty string.
     */
    val hasTitle: Boolean
        get() = title != null
    var confirmText: String? = null

    var confirmListener: ((dialog: BaseDialog) -> Unit)? = null
    var cancelable = true
    var styleLiveData = MutableLiveData(DialogStyle.Default)

    val confirmButtonBg: LiveData<Drawable?> = liveData {
        val liveData: LiveData<Drawable?> = styleLiveData.map {
            when (it) {
                // The background asserts that theme.value is non-null, and every style other than
                // Emphasize shares one drawable.
                DialogStyle.Emphasize -> theme.value!!.drawable("#A6173FD7", "#CC1C369C")
                else -> theme.value!!.drawable("#FFFFFFFF", "#FF1F1F1F")
            }
        }
        emitSource(liveData)
    }
    val confirmButtonTextColor: LiveData<Int?> = liveData {
        val liveData = styleLiveData.map {
            // Unlike the background, a missing theme value yields a null colour instead of
            // throwing.
            theme.value?.run {
                when (it) {
                    DialogStyle.Emphasize -> getColor("#FFFFFFFF", "#FFF6F6F6")
                    DialogStyle.Warning -> getColor("#BFE01D0F", "#B39A0000")
                    else -> getColor("#BF173FD7", "#FF1C369C")
                }
            }
        }
        emitSource(liveData)
    }
}
