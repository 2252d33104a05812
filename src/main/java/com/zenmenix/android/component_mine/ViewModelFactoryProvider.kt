/*
 * Produces a ViewModelProvider.Factory on demand: the lazily held owner's default factory when it
 * offers one, otherwise the fragment's own default factory.
 */
package com.zenmenix.android.component_mine

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    // Falls back to the fragment's factory when the owner has no default one.
    override fun invoke(): ViewModelProvider.Factory {
        // This forces the lazy owner, so invoking before the owner is available fails here.
        val owner = lazyOwner.value
        return if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelProviderFactory else fragment.defaultViewModelProviderFactory
    }
}
