package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonClass

/**
 * 相关资讯info
 */
@JsonClass(generateAdapter = true)
data class RelationNewsInfo(
        val id: String? = null,
        val type: String? = null,
        val title: String? = null,
        val time: String? = null,
        val url: String? = null,
        val pic_url: String? = null,
        val tag_img: String? = null,
        val author_name: String? = null,
        val author_img: String? = null,
        val icon_tag: String? = null,
        val comment_num: String? = null
) {
    // comment_num is not part of the text form
    override fun toString(): String =
            "RelationNewsInfo(id=" + id + ", type=" + type + ", title=" + title + ", time=" + time +
                    ", url=" + url + ", pic_url=" + pic_url + ", tag_img=" + tag_img +
                    ", author_name=" + author_name + ", author_img=" + author_img +
                    ", icon_tag=" + icon_tag + ")"
}
