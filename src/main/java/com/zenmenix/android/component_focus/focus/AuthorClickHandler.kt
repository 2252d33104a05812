/*
 * Opens an author's page: used as an (AuthorInfo) -> Unit click callback, it builds a ComponentBus
 * request for "showBlogAuthor" on "Content", sets authorId to author_id as text and calls
 * callSync.
 */
package com.zenmenix.android.component_focus.focus

import com.zenmenix.android.component_focus.focus.service.AuthorInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Request

object AuthorClickHandler: (AuthorInfo) -> Unit {

    override fun invoke(info: AuthorInfo) {
        showAuthor(info)
    }

    private fun showAuthor(info: AuthorInfo) {
        val request: Request = ComponentBus.with("Content", "showBlogAuthor")
        request.params["authorId"] = info.author_id.toString()
        request.callSync()
    }
}
