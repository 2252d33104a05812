package poster.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat

/** An icon in text, [width] x [height] px (0: the drawable's own size), centred on the line when [center], else on the baseline. */
class IconSpan @JvmOverloads constructor(drawable: Drawable, width: Int, height: Int, center: Boolean = false) :
    ImageSpan(drawable, if (center) DynamicDrawableSpan.ALIGN_CENTER else DynamicDrawableSpan.ALIGN_BASELINE) {

    @JvmOverloads constructor(context: Context, resId: Int, width: Int, height: Int, center: Boolean = false) :
        this(ContextCompat.getDrawable(context, resId)!!, width, height, center)

    init {
        drawable.setBounds(0, 0, if (width > 0) width else drawable.intrinsicWidth, if (height > 0) height else drawable.intrinsicHeight)
    }
}
