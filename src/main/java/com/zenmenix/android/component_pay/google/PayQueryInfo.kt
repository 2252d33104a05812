/*
 * Parcelable holder of two strings, both empty by default, read and written as JSON by Moshi.
 */
package com.zenmenix.android.component_pay.google

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PayQueryInfo(
    var subs: String = "",//订阅列表
    var inApp: String = ""//一次性收费
) : Parcelable
