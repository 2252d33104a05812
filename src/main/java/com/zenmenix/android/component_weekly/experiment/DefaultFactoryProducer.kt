/*
 * Acts as the factory-producer lambda for a fragment's view models, and picks a factory only when
 * it is invoked.
 */
package com.zenmenix.android.component_weekly.experiment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 当 owner 实现了 [HasDefaultViewModelProviderFactory] 时，
 * 优先使用 owner 提供的 [androidx.lifecycle.ViewModelProvider.Factory]，
 * 否则使用 [Fragment] 自身的默认 Factory。
 */
class DefaultFactoryProducer(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading ownerLazy.value here means the owner is resolved at the first invoke, not when
        // this producer is built. An owner that lacks the interface goes straight to the
        // fragment's factory.
        return when (val ownerLazyValue = ownerLazy.value) {
            is HasDefaultViewModelProviderFactory -> {
                ownerLazyValue.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
            }
            else -> {
                return fragment.defaultViewModelProviderFactory
            }
        }
    }
}
