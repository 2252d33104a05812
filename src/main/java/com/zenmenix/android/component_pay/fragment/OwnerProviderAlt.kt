/*
 * Same as OwnerProvider: each invoke delegates straight to the given producer and caches nothing.
 */
package com.zenmenix.android.component_pay.fragment

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProviderAlt(
    private val viewModelStoreOwnerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = viewModelStoreOwnerProducer()
}
