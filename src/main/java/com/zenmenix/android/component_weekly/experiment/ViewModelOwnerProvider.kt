/*
 * Calls the provider on each invocation and casts its result to ViewModelStoreOwner. The cast
 * throws on any other result.
 */
package com.zenmenix.android.component_weekly.experiment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(private val provider: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = provider() as ViewModelStoreOwner
}
