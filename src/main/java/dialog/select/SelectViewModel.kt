/*
 * Holds a two-button select dialog's state: texts, listeners and cancelability as plain fields,
 * and each button's style as LiveData. Each style drives derived background and text-color streams
 * built with mappers from the checkbox package, and enabledState combines both styles.
 */
package dialog.select

import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.liveData
import com.zenmenix.android.component_dialog.DialogStyle
import com.zenmenix.android.lib_core.base.BaseDialog
import checkbox.ButtonEndBgMapper
import checkbox.ButtonEndTextColorMapper
import checkbox.ButtonStartBgMapper
import checkbox.ButtonStartTextColorMapper
import core.viewmodel.BaseViewModel

class SelectViewModel : BaseViewModel() {

    var title: String? = null

    var message: CharSequence? = null

    var subtitle: String? = null

    var confirmText: String? = null

    var positiveListener: ((BaseDialog) -> Unit)? = null
    var negativeListener: ((BaseDialog) -> Unit)? = null

    val startStyle = MutableLiveData(DialogStyle.Default)
    val endStyle = MutableLiveData(DialogStyle.Default)

    var isCancelable = true

    val hasMessage get() = message != null

    val hasTitle get() = title != null

    // True when both buttons share a style, or when neither of them is emphasized
    val enabledState = MediatorLiveData<Boolean>().apply {
        // postValue delivers later on the main thread; for example, start Emphasize with end
        // Default gives false, while both Emphasize gives true.
        addSource(startStyle) {
            postValue(it == endStyle.value || (it != DialogStyle.Emphasize && endStyle.value != DialogStyle.Emphasize))
        }
        // This mirrors the start source, so a change to either style recomputes the same rule.
        addSource(endStyle) {
            postValue(it == startStyle.value || (it != DialogStyle.Emphasize && startStyle.value != DialogStyle.Emphasize))
        }
    }

    val startBg: LiveData<Drawable?> = liveData {
        // The result follows startStyle, so each style change recomputes the background.
        emitSource(startStyle.map(ButtonStartBgMapper(this@SelectViewModel)::apply))
    }

    val startTextColor: LiveData<Int?> = liveData {
        emitSource(startStyle.map(ButtonStartTextColorMapper(this@SelectViewModel)::apply))
    }

    val endBg: LiveData<Drawable?> = liveData {
        // The end-button streams follow endStyle in the same way.
        emitSource(endStyle.map(ButtonEndBgMapper(this@SelectViewModel)::apply))
    }

    val endTextColor: LiveData<Int?> = liveData {
        emitSource(endStyle.map(ButtonEndTextColorMapper(this@SelectViewModel)::apply))
    }
}
