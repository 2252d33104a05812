/*
 * Supplies CreationExtras as a function object, reading the lazily held ViewModelStoreOwner only
 * when invoke runs and no producer was given.
 */
package com.zenmenix.android.component_mine

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    // Prefers the given producer, then the owner's default extras, then empty extras.
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: lazyOwner.value.let {
        // An owner without default extras gets CreationExtras.Empty, so callers never receive
        // null.
        if (it is HasDefaultViewModelProviderFactory)
            it.defaultViewModelCreationExtras
        else CreationExtras.Empty
    }
}
