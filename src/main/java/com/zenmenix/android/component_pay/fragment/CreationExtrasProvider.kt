/*
 * Gives CreationExtras for creating a ViewModel. A non-null result from the supplier always wins.
 * Otherwise the owner's default extras are used when it offers a default factory, else
 * CreationExtras.Empty.
 */
package com.zenmenix.android.component_pay.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val supplier: (() -> CreationExtras?)?, private val ownerLazy: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val invoke = supplier?.invoke()
        if (invoke != null) {
            return invoke
        }
        // The owner is only resolved here, when the supplier is absent or gives null.
        return (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
