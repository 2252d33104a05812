/*
 * Shows one recommendation card by inflating a data-bound layout that receives the fragment, its
 * view model and the card data. onCreateView reads the card back from the arguments before binding
 * it. onBannerClick, which the layout can reach through the bound fragment, first sends a click
 * analytics event and then, if the card has a URL, asks the router to open it.
 */
package com.zenmenix.android.component_data.cardmodule.recommendcard

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.component_data.info.DataCardModule
import com.zenmenix.android.lib_core.base.BaseFragment
import databinding.FragmentRecommendCardBinding
import org.json.JSONException
import org.json.JSONObject
import res.LayoutIds
import viewmodel.RecommendCardViewModel

/**
 * cardInfo comes from this constructor argument, kept in the arguments so that a fragment re-created
 * through the no-arg constructor reads it back; newInstance passes it through unchanged.
 */
class RecommendCardFragment(info: DataCardModule = DataCardModule()) :
    BaseFragment("RecommendCardFragment") {
    private var cardInfo: DataCardModule = info
    init { arguments = Bundle().apply { putParcelable("cardInfo", info) } }
    private lateinit var mBinding: FragmentRecommendCardBinding
    /**
     * Scoped to this fragment and created on first access, which happens in onCreateView when the
     * view model is handed to the binding.
     */
    private val viewModel: RecommendCardViewModel by viewModels()

    companion object {
        fun newInstance(info: DataCardModule) = RecommendCardFragment(info)
    }

    /**
     * Must run while the fragment is attached, because activity is cast to a non-null Activity for
     * the router call. The analytics request is sent even if building the JSON fails, and then the
     * object lacks the title.
     */
    fun onBannerClick() {
        val json = JSONObject()
        try {
            json.put("sjtbanner", cardInfo.title)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val request = ComponentBus.with("FinderAnalysis", "sendHuoShanData")
        request.params["event"] = "click_banner"
        request.params["json"] = json
        request.callSync()

        if (cardInfo.url.isNotEmpty()) {
            val routerRequest = ComponentBus.with("Router", "urlResolve")
            routerRequest.params["activity"] = activity as Activity
            routerRequest.params["url"] = cardInfo.url
            routerRequest.callSync()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Replaces cardInfo with the copy in the arguments so that the layout and onBannerClick
        // use the same card after re-creation; the !! throws if the key is missing.
        cardInfo = requireArguments().getParcelable<DataCardModule>("cardInfo")!!
        mBinding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_recommend_card, container, false)
        mBinding.lifecycleOwner = this
        mBinding.setFragment(this)
        mBinding.setViewModel(viewModel)
        mBinding.setInfo(cardInfo)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
