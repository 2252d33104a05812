/*
 * Shows the user's purchased items in a pull-to-refresh list and hands item URLs to the Router
 * component. loadData asks the view model to fetch, and observers on userInfo and purchasedList
 * then set emptyText, end the refresh and rebuild the list adapter. Fetches start at the end of
 * onViewCreated, on every pull-to-refresh and each time userInfo emits a non-null value. The host
 * must be an AppCompatActivity, since its action bar is replaced with this layout's toolbar.
 */
package com.zenmenix.android.component_dorbevik.dorbevik

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import dorbevik.databinding.DorbevikPurchasedBinding
import kotlinx.coroutines.launch
import org.json.JSONObject
import dorbevik.R
import app.dorbevik.ui.DorbevikPurchasedAdapter
import app.dorbevik.ui.DorbevikPurchasedViewModel

class DorbevikPurchasedFragment : BaseFragmentExtend() {
    lateinit var mBinding: DorbevikPurchasedBinding
    val viewModel: DorbevikPurchasedViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_dorbevik_purchased_layout,
            container,
            false
        )
        mBinding.lifecycleOwner = this
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (this.activity as AppCompatActivity).setSupportActionBar(mBinding.toolbar)

        // supportActionBar may be null, so the title is turned off through a safe call.
        with((this.activity as AppCompatActivity).supportActionBar) {
            this?.setDisplayShowTitleEnabled(false)
        }

        viewModel.userInfo.observe(
            viewLifecycleOwner
        ) {
            // A non-null user triggers another fetch in addition to the one made at the end of
            // onViewCreated.
            if (it != null) {
                viewModel.postUserComeFrom()
                loadData()
                // The Authority component is asked synchronously for the goods type as a JSON
                // string; when the call fails or returns null data, emptyText keeps its current
                // state.
                val involvement =
                    ComponentBus.with("Authority", "getGoodsType").callSync()
                if (involvement.isSuccess) {
                    (involvement.data as String?)?.let {
                        try {
                            val jsonObject = JSONObject(it)
                            // optString returns an empty string when goodsTypeName is absent, so a
                            // missing key hides emptyText just like an empty value; malformed JSON
                            // is caught below and leaves the view unchanged.
                            val content = jsonObject.optString("goodsTypeName")
                            when {
                                content.isNullOrEmpty() -> mBinding.emptyText.visibility = View.GONE
                                else -> {
                                    mBinding.emptyText.visibility = View.VISIBLE
                                    mBinding.emptyText.text = content
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

            } else {
                mBinding.emptyText.visibility = View.GONE
                // With no user, emptyText is hidden and the network error string is posted to
                // comeFromText.
                viewModel.comeFromText.postValue(getString(R.string.network_error))
            }
        }
        viewModel.purchasedList.observe(
            viewLifecycleOwner
        ) { apiResult ->
            if (apiResult.isSuccess) {
                mBinding.refreshLayout.finishRefresh(true)
                // A successful result with null data ends the refresh but leaves any list already
                // shown in place.
                apiResult.data?.apply {
                    // Each successful emission installs a new layout manager and adapter, so the
                    // list is rebuilt rather than updated in place.
                    mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
                    mBinding.recyclerView.adapter = DorbevikPurchasedAdapter(
                        viewModel,
                        this@DorbevikPurchasedFragment,
                        this,
                        { url ->
                            Log.d(
                                this@DorbevikPurchasedFragment.sign,
                                "点击了更多按钮; moreUrl: $url"
                            )
                            // A null URL is only logged; otherwise the Router component resolves
                            // it against the host activity in a coroutine tied to the fragment's
                            // lifecycle.
                            url?.let {
                                lifecycleScope.launch {
                                    ComponentBus.with("Router", "urlResolve").apply {
                                        params["activity"] = this@DorbevikPurchasedFragment.activity as Activity
                                        params["url"] = it
                                    }.call()
                                }
                            }
                        },
                        { url ->
                            Log.d(this@DorbevikPurchasedFragment.sign, "item点击; linkUrl: $url")
                            // Item taps take the same null check and Router path as the more
                            // button.
                            url?.let {
                                lifecycleScope.launch {
                                    ComponentBus.with("Router", "urlResolve").apply {
                                        params["activity"] = this@DorbevikPurchasedFragment.activity as Activity
                                        params["url"] = it
                                    }.call()
                                }
                            }
                        }
                    )
                }
            } else {
                mBinding.refreshLayout.finishRefresh(false)
            }
        }
        // Pull-to-refresh goes through the same loadData path.
        mBinding.refreshLayout.setOnRefreshListener {
            loadData()
        }
        loadData()
    }

    fun checkLogin() {
        // Only an explicit false opens the login page; a null value, before isLogin has been set,
        // does nothing.
        if (viewModel.isLogin.value == false) {
            ComponentBus.with("Usercenter", "showLoginPage").callSync()
        }
    }

    fun loadData() {
        viewModel.getDataTask()
    }

    /**
     * The cast requires the parent to be a DorbevikFragment, otherwise it throws ClassCastException.
     */
    fun backToRecommend() {
        (parentFragment as DorbevikFragment).showRecommendTab()
    }
}
