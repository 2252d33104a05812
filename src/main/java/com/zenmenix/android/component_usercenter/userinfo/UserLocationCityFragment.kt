/*
 * Shows the city list of one chosen region and saves the user's location when a city item is
 * picked. The country and the region (with its `citys` list) arrive through the constructor and
 * are stored in the fragment arguments; the getters read them back from there on each access. A
 * click in `MapItemBinder` calls `upUserInfo`, and `resultObserver` gets the result. On success it
 * pops the back stack inclusively down to the entry named after `UserLocationFragment`. Back press
 * and `goBack` pop only this fragment.
 */
package com.zenmenix.android.component_usercenter.userinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.UserLocationCityFragmentBinding
import app.location.adapters.MapItemBinder
import app.location.adapters.UserLocationCityViewModel
import app.util.ToastUtils
import binding.adapter.ItemAdapter
import kotlin.collections.first
import com.zenmenix.android.component_usercenter.userinfo.service.CityInfo
import com.zenmenix.android.component_usercenter.userinfo.service.CountriesInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_core.api.ApiResult
import usercenter.LayoutIds
import usercenter.StringIds

/**
 * Both parameters have defaults, so the class also has the no-argument constructor that the
 * framework calls when it re-creates a fragment. The names and cities are kept in the arguments,
 * which the framework gives back to the re-created fragment.
 */
class UserLocationCityFragment(
    countriesInfo: CountriesInfo = CountriesInfo(),
    cityInfo: CityInfo = CityInfo()
) :
    BaseFragmentExtend() {
    /**
     * Runs on every construction, so the getters below always find both keys, even when the
     * default empty objects were used.
     */
    init {
        arguments = bundleOf("countriesInfo" to countriesInfo, "cityInfo" to cityInfo)
    }
    @Suppress("DEPRECATION")
    private val countriesInfo get() = requireArguments().getSerializable("countriesInfo") as CountriesInfo
    @Suppress("DEPRECATION")
    private val cityInfo get() = requireArguments().getSerializable("cityInfo") as CityInfo
    private val viewModel by viewModels<UserLocationCityViewModel>()
    private lateinit var mBinding: UserLocationCityFragmentBinding

    /**
     * 保存数据结果
     */
    private val resultObserver = Observer<ApiResult<String>> { apiResult ->
        dismissLoadingDialog()
        // `POP_BACK_STACK_INCLUSIVE` removes the named entry and every entry above it. If no entry
        // has that name, the FragmentManager pops nothing.
        if (apiResult.isSuccess()) {
            // 保存成功, 连同 UserLocationFragment 一起出栈
            parentFragmentManager.popBackStack(
                UserLocationFragment::class.java.simpleName,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            // `popBackStack` is asynchronous, so the toast is shown while the pop is still
            // pending.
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
        // Pops one entry only, unlike a successful save, which unwinds to the country screen.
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
        mBinding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_user_location_city, container, false)
        // These binding variables let the layout's expressions call this fragment, such as
        // `goBack`, and read the view model. `lifecycleOwner` makes LiveData used in the layout
        // refresh the views.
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
        // The binder hands back a map for the clicked item, and only its first value is saved. An
        // empty map makes `first()` throw `NoSuchElementException`. Each click makes a new
        // `upUserInfo` LiveData, observed with the shared `resultObserver` until the view is
        // destroyed.
        adapter.addItemDelegate(MapItemBinder(this@UserLocationCityFragment, viewModel) { map ->
            showLoadingDialog()
            // 保存
            viewModel.upUserInfo(
                countriesInfo.name,
                cityInfo.name,
                map.values.first()
            )
                .observe(viewLifecycleOwner, resultObserver)
        })
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerView.adapter = adapter
        // The list is filled once from the region's cities. A re-created view builds a fresh
        // adapter and fills it again.
        adapter.addData(cityInfo.citys)
        adapter.notifyDataSetChanged()
    }

    /**
     * 返回
     */
    fun goBack() {
        parentFragmentManager.popBackStack()
    }
}
