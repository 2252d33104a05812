/*
 * Producer that returns the fragment passed in at construction, unchanged.
 */
package com.zenmenix.android.component_pay.fragment

import androidx.fragment.app.Fragment

class ParentFragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {

    override fun invoke() = fragment

}
