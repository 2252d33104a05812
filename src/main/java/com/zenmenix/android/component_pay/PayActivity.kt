/*
 * Hosts the payment flow: onCreate sets the frame layout and, on a fresh start only, puts either a
 * product list fragment or the payment fragment into the container, chosen from intent extras.
 * Results go back through the companion's payResult and authResult LiveData, which belong to the
 * class and not to any one activity instance, so they outlive it. parsePayModes turns pay mode
 * strings into PayModeInfo entries and falls back to a list built from the device ROM and the
 * install channel when none are given.
 */
package com.zenmenix.android.component_pay

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import app.timeutil.DeviceRomDetector.isEmui
import app.timeutil.AppUtilsKt.isGoogleMarket
import app.timeutil.AppUtilsKt.isHuaWeiStore
import app.timeutil.DeviceRomDetector.isMiui
import app.timeutil.AppUtilsKt.isOppo
import app.timeutil.AppUtilsKt.isXiaomi
import app.util.ChannelHolder
import com.zenmenix.android.component_pay.fragment.PayFragment
import com.zenmenix.android.component_pay.fragment.SelectProductFragment
import com.zenmenix.android.component_pay.fragment.SelectProductFragmentGoogle
import com.zenmenix.android.component_pay.info.PayModeInfo
import com.zenmenix.android.component_pay.service.PayType
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_core.api.ApiResult
import com.growingio.android.sdk.autoburry.VdsAgent
import res.R
import core.viewmodel.BaseThemeActivity

/** 支付的入口activity.*/
class PayActivity : BaseThemeActivity() {
    companion object {
        /** 支付结果livedata, 接收方监听result就好了.*/
        val payResult = MutableLiveData<ApiResult<String>>()
        /**
         * Returns the same instance as payResult, so observers of either name see the same values.
         */
        val payResultLiveData get() = payResult

        /** The extra that carries the goods list's request json. */
        const val BUNDLE_DATA = "bundle_data"

        /** 授权结果livedata, 接收方监听result就好了.*/
        var authResult = MutableLiveData<ApiResult<AuthResult>>()
        /**
         * Setting this replaces the authResult instance, so observers attached to the old instance
         * get no later updates.
         */
        var authResultLiveData: MutableLiveData<ApiResult<AuthResult>>
            get() = authResult
            set(value) { authResult = value }

        /**
         * 将支付方式解析成列表信息
         * @param payModes 支付方式
         * @return 解析过的结果
         */
        fun parsePayModes(payModes: Array<String>?): ArrayList<PayModeInfo> {
            val payModeList = ArrayList<PayModeInfo>()

            // 没有支付方式时使用默认列表
            if (payModes.isNullOrEmpty()) {
                // The default list always starts with ZENMENIX. Store modes are added only when both
                // the system check and the channel check pass, and WX, ZFB and UNION always close
                // the list.
                payModeList.add(PayModeInfo(PayType.ZENMENIX, 0))
                // The store mode is added only when the ROM check and the channel check both pass;
                // for example, an EMUI device with a non-Huawei channel gets no HUAWEI entry.
                if (isEmui() && isHuaWeiStore(ChannelHolder.INSTANCE)) {
                    payModeList.add(PayModeInfo(PayType.HUAWEI, 0))
                }
                if (isOppo(ChannelHolder.INSTANCE)) {
                    payModeList.add(PayModeInfo(PayType.OPPO, 0))
                }
                if (isMiui() && isXiaomi(ChannelHolder.INSTANCE)) {
                    payModeList.add(PayModeInfo(PayType.XIAOMI, 0))
                }
                payModeList.add(PayModeInfo(PayType.WX, 0))
                payModeList.add(PayModeInfo(PayType.ZFB, 0))
                payModeList.add(PayModeInfo(PayType.UNION, 0))
                return payModeList
            }

            // Every entry is built with the same 0 second argument, so only the PayType differs.
            fun setPayModeList(payType: PayType) {
                payModeList.add(PayModeInfo(payType, 0))
            }

            // Output follows the input order; unknown strings are dropped and repeated strings are
            // added again. For example, [WX.payType, "x", ZFB.payType] gives [WX, ZFB], and an
            // input made only of unknown strings gives an empty list, not the default list.
            for (payMode in payModes) {
                when (payMode) {
                    PayType.WX.payType -> setPayModeList(PayType.WX)
                    PayType.ZFB.payType -> setPayModeList(PayType.ZFB)
                    PayType.ZENMENIX.payType -> setPayModeList(PayType.ZENMENIX)
                    PayType.HUAWEI.payType -> setPayModeList(PayType.HUAWEI)
                    PayType.OPPO.payType -> setPayModeList(PayType.OPPO)
                    PayType.UNION.payType -> setPayModeList(PayType.UNION)
                    PayType.XIAOMI.payType -> setPayModeList(PayType.XIAOMI)
                    else -> continue
                }
            }

            return payModeList
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // Android 8.0 上不锁定竖屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.layout_activity_frame)
        // After recreation, the fragment manager restores the earlier fragment itself, so adding a
        // new one here would stack a second copy in the container.
        if (savedInstanceState != null) return
        val bundle = intent.extras

        // This extra picks a product list page when true and the payment page when false; the
        // channel then decides which product list is used.
        val fragment: BaseFragmentExtend = if (bundle?.get("bundle_key_is_show_goodlist") as Boolean) {
            if (isGoogleMarket(ChannelHolder.INSTANCE)) {
                // 使用谷歌购买列表页面
                SelectProductFragmentGoogle.newInstance(intent.extras!!)
            } else {
                // 使用内置购买列表页面
                SelectProductFragment.newInstance(intent.extras!!)
            }
        } else {
            PayFragment.newInstance(intent.extras!!)
        }

        // The back stack entry is named after the fragment's simple class name.
        val transaction = supportFragmentManager.beginTransaction()
                .addToBackStack(fragment.javaClass.simpleName)
        val replaced = transaction.replace(R.id.container, fragment)
        // Passes the same transaction, container, fragment and returned transaction on to
        // VdsAgent.
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.container, fragment, replaced)
        // Unlike commit, this does not throw if the activity's state was already saved, but the
        // change can then be lost when the activity is restored.
        replaced.commitAllowingStateLoss()
    }
}
