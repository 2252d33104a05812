/*
 * Picks the start button's background drawable from the current theme: Emphasize uses one color
 * pair, and every other style, null included, uses another.
 */
package checkbox

import android.graphics.drawable.Drawable
import androidx.arch.core.util.Function
import com.zenmenix.android.component_dialog.DialogStyle
import core.viewmodel.BaseViewModel

class ButtonStartBgMapper(private val viewModel: BaseViewModel) : Function<DialogStyle?, Drawable?> {
    override fun apply(input: DialogStyle?): Drawable? {
        // The theme must already hold a value, since !! throws otherwise.
        val colorSet = viewModel.theme.value!!
        return when (input) {
            DialogStyle.Emphasize -> colorSet.drawable("#A6173FD7", "#CC1C369C")
            else -> colorSet.drawable("#FFFFFFFF", "#FF1F1F1F")
        }
    }
}
