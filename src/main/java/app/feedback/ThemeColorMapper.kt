/*
 * Turns a Boolean into a themed drawable by choosing the "on" or "off" resource pair and resolving
 * it through ThemeColors.
 */
package app.feedback

import android.graphics.drawable.Drawable
import androidx.arch.core.util.Function
import theme.ThemeColors

class ThemeColorMapper(
    private val colors: ThemeColors
) : Function<Boolean, Drawable> {
    override fun apply(ul: Boolean): Drawable {
        val (day, night) = if (ul) {
            ThemeResources.ICON_ON_FIRST to ThemeResources.ICON_ON_SECOND
        } else {
            ThemeResources.ICON_OFF_FIRST to ThemeResources.ICON_OFF_SECOND
        }
        // A null result from getDrawable throws NullPointerException here.
        return colors.getDrawable(day, night)!!
    }
}
