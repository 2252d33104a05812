/*
 * Groups area-code entries into a map keyed by string, plus a separate common list.
 */
package com.zenmenix.android.component_usercenter.areacode.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AreaCodeInfoList(
        val begins: Map<String, List<AreaCodeInfo>>,
        val common: List<AreaCodeInfo>
)
