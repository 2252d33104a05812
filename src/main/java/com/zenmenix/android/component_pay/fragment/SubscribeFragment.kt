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
import com.zenmenix.android.component_pay.info.InterestListInfo
import com.zenmenix.android.component_pay.info.QuestionBean
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import databinding.SubscribeBinding
import icons.ThemeIcons
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import payres.DrawableRes
import theme.ThemeColors
import app.util.AppHelper
import app.util.Logger2
import app.util.ToastUtils
import viewmodel.AgreementViewModel
import viewmodel.InterestViewModel
import viewmodel.InterestViewModel2
import viewmodel.SubscribeViewModel

class SubscribeFragment : BaseFragmentExtendStatus("商品订阅页") {

    private lateinit var mBinding: SubscribeBinding
    private val goodsViewModel: SubscribeViewModel by viewModels()
    private val interestViewModel: InterestViewModel2 by viewModels()

    companion object {
        fun newInstance(bundle: Bundle): SubscribeFragment {
            val fragment = SubscribeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var mAdapter: ItemAdapter<GoodsBean>
    private lateinit var mPowerAdapter: ItemAdapter<InterestListInfo>

    // 选择的商品的位置
    private var goodsIndex = 0

    private var discountType = 0

    private var selectedVoucherIndex = 0

    private val interestViewModel2: InterestViewModel by viewModels()

    private val agreementViewModel: AgreementViewModel by viewModels()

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
                if (goodsViewModel.theme.value == ThemeColors.Day) ThemeIcons.arrowDay else ThemeIcons.arrowNight
            ),
            null
        )
    }

    // 广告加载结果：成功时把广告视图放入容器，失败时清空容器并上报
    private fun onAdResult(result: Triple<String, *, View>) {
        val status = result.first
        if (status == "Success") {
            val view = result.third
            // Only swaps views when the container does not already show this one, so repeated
            // success results leave it alone. The ad view is detached from any former parent
            // first, because Android refuses to add a view that still has a parent.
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

    private fun onGoodsInfoResult(result: ApiResult<GoodsInfo>?) {
        // A null result is ignored. A successful result with null data only hides the loading and
        // empty states.
        if (result != null) {
            if (result.isSuccess()) {
                hideLoadingStatus()
                hideEmptyStatus()
                val data = result.data
                if (data != null) {
                    // With no goods and no article, the pay area, goods area and agreement are all
                    // hidden, and no list or price is updated.
                    if (data.goodsList.isEmpty() && data.articleInfo == null) {
                        mBinding.payLayout.visibility = View.GONE
                        mBinding.goodsLayout.visibility = View.GONE
                        val showAgreement: MutableLiveData<Boolean> = goodsViewModel.showAgreement
                        showAgreement.postValue(false)
                        goodsViewModel.payVisible.postValue(false)
                    } else {
                        showContentStatus()
                        mBinding.goodsLayout.visibility = View.VISIBLE
                        // Each successful load resets the selection to the first goods.
                        goodsIndex = 0
                        goodsViewModel.goodsInfo = data
                        // A preset interest list is kept. Otherwise it is looked up from the first
                        // goods' power type.
                        if (!goodsViewModel.isInterestPreset) {
                            // 按第一个商品的权益类型找出对应的权益列表
                            var found = false
                            // The loop does not stop at a match, so if several types share a code,
                            // the last one posted wins.
                            for (info in goodsViewModel.goodsTypes!!) {
                                if (info.code == data.goodsList[0].powerType) {
                                    goodsViewModel.interestList.postValue(info.interestList)
                                    found = true
                                }
                            }
                            // Posting null clears interests left over from earlier goods;
                            // onInterestListChanged then hides the section.
                            if (!found) {
                                goodsViewModel.interestList.postValue(null)
                            }
                        }
                        // Lets links inside the loaded explanation spans respond to taps.
                        mBinding.shortExplanationText.movementMethod = LinkMovementMethod.getInstance()
                        mBinding.explanationText.movementMethod = LinkMovementMethod.getInstance()
                        goodsViewModel.loadShortExplanation(requireActivity(), data.goodsList[0].shortExplanation)
                        goodsViewModel.loadExplanation(requireActivity(), data.goodsList[0].explanation)
                        goodsViewModel.showAgreement.postValue(shouldShowAgreement())
                        val jsonObject = JSONObject()
                        jsonObject.put("goodsId", data.goodsList[0].goodsId)
                        jsonObject.put("goodsName", data.goodsList[0].goodsName)
                        // Stores the first goods as JSON under "goodsInfoForH5", e.g.
                        // {"goodsId":…,"goodsName":…}.
                        AppHelper.INSTANCE.putString("goodsInfoForH5", jsonObject.toString())
                        mAdapter.clearData()
                        mAdapter.addData(data.goodsList)
                        mAdapter.notifyDataSetChanged()
                        mBinding.goodsRecyclerView.scrollToPosition(0)
                        val bean = goodsViewModel.goodsInfo!!.goodsList[goodsIndex]
                        mBinding.priceText.text = goodsViewModel.priceText(bean)
                        goodsViewModel.payVisible.postValue(true)
                        refreshPriceInfo()
                    }
                    // Runs in both branches whenever data is present. It waits 500 ms and is
                    // cancelled if the fragment's lifecycle ends first.
                    lifecycleScope.launch {
                        delay(500L)
                        goodsViewModel.afterGoodsLoaded()
                    }
                }
            } else {
                // The error view's retry reloads through loadData.
                showErrorStatus {
                    loadData()
                }
                goodsViewModel.payVisible.postValue(false)
                result.msg?.let {
                    ToastUtils.show(it)
                }
            }
        }
    }

    private fun onInterestListChanged(list: List<InterestListInfo>?) {
        // A null or empty list hides both the title and the list.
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
        // A null or empty list leaves the question texts from before unchanged.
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
}
