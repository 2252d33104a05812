/*
 * Maps a dialog style to the start button's background, where Emphasize gets one color pair and
 * any other style, or null, gets another, both passed to the theme's drawable.
 */
package dialog.select

import android.graphics.drawable.Drawable
import androidx.arch.core.util.Function
import com.zenmenix.android.component_dialog.DialogStyle

class ButtonStartBgMapper(
    private val viewModel: SelectViewModel
) : Function<DialogStyle?, Drawable?> {
    override fun apply(style: DialogStyle?): Drawable? {
        return if (style == DialogStyle.Emphasize) {
            // The theme must already hold a value here, since !! throws otherwise.
            viewModel.theme.value!!.drawable(
                "#A6173FD7",
                "#CC1C369C"
            )
        } else {
            viewModel.theme.value!!.drawable(
                "#FFFFFFFF",
                "#FF1F1F1F"
            )
        }
    }
}
