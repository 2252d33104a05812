package com.zenmenix.android.component_usercenter.userinfo.service

import com.squareup.moshi.JsonClass

/** A country of the location picker with its provinces (city); a country without provinces has none. */
@JsonClass(generateAdapter = true)
data class CountriesInfo(
    val name: String = "",
    val city: List<CityInfo>? = null
) : java.io.Serializable
