/*
 * Organisation card data that can be parcelled and serialised by Moshi, with two derived links.
 */
package com.zenmenix.android.component_data.cardmodule.enterprisecard

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class EnterpriseCardInfo(
    var orgUniCode: String = "",
    var orgChiName: String = ""): Parcelable {

    /**
     * Computed on every access, so both links follow later changes to the mutable orgUniCode,
     * which is inserted without encoding.
     */
    val logoUrl: String get() {
        return "https://stock.publisher.example/img/org/$orgUniCode.jpg"
    }

    val enterpriseUrl: String get() {
        return "https://entities.publisher.example/companies/index?id=$orgUniCode"
    }
}
