package com.zenmenix.android.component_pay.fragment

import binding.adapter.ItemAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Paint
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.component_pay.R
import com.zenmenix.android.component_pay.info.InterestListInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import coroutine.AppScopes
import databinding.SubscribeBinding
import kotlin.Pair
import kotlinx.coroutines.launch
import com.zenmenix.android.lib_net.ConnectionState
import http.NetworkLiveData
import org.json.JSONObject
import theme.ThemeColors
import util.AppContextHolder
import app.util.DimensionUtils
import util.ScreenUtils
import app.util.ToastUtils
import app.util.ActivityTracker
import viewmodel.AgreementViewModel
import viewmodel.InterestViewModel
import viewmodel.PayTipViewModel
import viewmodel.SubscribeViewModel
import views.TextViewUtils

class SubscribeFragment : BaseFragmentExtendStatus() {
    companion object {
        fun newInstance(bundle: Bundle) = SubscribeFragment().apply {
            arguments = bundle
        }
    }

    private lateinit var mBinding: SubscribeBinding
    private val goodsViewModel by lazy { ViewModelProvider(this)[SubscribeViewModel::class.java] }
    private val interestViewModel by lazy { ViewModelProvider(this)[InterestViewModel::class.java] }
    private val payTipViewModel by lazy { ViewModelProvider(this)[PayTipViewModel::class.java] }
    private val agreementViewModel by lazy { ViewModelProvider(this)[AgreementViewModel::class.java] }
    private lateinit var interestAdapter: ItemAdapter<InterestListInfo>

    //商品下标
    private var goodsIndex = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.subscribe, container, false)
        mBinding.setFragment(this)
        mBinding.setViewModel(goodsViewModel)
        mBinding.setLifecycleOwner(this)

        // The "bundle_data" argument must be present; the !! throws if it is missing, so the same
        // string always reaches all four view models.
        goodsViewModel.setBundleData(arguments?.getString("bundle_data")!!)
        goodsViewModel.setShowTab(arguments?.getBoolean("bundle_key_is_show_tab", false)!!)
        interestViewModel.setBundleData(arguments?.getString("bundle_data")!!)
        payTipViewModel.setBundleData(arguments?.getString("bundle_data")!!)
        agreementViewModel.setBundleData(arguments?.getString("bundle_data")!!)
        // The referer falls back to an empty string, so this !! only throws when there are no
        // arguments at all.
        goodsViewModel.setReferer(arguments?.getString("bundle_key_referer", "")!!)
        initViews()


        return mBinding.root
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun initViews() {
        //主题状态改变
        goodsViewModel.theme.observe(viewLifecycleOwner) {
            if (it == ThemeColors.Night) {
                mBinding.ivMember.setImageResource(R.mipmap.pay_bg_member_d)
            } else {
                mBinding.ivMember.setImageResource(R.mipmap.pay_bg_member)
            }
        }

        mBinding.underlineTextFirst.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mBinding.underlineTextSecond.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mBinding.underlineTextThird.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        mBinding.hiddenLayoutFirst.isGone = true
        mBinding.hiddenLayoutSecond.isGone = true
        for ((index, tab) in listOf(
            mBinding.tabFirst,
            mBinding.tabSecond,
            mBinding.tabThird,
            mBinding.tabFourth
        ).withIndex()) {
            // Integer division happens first, so on a 1080 px wide screen each tab is 1080 / 21 =
            // 51, times 6 = 306 px, plus 2 dp.
            TextViewUtils.setWidth(tab, ScreenUtils.screenWidth() / 21 * 6 + DimensionUtils.dipToPx(2).toInt())
            val param = tab.layoutParams as ViewGroup.MarginLayoutParams
            // Every tab after the first gets a negative left margin of one 21st of the screen
            // width, so neighbouring tabs overlap by that amount.
            if (index > 0) {
                //修改布局间的margin
                param.leftMargin = -ScreenUtils.screenWidth() / 21
            }
            tab.layoutParams = param
        }
        mBinding.linkTextFirst.movementMethod = LinkMovementMethod.getInstance()
        mBinding.linkTextSecond.movementMethod = LinkMovementMethod.getInstance()
        mBinding.linkTextThird.movementMethod = LinkMovementMethod.getInstance()
        mBinding.hiddenLayoutThird.isGone = true
    }

    /**
     * Returns false, and leaves the tip text unchanged, when no goods info is loaded yet.
     */
    fun refreshRenewStatus(): Boolean {
        var isRenew = false
        goodsViewModel.goodsInfo()?.let {
            // goodsIndex must be a valid position in goodsList, or this throws.
            val goodsBean = it.goodsList[goodsIndex]
            mBinding.tvRenewTip.text = (if (goodsBean.isRenew == 1) {
                isRenew = true
                AppContextHolder.appContext().getString(R.string.pay_pay_tips_short_renew)
            } else {
                AppContextHolder.appContext().getString(R.string.pay_pay_tips_short)
            })
        }
        return isRenew
    }

    fun loadSubscriptionAd() {
        val request = ComponentBus.with("Ad", "loadAdForSubscription")
        // The top activity must still exist. A null reference fails this cast.
        request.params["activity"] = ActivityTracker.currentActivity.get() as Activity
        val resultLiveDataResult = request.callSync<LiveData<Pair<*, *>>>()
        if (resultLiveDataResult.isSuccessAndDataNotNull) {
            resultLiveDataResult.data!!.observe(
                viewLifecycleOwner
            ) { adEvent ->
                when (adEvent.component1()) {
                    // Both a loaded ad and a closed ad continue into the login check and purchase.
                    // Other ad events are ignored.
                    AD_LOADED, AD_CLOSE -> checkLoginAndBuy()
                }
            }
        }
    }

    fun checkLoginAndBuy() {
        val result = ComponentBus.with("Usercenter", "isLogin").callSync<Boolean>()
        if (result.isSuccess && result.data == true) {
            val goodsResponse = goodsViewModel.goodsInfo()
            goodsResponse?.let {
                val goodsBean = it.goodsList[goodsIndex]
                // A positive tipType routes the purchase through ClickSubscribeCoroutine instead
                // of calling subscribe directly.
                if (goodsBean.tipType > 0) {
                    lifecycleScope.launch { ClickSubscribeCoroutine(goodsBean, this@SubscribeFragment) }
                } else {
                    subscribe()
                }

            }
        } else {
            // This also runs when the login query itself fails, so the purchase never continues
            // without a confirmed login.
            ComponentBus.with("Usercenter", "showLoginPage").callSync<Any>()
        }
    }

    fun onClickSubmit() {
        if (NetworkLiveData.INSTANCE.value == ConnectionState.Disconnected) {
            ToastUtils.show(R.string.pay_network_disconnected)
        } else {
            // Loading is shown and the loaded state is cleared before the submit starts.
            showLoading()
            goodsViewModel.loadedState().postValue(false)
            goodsViewModel.submit()
            goodsViewModel.onSubmitStarted()
        }
    }

    override fun onBackPressed() {
        onClickBackForUI()
    }

    fun finishPage() {
        activity?.finish()
    }

    fun onClickBackForUI() {
        if (goodsViewModel.backType() == "1") {
            // This runs in the app scope rather than lifecycleScope, so the work continues after
            // the fragment is gone.
            AppScopes.appScope().launch {
                val jsonObject = JSONObject()
                // If no goods info is loaded, handleBack receives an empty JSON object.
                goodsViewModel.goodsInfo()?.let { goodsResponse ->
                    val result: Result<Map<String, String?>> = ComponentBus.with("Usercenter", "userInfo").callSync()
                    val goodsBean = goodsResponse.goodsList[goodsIndex]
                    jsonObject.put("goodsId", goodsBean.goodsId)
                    jsonObject.put("specId", goodsBean.specId)
                    // User info must be returned, and its "uid" must be a non-null String, or this
                    // coroutine throws.
                    val data = result.data!!
                    jsonObject.put("uid", data["uid"] as String)
                    jsonObject.put("currency", goodsBean.currency)
                    jsonObject.put("platform", "Android")
                    jsonObject.put("goodsAmount", goodsBean.price)
                    // Goods amount and order amount are both sent as the unit price.
                    jsonObject.put("orderAmount", goodsBean.price)
                }
                goodsViewModel.handleBack(jsonObject.toString())
            }
        } else {
            // Any backType other than "1" closes the activity directly.
            activity?.finish()
        }
    }

    fun onClickNoop() {
    }

    fun onClickRetry() {
        showLoading()
        goodsViewModel.loadedState().postValue(false)
        goodsViewModel.loadGoods()
    }

    fun onClickContact() {
        lifecycleScope.launch {
            val request = ComponentBus.with("Content", "showContent")
            // Only the contact page is gated by the login interceptor. The help page and the
            // protocol page open without it.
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


}
