/*
 * Picks the start button's text color from the current theme by style: Emphasize and Warning each
 * have their own color pair, and anything else, null included, uses a third.
 */
package checkbox

import androidx.arch.core.util.Function
import com.zenmenix.android.component_dialog.DialogStyle
import core.viewmodel.BaseViewModel

class ButtonStartTextColorMapper(private val viewModel: BaseViewModel) : Function<DialogStyle?, Int?> {
    override fun apply(input: DialogStyle?): Int? {
        // Yields null while the theme is unset.
        val colorSet = viewModel.theme.value ?: return null
        return when (input) {
            DialogStyle.Emphasize -> colorSet.getColor("#FFFFFFFF", "#FFF6F6F6")
            DialogStyle.Warning -> colorSet.getColor("#BFE01D0F", "#B39A0000")
            else -> colorSet.getColor("#BF173FD7", "#FF1C369C")
        }
    }
}
