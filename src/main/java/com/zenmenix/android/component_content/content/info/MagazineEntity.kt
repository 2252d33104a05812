/*
 * Four nullable strings; Moshi generates the adapter, and absent keys stay null.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MagazineEntity(
    var magazine_id: String? = null,
    var pub_date: String? = null,
    var magazine_title: String? = null,
    var magazine_image: String? = null
)
