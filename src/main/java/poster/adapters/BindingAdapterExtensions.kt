/*
 * Every function here forwards its arguments unchanged and in order to the static function of the
 * same name in BindingAdaptersKt. Each function with a View receiver passes that receiver as the
 * first argument. JvmName gives Java callers these functions under the class
 * BindingAdapterExtensions, kept apart from BindingAdaptersKt. Spans.kt in this package also
 * declares an addSpan, but that one requires a text, a colour and a non-null drawable. A call that
 * passes only a TextView therefore resolves to the addSpan declared here.
 */
@file:JvmName("BindingAdapterExtensions")

package poster.adapters

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

/**
 * The Kotlin forms (extensions and default arguments) in which the Kotlin callers use the binding
 * adapters of BindingAdaptersKt.
 */
fun View.setVisibleOrGone(visible: Boolean) = BindingAdaptersKt.setVisibleOrGone(this, visible)

/**
 * The corner radii go clockwise from top left: top left, top right, bottom right, bottom left.
 */
fun View.addShadow(
    roundRadiusTopLeft: Float, roundRadiusTopRight: Float, roundRadiusBottomRight: Float, roundRadiusBottomLeft: Float,
    shadowRadius: Float, shadowColor: Int, offsetX: Float, offsetY: Float, padding: Float
) = BindingAdaptersKt.addShadow(
    this, roundRadiusTopLeft, roundRadiusTopRight, roundRadiusBottomRight, roundRadiusBottomLeft,
    shadowRadius, shadowColor, offsetX, offsetY, padding
)

/**
 * The corner radii here run top left, top right, bottom left, bottom right, which is not the same
 * order as in addShadow.
 */
fun View.applyBackground(
    alpha: Int?, solidColor: Int?, radius: Float?, radiusTopLeft: Float?, radiusTopRight: Float?,
    radiusBottomLeft: Float?, radiusBottomRight: Float?, strokeWidth: Float?, strokeColor: Int?,
    gradientColors: IntArray?, gradientType: Int, gradientOrientation: Int, gradientRadius: Float,
    gradientCenterX: Float, gradientCenterY: Float
) = BindingAdaptersKt.applyBackground(
    this, alpha, solidColor, radius, radiusTopLeft, radiusTopRight, radiusBottomLeft, radiusBottomRight,
    strokeWidth, strokeColor, gradientColors, gradientType, gradientOrientation, gradientRadius,
    gradientCenterX, gradientCenterY
)

/**
 * Every parameter after textView has a default, so a call can give only the view; the span text is
 * then "icon", with no icon, no drawable and a size of 0 × 0.
 */
fun addSpan(
    textView: TextView, spanSource: CharSequence = "icon", spanIcon: Int? = null,
    spanDrawable: Drawable? = null, spanWidth: Int = 0, spanHeight: Int = 0
) = BindingAdaptersKt.addSpan(textView, spanSource, spanIcon, spanDrawable, spanWidth, spanHeight)
