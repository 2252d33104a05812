/*
 * Calls the supplier on each invoke and casts the result to ViewModelStoreOwner, throwing on null
 * or another type.
 */
package com.zenmenix.android.component_pay.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val supplier: () -> Any?) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return supplier.invoke() as ViewModelStoreOwner
    }
}
