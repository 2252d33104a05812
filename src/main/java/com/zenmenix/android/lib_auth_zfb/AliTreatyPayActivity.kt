/*
 * Receives the intent that comes back after a treaty payment, hands it to the AuthBuildForZFB
 * stored in build, then closes at once.
 */
package com.zenmenix.android.lib_auth_zfb

import android.app.Activity
import android.os.Bundle

/**
 * 主要是签约支付结果的回调处理, 签约支付的结果会回调到这里, 在这里专门处理然后在finish回去, 一周流程才算完成
 *
 */
internal class AliTreatyPayActivity: Activity() {

    companion object {
        var build: AuthBuildForZFB? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        build?.onTreatyPayResult(intent)
        finish()
    }

}
