package com.zenmenix.android.lib_auth

/**
 * 第三方
 */
enum class With {

    /**
     * BaseAuthBuildForZFB passes ZFB from here to its BaseAuthBuild base.
     */
    HW,
    OPPO,
    XM,
    QQ,
    WB,
    WX,
    ZFB,
    Google,
    YL,
    Facebook,
    Twitter,
    Stripe,

    /** Honor's store (its pay has no module here: xb.HonorPay). */
    RY
}
