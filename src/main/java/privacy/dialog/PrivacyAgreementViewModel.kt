/*
 * Holds the privacy-agreement dialog's two button callbacks and the themed backgrounds and text
 * colours for its buttons. Each style value mirrors theme, mapped through drawable or getColor
 * with a pair of colour strings.
 */
package privacy.dialog

import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import com.zenmenix.android.lib_core.base.BaseDialog
import core.viewmodel.BaseViewModel

class PrivacyAgreementViewModel : BaseViewModel() {
    /**
     * Both callbacks receive the dialog instance and stay null until a caller assigns them.
     */
    var positiveClickListener: ((BaseDialog) -> Unit)? = null
    var negativeClickListener: ((BaseDialog) -> Unit)? = null
    /**
     * Each colour is derived from theme, and emitSource keeps it in step with that source, so
     * the buttons repaint when the theme changes.
     */
    val buttonStartBg: LiveData<Drawable> = liveData {
        emitSource(theme.map {
            it.drawable(
                "#FFFFFFFF",
                "#FF1F1F1F"
            )
        })
    }
    val buttonEndBg: LiveData<Drawable> = liveData {
        emitSource(theme.map {
            it.drawable(
                "#A6173FD7",
                "#CC1C369C"
            )
        })
    }
    /**
     * getColor maps the same kind of colour pair to an Int colour instead of a Drawable, for the
     * button text.
     */
    val buttonStartTextColor: LiveData<Int> = liveData {
        emitSource(theme.map {
            it.getColor(
                "#BF173FD7",
                "#FF1C369C"
            )
        })
    }

    val buttonEndTextColor: LiveData<Int> = liveData {
        emitSource(theme.map {
            it.getColor(
                "#FFFFFFFF",
                "#FFF6F6F6"
            )
        })
    }
}
