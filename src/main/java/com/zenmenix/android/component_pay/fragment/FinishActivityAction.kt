/*
 * No-argument action that finishes the Activity currently hosting the given fragment.
 */
package com.zenmenix.android.component_pay.fragment

class FinishActivityAction(
    private val fragment: SelectProductFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().finish()
    }
}
