package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonClass

/**
 * 文章图集对象
 */
@JsonClass(generateAdapter = true)
data class Image(
    /** 图集数量 */
    var sum: Int? = 0,
    /** 当前图集序号 */
    var currentPosition: Int? = 0,
    /** 图集组标题 */
    var aTitle: String? = null,
    /** 发布时间格式化显示  */
    var articleShowTime: String? = null,
    /** 组图片地址 */
    var url: String? = null,
    /** 组图模糊图地址 */
    var blurryPictureUrl: String? = null,
    /** 组图片简介 */
    var url_summary: String? = null,
    /** 图集类型 */
    var aType: Int = -1,
    /** 组图频道ID */
    var channelId: String? = null,
    /** 组图阅读的时长 */
    var feeDuration: Int = 0,
    /** 组图所在专栏权限 */
    var powerType: Int = 0,
    /** 组图编辑器名称 */
    var editorName: String? = null,
    /** 组图所属专栏名称 */
    var productName: String? = null
)
