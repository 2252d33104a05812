/*
 * Two Double values for one exchange-rate item, both 0.0 by default, parcelable and read by Moshi.
 */
package com.zenmenix.android.component_data.cardmodule.exchangeratecard

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class DataRateItemInfo(
    var value: Double = 0.0,
    var proDropValue: Double = 0.0
):Parcelable
