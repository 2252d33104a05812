/*
 * Wraps one fixed Fragment as a function that returns it on every call.
 */
package com.zenmenix.android.component_weekly.experiment

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
