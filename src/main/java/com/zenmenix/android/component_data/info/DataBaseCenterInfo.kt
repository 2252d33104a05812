package com.zenmenix.android.component_data.info

import com.squareup.moshi.JsonClass
import com.zenmenix.android.component_data.cardmodule.productcard.ProductInfo

/**
 * One group of the database centre (DataBaseCenterActivity): its name and text, colours and the
 * databases it lists, read by DataBaseCenterInfoJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class DataBaseCenterInfo(
    val name: String = "",
    val copyWriting: String = "",
    val fontColor: String? = null,
    val boxColor: String? = null,
    val dataBases: List<ProductInfo>? = null,
    val isInsert: Boolean = false,
    val index: Int? = null
)
