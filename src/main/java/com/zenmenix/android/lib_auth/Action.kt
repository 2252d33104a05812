/*
 * Selects what a provider builder's build call does: check, log in, pay or share.
 */
package com.zenmenix.android.lib_auth

/**
 * 执行动作
 */
enum class Action {
    CheckInstalled,
    Login,
    Pay,
    TreatyPay,
    PayQuery,
    PayConsume,
    CommodityQuery,
    ShareLink,
    ShareImage,
    ShareTextImage
}
