/*
 * Shows the list of countries, lets the user pick one and either saves it as the location or opens
 * the province list. `locationLiveData` fills the adapter. Both item delegates funnel into
 * `onCountrySelected`, which applies a click throttle. A country without a `city` list is saved,
 * and `resultObserver` then goes back. A country with one opens `UserLocationProvinceFragment` in
 * the same container. After layout, `loadLocation` asks the component bus for the device location
 * and maps each emitted pair onto the view model's visibility and name fields.
 */
package com.zenmenix.android.component_usercenter.userinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.UserLocationFragmentBinding
import app.location.adapters.CountryItemBinder
import app.location.adapters.CountryNameBinder
import app.location.adapters.UserLocationViewModel
import app.util.ToastUtils
import app.util.ClickThrottle
import binding.adapter.ItemAdapter
import com.zenmenix.android.component_usercenter.userinfo.service.CountriesInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import usercenter.AnimRes
import usercenter.LayoutIds
import usercenter.StringIds

/**
 * The string given to the base class equals `UserLocationFragment::class.java.simpleName`, the
 * name `UserLocationCityFragment` passes to `popBackStack`.
 */
class UserLocationFragment : BaseFragmentExtend("UserLocationFragment") {
    private val viewModel by viewModels<UserLocationViewModel>()
    private lateinit var mBinding: UserLocationFragmentBinding

    /**
     * 保存数据结果
     */
    private val resultObserver = Observer<ApiResult<String>> { apiResult ->
        dismissLoadingDialog()
        // On success this pops one entry, because saving a whole country needs no deeper screens.
        if (apiResult.isSuccess()) {
            // 保存成功, 返回上一页
            goBack()
            ToastUtils.show(StringIds.location_save_success)
        } else {
            // 保存失败
            ToastUtils.show(StringIds.location_save_failed)
        }
    }


    /**
     * back 按键, 同点返回按钮一样
     */
    override fun onBackPressed() {
        goBack()
    }


    /**
     * 创建本页 View
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_user_location, container, false)
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    /**
     * View 创建完成, 初始化数据
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        val adapter = ItemAdapter<Any>()
        // The name binder reports only a name, so the matching `CountriesInfo` is looked up in the
        // loaded list. A null name, a list not loaded yet or no equal name all do nothing.
        adapter.addItemDelegate(CountryNameBinder(this, viewModel) { countryName ->
            if (countryName != null) {
                viewModel.locationLiveData.value?.data?.find { countriesInfo -> countriesInfo.name == countryName }
                    ?.let { countriesInfo ->
                        onCountrySelected(countriesInfo)
                    }
            }
        })
        adapter.addItemDelegate(CountryItemBinder(this@UserLocationFragment, viewModel) { countriesInfo ->
            onCountrySelected(countriesInfo)
        })
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerView.adapter = adapter
        // On a failure or null data, the toast is shown and the list is left as it was.
        viewModel.locationLiveData.observe(viewLifecycleOwner) { apiResult ->
            val list = apiResult.data
            if (apiResult.isSuccess() && list != null) {
                adapter.addData(list)
                adapter.notifyDataSetChanged()
            } else {
                ToastUtils.show(StringIds.location_load_failed)
            }
        }

        // 延后到列表的 post 中再加载定位地域
        mBinding.recyclerView.post {
            // By the time this posted runnable runs, `onViewCreated` has returned, so the bus
            // callee gets a fragment whose view is set up.
            loadLocation()
        }
    }

    /**
     * 加载定位地域
     */
    private fun loadLocation() {
        // `callSync` returns the result in place; success is checked before the data is used.
        val result = ComponentBus.with("Location", "getLocation")
            .params("fragment", this@UserLocationFragment)
            .callSync()
        if (result.isSuccessAndDataNotNull()) {
            result.data?.let {
                // Only the `LiveData` cast is checked at runtime. A wrong element type would fail
                // later, in `updateLocation`.
                @Suppress("UNCHECKED_CAST")
                it as LiveData<Pair<String, Int>>
                it.observe(viewLifecycleOwner) { pair ->
                    updateLocation(pair)
                }
            }
        } else {
            // 获取定位失败, 隐藏定位相关视图
            viewModel.countryIndex.postValue(View.GONE)
            // `postValue` is used for these view-visibility fields, so they take effect on a later
            // main-thread pass.
            viewModel.provinceIndex.postValue(View.GONE)
        }
    }

    private fun updateLocation(pair: Pair<String, Int>) {
        // For example, the pair ("", 2) hides the country row, keeps the old `provinceName` and
        // still posts 2 to `cityName`.
        if (pair.first.isEmpty()) {
            viewModel.countryIndex.postValue(View.GONE) // 隐藏
        } else {
            viewModel.countryIndex.postValue(View.VISIBLE) // 显示
            viewModel.provinceName.postValue(pair.first)
        }
        // `cityName` is exposed as a read-only type, so it is cast to post the second value, which
        // is posted in every case.
        @Suppress("UNCHECKED_CAST")
        (viewModel.cityName as MutableLiveData<Int>).postValue(pair.second)
    }

    private fun onCountrySelected(countriesInfo: CountriesInfo) {
        // Taps that come before the throttle interval has passed are dropped, which keeps a double
        // tap from saving twice or stacking two province screens.
        if (ClickThrottle.isIntervalElapsed()) {
            // A null `city` marks a country-level entry with nothing below it.
            if (countriesInfo.city == null) {
                // 如果是非城市列表, 则为国家, 则直接保存
                if (countriesInfo.name == viewModel.nationality) {
                    // 选择的是当前国家, 直接回退
                    goBack()
                } else {
                    // 选择的是其他国家, 保存后回退
                    showLoadingDialog()
                    // Only the country name is sent. The loading dialog shown just before is
                    // dismissed in `resultObserver`.
                    viewModel.upUserInfo(countriesInfo.name)
                        .observe(viewLifecycleOwner, resultObserver)
                }
            } else {
                // 否则为省列表, 需要跳转到省/城市列表
                parentFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        AnimRes.enter,
                        AnimRes.exit,
                        AnimRes.pop_enter,
                        AnimRes.pop_exit
                    )
                    .addToBackStack(UserLocationProvinceFragment::class.java.simpleName)
                    .replace(
                        (mBinding.root.parent as View).id,
                        UserLocationProvinceFragment(countriesInfo)
                    )
                    .commit()
            }
        }
    }

    /**
     * 返回
     */
    fun goBack() {
        // Pops only the top entry of the parent manager, the same as the back key.
        parentFragmentManager.popBackStack()
    }
}
