/*
 * Shows a country's provinces as a list and, when one is tapped, replaces itself in the same
 * container with the city screen for that province. The country arrives through the constructor
 * but is kept in the fragment arguments and read back from them on every access. onCreateView must
 * run before onViewCreated, because the adapter setup and the container lookup both use mBinding.
 * Back press only pops the parent back stack, which returns to whatever was shown before this
 * screen.
 */
package com.zenmenix.android.component_usercenter.userinfo

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenmenix.android.component_usercenter.userinfo.service.CountriesInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import app.databinding.UserLocationProvinceFragmentBinding
import binding.adapter.ItemAdapter
import usercenter.AnimRes
import usercenter.LayoutIds
import app.location.adapters.CityItemBinder
import app.location.adapters.CityPlaceholderItem

/**
 * Both the city list and this fragment share the same countriesInfo, so the city picked on the
 * next screen belongs to this country. It is kept in the arguments, which the framework gives back
 * to a re-created fragment.
 */
class UserLocationProvinceFragment(
    countriesInfo: CountriesInfo = CountriesInfo(),
) : BaseFragmentExtend() {
    init {
        // The key here must match the one the countriesInfo getter reads, or requireArguments
        // lookups return null and the cast fails.
        arguments = bundleOf("countriesInfo" to countriesInfo)
    }
    /**
     * Nothing is cached: every read goes back to the arguments, so requireArguments throws if they
     * were cleared, and the cast throws if the stored value is not a CountriesInfo.
     */
    @Suppress("DEPRECATION")
    private val countriesInfo get() = requireArguments().getSerializable("countriesInfo") as CountriesInfo

    private val viewModel by viewModels<CityPlaceholderItem>()

    lateinit var mBinding: UserLocationProvinceFragmentBinding
    override fun onBackPressed() {
        goBack()
    }

    fun goBack() {
        parentFragmentManager.popBackStack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mBinding = DataBindingUtil.inflate(
            inflater,
            LayoutIds.userLocationProvinceFragment, container, false
        )
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        // Setting the lifecycle owner lets LiveData-backed expressions in the layout refresh while
        // this fragment is started.
        mBinding.lifecycleOwner = this
        return mBinding.contentLayout
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addBackPressCallback()

        val adapter = ItemAdapter<Any>()
        // Selecting a province opens its city list in the same container
        adapter.addItemDelegate(CityItemBinder(this, viewModel, { cityInfo ->
            parentFragmentManager.commit {
                setCustomAnimations(AnimRes.enter, AnimRes.exit, AnimRes.popEnter, AnimRes.popExit)
                addToBackStack(UserLocationCityFragment::class.java.simpleName)
                // The target id is the parent of this fragment's root view, so the city screen
                // takes exactly this fragment's place, and the back-stack entry brings the
                // provinces back on back press.
                replace(
                    (mBinding.contentLayout.parent as View).id,
                    UserLocationCityFragment(countriesInfo, cityInfo),
                )
            }
        }))

        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerView.adapter = adapter

        // A null city list leaves the adapter empty; otherwise the whole list is redrawn once
        // after the data is added.
        countriesInfo.city?.let {
            adapter.addData(it)
            adapter.notifyDataSetChanged()
        }
    }

}
