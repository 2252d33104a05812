/*
 * Supplies the CreationExtras used to create a ViewModel. It uses the provider's result when there
 * is one, else the owner's default extras when the owner has a default factory, else
 * CreationExtras.Empty.
 */
package com.zenmenix.android.component_weekly.experiment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val provider: (() -> Any?)?, private val owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return provider?.invoke() as CreationExtras?
            ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
