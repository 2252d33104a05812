/*
 * Wraps a fixed Fragment as a function that always returns it.
 */
package com.zenmenix.android.component_content.content

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke() = fragment
}
