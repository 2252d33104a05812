/*
 * Holds a country name and numeric dial sign, and areaCode prefixes the sign with a plus, so 86
 * becomes "+86".
 */
package com.zenmenix.android.component_usercenter.areacode.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AreaCodeInfo(val countriesZh: String, val mobileSign: Int) {
    val areaCode: String
        get() = "+$mobileSign"
}
