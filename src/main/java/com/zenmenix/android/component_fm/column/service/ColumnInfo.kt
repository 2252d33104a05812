/*
 * Moshi-bound holder for ad and program lists, a next-page URL and a subject.
 */
package com.zenmenix.android.component_fm.column.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ColumnInfo {
    var android_ad_513: List<AdInfo>? = null

    var list: List<ColumnProgram>? = null

    var nextPageUrl = ""

    var subject: ColumnSubject? = null
}
