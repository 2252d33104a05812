/*
 * Category article listing parsed by Moshi; news_list is null unless supplied, and the other
 * fields default to empty or zero.
 */
package com.zenmenix.android.component_topic.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TopicCategoryListInfo {
    var category_id = ""
    var category_name = ""
    var is_nextpage = 0
    var news_list: MutableList<ArticleInfo>? = null
    var pageNum = 0
    var ui_type = 0
}
