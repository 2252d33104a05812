/*
 * Maps colorTrigger to the commit button background: true yields a gradient from the view model's
 * current theme, or null if no theme is set yet; false loads the default drawable resource.
 */
package buy.viewmodel

import android.graphics.drawable.Drawable
import androidx.arch.core.util.Function
import androidx.core.content.ContextCompat
import app.util.AppEnv
import buy.BuyConstants

class CommitBgTransform (private val viewModel: ActivationCodeViewModel): Function<Boolean, Drawable?> {
    override fun apply(input: Boolean): Drawable? {
        return if (input) {
            viewModel.theme.value?.run {
                gradientDrawable(BuyConstants.commitBgStartColor, BuyConstants.commitBgEndColor)
            }
        } else {
            ContextCompat.getDrawable(AppEnv.appContext, BuyConstants.commitBgDefaultRes)
        }
    }
}
