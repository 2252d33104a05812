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
     * Returns null only when data is null. An empty list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    val currentRate: DataRateItemInfo? get() {
        return data?.get(0)
    }

    val detailUrl: String get() {
        // Any ang containing JPYCNY maps to the bare JPYCNY id. Other values are inserted
        // unchanged.
        if (ang.contains("JPYCNY")){
            return "https://data.publisher.example/exrate/detail?id=JPYCNY&type=main"
        }
        return "https://data.publisher.example/exrate/detail?id=$ang&type=main"
    }
}
