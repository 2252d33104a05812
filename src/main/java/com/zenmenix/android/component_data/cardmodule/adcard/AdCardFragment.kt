/*
 * Shows one ad card by asking another component for an ad view and placing it in the bound
 * container. onCreateView inflates the layout and keeps the binding. onViewCreated then sends a
 * synchronous "Ad"/"loadAdForId" request sized from the screen width and the card's proportion.
 * The returned LiveData drives what the container shows for as long as the view lifecycle lasts.
 * Nothing happens when adInfo is null.
 */
package com.zenmenix.android.component_data.cardmodule.adcard

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData

import com.zenmenix.android.lib_component_bus.ComponentBus

import com.zenmenix.android.lib_core.base.BaseFragment

import databinding.AdCardBinding

import datares.LayoutIds

import app.util.DimensionUtils
import app.util.Logger2
import app.resources3.ScreenUtils
import app.util.ActivityTracker

class AdCardFragment(var adInfo: AdCardInfo? = null) : BaseFragment("AdCardFragment") {

    companion object {
        fun newInstance(adInfo: AdCardInfo): AdCardFragment {
            return AdCardFragment(adInfo)
        }
    }

    private lateinit var mBinding: AdCardBinding


    /**
     * 获取广告显示宽度
     */
    private fun getAdWidth(): Int {
        // Caps the width at 476 dp; narrower screens lose one eighteenth of their width. Example:
        // a 1080 px screen at density 3 (476 dp = 1428 px) gives 1080 - 60 = 1020.
        return if (ScreenUtils.getScreenWidth() > DimensionUtils.dipToPx(476f)) {
            DimensionUtils.dipToPx(476).toInt()
        } else {
            ScreenUtils.getScreenWidth() - ScreenUtils.getScreenWidth() / 18
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return DataBindingUtil
            .inflate<AdCardBinding>(
                inflater,
                LayoutIds.fragmentAdCard,
                container,
                false
            ).apply {
                // Lets LiveData bound in the layout observe with this fragment as its owner.
                this.setLifecycleOwner(this@AdCardFragment)
                mBinding = this
            }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adInfo?.apply info@{
            val callbackBus = ComponentBus.with("Ad", "loadAdForId").apply {
                this.params.apply {
                    this["activity"] =
                        ActivityTracker.currentActivity.get() as Activity
                    // Example: with an ad width of 1020, a proportion of 0.5 and 12 dp = 36 px,
                    // width is 510, the requested height is 474 and the requested width is 948.
                    val width = (getAdWidth() * this@info.proportion).toInt()
                    this["width"] = ((width - DimensionUtils.dipToPx(12)) / this@info.proportion).toInt()
                    this["height"] = (width - DimensionUtils.dipToPx(12)).toInt()
                    this["id"] = this@info.ad_id.toString()
                }
            }
            callbackBus.callSync()
                .takeIf {
                    it.isSuccessAndDataNotNull()
                }?.let { it.data as LiveData<Triple<String, Any?, View>>? }
                ?.observe(this@AdCardFragment.viewLifecycleOwner) { pair ->
                    when (pair.first) {
                        "Success" -> {
                            pair.third.let {
                                // Skipping when the view is already the first child avoids
                                // rebuilding the container on repeat Success emissions. Otherwise
                                // the view is detached from any earlier parent, which empties that
                                // parent, before it is added here.
                                if (this@AdCardFragment.mBinding.adContainer.getChildAt(0) != it) {
                                    (this@AdCardFragment.mBinding.adContainer).removeAllViews()
                                    (it.parent as? ViewGroup)?.removeAllViews()
                                    (this@AdCardFragment.mBinding.adContainer).addView(it);
                                }
                            }
                        }
                        "Click" -> {
                            (pair.second as? String)?.let {
                            }
                        }
                        "Failed" -> {
                            Logger2.i(
                                "content",
                                "adFailed"
                            )
                        }
                    }
                }
        }
    }
}
