/*
 * Wraps a fragment in a function that returns that same fragment every call.
 */
package com.zenmenix.android.component_pay.fragment

import androidx.fragment.app.Fragment

class FragmentHolder(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
