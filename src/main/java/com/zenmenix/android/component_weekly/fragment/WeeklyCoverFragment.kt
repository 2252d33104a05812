/*
 * Fragment that shows the cover of the latest weekly issue and wires its buttons. It watches the
 * class-level list LiveData of `WeeklyFragmentViewModel` and takes the first issue. It loads that
 * issue's cover with Glide and shows the download button when the "Authority" component reports
 * download rights. Permission changes re-run `checkWeeklyPower`, whose result again decides the
 * button's visibility. The click handlers are reached from the layout through the `fragment`
 * binding variable. They call other components through `ComponentBus` and open an issue either as
 * a downloaded copy when offline or in `WeeklyDetailActivity` when online.
 */
package com.zenmenix.android.component_weekly.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.zenmenix.android.component_weekly.WeeklyDetailActivity
import com.zenmenix.android.component_weekly.info.WeeklyInfo
import com.zenmenix.android.component_weekly.info.WeeklyListInfo
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseFragment
import com.zenmenix.android.lib_net.ConnectionState
import databinding.WeeklyCoverFragmentBinding
import http.NetworkLiveData
import app.util.ToastUtils
import kotlinx.coroutines.launch
import weekly.ComponentWeeklyAnimIds
import weekly.ComponentWeeklyLayoutIds
import weekly.ComponentWeeklyStrings
import weekly.viewmodel.WeeklyFragmentViewModel
import weekly2.WeeklyUtils

class WeeklyCoverFragment : BaseFragmentExtend("WeeklyCoverFragment") {

    private lateinit var mBinding: WeeklyCoverFragmentBinding
    /**
     * Scoped to this fragment, whereas `listLiveData` is read through the class and is shared by
     * every instance.
     */
    private val viewModel by viewModels<WeeklyFragmentViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(
            inflater,
            ComponentWeeklyLayoutIds.weekly_cover_fragment,
            container,
            false
        )
        mBinding.lifecycleOwner = this
        // Exposes the public click handlers below to the layout's binding expressions.
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        initView()
        observeWeekly()
        return mBinding.root
    }

    private fun observeWeekly() {
        // Failed results, a null payload or an empty list leave the views untouched; only the
        // first issue of the list is used.
        WeeklyFragmentViewModel.listLiveData.observe(viewLifecycleOwner) {
            if (it != null && it.isSuccess) {
                val weeklyListInfo = it.data as WeeklyListInfo?
                weeklyListInfo?.takeIf { info -> info.list.isNotEmpty() }?.let { info ->
                    viewModel.currentWeeklyInfo.postValue(info.list[0])
                    if (info.list[0].image_big_url != null) {
                        // GIF covers need `asGif()` to animate; every other URL is decoded as a
                        // single bitmap.
                        if (WeeklyFragmentViewModel.isGifUrl(info.list[0].image_big_url!!)) {
                            Glide.with(requireActivity())
                                .asGif()
                                .load(info.list[0].image_big_url)
                                .into(mBinding.magazineCoverImage)
                        } else {
                            Glide.with(requireActivity())
                                .asBitmap()
                                .load(info.list[0].image_big_url)
                                .into(mBinding.magazineCoverImage)
                        }
                    }

                    // This path only ever shows the button; hiding it is left to the
                    // `hasWeeklyPower` observer in `initView`.
                    if (ComponentBus.with("Authority", "isHaveDownloadPower")
                            .callSync().data == true
                    ) {
                        if (info.list[0].isDownload == 1 && !info.list[0].id.isNullOrEmpty()) {
                            mBinding.clcDownDynamic.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    private fun initView() {
        // Checks once now, and again each time the power LiveData from the "Authority" component
        // emits.
        viewModel.checkWeeklyPower()
        lifecycleScope.launch() {
            // `call()` suspends, so it runs in a coroutine; if the call fails, no re-check is ever
            // registered.
            val result = ComponentBus.with("Authority", "getPowerLiveData").call()
            if (result.isSuccess) {
                (result.data as LiveData<String>?)?.observe(viewLifecycleOwner) { _ ->
                    viewModel.checkWeeklyPower()
                }
            }
        }

        // The emitted value is ignored; each emission only re-evaluates the download button
        // against the current issue, and nothing happens before an issue is known.
        viewModel.hasWeeklyPower.observe(viewLifecycleOwner) { value ->
            val currentWeeklyInfo = viewModel.currentWeeklyInfo.value
            if (null != currentWeeklyInfo) {
                var hasDownloadPower =
                    ComponentBus.with("Authority", "isHaveDownloadPower").callSync().data == true
                // A blank id counts as missing here, so an id of spaces hides the button.
                if (hasDownloadPower && currentWeeklyInfo.isDownload == 1 &&
                    !currentWeeklyInfo.id.isNullOrBlank()
                ) {
                    //可下载 有下载权限
                    mBinding.clcDownDynamic.visibility = View.VISIBLE
                } else {
                    mBinding.clcDownDynamic.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 拼装数据 进行购买
     */
    fun buyProduct() {
        // The list may be null and is passed as is to `buildPayParams` together with the fixed
        // codes.
        val data = ComponentBus.with("Pay", "getWeeklyPowerList")
            .callSync().data as Array<String>?
        ComponentBus.with("Pay", "showProductSelect").apply {
            params["activity"] = requireActivity()
            params["productInfo"] = WeeklyUtils.buildPayParams(data, 101, 1013) as String
        }.callSync()
    }

    fun clickDownLoad(info: WeeklyInfo) {
        if (info.isDownload == 1 && !info.id.isNullOrEmpty()) {
            // Runs in the application scope, so the request is not cancelled when this fragment's
            // lifecycle ends.
            CxApplication.applicationScope.launch {
                ComponentBus.with("Download", "showChooseDownloadPageSuspend").apply {
                    params["type"] = 2002
                    params["id"] = info.id
                    params["activity"] = requireActivity()
                }.call()
            }
        }
    }

    //点击封面跳转
    fun clickMagazine(magazineId: String) {
        // The trial-click event is recorded only while `needRefresh` is false; the issue opens
        // either way.
        if (!WeeklyFragmentViewModel.needRefresh) {
            ComponentBus.with("Statistics", "umEvent").apply {
                params["eventId"] = "ProbationClick"
                params["map"] = mutableMapOf<String, String>().apply {
                    put("magazine_id", magazineId)
                }
            }.callSync()
        }
        openMagazine(magazineId, false)
    }

    //查看详情跳转
    fun openDetail(magazineId: String) {
        // Same navigation as `clickMagazine`, but without the statistics event.
        openMagazine(magazineId, false)
    }

    /**
     * 点击【目录】按钮
     */
    fun openTrialDetail(magazineId: String) {
        // Always records the event, then opens the issue at its table of contents.
        ComponentBus.with("Statistics", "umEvent").apply {
            params["eventId"] = "ProbationClick"
            params["map"] = mutableMapOf<String, String>().apply {
                put("magazine_id", magazineId)
            }
        }.callSync()
        openMagazine(magazineId, true)
    }

    /**
     * 进入期刊详情页
     */
    private fun openMagazine(id: String, isCatalogue: Boolean) {
        // Only an explicit `Disconnected` state takes the offline path; any other value, null
        // included, opens the online detail screen.
        if (NetworkLiveData.INSTANCE.value == ConnectionState.Disconnected) {
            //Download下载的管理页
            val fragment = ComponentBus.with("Download", "MagaIndexFragmentSuspend").apply {
                params["magazineId"] = id
            }.callSync().data as BaseFragment?
            if (null != fragment) {
                // The four animations cover enter, exit, pop-enter and pop-exit, and the back
                // stack entry lets back return to the cover.
                childFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        ComponentWeeklyAnimIds.animslide_in_right,
                        ComponentWeeklyAnimIds.animslide_out_left,
                        ComponentWeeklyAnimIds.animslide_in_left,
                        ComponentWeeklyAnimIds.animslide_out_right
                    )
                    .addToBackStack(fragment.javaClass.simpleName)
                    .replace(mBinding.root.id, fragment)
                    .commit()
            } else {
                // Offline with no downloaded copy of this issue: only a hint is shown.
                ToastUtils.show(requireActivity().getString(ComponentWeeklyStrings.weekly_no_downloaded_hint))
            }
        } else {
            // `WeeklyDetailActivity` hands these extras unchanged to its detail fragment.
            Intent(requireContext(), WeeklyDetailActivity::class.java).apply {
                putExtra("id", id)
                putExtra("isCatalogue", isCatalogue)
            }.also { intent ->
                requireContext().startActivity(intent)
            }
        }
    }

}
