package com.zenmenix.android.component_pay.fragment

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bc.AgreementViewModel
import bc.InterestViewModel
import bc.PayTipViewModel
import bc.PriceFormatter
import bc.SubscribeViewModel
import binding.adapter.ItemAdapter
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.component_pay.PayActivity
import com.zenmenix.android.component_pay.info.GoodsBean
import com.zenmenix.android.component_pay.info.InterestListInfo
import com.zenmenix.android.component_pay.info.PowerDiscountBean
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import kotlinx.coroutines.launch
import org.json.JSONObject
import sb.SubscribeBinding
import tb.GoodsItemDelegate
import tb.GoodsLinkDelegate
import tb.InterestItemDelegate
import app.util.AppHelper
import zb.GlobalHelper

/**
 * Subscription purchase screen. It lists goods horizontally, lets the user pick one, shows that
 * goods' interests, coupons and agreement, and reports analytics events.
 */
class SubscribeFragment : BaseFragmentExtendStatus() {

    private lateinit var mBinding: SubscribeBinding
    private lateinit var mAdapter: ItemAdapter<GoodsBean>
    private lateinit var mPowerAdapter: ItemAdapter<InterestListInfo>
    /**
     * Index into the current goods list of the selected goods. It starts at 0, so the first goods
     * counts as selected until the user picks another.
     */
    private var goodsIndex: Int = 0
    private var selectedVoucherIndex: Int = 0

    companion object {
        fun newInstance(bundle: Bundle) = SubscribeFragment().apply {
            arguments = bundle
        }
    }

    private val subscribeViewModel by viewModels<SubscribeViewModel>()
    private val payTipViewModel by viewModels<PayTipViewModel>()
    private val interestViewModel by viewModels<InterestViewModel>()
    private val agreementViewModel by viewModels<AgreementViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoading()
        // The A/B test group is the returned data as a string, or "0" when the call fails or
        // returns no data.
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
        trackPageView(subscribeViewModel.getContentName())
        //显示登录弹窗
        lifecycleScope.launch {
            ComponentBus.with("Usercenter", "checkUserLoginShowDialogSuspend")
                .params("closeable", { activity?.finish() })
                .params("fragmentManager", childFragmentManager)
                .call()
        }
        setUseErrorPage()
        subscribeViewModel.getDiscounts().observe(viewLifecycleOwner, Observer { onDiscountsChanged(it) })
        subscribeViewModel.getTitle().observe(viewLifecycleOwner, Observer { onTitleChanged(it) })
        subscribeViewModel.getAgreementChecked().observe(viewLifecycleOwner, Observer { onAgreementChecked(it) })
        mBinding.goodsRecycler.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        mBinding.powerRecycler.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        mAdapter =
            ItemAdapter<GoodsBean>()
                .addItemDelegate(
                    GoodsItemDelegate(viewLifecycleOwner, requireActivity()) {
                        // Tapping the goods that is already selected does nothing, so no reload or
                        // interest refresh happens.
                        if (goodsIndex == it) return@GoodsItemDelegate //重复选择不处理
                        val lastGoodInfo = subscribeViewModel.getGoodsInfo()
                        if (lastGoodInfo != null) {
                            // This still uses the old index. The previous goods is cleared before
                            // the new one is marked, so only one goods keeps state true.
                            lastGoodInfo.goodsList[goodsIndex].state = false
                            lastGoodInfo.goodsList[it].state = true

                            // Update the index only after both flags are flipped.
                            // trackOrderSuccess reads it later to pick the goods it reports.
                            goodsIndex = it
                            // When the interest list is fixed, it stays the same whatever goods is
                            // chosen. Otherwise it follows the goods' powerType.
                            if (!subscribeViewModel.isInterestListFixed()) {
                                var find = false
                                // If several types share the code, each match posts a value.
                                // LiveData delivers only the latest pending post, so the last
                                // match wins.
                                subscribeViewModel.getGoodsTypeList()!!.forEachIndexed { index, child ->
                                    if (child.code == lastGoodInfo.goodsList[it].powerType) {
                                        subscribeViewModel.getInterestList().postValue(child.interestList)
                                        find = true
                                    }

                                }
                                // With no matching type, post null so the previous goods'
                                // interests are not left on screen.
                                if (!find) {
                                    subscribeViewModel.getInterestList().postValue(null)
                                }
                            }

                            // Lets the links inside the tip and protocol text receive clicks.
                            mBinding.tipText.movementMethod = LinkMovementMethod.getInstance()
                            mBinding.protocolText.movementMethod =
                                LinkMovementMethod.getInstance()
                            subscribeViewModel.setShortExplanation(requireActivity(),lastGoodInfo.goodsList[it].shortExplanation)
                            subscribeViewModel.setExplanation(requireActivity(),lastGoodInfo.goodsList[it].explanation)

                            subscribeViewModel.getRenewStatus().postValue(refreshRenewStatus())
                            reload()

                            // Caches the chosen goods' id and name as JSON under "goodsInfoForH5".
                            // Example: {"goodsId":12,"goodsName":"..."}.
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
                    GoodsLinkDelegate(requireActivity()) { position, url ->
                        lifecycleScope.launch {
                            RouteUrlCoroutine(fragment = this@SubscribeFragment, routeUrl = url)
                        }
                    }
                )
        mPowerAdapter =
            ItemAdapter<InterestListInfo>()
                .addItemDelegate(InterestItemDelegate(viewLifecycleOwner, requireActivity()) { })
        mBinding.goodsRecycler.adapter = mAdapter
        mBinding.powerRecycler.adapter = mPowerAdapter

        subscribeViewModel.getNeedReload().observe(viewLifecycleOwner, Observer {
            if (it) {
                reloadPage()
            }
        })

        subscribeViewModel.getGoodsResult()
            .observe(viewLifecycleOwner, Observer { onGoodsLoaded(it) })
        //获取优惠券
        subscribeViewModel.getPopupVoucher().observe(viewLifecycleOwner, Observer {
            // A failed voucher request closes the whole activity. A successful one with no
            // vouchers shows nothing.
            if (it.isSuccess()) {
                val popupVoucher = it.data!!
                if (!popupVoucher.voucher.isNullOrEmpty()) {
                    // Only the first voucher is shown in the dialog.
                    val voucher = popupVoucher.voucher?.get(0)
                    voucher?.apply {
                        lifecycleScope.launch {
                            ShowCouponDialogSuspend(
                                fragment = this@SubscribeFragment,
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
        subscribeViewModel.getInterestList()
            .observe(viewLifecycleOwner, Observer { onPowerListChanged(it) })
        subscribeViewModel.getQuestionList().observe(viewLifecycleOwner, Observer { onQuestionsChanged(it) })
        subscribeViewModel.getGoodsIndex()
            .observe(viewLifecycleOwner, Observer { onGoodsIndexChanged(it) })

        interestViewModel.getExchangeResult()
            .observe(viewLifecycleOwner, Observer { onInterestResult(it) })
        agreementViewModel.getAgreementResult()
            .observe(viewLifecycleOwner, Observer { onAgreementResult(it) })
        payTipViewModel.getPayTipResult().observe(viewLifecycleOwner, Observer { onPayTipResult(it) })
        agreementViewModel.getSubmitResult()
            .observe(viewLifecycleOwner, Observer { onAgreementSubmitResult(it) })
        //按商品 id 更新权益折扣
        subscribeViewModel.getPowerDiscounts().observe(viewLifecycleOwner, Observer {
            if (it != null) {
                if (it.isSuccess() && (it.data != null)) {
                    // An empty discount map causes no change and no reload.
                    if ((it.data as Map<*, *>).isEmpty()) return@Observer
                    val info = subscribeViewModel.getGoodsInfo() ?: return@Observer
                    (it.data as Map<*, *>).keys.forEach { goodsId ->
                        val id = (goodsId as Number).toInt()
                        info.goodsList.forEach { goodsBean ->
                            if (id == goodsBean.goodsId) {
                                goodsBean.powerDiscountBean =
                                    (it.data as Map<*, *>)[id] as PowerDiscountBean?
                            }
                        }
                    }
                    // One reload after all matching goods have been updated, not one per goods.
                    reload()
                }
            }
        })

        PriceFormatter.getCouponAmount().observe(viewLifecycleOwner, Observer { onCouponChanged(it) })
        //支付结果
        PayActivity.getPayResult().value = null
        PayActivity.getPayResult().observe(viewLifecycleOwner, Observer {
            if (it != null) {
                handlePayFinished()
            }
        })

        subscribeViewModel.getActivityInfo().observe(viewLifecycleOwner, Observer { onActivityInfoChanged(it) })

        GlobalHelper.refresh()
        onClickSubmit()

        loadSubscriptionAd()
    }

    fun trackOrderSuccess(payType: String) {
        // The weekly purchase event is sent only when the article info is non-empty JSON whose
        // "isWeekly" is true.
        if (subscribeViewModel.getArticleInfo().isNotEmpty()) {
            try {
                val wikiMap = JSONObject(subscribeViewModel.getArticleInfo())
                if (wikiMap.getBoolean("isWeekly")) {
                    val formatMap = JSONObject()
                    val lastGoodInfo = subscribeViewModel.getGoodsInfo()
                    if (lastGoodInfo != null) {
                        formatMap.put(
                            "goods_name",
                            lastGoodInfo.goodsList[goodsIndex].goodsName
                        )
                    }

                    formatMap.put("articleTitle", wikiMap["articleTitle"])
                    formatMap.put("articleId", wikiMap["articleId"])
                    formatMap.put("content_name", subscribeViewModel.getContentName())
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
        // Always sent. If goods info is null, the event carries an empty JSON object.
        val formatMap = JSONObject()
        val lastGoodInfo = subscribeViewModel.getGoodsInfo()
        if (lastGoodInfo != null) {
            lastGoodInfo.goodsList[goodsIndex].apply {
                formatMap.put("goods_name", goodsName)
                formatMap.put("goodsType", goodsType)
                formatMap.put("orderPrice", exactPrice)
                formatMap.put("content_name", subscribeViewModel.getContentName())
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


    /**
     * Each page view sends two events: one with the content name and one without parameters.
     */
    fun trackPageView(page: String) {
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


}
