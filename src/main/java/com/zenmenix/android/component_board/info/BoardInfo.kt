/*
 * Holds one board entry that Moshi reads from JSON with a generated adapter.
 */
package com.zenmenix.android.component_board.info

import com.squareup.moshi.JsonClass

/**
 * Properties with no default, such as type, priority, startTime and endTime, must be present in
 * the JSON, or the generated adapter fails to parse it.
 */
@JsonClass(generateAdapter = true)
data class BoardInfo(
    var id: Int = -1,
    var uid: Int = 0,
    var type: Int,
    // 标题
    var title: String? = null,
    // 内容
    var content: String? = null,
    // 图片地址
    var imgUrl: String? = null,
    // 动作地址
    var actionUrl: String? = null,
    var acceptType: Int,
    // 优先级
    var priority: Int,
    // 显示位置
    var position: Int,
    // 渠道ID
    var channelId: String? = null,
    // 弹窗周期
    var popupCycle: Int,
    // 开始时间
    var startTime: Long,
    // 结束时间
    var endTime: Long,
    // 按钮列表
    var buttonList: String? = null,
    var actionType: Int = -1,
) {

}
