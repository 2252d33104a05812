/*
 * Holds one gift-membership record read from JSON through a Moshi-generated adapter; every field,
 * counts and flags included, is a string.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonClass

/**
 * Each field defaults to an empty string, so a key missing from the JSON leaves that property
 * empty.
 */
@JsonClass(generateAdapter = true)
data class AuthGiveAuth(
    val timeAttribute: String = "", // 会员组时间类型
    val classes: String = "",
    val giveTimeUnitNumber: String = "", //赠送时间单位数
    val giveTimeUnit: String = "", //赠送时间单位
    val baseAuthCodeName: String = "", //基础会员组名称
    val giveAuthCodeName: String = "", //赠送会员组名称
    val giveUserTimeType: String = "", //赠送用户需求时段节点
    val operationPerson: String = "", //操作人
    val baseAuthCode: String = "", // 基础会员组
    val isFree: String = "",
    val giveAuthCode: String = "", //赠送会员组
    val createTime: String = "", //创建时间
    val name: String = "",
    val typeId: String = "",
    val is_forever: String = "", //是否永久赠送
    val id: String = "",
    val state: String = "", //状态
)
