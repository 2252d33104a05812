/*
 * Holds one article tag in which every field is an optional string that defaults to null. The
 * annotation has Moshi generate ArticleTagInfoJsonAdapter for this class.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleTagInfo(
    val id: String? = null,
    val dataCode: String? = null,
    val name: String? = null,
    val info: String? = null,
    val url: String? = null,
    val time: String? = null
) {
    override fun toString(): String {
        return "ArticleTagInfo(id=$id, name=$name, info=$info, url=$url, time=$time)"
    }
}
