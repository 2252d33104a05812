package com.zenmenix.android.component_usercenter.login.service

/**
 * 登录方式; id is the account-source code the user center uses (fromId / comeFrom).
 */
enum class LoginType(val id: String) {
    EMAIL("0"),
    WB("2"),
    QQ("3"),
    WX("4"),
    PHONE("6"),
    HW("9"),
    GLOBAL("13"),
    XM("14"),
    HONOR("15")
}
