package com.zenmenix.android.component_usercenter.userinfo.service

/** A province of the location picker and its cities (each a map with the city's "name"). */
data class CityInfo(
    val name: String = "",
    val citys: List<Map<String, String>> = emptyList()
) : java.io.Serializable
