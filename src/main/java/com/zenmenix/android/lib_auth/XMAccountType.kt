/*
 * Tells apart the two Xiaomi account types, App and XM.
 */
package com.zenmenix.android.lib_auth

/**
 * 小米帐号类型
 */
enum class XMAccountType {


    App,

    XM

}
