package poster.adapters

import android.view.View

/** Kotlin callers' form of BindingAdaptersKt.addShadow (radii, shadow radius and padding in dp). */
fun View.addShadow(
    roundRadiusTopLeft: Float, roundRadiusTopRight: Float, roundRadiusBottomRight: Float, roundRadiusBottomLeft: Float,
    shadowRadius: Float, shadowColor: Int, offsetX: Float, offsetY: Float, padding: Float
) = BindingAdaptersKt.addShadow(
    this, roundRadiusTopLeft, roundRadiusTopRight, roundRadiusBottomRight, roundRadiusBottomLeft,
    shadowRadius, shadowColor, offsetX, offsetY, padding
)
