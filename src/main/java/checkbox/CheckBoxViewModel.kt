/*
 * Holds a checkbox dialog's texts and listeners, and turns the start and end button styles into
 * LiveData backgrounds, text colors and an enabled flag. Each style feeds its own background and
 * text-color mappers, which read the theme on every change. Both styles also feed the enabled
 * flag.
 */
package checkbox

import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.liveData
import com.zenmenix.android.component_dialog.DialogStyle
import com.zenmenix.android.lib_core.base.BaseDialog
import core.viewmodel.BaseViewModel

class CheckBoxViewModel : BaseViewModel() {
    var title: String? = null
    var message: String? = null
    var checkText: String? = null
    var positiveText: String? = null
    var negativeText: String? = null
    var positiveListener: ((BaseDialog, Boolean) -> Unit)? = null
    var negativeListener: ((BaseDialog, Boolean) -> Unit)? = null
    var enabled: Boolean = true

    val startStyle = MutableLiveData(DialogStyle.Default)
    val endStyle = MutableLiveData(DialogStyle.Default)
    /**
     * Recomputed whenever either style changes; both styles start at Default, so the first result
     * is true.
     */
    val enabledLiveData = MediatorLiveData<Boolean>().apply {
        addSource(startStyle) { onStartStyleChanged(it) }
        addSource(endStyle) { onEndStyleChanged(it) }
    }
    /**
     * The mapper runs on each startStyle change, and only while this LiveData is observed.
     */
    val buttonStartBg: LiveData<Drawable?> = liveData {
        emitSource(startStyle.map(ButtonStartBgMapper(this@CheckBoxViewModel)::apply))
    }
    val buttonStartTextColor: LiveData<Int?> = liveData {
        emitSource(startStyle.map(ButtonStartTextColorMapper(this@CheckBoxViewModel)::apply))
    }
    val buttonEndBg: LiveData<Drawable?> = liveData {
        emitSource(endStyle.map(ButtonEndBgMapper(this@CheckBoxViewModel)::apply))
    }
    val buttonEndTextColor: LiveData<Int?> = liveData {
        emitSource(endStyle.map(ButtonEndTextColorMapper(this@CheckBoxViewModel)::apply))
    }

    // False only when the styles differ and one of them is emphasized.
    private fun onStartStyleChanged(style: DialogStyle?) {
        // postValue delivers later on the main thread, so the flag briefly lags the style; for
        // example, start Emphasize with end Default posts false, while Warning with Default posts
        // true.
        enabledLiveData.postValue(
            style == endStyle.value || (style != DialogStyle.Emphasize && endStyle.value != DialogStyle.Emphasize)
        )
    }

    private fun onEndStyleChanged(style: DialogStyle?) {
        enabledLiveData.postValue(
            style == startStyle.value || (style != DialogStyle.Emphasize && startStyle.value != DialogStyle.Emphasize)
        )
    }

    fun hasTitle() = title != null

    fun hasMessage() = message != null
}
