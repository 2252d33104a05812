/*
 * Hosts the payment screen as an empty shell whose behaviour comes from static callbacks set by
 * outside code before launch. onDestroy clears all three callbacks, so they must be set again
 * before every launch.
 */
package com.zenmenix.android.component_pay_yl

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.pay.PayService

/**
 * 支付页面：创建和 onActivityResult 交给外部设置的回调处理，未设置回调时直接关闭
 */
class PayActivityForYL: AppCompatActivity() {

    companion object {
        internal var payCallback: PayService? = null
        internal var createdCallback: ((PayActivityForYL) -> Unit)? = null
        internal var resultCallback: ((Int, Int, Intent?) -> Unit)? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A set callback returns Unit, which is non-null, so finish runs only when no callback is
        // set.
        createdCallback?.invoke(this) ?: finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        resultCallback?.invoke(requestCode, resultCode, data) ?: finish()
    }

    override fun onDestroy() {
        payCallback = null
        createdCallback = null
        resultCallback = null
        super.onDestroy()
    }

}
