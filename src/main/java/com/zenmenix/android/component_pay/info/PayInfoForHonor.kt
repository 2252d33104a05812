/*
 * Carries the parameters of one payment request as nullable fields, with Moshi JSON support
 * declared. needSandboxTest is the only field with a default (0), so a caller can leave it out.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayInfoForHonor(
    val publicKey: String?,
    val isProductHosting: Boolean?,
    val priceType: Int?,
    val productId: String?,
    val developerPayload: String?,
    val amount: String?,
    val country: String?,
    val currency: String?,
    val sdkChannel: String?,
    val productName: String?,
    val serviceCatalog: String?,
    val price: Long?,
    val promotionPrice: Long?,
    val bizOrderNo: String?,
    val needSandboxTest: Int = 0,
)
