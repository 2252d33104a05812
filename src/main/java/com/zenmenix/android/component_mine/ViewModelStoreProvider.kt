/*
 * Returns the lazily held owner's ViewModelStore, reading the owner only when invoked.
 */
package com.zenmenix.android.component_mine

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = lazyOwner.value.viewModelStore
}
