/*
 * Asks the Router component to resolve a URL against the fragment's activity.
 */
package com.zenmenix.android.component_pay.fragment

import androidx.fragment.app.Fragment

import com.zenmenix.android.lib_component_bus.ComponentBus

suspend fun RouteUrlCoroutine(fragment: Fragment, url: String) {
    ComponentBus.with("Router", "urlResolve").apply {
        // requireActivity throws if the fragment is not attached to an activity.
        params["activity"] = fragment.requireActivity()
        params["url"] = url
    }.call<Boolean>()
}
