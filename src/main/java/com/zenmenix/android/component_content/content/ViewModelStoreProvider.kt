/*
 * Turns any producer into a ViewModelStore supplier. Each produced value is cast to
 * ViewModelStoreOwner, and a non-owner throws.
 */
package com.zenmenix.android.component_content.content

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: Function0<*>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
