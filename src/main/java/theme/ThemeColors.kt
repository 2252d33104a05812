package theme

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import app.util.AppEnv

/**
 * The app's two colour themes. Every pair of values is given day first, night second; colours
 * are "#AARRGGBB" or "#RRGGBB" strings, the leading '#' may be left out.
 */
enum class ThemeColors {
    Day, Night;

    /** The colour int of the day or night colour string. */
    fun getColor(day: String, night: String): Int {
        val color = if (this == Night) night else day
        return Color.parseColor(if (color.startsWith("#")) color else "#$color")
    }

    /** A plain colour drawable of the day or night colour. */
    fun drawable(day: String, night: String): Drawable = ColorDrawable(getColor(day, night))

    /** The day or the night drawable. */
    fun pickDrawable(day: Drawable?, night: Drawable?): Drawable? = if (this == Night) night else day

    /** The day or night colour, or null where that one is empty: the view keeps its own colour. */
    fun color(day: String, night: String): Int? =
        (if (this == Night) night else day).takeIf { it.isNotEmpty() }?.let { getColor(it, it) }

    /** A left-to-right gradient between two colour resources. */
    fun gradientDrawable(startColor: Int, endColor: Int): Drawable = GradientDrawable(
        GradientDrawable.Orientation.LEFT_RIGHT,
        intArrayOf(ContextCompat.getColor(AppEnv.INSTANCE.getAppContext(), startColor),
            ContextCompat.getColor(AppEnv.INSTANCE.getAppContext(), endColor))
    )

    /** The day or night drawable resource, loaded with the app context. */
    fun getDrawable(day: Int, night: Int): Drawable? =
        ContextCompat.getDrawable(AppEnv.INSTANCE.getAppContext(), if (this == Night) night else day)
}
