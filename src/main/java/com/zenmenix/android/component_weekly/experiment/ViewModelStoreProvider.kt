/*
 * Returns the lazily resolved owner's ViewModelStore, resolving the owner on the first call only.
 */
package com.zenmenix.android.component_weekly.experiment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
