/*
 * Maps colorTrigger to the commit text color, asking the view model's current theme with different
 * arguments per state; yields null while no theme is set.
 */
package buy.viewmodel

import androidx.arch.core.util.Function

class CommitTextColorTransform (private val viewModel: ActivationCodeViewModel): Function<Boolean, Int?> {
    override fun apply(input: Boolean): Int? {
        return if (input) {
            viewModel.theme.value?.run {
                color("ffffff", "")
            }
        } else {
            viewModel.theme.value?.run {
                color("", "")
            }
        }
    }
}
