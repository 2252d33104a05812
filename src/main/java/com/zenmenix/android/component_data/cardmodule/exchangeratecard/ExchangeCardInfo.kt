/*
 * Exchange-rate card data that can be parcelled and serialised by Moshi; currentRate takes the
 * first rate item, and detailUrl builds a link from ang.
 */
package com.zenmenix.android.component_data.cardmodule.exchangeratecard

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ExchangeCardInfo(
    var eng: String = "",
    var ang: String = "",
    var name: String = "",
    var urlA: String = "",
    var urlB: String = "",
    var urlC: String = "",
    var data: List<DataRateItemInfo>? = null
): Parcelable {
    /**
     * Returns null when data is null or empty.
     */
    val currentRate: DataRateItemInfo? get() {
        return data?.firstOrNull()
    }

    val detailUrl: String get() {
        // Any ang that merely contains JPYCNY gets the fixed JPYCNY id; every other ang goes into
        // the query as is, unencoded.
        if (ang.contains("JPYCNY")){
            return "https://data.publisher.example/exrate/detail?id=JPYCNY&type=main"
        }
        return "https://data.publisher.example/exrate/detail?id=$ang&type=main"
    }
}
