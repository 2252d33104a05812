/*
 * Producer that always returns the fragment it was built with.
 */
package com.zenmenix.android.component_pay.fragment

import androidx.fragment.app.Fragment

class FragmentProvider2(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
