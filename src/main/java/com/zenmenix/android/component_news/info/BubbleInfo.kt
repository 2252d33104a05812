package com.zenmenix.android.component_news.info

import com.squareup.moshi.JsonClass

/**
 * Moshi looks up BubbleInfoJsonAdapter for this class. Defaults apply only when a key is absent,
 * so an explicit JSON null yields null, not "".
 */
@JsonClass(generateAdapter = true)
data class BubbleInfo(
    val id: String = "",// 气泡Id
    val bubbleType: String? = "",// 气泡展示样式
    val urlTextContent: String? = "",// 文字内容跳转链接
    val cxBubblePlaceId: String? = "",// 气泡位置Id
    val endType: String? = "",// 气泡结束类型
    val startTime: String? = "",// 气泡开始时间
    val endTime: String? = "",// 气泡结束时间
    val edition: String? = "",// 版本号
    val editionCode: String? = "",// 版本号
    val platform: String? = "",//平台
    val status: String? = "",// 气泡状态
    val proposer: String? = "",// 提议人
    val operator: String? = "",// 操作人
    val createTime: String? = "",// 创建时间
    val bubblePlace: BubblePlace? = null,// 气泡挂载所在元素

    val code: String? = "",// 接口code

    val pageType: Int = 2,// 页面类型
    val locationName: String? = "",// 页面位置
)
