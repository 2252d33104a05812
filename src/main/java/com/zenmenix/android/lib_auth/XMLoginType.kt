/*
 * Selects how Xiaomi login runs: AutoFirst, AutoOnly or ManualOnly.
 */
package com.zenmenix.android.lib_auth

/**
 * 小米帐号登录方式
 */
enum class XMLoginType {


    AutoFirst,

    AutoOnly,

    ManualOnly

}
