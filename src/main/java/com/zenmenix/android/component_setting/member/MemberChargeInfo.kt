package com.zenmenix.android.component_setting.member

/**
 * The member-charge entry of the settings centre (the app info's "memberCharge" value): its icon and title pictures,
 * and the page that a tap opens.
 */
data class MemberChargeInfo(
    val icon: String? = "",
    val title: String? = "",
    val url: String? = "",
)
