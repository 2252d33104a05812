/*
 * Plain mutable model with fifteen String fields defaulting to empty and one
 * RelatedTopicCompanyPersonInfo list, filled field by field by RelatedTopicItemInfoJsonAdapter.
 */
package com.zenmenix.android.component_related_topic.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RelatedTopicItemInfo {
    var name : String = ""
    var showName : String = ""
    var ui_type : String = "" // 样式类型
    var web_url : String = "" // 外链
    var pics: String = ""

    var namePrefix : String = ""
    var info : String = ""
    var operCond : String = ""
    var induSmaPar : String = ""
    var orgDele : String = "" // 法定代表人
    var regCapDesc: String = "" // 注册资本
    var orgEstDate : String = "" // 成立时间
    var dataCode : String = ""

    var category_id : String = ""
    var category_name : String = ""
    /**
     * Each instance starts with its own empty list.
     */
    var otherList : MutableList<RelatedTopicCompanyPersonInfo> = mutableListOf()
}
