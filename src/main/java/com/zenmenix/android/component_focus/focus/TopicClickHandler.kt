/*
 * Opens a topic's detail page: used as a (TopicInfo) -> Unit click callback, it builds a
 * ComponentBus request for "showRelatedTopicDetail" on "RelatedTopic", puts tagId under "topicId"
 * and calls callSync.
 */
package com.zenmenix.android.component_focus.focus

import com.zenmenix.android.component_focus.focus.service.TopicInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Request

object TopicClickHandler: (TopicInfo) -> Unit {

    override fun invoke(info: TopicInfo) {
        showTopic(info)
    }

    private fun showTopic(info: TopicInfo) {
        val request: Request = ComponentBus.with("RelatedTopic", "showRelatedTopicDetail")
        request.params["topicId"] = info.tagId
        request.callSync()
    }
}
