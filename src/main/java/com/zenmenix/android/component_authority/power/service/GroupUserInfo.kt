package com.zenmenix.android.component_authority.power.service

import com.squareup.moshi.JsonClass

/**
 * 分组信息
 */
@JsonClass(generateAdapter = true)
data class GroupUserInfo(
    var batch_id: String? = null,        //分组的batch
    var contract_id: String? = null,     //分组的contract_id
)
