package com.zenmenix.android.component_usercenter.userinfo.service

/**
 * One integral event of eventDetailByCode: its code, the points it gives, whether the user already
 * triggered it (trigusernum) and whether it is active (status 1).
 */
data class BindTipsInfo(
    val code: String = "",
    val integral: Int = 0,
    val trigusernum: Int = 0,
    val status: Int = 0
)
