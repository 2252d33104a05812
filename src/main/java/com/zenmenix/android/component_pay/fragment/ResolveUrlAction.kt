/*
 * Suspend action that calls the component bus's Router with urlResolve, passing the fragment's
 * Activity and the stored url, and suspends until that call returns.
 */
package com.zenmenix.android.component_pay.fragment

import com.zenmenix.android.lib_component_bus.ComponentBus

/**
 * 通过路由解析并打开链接
 */
class ResolveUrlAction(
    private val fragment: SelectProductFragment,
    private val url: String,
) {

    suspend operator fun invoke() {
        ComponentBus.with("Router", "urlResolve").apply {
            params.put("activity", fragment.requireActivity())
            params.put("url", url)
        }.call<Unit>()
    }

}
