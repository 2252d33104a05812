/*
 * Supplies a fragment's ViewModelStore on request, asking the producer for the fragment on each
 * call.
 */
package com.zenmenix.android.component_related_topic

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerProducer: () -> Fragment
) : () -> ViewModelStore {
    override fun invoke() = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
