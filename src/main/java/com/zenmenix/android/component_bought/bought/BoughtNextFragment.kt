/*
 * Shows the articles that ArticleViewModel loads from the URL stored in the arguments under
 * "listUrl", and opens an article's linkUrl through the "Router"/"urlResolve" bus call.
 * onCreateView inflates the data binding. onViewCreated then makes the back button pop the back
 * stack, installs the adapter, observes the view model's articles and starts the load. No load
 * starts when listUrl is null or empty.
 */
package com.zenmenix.android.component_bought.bought

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ArticleItemAdapter
import app.adapter.ArticleViewModel
import app.res.ids2.BoughtLayoutIds
import boughtbinding.BoughtNextFragmentBinding
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component_bus.ComponentBus
import kotlinx.coroutines.launch

/**
 * The articles of a bought product (type 1), opened over the bought list; an article opens its link.
 * listUrl is kept in the arguments, so that a fragment re-created through the no-arg constructor reads it back.
 */
class BoughtNextFragment(listUrl: String? = null) : BaseFragmentExtendStatus("PurchasedProductList") {
    init { arguments = Bundle().apply { putString("listUrl", listUrl) } }

    lateinit var mBinding: BoughtNextFragmentBinding
    private val viewModel: ArticleViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, BoughtLayoutIds.nextFragmentLayout, container, false)
        // Lets bound expressions in the layout follow LiveData for as long as the fragment lives.
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.back.setOnClickListener { parentFragmentManager.popBackStack() }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = ArticleItemAdapter(BoughtLayoutIds.nextFragmentItemLayout, null, viewModel, this) { article ->
            if (!article.linkUrl.isNullOrEmpty()) lifecycleScope.launch {
                ComponentBus.with("Router", "urlResolve").apply {
                    params["activity"] = requireActivity() as Activity
                    params["url"] = article.linkUrl
                }.call<Any>()
            }
        }
        mBinding.recyclerView.adapter = adapter
        viewModel.articles.observe(viewLifecycleOwner) {
            // A failed result, or one with no data, leaves the previous list on screen; a success
            // replaces the adapter's data and redraws every row.
            if (it.isSuccess && it.data != null) {
                adapter.setData(it.data!!)
                adapter.notifyDataSetChanged()
            }
        }
        val listUrl = requireArguments().getString("listUrl")
        if (!listUrl.isNullOrEmpty()) viewModel.loadArticles(listUrl)
    }
}
