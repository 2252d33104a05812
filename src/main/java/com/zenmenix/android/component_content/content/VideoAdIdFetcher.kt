/*
 * Asks the Ad component for a video ad id for the given category and channel. On success, a
 * non-null id becomes the fragment's page tag.
 */
package com.zenmenix.android.component_content.content

import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result

private suspend fun ContentFragment.fetchVideoAdId(categoryId: String?, channelId: String?) {
    val request = ComponentBus.with("Ad", "selectVideoAdId")
    request.params["categoryId"] = categoryId
    request.params["channelId"] = channelId
    val result = request.call()
    if (result.isSuccess) {
        (result.data as String?)?.let {
            setPageTag(it)
        }
    }
}
