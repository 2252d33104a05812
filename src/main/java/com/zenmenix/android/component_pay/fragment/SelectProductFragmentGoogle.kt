/*
 * Shows the products a user can buy through Google Play and drives the purchase from list to
 * server check. Once a user map arrives, loadData asks the view model for goods. handleGoodsResult
 * sends the product ids to the Google query, copies the returned prices onto the same GoodsBean
 * objects and only then stores them in viewModel.goodsInfo and the adapter. clickSubscribe and
 * subscribe start billing for the row at selectedIndex. The purchase data then goes to the server,
 * and handleSendResult and handleSendAgainResult act on the reply. selectedIndex, goodsInfo and
 * mAdapter are shared across these steps, so goodsInfo must be set before selection, price or
 * purchase code does anything.
 */
package com.zenmenix.android.component_pay.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenmenix.android.component_pay.PayActivity
import com.zenmenix.android.component_pay.R
import com.zenmenix.android.component_pay.info.GoodsBean
import com.zenmenix.android.component_pay.info.GoodsInfo
import com.zenmenix.android.lib_auth.Action
import com.zenmenix.android.lib_auth.Auth
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_auth.BaseAuthBuildForGoogle
import com.zenmenix.android.lib_auth.With
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_core.base.BaseDialog
import app.pay.google.GoogleBillingUtils
import databinding.SelectProductGoogleBinding
import ui.goods.LinkGoodsDelegate
import ui.goods.PriceGoodsDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import pay.manager.PayManager
import binding.adapter.ItemAdapter
import app.util.Logger2
import app.util.ToastUtils
import app.util.AppEnv
import pay.viewmodel.SelectProductViewModel
import pay.viewmodel.SelectProductViewModelGoogle

/**
 * A fragment whose data binding presenter is itself, so layout clicks call its public methods such
 * as clickSubscribe.
 */
class SelectProductFragmentGoogle : BaseFragmentExtendStatus("SelectProductFragmentGoogle"){

    //数据绑定
    private lateinit var mBinding: SelectProductGoogleBinding

    /**
     * Scoped to this fragment via viewModels(), so the goods list, selection data and LiveData
     * results belong to this fragment instance.
     */
    private val viewModel : SelectProductViewModelGoogle by viewModels()

    //列表属性
    private lateinit var mAdapter: ItemAdapter<GoodsBean>

    //选择-卡片列表
    private var selectedIndex = 0  //默认选中第一个


    /**
     * 处理用户信息
     */
    private fun handleUserInfo(map: Map<String, Any?>?) {
        // A null user map closes the host activity and loads nothing more.
        if (map == null) {
            finishActivity()
        } else {
            // The nickname entry is cast to String, so the map must hold a String under that key.
            viewModel.title.postValue(map["nickname"] as String)
            viewModel.postUserComeFrom()
        }
    }

    /**
     * 处理商品信息
     */
    private fun handleGoodsResult(result: ApiResult<GoodsInfo>?) {
        // A null result is ignored and leaves the current UI as it is.
        if (result == null) return
        // A failed call or a result with no data shows the error layout, whose retry runs loadData
        // again. It also posts loading=false and shows the server message as a toast when there is
        // one.
        if (!result.isSuccess || result.data == null) {
            showErrorLayout { loadData() }
            viewModel.loading.postValue(false)
            result.msg?.let { ToastUtils.show(it) }
            return
        }
        // The loading view is removed only on the success path.
        removeLoadingView()
        //获得商品列表，加载支付引擎
        val goodsInfo = result.data!!
        val google: BaseAuthBuildForGoogle = Auth.withGoogle()
        val goodsListSubs: ArrayList<String> = arrayListOf()
        val goodsList: ArrayList<String> = arrayListOf()
        // Ids are sorted by innerType: "subsData" goes to the subscription query, and "permData"
        // or "consumData" goes to the one-time product query. Any other type, such as a link row,
        // is in neither query, so it keeps its server fields unchanged.
        goodsInfo.goodsList?.forEach { it.let { bean -> if ("subsData" == bean.innerType) goodsListSubs.add(bean.innerId.toString()) else if("permData" == bean.innerType || "consumData" == bean.innerType){
            val innerId = bean.innerId
            goodsList.add("$innerId")
        }}}
        google.commodityQueryParamsInfoSubsList = goodsListSubs
        google.commodityQueryParamsInfoList = goodsList
        // UI work inside this callback is sent to the main thread by hand, through
        // Dispatchers.Main or runOnUiThread.
        google.commodityQuery { authResult ->
                Logger2.i("googlePay AuthResult:$authResult")
                // Anything other than a Success with non-null data ends with a toast only.
                // goodsInfo is not stored, the adapter stays empty and loading is not set to true.
                if (authResult !is AuthResult.Success || authResult.data == null) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        ToastUtils.show("未获取到商品信息，请检查网络连接和Google账号设置")
                    }
                }
                else{
                    try {
                        // Each element of the array is itself a JSON string, read with optString
                        // and parsed again. For example, the entry
                        // {"productId":"a","price":"1.99"} fills the bean whose innerId is "a".
                        val jsonArray = JSONArray(authResult.data)
                        val length = jsonArray.length()
                        // Every bean scans the whole array, the first entry with an equal
                        // productId wins, and break stops the scan for that bean. A bean with no
                        // match keeps the fields the server gave it.
                        goodsInfo.goodsList?.forEach { bean ->
                            for(i in 0 until length){
                                val q = jsonArray.optString(i)
                                val jsonObject = JSONObject(q)
                                val productId = jsonObject.optString("productId")
                                if (productId == bean.innerId){
                                    bean.innerId = jsonObject.optString("productId")
                                    // optString returns an empty string for a missing key, so an
                                    // entry without original_price leaves originalPrice as "" and
                                    // not null.
                                    bean.price = jsonObject.optString("price")
                                    bean.originalPrice = jsonObject.optString("original_price")
                                    bean.introductoryPrice = jsonObject.optString("introductoryPrice")
                                    bean.freeTrialPeriod = jsonObject.optString("freeTrialPeriod")
                                    // The whole matched entry string is also kept on the bean as
                                    // googlePayData.
                                    bean.googlePayData = q
                                    break
                                }
                            }
                        }
                        // goodsInfo is set only after the merge, so the selection, price and
                        // purchase code see beans that already carry the Google prices.
                        viewModel.goodsInfo = goodsInfo
                        // The data is replaced on the callback's thread, and the redraw is then
                        // posted to the UI thread.
                        mAdapter.clearData()
                        mAdapter.addData(goodsInfo.goodsList)
                        activity?.runOnUiThread {
                            mAdapter.notifyDataSetChanged()
                            // Shows the raw exactPrice of the selected row. updatePrice, by
                            // contrast, formats it, and selectedIndex must lie inside goodsList.
                            val exactPrice = viewModel.goodsInfo!!.goodsList!![selectedIndex].exactPrice
                            if (null != exactPrice) mBinding.tvPrice.text=exactPrice
                        }
                        // A JSONException in the block above skips this line, so loading stays
                        // false and the list may stay unfilled.
                        viewModel.loading.postValue(true)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
    }

    /**
     * 订单支付信息
     */
    private fun handleSendResult(result: ApiResult<Unit>?) {
        //支付结果的提交&验证
        dismissLoadingDialog()
        // The loading dialog is closed before the null check, so it closes even when the result is
        // null.
        if (result == null) return
        Logger2.i("googlePay sendGooglePayInfo onNext--result code = " + result.code)
        when {
            // A verified purchase is published as a Google Pay success on PayActivity.authResult,
            // and then the activity is closed.
            result.isSuccess -> {
                PayActivity.authResult.postValue(ApiResult(0, data = AuthResult.Success(With.Google, Action.Pay)))
                onBackPressed()
            }
            // For these two codes the dialog shows the server message. Confirming also reports
            // success and closes the activity, and validBackPressed=false means back cannot
            // dismiss the dialog.
            result.code == 10501 || result.code == 10502-> {
                lifecycleScope.launch {
                    ComponentBus.with("Dialog", "showNotificationDialog").apply {
                        params["title"] = "${result.msg}"
                        params["confirm"] = getString(R.string.component_pay_dialog_google_confirm)
                        params["onComplete"] = { dialog: BaseDialog ->
                            dialog.dismiss()
                            PayActivity.authResult.postValue(ApiResult(0, data = AuthResult.Success(With.Google, Action.Pay)))
                            onBackPressed()
                        }
                        params["fragmentManager"] = childFragmentManager
                        params["validBackPressed"] = false
                    }.call()
                }
            }
            else -> {
                // In every other case the user is offered a retry. Confirming shows the loading
                // dialog and calls sendGooglePayInfoAgain, whose reply comes back through
                // sendAgainResult into handleSendAgainResult.
                Logger2.i("googlePay sendGooglePayInfo onError exception:" + result.msg)
                lifecycleScope.launch {
                    ComponentBus.with("Dialog", "showNotificationDialog").apply {
                        params["title"] = getString(R.string.component_pay_google_pay_sync_tip)
                        params["confirm"] = getString(R.string.component_pay_dialog_google_confirm_again)
                        params["onComplete"] = { dialog: BaseDialog ->
                            showLoadingDialog(getString(R.string.paying))
                            viewModel.sendGooglePayInfoAgain()
                            dialog.dismiss()
                        }
                        params["fragmentManager"] = childFragmentManager
                        params["validBackPressed"] = false
                    }.call()
                }
            }
        }
        //刷新用户权限
        CxApplication.sessionState.launch {
            // Runs for every non-null result, whatever the branch. It is launched in
            // CxApplication.sessionState, not the fragment scope, so it is not cancelled when the
            // fragment goes away.
            ComponentBus.with("Authority", "asyncPower").apply {
                params["isDelay"] = true
            }.call()
        }
    }

    /**
     * 订单支付信息再次提交
     */
    private fun handleSendAgainResult(result: ApiResult<Unit>?) {
        // The branches match handleSendResult, except that success refreshes permissions before
        // reporting. The final branch only shows a toast and offers no further retry dialog.
        dismissLoadingDialog()
        if (result == null) return
        when {
            result.isSuccess -> {
                //刷新用户权限
                CxApplication.sessionState.launch{
                    ComponentBus.with("Authority", "asyncPower").apply {
                        params["isDelay"] = true
                    }.call()
                }
                PayActivity.authResult.postValue(ApiResult(0, data = AuthResult.Success(With.Google, Action.Pay)))
                onBackPressed()
            }
            result.code == 10501 || result.code == 10502 -> {
                lifecycleScope.launch {
                    ComponentBus.with("Dialog", "showNotificationDialog").apply {
                        params["title"] = "${result.msg}"
                        params["confirm"] = getString(R.string.component_pay_dialog_google_confirm)
                        params["onComplete"] = { dialog: BaseDialog ->
                            dialog.dismiss()
                            PayActivity.authResult.postValue(ApiResult(0, data = AuthResult.Success(With.Google, Action.Pay)))
                            onBackPressed()
                        }
                        params["fragmentManager"] = childFragmentManager
                        params["validBackPressed"] = false
                    }.call()
                }
            }
            else -> ToastUtils.show(getString(R.string.component_pay_google_pay_sync_tip))
        }
    }

    /**
     * Back navigation closes the whole host activity instead of popping the fragment.
     */
    override fun onBackPressed() {
        finishActivity()
    }

    //区域-点击
    /**
     * 点击-立即订阅
     */
    fun clickSubscribe() {
        // Does nothing until goodsInfo is stored. A tipType above zero first shows tipMessage in a
        // confirm dialog, and only tipType 1 goes on to subscribe when confirmed. For example,
        // with tipType 2 the dialog appears but confirming only dismisses it.
        viewModel.goodsInfo?.also {
            val goodsBean = it.goodsList!![selectedIndex]
            if (goodsBean.tipType > 0) {
                lifecycleScope.launch {
                    ComponentBus.with("Dialog", "showSelectDialog").apply {
                        params["styleEnd"] = 1
                        // tipMessage is cast to String, so it must be set whenever tipType is
                        // positive.
                        params["title"] = goodsBean.tipMessage as String
                        params["startButton"] = AppEnv.appContext.getString(R.string.component_pay_dialog_select_cancel)
                        params["endButton"] = AppEnv.appContext.getString(R.string.component_pay_dialog_select_confirm)
                        params["startCallback"] = { dialog: BaseDialog -> dialog.dismiss() }
                        params["endCallback"] = { dialog: BaseDialog ->
                            if (goodsBean.tipType == 1) {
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

    //方法区域-其他
    /**
     * 启动加载数据
     */
    fun loadData() {
        // Clears any error layout and resets loading before asking for goods. The reply arrives
        // through the goodsResult observer.
        removeErrorView()
        viewModel.loading.postValue(false)
        //加载数据
        viewModel.loadGoodsData()
    }

    //系统接口区域
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //通过DataBindingUtil加载Layout
        mBinding = DataBindingUtil.inflate<SelectProductGoogleBinding>(inflater, component.pay.ComponentPayIds.selectProductLayoutGoogle, container, false).apply {
            //初始化控件
            presenter = this@SelectProductFragmentGoogle
            viewModel = this@SelectProductFragmentGoogle.viewModel
            lifecycleOwner = this@SelectProductFragmentGoogle
        }
        // `!!` means the fragment must be created with PayActivity.BUNDLE_DATA in its arguments,
        // or inflation throws.
        viewModel.requestJson = arguments?.getString(PayActivity.BUNDLE_DATA)!!
        //返回主View
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        lifecycleScope.launch {
            // Runs the user center login check. Closing that dialog finishes the activity.
            ComponentBus.with("Usercenter", "checkUserLoginShowDialogSuspend")
                .params("closeable", { requireActivity().finish() })
                .params("fragmentManager", childFragmentManager)
                .call()
        }
        //设置状态栏模式
        observeStatusBarTheme()
        //订阅数据和方法
        viewModel.userInfo.observe(viewLifecycleOwner) {
            handleUserInfo(it)
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // The price delegate handles product rows and the link delegate opens URLs. The adapter
        // picks a delegate for each GoodsBean.
        mAdapter = ItemAdapter<GoodsBean>()
            //添加类型Adapter
            .addItemDelegate(PriceGoodsDelegate(viewLifecycleOwner,requireActivity()) { position ->
                if (selectedIndex != position) {
                    // A row tap before goodsInfo is set changes nothing, not even selectedIndex.
                    // After that, the old row is unmarked, the new row marked, the index moved and
                    // the price shown again.
                    viewModel.goodsInfo?.also {
                        it.goodsList!![selectedIndex].setState(false)
                        it.goodsList!![position].setState(true)
                        selectedIndex = position
                        updatePrice()
                    }
                }
            })
            .addItemDelegate(LinkGoodsDelegate(requireActivity()) {
                    adapterPosition,url->
                lifecycleScope.launch{
                    // A tapped link URL is passed to the router together with the current
                    // activity.
                    ComponentBus.with("Router", "urlResolve").apply {
                        params["activity"] = requireActivity()
                        params["url"] = url
                    }.call()
                }
            })
        mBinding.recyclerView.adapter = mAdapter
        // Registered only after mAdapter is assigned, because handleGoodsResult uses the lateinit
        // adapter.
        viewModel.goodsResult.observe(viewLifecycleOwner) {
            handleGoodsResult(it)
        }
        viewModel.sendResult.observe(viewLifecycleOwner) {
            handleSendResult(it)
        }
        viewModel.sendAgainResult.observe(viewLifecycleOwner){
            handleSendAgainResult(it)
        }
        PayManager.getAccountBalance()
        // Called last, so the observers above already exist when the goods result is posted.
        loadData()
    }

    /**
     * 结束Activity
     */
    fun finishActivity() {
        activity?.finish()
    }

    /**
     * 切换价格UI显示
     */
    fun updatePrice(){
        // Shows the selected row's exactPrice after formatPlainNumber and buildPriceText with an
        // empty prefix.
        viewModel.goodsInfo?.also {
            val goodsBean = it.goodsList!![selectedIndex]
            mBinding.tvPrice.text =  viewModel.buildPriceText("",SelectProductViewModel.formatPlainNumber(goodsBean.exactPrice.toString()))
        }
    }

    fun subscribe() {
        // Returns early until goodsInfo is stored. goodsBean is fixed at the moment the tap
        // happens.
        val goodsInfo = this.viewModel.goodsInfo ?:return
        val goodsBean = goodsInfo.goodsList!![selectedIndex]
        // Shared by the direct purchase and the upgrade or downgrade path. The submitted
        // subscription flag reads selectedIndex again when the callback runs, not from the
        // captured goodsBean.
        val payResultCallBack: (AuthResult) -> Unit = { result ->
            Logger2.i("googlePay pay:AuthResult$result")
            when (result) {
                is AuthResult.Success -> {
                    ToastUtils.show(getString(R.string.component_pay_result_success))
                    // A success carrying this exact message skips the server submission. It
                    // refreshes permissions, reports success and closes the activity.
                    if ("pay 订单支付: purchases 列表为空" == result.msg) {
                        CxApplication.sessionState.launch {
                            ComponentBus.with("Authority", "asyncPower").apply {
                                params["isDelay"] = true
                            }.call()
                        }
                        PayActivity.authResult.postValue(ApiResult(0, data = AuthResult.Success(With.Google, Action.Pay)))
                        onBackPressed()
                    } else {
                        // launchWhenResumed holds the loading dialog back until the fragment is
                        // resumed again.
                        lifecycleScope.launchWhenResumed {
                            showLoadingDialog(getString(R.string.paying))
                        }
                        // Sends the purchase data from result.data to the server with the constant
                        // "1" and a flag that is true only for a "subsData" product.
                        viewModel.sendGooglePayInfo(result.data.toString(),"1","subsData" == goodsInfo.goodsList!![selectedIndex].innerType)
                    }
                }
                is AuthResult.Cancel -> ToastUtils.show(getString(R.string.component_pay_result_canceled))
                is AuthResult.Error -> ToastUtils.show(getString(R.string.component_pay_result_failed))
                else -> ToastUtils.show(getString(R.string.component_pay_result_failed))
            }
        }
        val billing = GoogleBillingUtils()
        // The first lambda gets the previous SKU, the purchase token and a mode. Only modes 1 and
        // 4 are handled there, and each asks for confirmation before billing.subscribe.
        // payResultCallBack goes in as the final argument.
        billing.checkSubscribe(goodsBean,{payParamsPreviousSku,payParamsPreviousPurchaseToken,mode->
            if (mode == 1) {
                //升降级
                val message = getString(R.string.component_pay_google_pay_update_tip_part1) + goodsBean.purpowerName + getString(R.string.component_pay_google_pay_update_tip_part2) + goodsBean.powerName + getString(R.string.component_pay_google_pay_update_tip_part3) + goodsBean.purpowerName + getString(R.string.component_pay_google_pay_update_tip_part4) + goodsBean.powerName + getString(R.string.component_pay_google_pay_update_tip_part5)
                // Each span offset adds up lengths in the same order as the text was joined. For
                // example, with a part1 of length 4 and purpowerName "Pro", the span covers 4..7.
                // With a part2 of length 2 and powerName "Max", the next one covers 9..12, and the
                // same steps repeat for the last two names.
                val spannableString = SpannableString(message)
                //add color.........................................................................
                var start = getString(R.string.component_pay_google_pay_update_tip_part1).length
                // purpowerName and powerName are unwrapped with `!!`, so both must be set on the
                // bean for mode 1.
                var end = start + goodsBean.purpowerName!!.length
                spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#1A5EE6")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = end + getString(R.string.component_pay_google_pay_update_tip_part2).length
                end = start + goodsBean.powerName!!.length
                spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#1A5EE6")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = end + getString(R.string.component_pay_google_pay_update_tip_part3).length
                end = start + goodsBean.purpowerName!!.length
                spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#1A5EE6")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = end + getString(R.string.component_pay_google_pay_update_tip_part4).length
                end = start + goodsBean.powerName!!.length
                spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#1A5EE6")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                // On confirm, the mode, previous SKU and token are passed to billing.subscribe,
                // which sends its result to payResultCallBack.
                lifecycleScope.launch {
                    ComponentBus.with("Dialog", "showSelectDialog").apply {
                        params["styleEnd"] = 1
                        params["title"] = getString(R.string.component_pay_update_dialog_title)
                        params["content"] = spannableString
                        params["startButton"] = getString(R.string.component_pay_dialog_select_cancel)
                        params["endButton"] = getString(R.string.component_pay_dialog_select_confirm_2)
                        params["startCallback"] = { dialog: BaseDialog -> dialog.dismiss() }
                        params["endCallback"] = { dialog: BaseDialog ->
                            Logger2.i("googlePay 弹框确认 升降级：mode:$mode")
                            billing.subscribe(goodsBean,payParamsPreviousSku,payParamsPreviousPurchaseToken,mode,payResultCallBack)
                            dialog.dismiss()
                        }
                        params["fragmentManager"] = childFragmentManager
                        params["validBackPressed"] = false
                    }.call()
                }
            }
            else if (mode == 4) {
                // Mode 4 shows a fixed explanatory text with no highlighted names, and here the
                // dialog is dismissed before billing starts.
                lifecycleScope.launch {
                    ComponentBus.with("Dialog", "showSelectDialog").apply {
                        params["title"] = getString(R.string.component_pay_update_dialog_title)
                        params["content"] = getString(R.string.component_pay_google_pay_update_tip_2)
                        params["startButton"] = getString(R.string.component_pay_dialog_select_cancel)
                        params["endButton"] = getString(R.string.component_pay_dialog_select_confirm_2)
                        params["startCallback"] = { dialog: BaseDialog -> dialog.dismiss() }
                        params["endCallback"] = { dialog: BaseDialog ->
                            dialog.dismiss()
                            Logger2.i("googlePay 弹框确认 升降级：mode:$mode")
                            billing.subscribe(goodsBean,payParamsPreviousSku,payParamsPreviousPurchaseToken,mode,payResultCallBack)
                        }
                        params["fragmentManager"] = childFragmentManager
                        params["validBackPressed"] = false
                    }.call()
                }
            }
        },payResultCallBack)
    }

    companion object {
        /**
         * The bundle must hold PayActivity.BUNDLE_DATA, because onCreateView reads it with `!!`.
         */
        fun newInstance(bundle: Bundle) = SelectProductFragmentGoogle().apply {
            arguments = bundle
        }
    }
}
