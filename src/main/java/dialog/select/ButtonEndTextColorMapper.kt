/*
 * Maps a dialog style to the end button's text color by picking a light and dark color pair for
 * Emphasize, Warning or anything else.
 */
package dialog.select

import androidx.arch.core.util.Function
import com.zenmenix.android.component_dialog.DialogStyle

class ButtonEndTextColorMapper(
    private val viewModel: SelectViewModel
) : Function<DialogStyle?, Int?> {
    override fun apply(style: DialogStyle?): Int? {
        val (light, dark) = when (style) {
            DialogStyle.Emphasize -> "#FFFFFFFF" to "#FFF6F6F6"
            DialogStyle.Warning -> "#BFE01D0F" to "#B39A0000"
            else -> "#BF173FD7" to "#FF1C369C"
        }
        // This returns null when no theme is set yet, instead of throwing.
        return (viewModel.theme.value ?: return null).getColor(
            light, dark
        )
    }
}
