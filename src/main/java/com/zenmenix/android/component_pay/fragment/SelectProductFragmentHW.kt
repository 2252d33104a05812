/*
 * Shows the products that can be bought through Huawei billing, and takes the selected product
 * through purchase and backend confirmation. The list comes from the backend through the view
 * model. Store prices are then fetched with Auth.withHW and copied into each GoodsBean, matched by
 * ProductId. The position field indexes viewModel.goodsInfo.goodsList and is shared by selection,
 * price display and purchase. A tap goes clickSubscribe, then subscribe, then HuaweiBillingUtils,
 * then sendHwPayInfo, and the result arrives in onHwPayResult; a failed sync can be retried
 * through sendHwPayInfoAgain, answered in onHwPayAgainResult. Every granted purchase posts a
 * success to PayActivity.authResult and then finishes the activity.
 */
package com.zenmenix.android.component_pay.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.SelectProductFragmentBinding
import app.pay.huawei.HuaweiBillingUtils
import app.util.Logger2
import app.util.ToastUtils
import app.util.AppEnv
import binding.adapter.ItemAdapter
import com.zenmenix.android.component_pay.PayActivity
import com.zenmenix.android.component_pay.info.GoodsBean
import com.zenmenix.android.component_pay.info.GoodsInfo
import com.zenmenix.android.lib_auth.Action
import com.zenmenix.android.lib_auth.Auth
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_auth.With
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_core.base.BaseDialog
import component.pay.ComponentPayIds
import component.pay.StringRes2
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import pay.manager.PayManager
import pay.viewmodel.SelectProductViewModel
import pay.viewmodel.SelectProductViewModel2
import ui.goods.LinkGoodsDelegate
import ui.goods.PriceGoodsDelegate

/**
 * The base class receives the tag string and supplies the loading, error and dialog helpers this
 * fragment calls, such as showLoadingLayout, removeLoadingView and showErrorLayout.
 */
class SelectProductFragmentHW : BaseFragmentExtendStatus("SelectProductFragmentHW") {

    /**
     * Scoped to this fragment by viewModels(), so it is recreated with the fragment and holds the
     * request JSON, the merged goods and the LiveData observed below.
     */
    private val viewModel: SelectProductViewModel2 by viewModels()

    /** 商品列表 */
    private lateinit var adapter: ItemAdapter<GoodsBean>

    /** 当前选了哪个Sku */
    private var position: Int = 0

    /**
     * Assigned in onCreateView; touching it before then throws because it is lateinit.
     */
    lateinit var binding: SelectProductFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Setting clickHandler to this lets the layout call clickSubscribe, and the lifecycle
        // owner lets bound LiveData refresh the views.
        binding = DataBindingUtil.inflate(inflater, ComponentPayIds.selectProductLayoutHw, container, false)
        binding.clickHandler = this
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        // The double-bang makes the fragment require a "bundle_data" string argument; without one,
        // creation throws a NullPointerException.
        viewModel.requestJson = arguments?.getString("bundle_data")!!
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addBackPressCallback()

        lifecycleScope.launch {
            // Asks the user component to check login and show its dialog if needed; the
            // "closeable" callback finishes the activity when that dialog is closed.
            ComponentBus.with("Usercenter", "checkUserLoginShowDialogSuspend")
                .params("closeable") { requireActivity().finish() }
                .params("fragmentManager", childFragmentManager)
                .call()
        }

        observeStatusBarTheme()

        // A null user info finishes the activity, while a present one publishes the nickname and
        // reports where the user came from.
        viewModel.userInfo.observe(
            viewLifecycleOwner,
            ::onUserInfoChanged
        )

        val manager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.rvGoods.layoutManager = manager
        // Builds the goods list adapter with two delegates: one for price items that can be
        // selected, and one for link items that open a URL.
        adapter = ItemAdapter<GoodsBean>()
            .addItemDelegate(
                PriceGoodsDelegate(viewLifecycleOwner, requireActivity()) { i ->
                    if (position == i) return@PriceGoodsDelegate

                    // Taps are ignored until onGoodsResult has finished merging store prices,
                    // because goodsInfo is assigned only there.
                    val goodsData = viewModel.goodsInfo ?: return@PriceGoodsDelegate
                    // Moves the selected state; for example, with position 0 and a tap on item 2,
                    // item 0 is cleared, item 2 is set, position becomes 2 and the price label is
                    // recomputed.
                    goodsData.goodsList[position].setState(false)
                    goodsData.goodsList[i].setState(true)
                    position = i

                    updatePrice()
                })
            .addItemDelegate(LinkGoodsDelegate(requireActivity()) { _, url ->
                lifecycleScope.launch {
                    // Link items hand their URL to the Router component with the host activity so
                    // that it can resolve the URL.
                    ComponentBus.with("Router", "urlResolve").apply {
                        params["activity"] = requireActivity()
                        params["url"] = url
                    }.call()
                }
            })
        binding.rvGoods.adapter = adapter

        // These three LiveData streams drive the rest of the screen: the goods list, the first
        // backend sync of a purchase and its retry.
        viewModel.goodsData.observe(viewLifecycleOwner, ::onGoodsResult)
        viewModel.payResult.observe(viewLifecycleOwner, ::onHwPayResult)
        viewModel.payAgainResult.observe(viewLifecycleOwner, ::onHwPayAgainResult)

        // The balance request is fired off here and its result is not read in this fragment;
        // loadData then starts the goods request.
        PayManager.getAccountBalance()
        loadData()
    }

    private fun onUserInfoChanged(userInfo: Map<String, Any?>?) {
        if (userInfo == null) {
            finishActivity()
        } else {
            // The nickname is cast straight to String and posted to the view model's message.
            viewModel.message.postValue(userInfo["nickname"] as String)
            viewModel.postUserComeFrom()
        }
    }

    private fun finishActivity() {
        activity?.finish()
    }

    /**
     * Handles the backend goods list: on success it asks the Huawei store for live prices before
     * filling the list, and on failure it shows a retry layout.
     */
    private fun onGoodsResult(data: ApiResult<GoodsInfo>?) {
        data?.let { it ->
            if (it.isSuccess() && null != it.data) {
                removeLoadingView()

                val goodData = it.data!!
                val auth = Auth.withHW()
                val list1 = arrayListOf<String>()
                val list2 = arrayListOf<String>()
                // Sorts store product ids by innerType: "0" and "1" go to the consumable and
                // non-consumable query, "2" to the subscription query, and any other type is left
                // out of both queries.
                goodData.goodsList.forEach { goods ->
                    when (goods.innerType) {
                        "0", "1" -> {
                            list2.add("${goods.innerId}") // 消耗型和非消耗型Id
                        }
                        "2" -> {
                            list1.add("${goods.innerId}") // 订阅型Id
                        }
                    }
                }
                auth.commodityQueryParamsInfoListSubs = list1 // 订阅
                auth.commodityQueryParamsInfoList = list2 // 消耗型、非消耗型
                // The store query reports back through a callback, which is why the list refresh
                // below goes through runOnUiThread and LiveData is updated with postValue.
                auth.commodityQuery { fit ->
                    Logger2.i("HWPay AuthResult:$fit")
                    if (fit is AuthResult.Success && fit.any != null) {
                        try {
                            // The success payload is treated as a list of JSONObject; each one is
                            // turned back into a string and parsed again before its fields are
                            // read.
                            val list = fit.any as MutableList<JSONObject>
                            // Compares every goods item against every store result; a match
                            // overwrites price, original price, introductory price and trial
                            // period, and keeps the raw JSON in HWPayData, while unmatched goods
                            // keep their backend values.
                            goodData.goodsList.forEach { goods ->
                                list.forEach { m ->
                                    val hwPayData = m.toString()
                                    val jsonObjM = JSONObject(hwPayData)
                                    if ((jsonObjM.optString("ProductId")) == goods.innerId) {
                                        goods.innerId =
                                            jsonObjM.optString("ProductId")          // 商品id
                                        goods.price =
                                            jsonObjM.optString("Price")                  // 商品价格
                                        goods.originalPrice =
                                            jsonObjM.optString("OriginalLocalPrice") // 折扣前原价
                                        goods.introductoryPrice =
                                            jsonObjM.optString("SubSpecialPrice")    // 订阅的折扣价
                                        goods.freeTrialPeriod =
                                            jsonObjM.optString("SubFreeTrialPeriod") // 试用期
                                        goods.HWPayData = hwPayData
                                    }
                                }
                            }
                            // Only now is goodsInfo published, so selection, price updates and
                            // purchases stay inert until the store query has succeeded.
                            viewModel.goodsInfo = goodData
                            adapter.clearData()
                            adapter.addData(goodData.goodsList)
                            activity?.runOnUiThread {
                                adapter.notifyDataSetChanged()
                                // 初始化金额
                                val productId =
                                    viewModel.goodsInfo!!.goodsList[position].exactPrice
                                if (productId != null) binding.tvHwPrice.text = productId
                            }
                            // True marks the product data as ready; loadData resets it to false
                            // before each request.
                            viewModel.loading.postValue(true)
                        } catch (ex: JSONException) {
                            ex.printStackTrace()
                        }
                    } else {
                        // The loading view has already been removed at this point, so a failed
                        // store query leaves the list empty with only this toast.
                        ToastUtils.show("未获取到商品信息，请检查网络连接和华为账号设置")
                    }
                }
            } else {
                // The error layout's retry action runs loadData again, which restarts the whole
                // backend-then-store sequence.
                showErrorLayout { loadData() }
                viewModel.loading.postValue(false)
                it.msg?.let { msg -> ToastUtils.show(msg) }
            }
        }
    }

    /**
     * Receives the backend's answer to the first purchase sync sent by subscribe, after hiding the
     * loading dialog shown there.
     */
    private fun onHwPayResult(hwPayResult: ApiResult<Unit>?) {
        // 隐藏加载框
        dismissLoadingDialog()

        hwPayResult?.let { apiResult ->
            Logger2.i("HWPay sendHWPayInfo onNext--result code = " + apiResult.code)
            // Success means the backend granted the product; the result is posted to PayActivity
            // and the activity is closed.
            if (apiResult.isSuccess()) {
                // 后台发放商品或权益成功
                PayActivity.authResult.postValue(
                    ApiResult(
                        code = 0,
                        data = AuthResult.Success(With.HW, Action.Pay)
                    )
                )
                // 结束页面
                onBackPressed()
            } else {
                // 后台校验出错处理流程
                if (apiResult.code == 10501 || apiResult.code == 10502) {
                    // 给用户显示提示信息，结束界面
                    lifecycleScope.launch {
                        // For codes 10501 and 10502 the backend message becomes the dialog title,
                        // and confirming it still posts success and closes the page.
                        ComponentBus.with("Dialog", "showNotificationDialog").apply {
                            params["title"] = "${apiResult.msg}"
                            params["confirm"] = getString(StringRes2.dialogHuaweiConfirm)
                            params["onComplete"] = { dialog: BaseDialog ->
                                dialog.dismiss()
                                PayActivity.authResult.postValue(
                                    ApiResult(
                                        code = 0,
                                        data = AuthResult.Success(With.HW, Action.Pay)
                                    )
                                )
                                // 结束页面
                                onBackPressed()
                            }
                            params["fragmentManager"] = childFragmentManager
                            params["validBackPressed"] = false
                        }.call()
                    }
                } else {
                    // 提示重试
                    Logger2.i("HWPay sendHWPayInfo onError exception:${apiResult.msg}")
                    lifecycleScope.launch {
                        // For any other failure, confirming the dialog shows a loader and calls
                        // sendHwPayInfoAgain, whose answer arrives in onHwPayAgainResult.
                        ComponentBus.with("Dialog", "showNotificationDialog").apply {
                            params["title"] = getString(StringRes2.huaweiPaySyncTip)
                            params["confirm"] = getString(StringRes2.dialogHuaweiConfirmAgain)
                            params["onComplete"] = { dialog: BaseDialog ->
                                showLoadingDialog(getString(StringRes2.loadingMessage))
                                viewModel.sendHwPayInfoAgain()
                                dialog.dismiss()
                            }
                            params["fragmentManager"] = childFragmentManager
                            params["validBackPressed"] = false
                        }.call()
                    }
                }
            }
            // 刷新用户权益信息
            CxApplication.sessionState.launch {
                // Runs for every non-null result, success or failure, in
                // CxApplication.sessionState rather than in this fragment's lifecycleScope.
                ComponentBus.with("Authority", "asyncPower").apply {
                    params["isDelay"] = true
                }.call()
            }
        }
    }

    /**
     * Handles the retry sync; unlike onHwPayResult, it asks for the rights refresh only on
     * success.
     */
    private fun onHwPayAgainResult(hwPayResult: ApiResult<Unit>?) {
        // 隐藏加载框
        dismissLoadingDialog()

        hwPayResult?.let { apiResult ->
            if (apiResult.isSuccess()) {
                // 刷新用户权益信息
                CxApplication.sessionState.launch {
                    ComponentBus.with("Authority", "asyncPower").apply {
                        params["isDelay"] = true
                    }.call()
                }
                // 发放成功（激活商品）
                PayActivity.authResult.postValue(
                    ApiResult(
                        code = 0,
                        data = AuthResult.Success(With.HW, Action.Pay)
                    )
                )
                // 结束页面
                onBackPressed()
            } else {
                // The same two codes lead to the same inform-and-close dialog as in the first
                // sync.
                if (apiResult.code == 10501 || apiResult.code == 10502) {
                    // 给用户显示提示信息，结束界面
                    lifecycleScope.launch {
                        ComponentBus.with("Dialog", "showNotificationDialog").apply {
                            params["title"] = "${apiResult.msg}"
                            params["confirm"] = getString(StringRes2.dialogHuaweiConfirm)
                            params["onComplete"] = { dialog: BaseDialog ->
                                dialog.dismiss()
                                PayActivity.authResult.postValue(
                                    ApiResult(
                                        code = 0,
                                        data = AuthResult.Success(With.HW, Action.Pay)
                                    )
                                )
                                // 结束页面
                                onBackPressed()
                            }
                            params["fragmentManager"] = childFragmentManager
                            params["validBackPressed"] = false
                        }.call()
                    }
                } else {
                    // 验证失败
                    ToastUtils.show(getString(StringRes2.huaweiPaySyncTip))
                }
            }
        }
    }

    /**
     * Back navigation closes the whole host activity rather than popping this fragment.
     */
    override fun onBackPressed() {
        finishActivity()
    }

    /**
     * Shows the loading layout, marks data as not ready, and requests goods; the answer comes back
     * through goodsData to onGoodsResult.
     */
    fun loadData() {
        showLoadingLayout()
        viewModel.loading.postValue(false)
        viewModel.loadGoodsData()
    }

    /**
     * When tipType is above 0, a confirm dialog with tipMessage comes first, and confirming buys
     * only when tipType is 1; for example, with tipType 2 the confirm button just dismisses the
     * dialog.
     */
    fun clickSubscribe() {
        viewModel.goodsInfo?.let { goodsBean ->
            goodsBean.goodsList[position].apply {
                if (tipType > 0) {
                    lifecycleScope.launch {
                        ComponentBus.with("Dialog", "showSelectDialog").apply {
                            params["styleEnd"] = 1
                            params["title"] = tipMessage as String
                            // Button labels come from the application context, not from this
                            // fragment.
                            params["startButton"] = AppEnv.appContext.getString(StringRes2.dialogSelectCancel)
                            params["endButton"] = AppEnv.appContext.getString(StringRes2.dialogSelectConfirm)
                            params["startCallback"] = { dialog: BaseDialog ->
                                dialog.dismiss()
                            }
                            params["endCallback"] = { dialog: BaseDialog ->
                                if (tipType == 1) {
                                    subscribe()
                                }
                                dialog.dismiss()
                            }
                            params["fragmentManager"] = childFragmentManager
                            params["validBackPressed"] = false
                        }.call()
                    }
                } else {
                    subscribe()
                }
            }
        }
    }

    /** 订阅商品 */
    private fun subscribe() {
        // One result callback is shared by the plain purchase path and by the upgrade-or-downgrade
        // path below.
        viewModel.goodsInfo?.let {
            val result: (AuthResult) -> Unit = { fit ->
                Logger2.i("HWPay pay:AuthResult$fit")
                when (fit) {
                    is AuthResult.Success -> {
                        ToastUtils.show(getString(StringRes2.resultSuccess))
                        // A success carrying this empty-purchases message has no purchase data to
                        // send, so the rights refresh and the success report happen at once,
                        // without the backend sync.
                        if ("pay 订单支付: purchases 列表为空" == fit.msg) {
                            CxApplication.sessionState.launch {
                                ComponentBus.with("Authority", "asyncPower").apply {
                                    params["isDelay"] = true
                                }.call()
                            }
                            PayActivity.authResult.postValue(
                                ApiResult(
                                    code = 0,
                                    data = AuthResult.Success(With.HW, Action.Pay)
                                )
                            )
                            onBackPressed()
                        } else {
                            // The loader is shown only once the fragment is resumed; the purchase
                            // data is then sent as text to the backend, and the answer arrives in
                            // onHwPayResult.
                            lifecycleScope.launchWhenResumed {
                                showLoadingDialog(getString(StringRes2.loadingMessage))
                            }
                            viewModel.sendHwPayInfo(fit.data.toString())
                        }
                    }
                    is AuthResult.Cancel -> {
                        ToastUtils.show(getString(StringRes2.resultCanceled))
                    }
                    is AuthResult.Error -> {
                        ToastUtils.show(getString(StringRes2.resultFailed))
                    }
                    else -> {
                        ToastUtils.show(getString(StringRes2.resultFailed))
                    }
                }
            }

            HuaweiBillingUtils().let { hwPayUtil ->
                val goods = it.goodsList[position]
                // checkSubscribe receives the goods item, a callback for the upgrade-or-downgrade
                // case and the result callback; that case ignores the previous SKU, token and mode
                // and simply calls subscribe with the same goods item.
                hwPayUtil.checkSubscribe(goods,
                    { payParamsPreviousSku, payParamsPreviousPurchaseToken, mode ->
                        Logger2.i("HWPay 弹框确认 升降级：mode:$mode")
                        hwPayUtil.subscribe(goods, result)
                    },
                    result
                )
            }
        }
    }

    /**
     * Formats exactPrice of the selected item with formatPlainNumber and builds the label with an
     * empty prefix.
     */
    private fun updatePrice() {
        viewModel.goodsInfo?.let { goodsBean ->
            val goodsInfo = goodsBean.goodsList[position]
            val priceText = SelectProductViewModel.formatPlainNumber(goodsInfo.exactPrice.toString())
            binding.tvHwPrice.text = viewModel.buildPriceText("", priceText)
        }
    }
}
