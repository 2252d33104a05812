/*
 * Wraps one fixed fragment as a function that returns it, for ViewModelStoreProvider.
 */
package com.zenmenix.android.component_related_topic

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
