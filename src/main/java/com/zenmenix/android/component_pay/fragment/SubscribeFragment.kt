/*
 * Runs a subscription purchase screen. It loads a goods list through SubscribeViewModel and shows
 * the products, their interest items, FAQ and explanation text, keeping the price block in step
 * with whichever discount applies. The selection state lives in goodsIndex, discountType and
 * selectedVoucherIndex. refreshPriceInfo, updatePriceView, updatePriceText and handleGoodsPosition
 * write these fields, and subscribe reads them to work out the amount to pay. subscribe then sends
 * the order to PayOrderManager or, on matching devices and channels, to HuaweiBillingUtils,
 * HonorPay or XiaomiPay; the server-check results come back through view model LiveData observed
 * in onViewCreated. Cross-module work such as login, content pages, ads, analytics and rights
 * refresh goes through ComponentBus calls.
 */
package com.zenmenix.android.component_pay.fragment

import android.app.Activity
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import binding.adapter.ItemAdapter
import com.zenmenix.android.component_pay.info.GoodsBean
import com.zenmenix.android.component_pay.info.GoodsInfo
import com.zenmenix.android.component_authority.InterestListInfo
import com.zenmenix.android.component_pay.info.QuestionBean
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import databinding.SubscribeBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import payres.DrawableRes
import theme.ThemeColors
import app.util.AppHelper
import app.util.Logger2
import app.util.ToastUtils
import viewmodel.AgreementViewModel
import pay.viewmodel.SelectProductViewModel2
import viewmodel.SubscribeViewModel
import android.graphics.Typeface
import android.widget.TextView
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.component_pay.PayActivity
import android.os.Handler
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import pay.viewmodel.SelectProductViewModel
import com.zenmenix.android.component_pay.info.ActivityInfo
import com.zenmenix.android.lib_component.CxApplication
import qb.ComponentPayColor
import qb.ComponentPayString
import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.LayoutInflater
import androidx.core.view.isGone
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.component_pay.R
import kotlin.Pair
import com.zenmenix.android.lib_net.ConnectionState
import http.NetworkLiveData
import app.util.AppEnv
import app.util.DimensionUtils
import app.resources3.ScreenUtils
import app.util.ActivityTracker
import viewmodel.PayTipViewModel
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenmenix.android.component_pay.info.PowerDiscountBean
import ui.goods.SimpleGoodsDelegate
import ui.goods.LinkGoodsDelegate
import ui.goods.InterestItemDelegate
import pay.manager.PayManager
import java.math.BigDecimal
import icons.Icons
import cc.XiaomiPay
import com.zenmenix.android.component_pay.info.DiscountBean
import com.zenmenix.android.component_pay.info.PopupVoucher
import java.util.UUID
import ng.isHonorDevice
import ng.isHonorPayEnabled
import app.timeutil.DeviceRomDetector
import app.timeutil.AppUtilsKt.isHuaWeiStore
import app.timeutil.AppUtilsKt.isXiaomi
import app.util.ChannelHolder
import org.json.JSONArray
import org.json.JSONException
import xb.HonorPay
import app.pay.huawei.HuaweiBillingUtils
import pay.manager.PayOrderManager
import com.zenmenix.android.lib_auth.Action
import com.zenmenix.android.lib_auth.With

/**
 * 产品包选项页面
 */
class SubscribeFragment : BaseFragmentExtendStatus("商品订阅页") {

    /**
     * Set in onCreateView before initViews runs; any view access before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mBinding: SubscribeBinding
    /**
     * goodsViewModel and subscribeViewModel are both viewModels() delegates for SubscribeViewModel
     * on this fragment, so they resolve to one shared instance. State written through either name
     * is seen through the other.
     */
    internal val goodsViewModel: SubscribeViewModel by viewModels()
    /**
     * Takes requestJson from the bundle and receives sendHwPayInfo calls from the
     * HuaweiBillingUtils path in subscribe. Its payResult is observed by onHuaweiPayResult.
     */
    private val interestViewModel: SelectProductViewModel2 by viewModels()

    companion object {
        /** The Ad component's events for a loaded and a closed ad. */
        private const val AD_LOADED = "Success"
        private const val AD_CLOSE = "ClickClose"

        // The bundle must carry a "bundle_data" string, because onCreateView reads it with !! and
        // passes it to four view models.
        fun newInstance(bundle: Bundle): SubscribeFragment {
            val fragment = SubscribeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Goods row adapter, built in onViewCreated; onGoodsInfoResult clears and refills it after
     * every successful load.
     */
    private lateinit var mAdapter: ItemAdapter<GoodsBean>
    /**
     * Adapter for the horizontal interest row, refilled by onInterestListChanged whenever
     * interestList changes.
     */
    private lateinit var mPowerAdapter: ItemAdapter<InterestListInfo>

    //商品下标
    /**
     * 产品包
     * 当前选择的产品包位置
     */
    /**
     * 当前选择的商品索引。
     */
    //当前选中的商品index
    // 选择的商品的位置
    internal var goodsIndex = 0

    /**
     * 权益包
     * 当前选择的权益包种类
     */
    //0:无优惠，1:优惠复选框，2：优惠券下拉框
    internal var discountType = 0

    /**
     * 权益包
     * 当前选择的权益包具体
     */
    internal var selectedVoucherIndex = 0

    /**
     * Resolves to the same PayTipViewModel instance as payTipViewModel. subscribe uses it for
     * HonorPay parameters and for checking the Honor order.
     */
    internal val interestViewModel2: PayTipViewModel by viewModels()

    /**
     * Supplies XiaomiPay parameters and checks the order by requestId. Its agreement result feeds
     * onXiaomiPayResult and its submit result feeds handleXmPayResult.
     */
    internal val agreementViewModel: AgreementViewModel by viewModels()

    /**
     * A fresh UUID is created for each XiaomiPay attempt and kept so that the later checkPayResult
     * call names the same request.
     */
    private var requestId = ""

    // 主题变化时刷新勾选框和箭头图标，以视图模型中当前的主题为准
    private fun onThemeChanged(theme: ThemeColors) {
        mBinding.topCheckBox.setButtonDrawable(
            if (goodsViewModel.theme.value == ThemeColors.Day) DrawableRes.checkboxDay else DrawableRes.checkboxNight
        )
        mBinding.bottomCheckBox.setButtonDrawable(
            if (goodsViewModel.theme.value == ThemeColors.Day) DrawableRes.checkboxDay else DrawableRes.checkboxNight
        )
        mBinding.arrowText.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            requireActivity().getDrawable(
                if (goodsViewModel.theme.value == ThemeColors.Day) Icons.arrowDay else Icons.arrowNight
            ),
            null
        )
    }

    // 广告加载结果：成功时把广告视图放入容器，失败时清空容器并上报
    private fun onAdResult(result: Triple<String, *, View>) {
        val status = result.first
        if (status == "Success") {
            val view = result.third
            if (mBinding.adContainer.getChildAt(0) != view) {
                mBinding.adContainer.removeAllViews()
                (view.parent as? ViewGroup)?.removeAllViews()
                mBinding.adContainer.addView(view)
            }
        } else if (status == "Failed") {
            mBinding.adContainer.removeAllViews()
            Logger2.i("adFailed", "Subscribe")
        }
    }

    /**
     * Handles each goods load. A null result is ignored. A failure shows the retry state and
     * toasts the message. A success either hides the pay area, when there are neither goods nor
     * article info, or fills the page from the first product.
     */
    private fun onGoodsInfoResult(result: ApiResult<GoodsInfo>?) {
        if (result != null) {
            if (result.isSuccess()) {
                removeLoadingView()
                removeEmptyView()
                val data = result.data
                if (data != null) {
                    if (data.goodsList.isEmpty() && data.articleInfo == null) {
                        mBinding.payLayout.visibility = View.GONE
                        mBinding.goodsLayout.visibility = View.GONE
                        // An empty page hides the agreement and pay bar through LiveData rather
                        // than directly, so the layout bindings react to the change.
                        val showAgreement: MutableLiveData<Boolean> = goodsViewModel.showAgreement
                        showAgreement.postValue(false)
                        goodsViewModel.payVisible.postValue(false)
                    } else {
                        hideStatus()
                        mBinding.goodsLayout.visibility = View.VISIBLE
                        // Reset before anything reads goodsIndex, because an earlier list may have
                        // been longer than this one.
                        goodsIndex = 0
                        goodsViewModel.goodsInfo = data
                        // When the interest list is preset, the list already shown is left alone.
                        // Otherwise the goods type whose code equals the first product's powerType
                        // supplies it, and no match posts null, which hides the row in
                        // onInterestListChanged.
                        if (!goodsViewModel.isInterestPreset) {
                            // 按第一个商品的权益类型找出对应的权益列表
                            var found = false
                            // goodsTypes must already be loaded here. The loop does not stop at a
                            // match; since postValue dispatches only the latest pending value, the
                            // last matching type is the one displayed.
                            for (info in goodsViewModel.goodsTypes!!) {
                                if (info.code == data.goodsList[0].powerType) {
                                    goodsViewModel.interestList.postValue(info.interestList)
                                    found = true
                                }
                            }
                            if (!found) {
                                goodsViewModel.interestList.postValue(null)
                            }
                        }
                        mBinding.shortExplanationText.movementMethod = LinkMovementMethod.getInstance()
                        mBinding.explanationText.movementMethod = LinkMovementMethod.getInstance()
                        goodsViewModel.loadShortExplanation(requireActivity(), data.goodsList[0].shortExplanation)
                        goodsViewModel.loadExplanation(requireActivity(), data.goodsList[0].explanation)
                        // refreshRenewStatus also rewrites the renew tip for goodsIndex 0, so it
                        // has to run after the reset above.
                        goodsViewModel.showAgreement.postValue(refreshRenewStatus())
                        val jsonObject = JSONObject()
                        jsonObject.put("goodsId", data.goodsList[0].goodsId)
                        jsonObject.put("goodsName", data.goodsList[0].goodsName)
                        // Stores the selected product's id and name as JSON under goodsInfoForH5;
                        // the goods click handler rewrites this key whenever the selection
                        // changes.
                        AppHelper.INSTANCE.putString("goodsInfoForH5", jsonObject.toString())
                        mAdapter.clearData()
                        mAdapter.addData(data.goodsList)
                        mAdapter.notifyDataSetChanged()
                        mBinding.goodsRecyclerView.scrollToPosition(0)
                        val bean = goodsViewModel.goodsInfo!!.goodsList[goodsIndex]
                        mBinding.priceText.text = goodsViewModel.formatPrice(bean)
                        goodsViewModel.payVisible.postValue(true)
                        // Picks discountType from the first product, redraws the price block and
                        // pushes the pay info to the view model.
                        refreshPriceInfo()
                    }
                    // The power discount list is requested 500 ms after every successful response
                    // with data, including the empty-page case. Its result reaches the
                    // powerDiscountResult observer, which attaches discounts to goods and calls
                    // refreshPriceInfo again. Launching in lifecycleScope cancels the request if
                    // the fragment goes away first.
                    lifecycleScope.launch {
                        delay(500L)
                        goodsViewModel.loadPowerDiscountList()
                    }
                }
            } else {
                // The error state's retry action calls onClickRetry, which reloads without a
                // network check.
                showErrorStatus {
                    onClickRetry()
                }
                goodsViewModel.payVisible.postValue(false)
                result.msg?.let {
                    ToastUtils.show(it)
                }
            }
        }
    }

    private fun onInterestListChanged(list: List<InterestListInfo>?) {
        // Null or empty hides both the title and the row. Otherwise the adapter is refilled and
        // scrolled back to the first item.
        if (list.isNullOrEmpty()) {
            mBinding.interestTitle.visibility = View.GONE
            mBinding.interestRecyclerView.visibility = View.GONE
        } else {
            mBinding.interestTitle.visibility = View.VISIBLE
            mBinding.interestRecyclerView.visibility = View.VISIBLE
            mPowerAdapter.clearData()
            mPowerAdapter.addData(list)
            mPowerAdapter.notifyDataSetChanged()
            mBinding.interestRecyclerView.scrollToPosition(0)
        }
    }

    // 展示前三个常见问题的标题和解答
    private fun onQuestionsChanged(list: List<QuestionBean?>?) {
        // Any non-empty list has indexes 0, 1 and 2 read, so it needs at least three entries. A
        // null entry leaves its title blank and passes a null desc to toSpanned, whose null result
        // becomes an empty string.
        if (!list.isNullOrEmpty()) {
            mBinding.questionTitle1.text = list?.get(0)?.name ?: ""
            mBinding.questionDesc1.text =
                goodsViewModel.toSpanned(activity as Activity, list?.get(0)?.desc) ?: ""
            mBinding.questionTitle2.text = list?.get(1)?.name ?: ""
            mBinding.questionDesc2.text =
                goodsViewModel.toSpanned(activity as Activity, list?.get(1)?.desc) ?: ""
            mBinding.questionTitle3.text = list?.get(2)?.name ?: ""
            mBinding.questionDesc3.text =
                goodsViewModel.toSpanned(activity as Activity, list?.get(2)?.desc) ?: ""
        }
    }

    /**
     * The same instance as goodsViewModel, since both are viewModels() delegates for
     * SubscribeViewModel on this fragment.
     */
    val subscribeViewModel: SubscribeViewModel by viewModels()

    /**
     * Called by the selectedGoodsType observer with this fragment as the argument. A negative
     * index, or a view model that is not ready, hides rvInterest and leaves the method through the
     * non-local return inside run.
     */
    fun onGoodsTypeChanged(
        fragment: SubscribeFragment,
        integer: Int,
    ) {
        val category = integer.takeIf {
            it > -1 && fragment.subscribeViewModel.isReady()
        } ?: fragment.mBinding.rvInterest.run {
            visibility = View.GONE
            return
        }
        fragment.mBinding.rvInterest.visibility = View.VISIBLE
        // Every category button is reset to normal weight and brought to front in order. The
        // selected button is then made bold and brought to front last, so it ends up on top of the
        // z-order.
        val categoryButtons = arrayOf(
            fragment.mBinding.btnCategory1, fragment.mBinding.btnCategory2,
            fragment.mBinding.btnCategory3, fragment.mBinding.btnCategory4
        ).asList().onEach {
            it.bringToFront()
            // getChildAt(1) is cast to TextView, so each category button's second child must be a
            // TextView.
            it.getChildAt(1).apply {
                (this as TextView).typeface =
                    Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
            }
        }

        categoryButtons[category].getChildAt(1).apply {
            (this as TextView).typeface =
                Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        }
        categoryButtons[category].bringToFront()
        // The interest list comes from goodsTypes at the same index, so the buttons and goodsTypes
        // must share their ordering. A missing type posts null, which hides the interest row.
        fragment.subscribeViewModel.interestList.postValue(fragment.subscribeViewModel.goodsTypes?.get(category)?.interestList)
    }

    fun onUserInfoChanged(
        fragment: SubscribeFragment,
        map: Map<String?, Any?>?,
    ) {
        if (map != null) {
            fragment.subscribeViewModel.nickname.postValue(map["nickname"] as String)
            fragment.subscribeViewModel.resetState()
            ComponentBus.with("Authority", "asyncPower").callSync()
        }
    }

    /**
     * Receives the server check of a HuaweiBillingUtils purchase started in subscribe. The loading
     * dialog is dismissed first. Success posts an HW auth result, toasts, tracks the order and
     * closes the page. Code 10201 shows a dialog titled with the server message, and any other
     * failure shows the sync tip dialog.
     */
    fun onHuaweiPayResult(
        pair: SubscribeFragment,
        result: ApiResult<*>?,
    ) {
        pair.dismissLoadingDialog()
        if (result != null) {
            result.run {
                Logger2.i("HWPay sendHWPayInfo onNext--result code = $code")
                if (isSuccess()) {
                    PayActivity.authResultLiveData.postValue(
                        ApiResult(
                            code = 0,
                            data = AuthResult.Success(With.HW, Action.Pay)
                        )
                    )
                    ToastUtils.show(pair.getString(ComponentPayString.component_pay_dialog_huawei_success))
                    pair.trackOrderSuccess("华为")
                    pair.finishPage()
                } else if (code == 10201) {
                    // Dialogs run in lifecycleScope, so they are cancelled with the fragment. The
                    // rights refresh below uses the app scope so that it outlives finishPage().
                    pair.lifecycleScope.launch {
                        ComponentBus.with("Dialog", "showNotificationDialog").apply {
                            // The title is set only when msg is non-null; otherwise the dialog is
                            // built without a title parameter.
                            msg?.let { this.params["title"] = it }
                            this.params["confirm"] = pair.getString(ComponentPayString.component_pay_dialog_huawei_confirm)
                            this.params["onComplete"] = HwAuthDialogCallback(pair)
                            this.params["fragmentManager"] = pair.childFragmentManager
                            // validBackPressed false is passed so the dialog is not treated as
                            // dismissable by the back key.
                            this.params["validBackPressed"] = false
                        }.call()
                    }
                } else {
                    Logger2.i("HWPay sendHWPayInfo onError exception:${msg}")
                    pair.lifecycleScope.launch {
                        ComponentBus.with("Dialog", "showNotificationDialog").apply {
                            this.params["title"] = pair.getString(ComponentPayString.component_pay_huawei_pay_sync_tip)
                            this.params["confirm"] = pair.getString(ComponentPayString.component_pay_dialog_huawei_confirm)
                            this.params["onComplete"] = PayAuthDialogCallback(pair)
                            this.params["fragmentManager"] = pair.childFragmentManager
                            this.params["validBackPressed"] = false
                        }.call()
                    }
                }
                // Have the authority component refresh the user's rights after a delay
                CxApplication.applicationScope.launch {
                    // This rights refresh runs for every non-null result, whether the check
                    // succeeded or failed.
                    ComponentBus.with("Authority", "asyncPower").apply {
                        params["isDelay"] = true
                    }.call()
                }
            }
        }
    }

    /**
     * Fed by agreementViewModel.getAgreementResult. Success refreshes rights in the app scope,
     * posts an XM auth result and closes the page. Failure only toasts the sync tip and keeps the
     * page open; unlike the other check handlers, it starts no rights refresh.
     */
    fun onXiaomiPayResult(
        weChat: SubscribeFragment,
        result: ApiResult<*>?,
    ) {
        weChat.dismissLoadingDialog()
        if (result != null) {
            if (result.isSuccess()) {
                // The refresh is started in the app scope before finishPage(), so closing the page
                // does not cancel it.
                CxApplication.applicationScope.launch {
                    ComponentBus.with("Authority", "asyncPower").apply {
                        params["isDelay"] = true
                    }.call()
                }
                PayActivity.authResultLiveData.postValue(
                    ApiResult(
                        code = 0,
                        data = AuthResult.Success(With.XM, Action.Pay)
                    )
                )
                weChat.finishPage()
            } else {
                ToastUtils.show(weChat.getString(ComponentPayString.component_pay_huawei_pay_sync_tip))
            }
        }
    }

    /**
     * Fed by payTipViewModel.getPayTipResult; payTipViewModel is the same instance as
     * interestViewModel2, which the HonorPay path in subscribe uses to check the order. Otherwise
     * it mirrors onHuaweiPayResult, with RY auth results and the Honor strings and callbacks.
     */
    fun onHonorPayResult(
        honor: SubscribeFragment,
        result: ApiResult<*>?,
    ) {
        honor.dismissLoadingDialog()
        if (result != null) {
            result.run {
                Logger2.i("HONORPay sendHONORPayInfo onNext--result code = $code")
                if (isSuccess()) {
                    PayActivity.authResultLiveData.postValue(
                        ApiResult(
                            code = 0,
                            data = AuthResult.Success(With.RY, Action.Pay)
                        )
                    )
                    ToastUtils.show(honor.getString(ComponentPayString.component_pay_dialog_honor_success))
                    honor.trackOrderSuccess("荣耀")
                    honor.finishPage()
                } else if (code == 10201) {
                    honor.lifecycleScope.launch {
                        ComponentBus.with("Dialog", "showNotificationDialog").apply {
                            msg?.let { this.params["title"] = it }
                            this.params["confirm"] = honor.getString(ComponentPayString.component_pay_dialog_honor_confirm)
                            this.params["onComplete"] = RyAuthToastCallback(honor)
                            this.params["fragmentManager"] = honor.childFragmentManager
                            this.params["validBackPressed"] = false
                        }.call()
                    }
                } else {
                    Logger2.i("HONORPay sendHONORPayInfo onError exception:${msg}")
                    honor.lifecycleScope.launch {
                        ComponentBus.with("Dialog", "showNotificationDialog").apply {
                            this.params["title"] = honor.getString(ComponentPayString.component_pay_honor_pay_sync_tip)
                            this.params["confirm"] = honor.getString(ComponentPayString.component_pay_dialog_honor_confirm)
                            this.params["onComplete"] = RyAuthDialogCallback(honor)
                            this.params["fragmentManager"] = honor.childFragmentManager
                            this.params["validBackPressed"] = false
                        }.call()
                    }
                }
                // The rights refresh runs in the app scope for every non-null result, so it keeps
                // running after finishPage closes the activity.
                CxApplication.applicationScope.launch {
                    ComponentBus.with("Authority", "asyncPower").apply {
                        params["isDelay"] = true
                    }.call()
                }
            }
        }
    }
    private lateinit var goodsAdapter: ItemAdapter<GoodsBean>

    /**
     * Fed by agreementViewModel.getSubmitResult. Success posts an XM auth result, toasts, tracks
     * the order and closes the page 500 ms later. Failure shows a dialog whose completion sends a
     * failed-order tracking event. A null result does nothing at all.
     */
    private fun handleXmPayResult(result: ApiResult<*>?) {
        dismissLoadingDialog()
        result?.let { apiResult ->
            Logger2.error("XMPay sendXMPayInfo onNext--result code = ${apiResult.code}")
            if (apiResult.isSuccess) {
                PayActivity.authResultLiveData.postValue(
                    ApiResult(0, data = AuthResult.Success(With.XM, Action.Pay))
                )
                ToastUtils.show(getString(ComponentPayString.pay_dialog_honor_success))
                trackOrderSuccess("小米")
                // Closing is posted 500 ms later on a Handler tied to the calling thread's looper,
                // rather than done at once.
                Handler().postDelayed(fun() {
                    finishPage()
                }, 500L)
            } else {
                Logger2.error("XMPay sendXMPayInfo onError exception:${apiResult.msg}")
                lifecycleScope.launch {
                    ComponentBus.with("Dialog", "showNotificationDialog").also {
                        it.params["title"] = getString(ComponentPayString.xiaomi_pay_sync_tip)
                        it.params["confirm"] = getString(ComponentPayString.google_confirm_again)
                        it.params["onComplete"] = object : Function0<Unit> {
                            override fun invoke() {
                                trackOrderSuccess("小米失败")
                            }
                        }
                        it.params["fragmentManager"] = childFragmentManager
                        it.params["validBackPressed"] = false
                    }.call()
                }
            }
            // Refresh the user's permissions whatever the pay result was
            CxApplication.applicationScope.launch {
                ComponentBus.with("Authority", "asyncPower").also {
                    it.params["isDelay"] = true
                }.call()
            }
        }
    }

    /**
     * Parses the title JSON from getTitle. goodsTypeCode is mapped to a display name, and an
     * unknown or missing code gives 暂未开通会员. Null or empty input changes nothing.
     */
    private fun handleGoodsTypeInfo(jsonString: String?) {
        if (jsonString.isNullOrEmpty()) return
        val powerJson = JSONObject(jsonString)
        val goodsTypeCode = powerJson.optString("goodsTypeCode", "")
        val vipTypeName = when (goodsTypeCode) {
            "MINI" -> "mini+会员"
            "PRO" -> "数据通Pro会员"
            "PRO_LITE" -> "数据通Lite会员"
            "QZSF" -> "示例会员"
            else -> "暂未开通会员"
        }
        subscribeViewModel.vipTypeName.postValue(vipTypeName)

        val endTime = powerJson.optString("goodsTypeEndTime", "")
        // The end time is shown only when it is present and the type is known. Every slash becomes
        // a dash, and user_expired_prefix is put in front; all other cases post an empty string.
        if (endTime.isNotEmpty() && vipTypeName != "暂未开通会员") {
            subscribeViewModel.endTimeText.postValue(
                AppEnv.appContext.getString(
                    ComponentPayString.user_expired_prefix
                ) + powerJson.optString(
                    "goodsTypeEndTime",
                    ""
                ).replace("/", "-")
            )
        } else {
            subscribeViewModel.endTimeText.postValue("")
        }
    }

    private fun handleAgreementChecked(checked: Boolean) {
        if (checked) {
            // The agreement label switches between its checked and unchecked texts whenever
            // agreementChecked changes.
            mBinding.tvAgreement.text = AppEnv.appContext.getString(ComponentPayString.agreement_checked)
        } else mBinding.tvAgreement.text = AppEnv.appContext.getString(ComponentPayString.agreement_unchecked)
    }

    /**
     * Applies a voucher position taken from SelectProductViewModel.discountLiveData. With -1, the
     * plain price and a no-voucher label in the theme colour are shown and the saving tip is
     * hidden. Any other index shows that voucher's actual price, title and saving. Either way,
     * updatePayInfo receives the result with the current discountType.
     */
    private fun handleGoodsPosition(position: Int) {
        selectedVoucherIndex = position
        subscribeViewModel.goodsInfo?.also { goodsInfo ->
            (goodsInfo.goodsList[goodsIndex] as GoodsBean).also { bean ->
                var price: String? = null
                var origin: String? = null
                if (selectedVoucherIndex == -1) {
                    mBinding.tvPrice.text =
                        subscribeViewModel.buildSpannedText(
                            "", SelectProductViewModel.formatPlainNumber(bean.price.toString())
                        )
                    mBinding.tvVoucher.text = "不使用优惠券"
                    mBinding.tvVoucher.setTextColor(
                        resources.getColor(
                            if (subscribeViewModel.theme.value == ThemeColors.Night) {
                                ComponentPayColor.voucher_text_night
                            } else {
                                ComponentPayColor.voucher_text_day
                            }
                        )
                    )
                    mBinding.tvDiscountTip.visibility = View.GONE
                    price = bean.price
                } else {
                    // A voucher with an empty or null actualPrice leaves the price views as they
                    // were, but its actualPrice and amt are still passed on to updatePayInfo.
                    bean.vouchersList?.let { discountList ->
                        discountList[selectedVoucherIndex].also { discountBean ->
                            discountBean.actualPrice?.let { actualPrice ->
                                if (actualPrice.isNotEmpty()) {
                                    mBinding.tvPrice.text =
                                        subscribeViewModel.buildSpannedText(
                                            "", SelectProductViewModel.formatPlainNumber(discountBean.actualPrice)
                                        )
                                    mBinding.tvVoucher.text = discountBean.vouchersTitle
                                    mBinding.tvVoucher.setTextColor(resources.getColor(ComponentPayColor.voucher_text_selected))
                                    mBinding.tvDiscountTip.visibility = View.VISIBLE
                                    // The saving tip joins component_pay_tip_1 with the voucher's
                                    // discountAmt followed by the discount_yuan unit.
                                    mBinding.tvDiscountTip.text =
                                        subscribeViewModel.buildSpannedText(
                                            getString(ComponentPayString.component_pay_tip_1),
                                            "${discountList[selectedVoucherIndex].discountAmt}${
                                                getString(
                                                    ComponentPayString.discount_yuan
                                                )
                                            }"
                                        )
                                }
                            }
                            price = discountBean.actualPrice
                            origin = discountBean.amt
                        }
                    }
                }
                subscribeViewModel.updatePayInfo(bean, discountType, price, origin)
            }
        }

    }

    private fun handleActivityInfo(activityInfo: ActivityInfo?) {
        // Null activity info does nothing, and the activity discount is not recomputed while
        // discountType is 1. Every other mode goes through updatePriceText.
        activityInfo?.also {
            if (discountType == 1) {
                return@also
            }
            updatePriceText()
        }
    }

    fun clickMyPower() {
        // With no power state loaded, ClickMyPowerCoroutine runs. Once powerState holds any value,
        // the permission page opens in a content view with no more actions and no back navigation.
        when (subscribeViewModel.powerState.value) {
            null -> {
                lifecycleScope.launch {
                    ClickMyPowerCoroutine()
                }
            }

            else -> {
                lifecycleScope.launch {
                    ComponentBus.with("Content", "showContent")
                        .also {
                            it.params["activity"] = requireActivity()
                            it.params["target"] = "outline"
                            it.params["url"] = "https://u.publisher.example/web/permission"
                            it.params["isShowMoreAction"] = false
                            it.params["isCanGoBack"] = false

                        }.call()
                }
            }
        }

    }

    fun clickVoucherList() {
        // Switching to voucher mode first makes the price views and pay info reflect the current
        // voucher before the picker opens with the list and the current position.
        subscribeViewModel.goodsInfo?.also {
            (it.goodsList[goodsIndex] as GoodsBean).also { bean ->
                updatePriceView(2)
                DiscountSelectFragment.newInstance(
                    bundleOf(
                        "discountList" to bean.vouchersList,
                        "current_position" to selectedVoucherIndex
                    )
                ).show(requireActivity().supportFragmentManager, "DiscountSelectFragment")
            }
        }
    }

    fun clickNoVoucher() {
        // Both the no-voucher option and the voucher list use mode 2; whether a voucher applies
        // then depends on selectedVoucherIndex.
        updatePriceView(2)
    }

    fun clickVoucher() {
        // Mode 1 applies the goods' power discount; updatePriceView reads its discountAmt with !!,
        // so the goods must have one.
        updatePriceView(1)
    }

    fun clickPrivacyAgreement() {
        // Opens a fixed agreement page through the content component, with no more actions and no
        // back navigation; clickServiceTerms, onClickHelp and onClickProtocol follow the same
        // pattern for their own pages.
        lifecycleScope.launch {
            ComponentBus.with("Content", "showContent")
                .also {
                    it.params["activity"] = activity as Activity
                    it.params["target"] = "outline"
                    it.params["url"] = "https://file.publisher.example/other/xufei/m_xufei.html"
                    it.params["isShowMoreAction"] = false
                    it.params["isCanGoBack"] = false

                }.call()
        }
    }

    fun clickServiceTerms() {
        lifecycleScope.launch {
            ComponentBus.with("Content", "showContent")
                .also {
                    it.params["activity"] = activity as Activity
                    it.params["target"] = "outline"
                    it.params["url"] = "https://corp.publisher.example/item-mobile/"
                    it.params["isShowMoreAction"] = false
                    it.params["isCanGoBack"] = false

                }.call()
        }
    }
    private val payTipViewModel by lazy { ViewModelProvider(this)[PayTipViewModel::class.java] }
    private lateinit var interestAdapter: ItemAdapter<InterestListInfo>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the binding and wires it to this fragment and the shared goods view model. The
        // same bundle_data string is then handed to all four view models before initViews runs.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.subscribe, container, false)
        mBinding.setFragment(this)
        mBinding.setViewModel(goodsViewModel)
        // The lifecycle owner lets LiveData bound in the layout update the views.
        mBinding.setLifecycleOwner(this)

        // When arguments are present, the show-tab and referer reads have defaults, but
        // bundle_data has none, so a missing value throws here.
        goodsViewModel.setBundleData(arguments?.getString("bundle_data")!!)
        goodsViewModel.setShowTab(arguments?.getBoolean("bundle_key_is_show_tab", false)!!)
        interestViewModel.requestJson = arguments?.getString("bundle_data")!!
        payTipViewModel.setBundleData(arguments?.getString("bundle_data")!!)
        agreementViewModel.setBundleData(arguments?.getString("bundle_data")!!)
        goodsViewModel.setReferer(arguments?.getString("bundle_key_referer", "")!!)
        initViews()


        return mBinding.root
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun initViews() {
        //主题状态改变
        goodsViewModel.theme.observe(viewLifecycleOwner) {
            // The member background image follows the theme: the night image for Night and the day
            // image for any other value.
            if (it == ThemeColors.Night) {
                mBinding.ivMember.setImageResource(R.mipmap.pay_bg_member_d)
            } else {
                mBinding.ivMember.setImageResource(R.mipmap.pay_bg_member)
            }
        }

        // Setting the flags replaces the paint's existing flags with underline only.
        mBinding.underlineTextFirst.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mBinding.underlineTextSecond.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mBinding.underlineTextThird.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        // The first two hidden layouts start collapsed; the third is collapsed at the end of the
        // method.
        mBinding.hiddenLayoutFirst.isGone = true
        mBinding.hiddenLayoutSecond.isGone = true
        for ((index, tab) in listOf(
            mBinding.tabFirst,
            mBinding.tabSecond,
            mBinding.tabThird,
            mBinding.tabFourth
        ).withIndex()) {
            // Each tab is 6/21 of the screen width plus 2 dp, and every tab after the first is
            // pulled left by 1/21 of the width so that neighbours overlap. On a 1080 px screen,
            // integer division gives a width of 51 × 6 = 306 px plus 2 dp and a left margin of -51
            // px.
            tab.layoutParams.width = ScreenUtils.getScreenWidth() / 21 * 6 + DimensionUtils.dipToPx(2).toInt()
            val param = tab.layoutParams as ViewGroup.MarginLayoutParams
            if (index > 0) {
                //修改布局间的margin
                param.leftMargin = -ScreenUtils.getScreenWidth() / 21
            }
            // Reassigning layoutParams makes the view request a new layout with the changed width
            // and margin.
            tab.layoutParams = param
        }
        mBinding.linkTextFirst.movementMethod = LinkMovementMethod.getInstance()
        mBinding.linkTextSecond.movementMethod = LinkMovementMethod.getInstance()
        mBinding.linkTextThird.movementMethod = LinkMovementMethod.getInstance()
        mBinding.hiddenLayoutThird.isGone = true
    }

    /**
     * Rewrites tvRenewTip for the selected goods and returns true only when its isRenew equals 1.
     * With no goods loaded it returns false and leaves the text alone. subscribe relies on this
     * return value to decide whether the agreement box must be ticked.
     */
    fun refreshRenewStatus(): Boolean {
        var isRenew = false
        goodsViewModel.goodsInfo?.let {
            val goodsBean = it.goodsList[goodsIndex]
            mBinding.tvRenewTip.text = (if (goodsBean.isRenew == 1) {
                isRenew = true
                AppEnv.appContext.getString(R.string.pay_pay_tips_short_renew)
            } else {
                AppEnv.appContext.getString(R.string.pay_pay_tips_short)
            })
        }
        return isRenew
    }

    fun loadSubscriptionAd() {
        // Asks the ad component for a LiveData of event pairs; a failed call or null data means no
        // observer is attached.
        val request = ComponentBus.with("Ad", "loadAdForSubscription")
        // If currentActivity.get() returns null, the non-null cast throws.
        request.params["activity"] = ActivityTracker.currentActivity.get() as Activity
        val resultLiveDataResult = request.callSync<LiveData<Pair<*, *>>>()
        if (resultLiveDataResult.isSuccessAndDataNotNull) {
            resultLiveDataResult.data!!.observe(
                viewLifecycleOwner
            ) { adEvent ->
                when (adEvent.component1()) {
                    // Both a loaded ad and a closed ad lead to checkLoginAndBuy, so either event
                    // can start the purchase flow.
                    AD_LOADED, AD_CLOSE -> checkLoginAndBuy()
                }
            }
        }
    }

    fun checkLoginAndBuy() {
        // A failed isLogin call is treated like a logged-out user and opens the login page.
        val result = ComponentBus.with("Usercenter", "isLogin").callSync<Boolean>()
        if (result.isSuccess && result.data == true) {
            val goodsResponse = goodsViewModel.goodsInfo
            goodsResponse?.let {
                val goodsBean = it.goodsList[goodsIndex]
                // Goods whose tipType is above 0 go through ClickSubscribeCoroutine first; all
                // others go straight to subscribe.
                if (goodsBean.tipType > 0) {
                    lifecycleScope.launch { ClickSubscribeCoroutine(goodsBean, this@SubscribeFragment) }
                } else {
                    subscribe()
                }

            }
        } else {
            ComponentBus.with("Usercenter", "showLoginPage").callSync<Any>()
        }
    }

    /**
     * The initial load, called at the end of onViewCreated. With no connection it only toasts.
     * Otherwise it shows loading, marks loadedState false and requests goods, whose result arrives
     * in onGoodsInfoResult. Unlike onClickRetry, it also posts where the user came from.
     */
    fun onClickSubmit() {
        if (NetworkLiveData.INSTANCE.value == ConnectionState.Disconnected) {
            ToastUtils.show(R.string.pay_network_disconnected)
        } else {
            showLoadingLayout()
            goodsViewModel.loadedState.postValue(false)
            goodsViewModel.loadGoods()
            goodsViewModel.postUserComeFrom()
        }
    }

    override fun onBackPressed() {
        onClickBackForUI()
    }

    fun finishPage() {
        activity?.finish()
    }

    fun onClickBackForUI() {
        // When backType is "1", the current goods and the uid from the user center are sent to
        // handleBack as JSON in the app scope; with no goods loaded, an empty object is sent. Any
        // other backType simply closes the activity.
        if (goodsViewModel.backType() == "1") {
            CxApplication.applicationScope.launch {
                val jsonObject = JSONObject()
                goodsViewModel.goodsInfo?.let { goodsResponse ->
                    val result: Result<Map<String, String?>> = ComponentBus.with("Usercenter", "userInfo").callSync<Map<String, String?>>()
                    val goodsBean = goodsResponse.goodsList[goodsIndex]
                    jsonObject.put("goodsId", goodsBean.goodsId)
                    jsonObject.put("specId", goodsBean.specId)
                    // userInfo must succeed and return a uid string; otherwise this throws inside
                    // the coroutine and handleBack is never called.
                    val data = result.data!!
                    jsonObject.put("uid", data["uid"] as String)
                    jsonObject.put("currency", goodsBean.currency)
                    jsonObject.put("platform", "Android")
                    jsonObject.put("goodsAmount", goodsBean.price)
                    jsonObject.put("orderAmount", goodsBean.price)
                }
                goodsViewModel.handleBack(jsonObject.toString())
            }
        } else {
            activity?.finish()
        }
    }

    fun onClickNoop() {
    }

    /**
     * Reloads goods with no connectivity check. It is triggered by the error state, needReload, a
     * pay result and selectGoodsType.
     */
    fun onClickRetry() {
        showLoadingLayout()
        goodsViewModel.loadedState.postValue(false)
        goodsViewModel.loadGoods()
    }

    fun onClickContact() {
        lifecycleScope.launch {
            val request = ComponentBus.with("Content", "showContent")
            // Only this request names LoginInterceptor in its interceptors. It is also the only
            // content page here that allows going back.
            request.interceptors.add("LoginInterceptor")
            request.params["activity"] = requireActivity()
            request.params["target"] = "outline"
            request.params["url"] = "https://file.publisher.example/appchannel/bianjibu/Editorial_office.html"
            request.params["isShowMoreAction"] = false
            request.params["isCanGoBack"] = true
            request.call<Any>()
        }
    }

    fun onClickHelp() {
        lifecycleScope.launch {
            val request = ComponentBus.with("Content", "showContent")
            request.params["activity"] = requireActivity()
            request.params["target"] = "outline"
            request.params["url"] = "https://corp.publisher.example/m/help"
            request.params["isShowMoreAction"] = false
            request.params["isCanGoBack"] = false
            request.call<Any>()
        }
    }

    fun onClickProtocol() {
        lifecycleScope.launch {
            val request = ComponentBus.with("Content", "showContent")
            request.params["activity"] = requireActivity()
            request.params["target"] = "outline"
            request.params["url"] = "https://corp.publisher.example/priv-andriod/"
            request.params["isShowMoreAction"] = false
            request.params["isCanGoBack"] = false
            request.call<Any>()
        }
    }

    /**
     * Sets the page up in a fixed order: AB group and page-view tracking, the login dialog,
     * observers and adapters, then the power balance, the initial goods load and the ad request.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoadingLayout()
        // The AB group defaults to "0" when the exposure call fails or returns null data.
        var ss=""
        ComponentBus.with("FinderAnalysis", "exposureABTest")
            .params("key", "BuyBK")
            .callSync().apply {
                if (isSuccessAndDataNotNull) {
                    ss=data.toString()
                }else{
                    ss="0"
                }
            }
        subscribeViewModel.setAbTestGroup(ss)
        trackPageView(subscribeViewModel.contentName)
        //显示登录弹窗
        lifecycleScope.launch {
            // The login dialog gets a closeable callback that finishes the activity.
            ComponentBus.with("Usercenter", "checkUserLoginShowDialogSuspend")
                .params("closeable", { activity?.finish() })
                .params("fragmentManager", childFragmentManager)
                .call()
        }
        addBackPressCallback()
        subscribeViewModel.isVoucherChecked.observe(viewLifecycleOwner, Observer { updatePriceText() })
        subscribeViewModel.getTitle().observe(viewLifecycleOwner, Observer { handleGoodsTypeInfo(it) })
        subscribeViewModel.agreementChecked.observe(viewLifecycleOwner, Observer { handleAgreementChecked(it) })
        mBinding.goodsRecycler.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        mBinding.powerRecycler.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        mAdapter =
            ItemAdapter<GoodsBean>()
                .addItemDelegate(
                    SimpleGoodsDelegate(viewLifecycleOwner, requireActivity()) {
                        // Reselecting the current item is ignored, so state flags, texts and pay
                        // info are not recomputed.
                        if (goodsIndex == it) return@SimpleGoodsDelegate //重复选择不处理
                        val lastGoodInfo = subscribeViewModel.goodsInfo
                        if (lastGoodInfo != null) {
                            // The old item's state is cleared and the new one is set before
                            // goodsIndex changes, because the old index is still needed here.
                            lastGoodInfo.goodsList[goodsIndex].setState(false)
                            lastGoodInfo.goodsList[it].setState(true)

                            // goodsIndex must change before refreshRenewStatus and
                            // refreshPriceInfo below, since both read it.
                            goodsIndex = it
                            // The same interest lookup as in onGoodsInfoResult, keyed on the newly
                            // selected goods' powerType.
                            if (!subscribeViewModel.isInterestPreset) {
                                var find = false
                                subscribeViewModel.goodsTypes!!.forEachIndexed { index, child ->
                                    if (child.code == lastGoodInfo.goodsList[it].powerType) {
                                        subscribeViewModel.interestList.postValue(child.interestList)
                                        find = true
                                    }

                                }
                                if (!find) {
                                    subscribeViewModel.interestList.postValue(null)
                                }
                            }

                            mBinding.shortExplanationText.movementMethod = LinkMovementMethod.getInstance()
                            mBinding.explanationText.movementMethod =
                                LinkMovementMethod.getInstance()
                            subscribeViewModel.loadShortExplanation(requireActivity(),lastGoodInfo.goodsList[it].shortExplanation)
                            subscribeViewModel.loadExplanation(requireActivity(),lastGoodInfo.goodsList[it].explanation)

                            // On a selection change the renew status goes to renewStatus, while a
                            // fresh load posts it to showAgreement.
                            subscribeViewModel.renewStatus.postValue(refreshRenewStatus())
                            refreshPriceInfo()

                            val jsonObject = JSONObject()
                            jsonObject.put(
                                "goodsId",
                                lastGoodInfo.goodsList[it].goodsId
                            )
                            jsonObject.put(
                                "goodsName",
                                lastGoodInfo.goodsList[it].goodsName
                            )
                            AppHelper.INSTANCE.putString(
                                "goodsInfoForH5",
                                jsonObject.toString()
                            )
                        }
                    }
                )
                .addItemDelegate(
                    LinkGoodsDelegate(requireActivity()) { position, url ->
                        lifecycleScope.launch {
                            // Link items route to their url through RouteUrlCoroutine in
                            // lifecycleScope.
                            RouteUrlCoroutine(fragment = this@SubscribeFragment, url = url)
                        }
                    }
                )
        mPowerAdapter =
            ItemAdapter<InterestListInfo>()
                .addItemDelegate(InterestItemDelegate(viewLifecycleOwner, requireActivity()) { })
        mBinding.goodsRecycler.adapter = mAdapter
        mBinding.powerRecycler.adapter = mPowerAdapter

        // A true needReload triggers the same reload as the retry button; false is ignored.
        subscribeViewModel.needReload.observe(viewLifecycleOwner, Observer {
            if (it) {
                onClickRetry()
            }
        })

        subscribeViewModel.goodsResult
            .observe(viewLifecycleOwner, Observer { onGoodsInfoResult(it) })
        //获取优惠券
        subscribeViewModel.popupVoucher.observe(viewLifecycleOwner, Observer {
            // A successful result with at least one voucher shows the coupon dialog for the first
            // voucher and sends an exposure_popup event. Any failed result closes the activity. A
            // successful result must carry data, because it is read with !!.
            if (it.isSuccess()) {
                val popupVoucher = it.data!!
                if (!popupVoucher.voucher.isNullOrEmpty()) {
                    val voucher = popupVoucher.voucher?.get(0)
                    voucher?.apply {
                        lifecycleScope.launch {
                            showCouponDialogSuspend(
                                popupVoucher = popupVoucher,
                                voucher = this@apply
                            )
                        }
                        ComponentBus.with(
                            "FinderAnalysis",
                            "sendHuoShanData"
                        )
                            .params("event","exposure_popup")
                            .callSync()

                    }


                }
            }else{
                activity?.finish()
            }
        })
        subscribeViewModel.interestList
            .observe(viewLifecycleOwner, Observer { onInterestListChanged(it) })
        subscribeViewModel.questionList.observe(viewLifecycleOwner, Observer { onQuestionsChanged(it) })
        // Each new goods type index restyles the category buttons and swaps the interest list
        // through onGoodsTypeChanged.
        subscribeViewModel.selectedGoodsType
            .observe(viewLifecycleOwner, Observer { onGoodsTypeChanged(this, it) })

        // The three pay-check results and the submit result each go to their own handler; each
        // handler's comment names the path that starts its check.
        interestViewModel.payResult
            .observe(viewLifecycleOwner, Observer { onHuaweiPayResult(this, it) })
        agreementViewModel.getAgreementResult()
            .observe(viewLifecycleOwner, Observer { onXiaomiPayResult(this, it) })
        payTipViewModel.getPayTipResult().observe(viewLifecycleOwner, Observer { onHonorPayResult(this, it) })
        agreementViewModel.getSubmitResult()
            .observe(viewLifecycleOwner, Observer { handleXmPayResult(it) })
        //按商品 id 更新权益折扣
        subscribeViewModel.powerDiscountResult.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                if (it.isSuccess() && (it.data != null)) {
                    // An empty map changes nothing. Otherwise each key is read as a Number and
                    // converted to Int, and the value stored under that Int key is attached to
                    // every goods with a matching goodsId.
                    if ((it.data as Map<*, *>).isEmpty()) return@Observer
                    val info = subscribeViewModel.goodsInfo ?: return@Observer
                    (it.data as Map<*, *>).keys.forEach { goodsId ->
                        val id = (goodsId as Number).toInt()
                        info.goodsList.forEach { goodsBean ->
                            if (id == goodsBean.goodsId) {
                                goodsBean.powerDiscountBean =
                                    (it.data as Map<*, *>)[id] as PowerDiscountBean?
                            }
                        }
                    }
                    // After discounts are attached, refreshPriceInfo can switch discountType to 1
                    // for goods whose discount has a radioBtnTitle.
                    refreshPriceInfo()
                }
            }
        })

        // Voucher picks arrive through this LiveData on SelectProductViewModel and are applied by
        // handleGoodsPosition.
        SelectProductViewModel.discountLiveData.observe(viewLifecycleOwner, Observer { handleGoodsPosition(it) })
        //支付结果
        PayActivity.payResultLiveData.value = null
        // The value was cleared just above because a new observer receives the current LiveData
        // value. This way only pay results posted from now on call onClickRetry.
        PayActivity.payResultLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                onClickRetry()
            }
        })

        subscribeViewModel.activityInfo.observe(viewLifecycleOwner, Observer { handleActivityInfo(it) })

        PayManager.getAccountBalance()
        onClickSubmit()

        // The ad request comes after the goods load, so purchases started by its events can find
        // goodsInfo once loading has finished.
        loadSubscriptionAd()
    }

    fun trackOrderSuccess(payType: String) {
        // If getArticleInfo is JSON with isWeekly true, a zhoukan_buy_succed event with the goods
        // name and article fields is sent first. Any exception there, including a missing isWeekly
        // key, is caught and skipped.
        if (subscribeViewModel.getArticleInfo().isNotEmpty()) {
            try {
                val wikiMap = JSONObject(subscribeViewModel.getArticleInfo())
                if (wikiMap.getBoolean("isWeekly")) {
                    val formatMap = JSONObject()
                    val lastGoodInfo = subscribeViewModel.goodsInfo
                    if (lastGoodInfo != null) {
                        formatMap.put(
                            "goods_name",
                            lastGoodInfo.goodsList[goodsIndex].goodsName
                        )
                    }

                    formatMap.put("articleTitle", wikiMap["articleTitle"])
                    formatMap.put("articleId", wikiMap["articleId"])
                    formatMap.put("content_name", subscribeViewModel.contentName)
                    ComponentBus.with(
                        "FinderAnalysis",
                        "sendHuoShanData"
                    )
                        .params("event", "zhoukan_buy_succed")
                        .params("json", formatMap)
                        .callSync()
                }

            } catch (e: Exception) {

            }

        }
        // The orderSuccess event is always sent afterwards, carrying the selected goods' fields
        // and the given pay type, with ifUseCoupon recorded as false. With no goods loaded, the
        // JSON is empty.
        val formatMap = JSONObject()
        val lastGoodInfo = subscribeViewModel.goodsInfo
        if (lastGoodInfo != null) {
            lastGoodInfo.goodsList[goodsIndex].apply {
                formatMap.put("goods_name", goodsName)
                formatMap.put("goodsType", goodsType)
                formatMap.put("orderPrice", exactPrice)
                formatMap.put("content_name", subscribeViewModel.contentName)
                formatMap.put("ifUseCoupon", false)
                formatMap.put("orderPayType", payType)
            }
        }
        ComponentBus.with(
            "FinderAnalysis",
            "sendHuoShanData"
        )
            .params("event", "orderSuccess")
            .params("json", formatMap)
            .callSync()
    }


    fun trackPageView(page: String) {
        // Sends two page-view events, the first carrying the content name and the second with no
        // JSON.
        val formatMap = JSONObject()
        formatMap.put("content_name", page)
        ComponentBus.with(
            "FinderAnalysis",
            "sendHuoShanData"
        )
            .params("event", "pageview_content")
            .params("json", formatMap)
            .callSync()
        ComponentBus.with(
            "FinderAnalysis",
            "sendHuoShanData"
        )
            .params("event", "pageview_subscribe")
            .callSync()
    }

    /**
     * 计算一次优惠
     */
    private fun updatePriceText() {
        // Returns early when there is no activity info or no selected goods. For discountType 0,
        // exactPrice "30" and discountAmount 5.0 give discountPrice 30 − 5.0 = 25.0 and
        // discountText "5.0".
        val userSave = subscribeViewModel.activityInfo.value?.discountAmount ?: return
        val product = subscribeViewModel.goodsInfo?.goodsList?.get(goodsIndex) ?: return
        var discountPrice: String
        var discountText: String
        when (discountType) {
            0 -> {
                discountPrice = BigDecimal(product.exactPrice!!).subtract(BigDecimal(userSave.toString())).toString()
                discountText = userSave.toString()
            }
            // Mode 1 stacks the power discount on top. With discountAmt 3.0, the same goods give
            // 30 − 5.0 − 3.0 = 22.0 and a saving text of 8.0.
            1 -> {
                discountPrice = BigDecimal(product.exactPrice!!).subtract(BigDecimal(userSave.toString())).subtract(BigDecimal(product.powerDiscountBean!!.discountAmt!!.toString())).toString()
                discountText = BigDecimal(product.powerDiscountBean!!.discountAmt!!.toString()).add(BigDecimal(userSave.toString())).toString()
            }
            // Mode 2 subtracts from the chosen voucher's actualPrice, or from exactPrice when no
            // voucher (-1) is chosen. A null vouchersList gives "0.0" for both values.
            2 -> {
                if (selectedVoucherIndex == -1) {
                    discountPrice = BigDecimal(product.exactPrice!!).subtract(BigDecimal(userSave.toString())).toString()
                    discountText = userSave.toString()
                } else if(product.vouchersList != null){
                    val discountBean = product.vouchersList!![selectedVoucherIndex]
                    discountPrice = BigDecimal(discountBean.actualPrice!!).subtract(BigDecimal(userSave.toString())).toString()
                    discountText = BigDecimal(discountBean.discountAmt!!).add(BigDecimal(userSave.toString())).toString()
                } else {
                    discountPrice = "0.0"
                    discountText = "0.0"
                }
            }
            // Mode 3 applies the popup voucher's discountAmt against price only while
            // isVoucherChecked is true; otherwise both values become "0.0".
            3 -> {
                val data = if (subscribeViewModel.isVoucherChecked.value == true) {
                    subscribeViewModel.popupVoucher.value?.data
                } else {
                    null
                }
                if (data != null) {
                    discountPrice = BigDecimal(product.price).subtract(BigDecimal(data.discountAmt)).subtract(BigDecimal(userSave.toString())).toString()
                    discountText = BigDecimal(data.discountAmt).add(BigDecimal(userSave.toString())).toString()
                } else {
                    discountPrice = "0.0"
                    discountText = "0.0"
                }
            }
            else -> {
                discountPrice = "0.0"
                discountText = "0.0"
            }
        }
        // A negative result is not shown. Instead activityInfo is cleared, which reaches
        // handleActivityInfo as null and stops further recomputation.
        if (discountPrice.toDouble() >= 0.0) {
            mBinding.n0.text = subscribeViewModel.buildSpannedText("", SelectProductViewModel.formatPlainNumber(discountPrice))
            mBinding.p0.visibility = View.VISIBLE
            mBinding.p0.text = subscribeViewModel.buildSpannedText(getString(ComponentPayString.componentPayTip1), discountText)
        } else {
            subscribeViewModel.activityInfo.postValue(null)
        }
    }

    /**
     * 同步优惠、金额和按钮的显示状态。
     */
    @SuppressLint("SetTextI18n", "StringFormatInvalid")
    fun refreshPriceInfo() {
        // Picks discountType from the selected goods, redraws the price block and finally passes
        // the chosen mode, price and discount to updatePayInfo. With no goods loaded, nothing
        // happens.
        subscribeViewModel.goodsInfo?.apply {
            val goods = goodsList[goodsIndex]
            var exactPrice = goods.exactPrice
            var amt: String? = null
            // Starts from the undiscounted exactPrice; the branches below overwrite n0 when a
            // discount applies.
            mBinding.n0.text =
                subscribeViewModel.buildSpannedText(
                    "",
                    SelectProductViewModel.formatPlainNumber(goods.exactPrice.toString())
                )//商品价格
            mBinding.q0.visibility =
                if (goods.powerDiscountBean != null) View.VISIBLE else View.GONE//优惠提示信息
            if (goods.powerDiscountBean != null) {
                mBinding.q0.text = goods.powerDiscountBean!!.msgzx//优惠提示信息
            }
            // The branch order matters. A power discount with a radioBtnTitle and no vouchers
            // gives mode 1 with the voucher row hidden. The same discount with vouchers gives mode
            // 1 with the first voucher shown as well. Vouchers alone give mode 2, and anything
            // else gives mode 0.
            if (goods.powerDiscountBean != null && !goods.powerDiscountBean!!.radioBtnTitle.isNullOrEmpty() && goods.vouchersList.isNullOrEmpty())//有优惠复选框
            {
                discountType = 1
                mBinding.discountLayout.visibility = View.VISIBLE//优惠复选框布局
                mBinding.powerDiscountLayout.visibility = View.VISIBLE//优惠信息布局
                mBinding.h.isChecked = true
                mBinding.g.isChecked = false
                mBinding.powerDiscountTitle.text = goods.powerDiscountBean!!.radioBtnTitle //勾选提示
                mBinding.powerDiscountText.text = goods.powerDiscountBean!!.radioBtnText//勾选说明
                mBinding.powerDiscountAmount.text =
                    subscribeViewModel.buildSpannedText(
                        getString(R.string.component_pay_price_minus),
                        "${goods.powerDiscountBean!!.discountAmt}"
                    )//优惠标签
                mBinding.voucherLayout.visibility = View.GONE//优惠券下拉框布局
                // With exactPrice "30" and discountAmt 3.0, the view shows 27.0, and that value
                // becomes exactPrice for updatePayInfo with amt "3.0".
                mBinding.n0.text =
                    subscribeViewModel.buildSpannedText(
                        "",
                        SelectProductViewModel.formatPlainNumber(
                            "${
                                BigDecimal(goods.exactPrice.toString()).subtract(
                                    BigDecimal(
                                        goods.powerDiscountBean!!.discountAmt!!.toString()
                                    )
                                )
                            }"
                        )
                    )
                //商品价格
                mBinding.p0.visibility = View.VISIBLE
                mBinding.p0.text = subscribeViewModel.buildSpannedText(
                    getString(R.string.component_pay_tip_1),
                    "${goods.powerDiscountBean!!.discountAmt}" + getString(R.string.subscribe8)
                )//优惠明细
                exactPrice = BigDecimal(goods.exactPrice.toString()).subtract(
                    BigDecimal(
                        goods.powerDiscountBean!!.discountAmt!!.toString()
                    )
                ).toString()
                amt =
                    goods.powerDiscountBean!!.discountAmt.toString()
            } else if (goods.powerDiscountBean != null && !goods.powerDiscountBean!!.radioBtnTitle.isNullOrEmpty()) {
                discountType = 1
                mBinding.discountLayout.visibility = View.VISIBLE//优惠复选框布局
                mBinding.powerDiscountLayout.visibility = View.VISIBLE//优惠信息布局
                mBinding.h.isChecked = true
                mBinding.g.isChecked = false
                mBinding.powerDiscountTitle.text = goods.powerDiscountBean!!.radioBtnTitle //勾选提示
                mBinding.powerDiscountText.text = goods.powerDiscountBean!!.radioBtnText//勾选说明
                mBinding.powerDiscountAmount.text =
                    subscribeViewModel.buildSpannedText(
                        getString(R.string.component_pay_price_minus),
                        "${goods.powerDiscountBean!!.discountAmt}"
                    )//优惠标签
                // Showing the voucher row here does not change discountType from 1, so the pay
                // price keeps the power discount rather than the voucher.
                mBinding.voucherLayout.visibility = View.VISIBLE
                selectedVoucherIndex = 0
                mBinding.o0.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    if (subscribeViewModel.theme.value == ThemeColors.Night) Icons.arrowNight else Icons.arrowDay,
                    0
                )//右边pic
                mBinding.o0.text = goods.vouchersList!![0].vouchersTitle
                mBinding.o0.setTextColor(resources.getColor(R.color.component_pay_voucher_title))//优惠券标题颜色
                mBinding.n0.text =
                    subscribeViewModel.buildSpannedText(
                        "",
                        SelectProductViewModel.formatPlainNumber(
                            "${
                                BigDecimal(goods.exactPrice.toString()).subtract(
                                    BigDecimal(
                                        goods.powerDiscountBean!!.discountAmt!!.toString()
                                    )
                                )
                            }"
                        )
                    )//商品价格
                mBinding.p0.visibility = View.VISIBLE
                mBinding.p0.text = subscribeViewModel.buildSpannedText(
                    getString(R.string.component_pay_tip_1),
                    "${goods.powerDiscountBean!!.discountAmt}" + getString(R.string.subscribe8)
                )//优惠明细
                exactPrice = BigDecimal(goods.exactPrice).subtract(
                    BigDecimal(
                        goods.powerDiscountBean!!.discountAmt!!.toString()
                    )
                ).toString()
                amt =
                    goods.powerDiscountBean!!.discountAmt.toString()
            } else if (!goods.vouchersList.isNullOrEmpty()) {
                discountType = 2
                mBinding.discountLayout.visibility = View.VISIBLE//优惠复选框布局
                mBinding.powerDiscountLayout.visibility = View.GONE//优惠信息布局
                mBinding.voucherLayout.visibility = View.VISIBLE
                mBinding.g.isChecked = true
                selectedVoucherIndex = 0
                mBinding.o0.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    if (subscribeViewModel.theme.value == ThemeColors.Night) Icons.arrowNight else Icons.arrowDay,
                    0
                )//右边pic
                mBinding.o0.text = goods.vouchersList!![0].vouchersTitle
                mBinding.o0.setTextColor(resources.getColor(R.color.component_pay_voucher_title))//优惠券标题颜色
                mBinding.n0.text =
                    subscribeViewModel.buildSpannedText("", SelectProductViewModel.formatPlainNumber(goods.vouchersList!![0].actualPrice))//商品价格
                mBinding.p0.visibility = View.VISIBLE
                mBinding.p0.text = subscribeViewModel.buildSpannedText(
                    getString(R.string.component_pay_tip_1),
                    "${goods.vouchersList!![0].discountAmt}" + getString(R.string.subscribe8)
                )//优惠明细
                exactPrice = goods.vouchersList!![selectedVoucherIndex].actualPrice
                amt = goods.vouchersList!![selectedVoucherIndex].amt
            } else {
                // With no discount, exactPrice is passed on unchanged with a null amt, and the
                // arrow and voucher title are cleared.
                discountType = 0
                mBinding.discountLayout.visibility = View.GONE//优惠复选框布局
                mBinding.powerDiscountLayout.visibility = View.GONE//优惠信息布局
                mBinding.voucherLayout.visibility = View.GONE
                selectedVoucherIndex = 0
                mBinding.o0.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )//右边pic
                mBinding.o0.text = ""
                mBinding.p0.visibility = View.GONE
            }
            subscribeViewModel.updatePayInfo(goods, discountType, exactPrice, amt)
        }
    }

    //更新界面
    fun updatePriceView(type: Int) {
        // Switches between the power discount (1) and voucher mode (any other value) when the user
        // taps the options, using a different set of views from refreshPriceInfo. Mode 1 requires
        // a powerDiscountBean with a discountAmt, since both are read with !!.
        subscribeViewModel.goodsInfo?.apply {
            discountType = type
            val goodsBean = goodsList[goodsIndex]

            var price : String? = null
            var discount : String? = null
            if (1 == type) {
                mBinding.discountYes.isChecked = true
                mBinding.discountNo.isChecked = false
                mBinding.tvPriceLabel.setTextColor(resources.getColor(ComponentPayColor.component_pay_price_selected))
                mBinding.tvSavePrice.setTextColor(resources.getColor(ComponentPayColor.component_pay_price_selected))

                // In mode 1 the description shows msgzx; the voucher mode below shows msgyhq
                // instead.
                goodsBean.powerDiscountBean?.let {
                    //设置权益描述标题
                    mBinding.tvDiscountName.text = it.msgzx
                }
                //设置优惠后价格
                mBinding.tvPriceContent.text = subscribeViewModel.buildSpannedText("",
                    SelectProductViewModel.formatPlainNumber((BigDecimal(goodsBean.exactPrice.toString())
                                - BigDecimal(goodsBean.powerDiscountBean!!.discountAmt!!.toString())
                                ).toString()))
                //原价变化
                mBinding.tvGoodPrice.visibility = View.VISIBLE
                mBinding.tvGoodPrice.text = subscribeViewModel.buildSpannedText(getString(ComponentPayString.component_pay_tip_1),
                    goodsBean.powerDiscountBean!!.discountAmt.toString() + getString(
                        ComponentPayString.component_pay_tip_unit
                    )
                )

                // With exactPrice "30" minus discountAmt 3.0, price becomes "27.0" and discount
                // "3.0".
                price = (goodsBean.exactPrice!!.toBigDecimal()
                        - (BigDecimal(goodsBean.powerDiscountBean!!.discountAmt!!.toString()))).toString()
                discount = goodsBean.powerDiscountBean!!.discountAmt.toString()
            } else {
                //不使用权益优惠
                mBinding.discountYes.isChecked = false
                mBinding.discountNo.isChecked = true
                //按主题设置价格文字颜色
                mBinding.tvPriceLabel.setTextColor(
                    resources.getColor(
                        if (subscribeViewModel.theme.value == ThemeColors.Day) {
                            ComponentPayColor.component_pay_text_day
                        } else {
                            ComponentPayColor.component_pay_text_night
                        }
                    )
                )
                mBinding.tvSavePrice.setTextColor(
                    resources.getColor(
                        if (subscribeViewModel.theme.value == ThemeColors.Day) {
                            ComponentPayColor.component_pay_text_day
                        } else {
                            ComponentPayColor.component_pay_text_night
                        }
                    )
                )

                goodsBean.powerDiscountBean?.let {
                    //设置优惠描述标题
                    mBinding.tvDiscountName.text = it.msgyhq
                }

                // With a voucher chosen, its actualPrice and amt are used, and a null vouchersList
                // leaves both price and discount null. With -1, the list price and a null discount
                // are used and the saving line is hidden.
                if (selectedVoucherIndex != -1) {
                    //选择代金券
                    goodsBean.vouchersList?.apply {
                        //设置优惠后价格
                        mBinding.tvPriceContent.text =
                            subscribeViewModel.buildSpannedText("",
                                SelectProductViewModel.formatPlainNumber(this[selectedVoucherIndex].actualPrice))
                        //原价变化
                        mBinding.tvGoodPrice.visibility = View.VISIBLE

                        mBinding.tvGoodPrice.text = subscribeViewModel.buildSpannedText(
                            getString(
                                ComponentPayString.component_pay_tip_1
                            ),
                            this[selectedVoucherIndex].discountAmt.toString()
                                    + getString(ComponentPayString.component_pay_tip_unit)
                        )
                        price = this[selectedVoucherIndex].actualPrice
                        discount = this[selectedVoucherIndex].amt
                    }
                } else {
                    //不选择代金券
                    mBinding.tvPriceContent.text =
                        subscribeViewModel.buildSpannedText("", SelectProductViewModel.formatPlainNumber(goodsBean.price.toString()))
                    //原价变化
                    mBinding.tvGoodPrice.visibility = View.GONE
                    price = goodsBean.price
                    discount = null
                }
            }

            // updatePayInfo receives the mode passed in, even when the goods has no discount of
            // that kind.
            subscribeViewModel.updatePayInfo(goodsBean, discountType, price, discount)
        }
    }

    /**
     * 点击订阅按钮
     * */
    fun subscribe() {
        // The order goes ahead when the agreement box is ticked or the goods is not a renewing
        // one; refreshRenewStatus also refreshes the renew tip as a side effect. Otherwise only
        // the privacy toast is shown.
        if (mBinding.privacyCheckBox.isChecked || !refreshRenewStatus()) {
            val eventJson = JSONObject()
            try {
                eventJson.put(
                    "content_name",
                    goodsViewModel.contentName
                )
                goodsViewModel.goodsInfo?.let {
                    eventJson.put(
                        "goods_name",
                        it.goodsList[this.goodsIndex].goodsName
                    )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // click_agree_subscribe is sent before the order is built, even when no goods is
            // loaded.
            ComponentBus.with("FinderAnalysis", "sendHuoShanData").apply {
                params["event"] = "click_agree_subscribe"
                params["json"] = eventJson
            }.callSync()

            this@SubscribeFragment.goodsViewModel.goodsInfo?.let { data ->
                val goods = data.goodsList[goodsIndex]
                // payRealMoney starts at "0.0" and is replaced according to discountType. In mode
                // 3 with the box unticked, or with no popup voucher, it stays "0.0".
                var payRealMoney = "0.0"
                var vouchersid = ""
                var vouchersdiscountmoney = ""
                var vouchersTitle = ""
                var activity_money = ""
                var discountMoney: Double = 0.0
                var vouchers: DiscountBean? = null
                when (discountType) {
                    // With exactPrice "30" and discountAmt 3.0, payRealMoney becomes "27.0",
                    // discountMoney 3.0 and activity_money "3.0".
                    1 -> {
                        //营销
                        payRealMoney =
                            BigDecimal(goods.exactPrice)
                                .subtract(BigDecimal(goods.powerDiscountBean!!.discountAmt!!.toString()))
                                .toString()
                        discountMoney = goods.powerDiscountBean!!.discountAmt!!
                        activity_money = goods.powerDiscountBean!!.discountAmt!!.toString()
                    }

                    0 -> {
                        //原价
                        payRealMoney = goods.exactPrice!!
                    }

                    // Mode 2 with a voucher fills the voucher fields from the chosen entry and
                    // sets vouchers, which later marks the coupon as used in the statistics data.
                    2 -> {
                        //手动购券
                        if (selectedVoucherIndex == -1) {
                            //无优惠卷
                            payRealMoney = goods.exactPrice!!
                        } else {
                            //有优惠卷
                            data.goodsList[goodsIndex].vouchersList?.let { voucherList ->
                                voucherList[this.selectedVoucherIndex].let {
                                    vouchers = it
                                    payRealMoney = it.actualPrice!!
                                    vouchersid = it.voucherId!!
                                    vouchersdiscountmoney = it.amt!!
                                    activity_money = it.discountAmt!!
                                    vouchersTitle = it.vouchersTitle!!
                                }
                            }
                        }
                    }

                    // Mode 3 takes the first popup voucher, and payRealMoney is price minus the
                    // popup discountAmt. vouchers stays null, so ifUseCoupon_var is "0" in this
                    // mode.
                    3 -> {
                        //活动购券
                        if (this.goodsViewModel.isVoucherChecked.value == true) {
                            // popupVoucher must hold data whenever the box is ticked, because it
                            // is read with !!.
                            val voucherArr: PopupVoucher = this.goodsViewModel.popupVoucher.value?.data!!
                            if (!voucherArr.voucher.isNullOrEmpty()) {
                                voucherArr.voucher?.get(0)?.let { voucher ->
                                    val goodsPrice = data.goodsList[goodsIndex].price
                                    val discountAmt = voucherArr.discountAmt
                                    if (goodsPrice != null && discountAmt != null) {
                                        payRealMoney = BigDecimal(goodsPrice).subtract(
                                            BigDecimal(discountAmt)
                                        ).toString()
                                    }
                                    vouchersid = voucher.voucherId!!
                                    vouchersdiscountmoney = voucherArr.discountAmt!!
                                    activity_money = discountAmt ?: ""
                                    vouchersTitle = voucher.marketVouchersRules?.vouchersTitle!!
                                }
                            }
                        }
                    }

                    else -> {

                    }
                }
                val sendData = mutableMapOf<String, String?>().apply {
                    put("goodsType_var", "${goods.goodsType}")
                    put("goodsName_var", "${goods.goodsName}")
                    put("ifUseCoupon_var", if (vouchers != null) "1" else "0")
                    vouchers?.let { it ->
                        var couponTypeName = ""
                        var couponValue = ""
                        try {
                            // For the coupon value, type 1 keeps vouchersDiscountMoney as it is,
                            // type 2 divides it by 10 (85 gives 8.5), and any other type uses a
                            // fixed string. If parsing fails, the values already set are kept.
                            when (it.voucherType) {
                                1 -> {
                                    couponTypeName = "现金券"
                                    couponValue = it.vouchersDiscountMoney.toString()
                                }

                                2 -> {
                                    couponTypeName = "折扣券"
                                    couponValue = (it.vouchersDiscountMoney!!.toDouble() / 10).toString()
                                }
                                else -> {
                                    couponTypeName = "免费劵"
                                    couponValue = "10000"
                                }
                            }
                        } catch (e: Exception) {
                        }

                        put("couponName_var", "$couponValue")
                        put("couponType_var", couponTypeName)
                    }
                }

                // The statistics component turns the map into a string that is passed along with
                // the order; a null result becomes an empty string.
                val sendDataMsg =
                    ComponentBus.with("Statistics", "setData").apply {
                        params["data"] = sendData
                    }.callSync().data as String?

                if (goods.goodsType == 2) {
                    // goodsType 2 always takes the single-article order, before any device or
                    // channel check.
                    PayOrderManager().requestSingleArticleOrder(
                        this,
                        goods,
                        this.goodsViewModel.requestJson,
                        vouchersid,
                        vouchersTitle,
                        sendDataMsg ?: ""
                    )
                } else if (DeviceRomDetector.isEmui() && isHuaWeiStore(ChannelHolder.INSTANCE) && goods.innerType == "2" && !goods.innerId.isNullOrEmpty()) {
                    // Store billing is used only when the EMUI check, the isHuaWeiStore channel,
                    // innerType "2" and a non-empty innerId all hold. The next two branches apply
                    // the same innerType and innerId rules for HonorPay and XiaomiPay.
                    HuaweiBillingUtils().subscribe(goods) { authResult ->
                        Logger2.i("HWPay pay:AuthResult$authResult")
                        when (authResult) {
                            is AuthResult.Success -> {
                                // Every outcome is handled 500 ms later on a Handler. A success
                                // whose msg equals the fixed empty-purchases text is treated as
                                // finished at once: rights refresh, auth result, then close. Any
                                // other success shows loading and sends authResult.data for a
                                // server check; onHuaweiPayResult, which observes
                                // interestViewModel.payResult, later dismisses that loading
                                // dialog.
                                Handler().postDelayed({
                                    ToastUtils.show(getString(ComponentPayString.component_pay_result_success))
                                    if ("pay 订单支付: purchases 列表为空" == authResult.msg) {
                                        CxApplication.applicationScope.launch {
                                            ComponentBus.with("Authority", "asyncPower").apply {
                                                params["isDelay"] = true
                                            }.call()
                                        }
                                        PayActivity.authResultLiveData.postValue(
                                            ApiResult(
                                                0,
                                                data = AuthResult.Success(With.HW, Action.Pay)
                                            )
                                        )
                                        finishPage()
                                    } else {
                                        // launchWhenResumed holds back the loading dialog until
                                        // the fragment is resumed.
                                        lifecycleScope.launchWhenResumed {
                                            showLoadingDialog(getString(ComponentPayString.cpt_been_base_fragment_loading))
                                        }
                                        this@SubscribeFragment.interestViewModel.sendHwPayInfo("${authResult.data}")
                                    }
                                }, 500)
                            }

                            is AuthResult.Cancel -> {
                                Handler().postDelayed({
                                    ToastUtils.show(this@SubscribeFragment.getString(ComponentPayString.component_pay_result_canceled))
                                }, 500)
                                // A cancel is reported as an error with the message "cancel", in
                                // the app scope so that it outlives the page.
                                CxApplication.applicationScope.launch {
                                    PayErrorReportCoroutine(AuthResult.Error(authResult.with, authResult.action, "cancel"))
                                }
                            }

                            is AuthResult.Error -> {
                                Handler().postDelayed({
                                    val alreadyOwned =
                                        authResult.msg?.contains("60051") == true
                                    if (alreadyOwned) {
                                        ToastUtils.show(this@SubscribeFragment.getString(ComponentPayString.component_pay_result_failed_already_own))
                                    } else {
                                        ToastUtils.show(getString(ComponentPayString.component_pay_result_failed))
                                    }
                                }, 500)
                                CxApplication.applicationScope.launch {
                                    PayErrorReportCoroutine(authResult)
                                }
                            }

                            else -> {
                                Handler().postDelayed({
                                    ToastUtils.show(getString(ComponentPayString.component_pay_result_failed))
                                }, 500)
                            }
                        }

                    }
                } else if (isHonorDevice() && isHonorPayEnabled() && goods.innerType == "2" && !goods.innerId.isNullOrEmpty()) {
                    // HonorPay gets interestViewModel2's pay params. A success without the fixed
                    // text is checked through interestViewModel2.checkPayResult, and
                    // onHonorPayResult observes that same PayTipViewModel instance through
                    // payTipViewModel.
                    HonorPay().pay(goods, interestViewModel2.payParams()) { authResult ->
                        Logger2.i("HONORPay pay:AuthResult$authResult")
                        when (authResult) {
                            is AuthResult.Success -> {
                                Handler().postDelayed({
                                    ToastUtils.show(getString(ComponentPayString.component_pay_result_success))
                                    if ("HONORPay pay 订单支付: purchases 列表为空" == authResult.msg) {
                                        CxApplication.applicationScope.launch {
                                            ComponentBus.with("Authority", "asyncPower").apply {
                                                params["isDelay"] = true
                                            }.call()
                                        }
                                        PayActivity.authResultLiveData.postValue(
                                            ApiResult(
                                                0,
                                                data = AuthResult.Success(With.RY, Action.Pay)
                                            )
                                        )
                                        finishPage()
                                    } else {
                                        lifecycleScope.launchWhenResumed {
                                            showLoadingDialog(getString(ComponentPayString.cpt_been_yw_fragment_loading))
                                        }
                                        this@SubscribeFragment.interestViewModel2.checkPayResult("${authResult.data}")
                                    }
                                }, 500)
                            }

                            is AuthResult.Cancel -> {
                                // Unlike the HuaweiBillingUtils path, a cancel here is not
                                // reported.
                                Handler().postDelayed({
                                    ToastUtils.show(this@SubscribeFragment.getString(ComponentPayString.component_pay_result_canceled))
                                }, 500)
                            }

                            is AuthResult.Error -> {
                                Handler().postDelayed({
                                    // Honor's code 10418 (already owned) comes in the message text.
                                    if (authResult.msg?.contains("10418") == true) {
                                        ToastUtils.show(this@SubscribeFragment.getString(ComponentPayString.component_pay_result_failed_already_own))
                                    } else {
                                        ToastUtils.show(getString(ComponentPayString.component_pay_result_failed))
                                    }
                                }, 500)
                                CxApplication.applicationScope.launch {
                                    PayErrorReportCoroutine(authResult)
                                }
                            }

                            else -> {
                                Handler().postDelayed({
                                    ToastUtils.show(getString(ComponentPayString.component_pay_result_failed))
                                }, 500)
                            }
                        }

                    }
                } else if (DeviceRomDetector.isMiui() && isXiaomi(ChannelHolder.INSTANCE) && goods.innerType == "2" && !goods.innerId.isNullOrEmpty()) {
                    // A new requestId for each attempt is passed to XiaomiPay and later to
                    // agreementViewModel.checkPayResult, so the check names this attempt.
                    requestId = UUID.randomUUID().toString()
                    XiaomiPay()
                        .pay(requestId, goods, agreementViewModel.payParams()) { authResult ->
                            Logger2.i("XMPay pay:AuthResult$authResult")
                            when (authResult) {
                                is AuthResult.Success -> {
                                    Handler().postDelayed({
                                        ToastUtils.show(getString(ComponentPayString.component_pay_result_success))
                                        if ("XMPay pay 订单支付: purchases 列表为空" == authResult.msg) {
                                            CxApplication.applicationScope.launch {
                                                ComponentBus.with("Authority", "asyncPower").apply {
                                                    params["isDelay"] = true
                                                }.call()
                                            }
                                            PayActivity.authResultLiveData.postValue(
                                                ApiResult(
                                                    0,
                                                    data = AuthResult.Success(With.XM, Action.Pay)
                                                )
                                            )
                                            finishPage()
                                        } else {
                                            lifecycleScope.launchWhenResumed {
                                                showLoadingDialog(getString(ComponentPayString.cpt_been_yw_fragment_loading))
                                            }
                                            this@SubscribeFragment.agreementViewModel.checkPayResult(requestId)
                                        }
                                    }, 500)
                                }

                                is AuthResult.Cancel -> {
                                    Handler().postDelayed({
                                        ToastUtils.show(this@SubscribeFragment.getString(ComponentPayString.component_pay_result_canceled))
                                    }, 500)
                                }

                                is AuthResult.Error -> {
                                    Handler().postDelayed({
                                        // A message containing 4203 shows the already-owned toast,
                                        // 4205 shows the canceled toast, and any other error shows
                                        // the generic failure toast.
                                        if (authResult.msg?.contains("4203") == true) {
                                            ToastUtils.show(this@SubscribeFragment.getString(ComponentPayString.component_pay_result_failed_already_own))
                                        } else if (authResult.msg?.contains("4205") == true) {
                                            ToastUtils.show(this@SubscribeFragment.getString(ComponentPayString.component_pay_result_canceled))
                                        } else {
                                            ToastUtils.show(getString(ComponentPayString.component_pay_result_failed))
                                        }
                                    }, 500)
                                    CxApplication.applicationScope.launch {
                                        PayErrorReportCoroutine(authResult)
                                    }
                                }

                                else -> {
                                    Handler().postDelayed({
                                        ToastUtils.show(getString(ComponentPayString.component_pay_result_failed))
                                    }, 500)
                                }
                            }

                        }
                } else {
                    // Only this general order path subtracts the activity discount. A payRealMoney
                    // of "27.0" with discountAmount 5.0 becomes "22.0", and an activity_money of
                    // "3.0" becomes "8.0". A result below zero, or a discount of zero or less,
                    // leaves both unchanged.
                    goodsViewModel.activityInfo.value?.let { activities ->
                        val activityDiscountMoney = activities.discountAmount
                        if (activityDiscountMoney > 0.0) {
                            val newPayPrice =
                                BigDecimal(payRealMoney).subtract(BigDecimal(activityDiscountMoney.toString()))
                            if (newPayPrice.toDouble() >= 0.0) {
                                payRealMoney = newPayPrice.toString()
                                activity_money = if (activity_money.isEmpty()) activityDiscountMoney.toString() else BigDecimal(activity_money).add(BigDecimal(activityDiscountMoney.toString())).toString() //优惠总金额
                            }
                        }
                    }

                    // The order carries the final pay amount, the power discount, the voucher
                    // amount and id, the total activity saving and the statistics string.
                    PayOrderManager().requestGoodsOrder(
                        this,
                        goods,
                        payRealMoney,
                        discountMoney,
                        this.goodsViewModel.requestJson,
                        vouchersdiscountmoney,
                        activity_money,
                        vouchersid,
                        sendDataMsg ?: ""
                    )
                }
            }
        } else {
            ToastUtils.show(getString(ComponentPayString.component_pay_privacy))
        }
    }

    /**
     * 选择商品类型
     * */
    fun selectGoodsType(index: Int) {

        // Without a connection, nothing changes. Otherwise the new index is posted, which
        // onGoodsTypeChanged uses to restyle the buttons, and requestJson is rewritten for the
        // reload.
        if (NetworkLiveData.INSTANCE.value == ConnectionState.Disconnected) {
            ToastUtils.show(ComponentPayString.cpt_error_no_network)
            return
        }

        this.goodsViewModel.selectedGoodsType.postValue(index)
        val typeData = this.goodsViewModel.goodsTypes?.get(index)

        // The request parameters get the product codes and pay source of the chosen type
        val param = JSONObject(this.goodsViewModel.requestJson)
        // productCodeList is the type's comma-separated code split into a JSON array ("A,B"
        // becomes ["A","B"]), and paysourceid is copied over. Both overwrite any earlier values,
        // and code must be non-null. With no type at this index, requestJson is written back
        // unchanged.
        typeData?.let {
            param.put(
                "productCodeList",
                JSONArray(it.code!!.split(","))
            )
            param.put(
                "paySourceId",
                it.paysourceid
            )
        }
        // Writing back to the view model keeps the new parameters for later loads and for orders,
        // which also pass requestJson.
        this.goodsViewModel.requestJson = param.toString()

        // The reload shows the loading state and requests goods with the updated requestJson.
        this.onClickRetry()
    }
}
