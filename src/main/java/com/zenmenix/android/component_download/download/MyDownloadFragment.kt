/*
 * Shows a short summary of completed downloads and routes to the detail download screens.
 * onCreateView inflates the data-bound layout and hands it this fragment and the view model,
 * onViewCreated sets up the list adapter, and onResume starts observing the completed list and
 * launches DownloadManager.saveDownloadingSum. Each emission of that list sets the title and fills
 * the adapter, or shows the empty layout. Each click handler swaps this fragment for a detail
 * fragment in the same container. Back either pops that stack or finishes the activity.
 */
package com.zenmenix.android.component_download.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.recyclerview.widget.LinearLayoutManager
import app.download.viewmodel.ArticleDownloadTextAdapter
import app.download.viewmodel.MyDownloadViewModel
import app.resourceids.AttrIds
import app.resourceids.LayoutRes
import app.resourceids.StringRes
import app.util.AppEnv
import com.zenmenix.android.component_download.all.AllDownloadFragment
import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo
import com.zenmenix.android.component_download.magazine.MagazineFragment
import com.zenmenix.android.component_download.topic.TopicFragment
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import download.manager.DownloadManager
import downloadbinding.MyDownloadBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * popOnBack decides whether back pops this fragment off the parent back stack or finishes the
 * hosting activity; it is kept in the arguments, so a fragment re-created through the no-arg
 * constructor reads it back.
 */
class MyDownloadFragment(popOnBack: Boolean = false) : BaseFragmentExtendStatus() {
    init { arguments = Bundle().apply { putBoolean("popOnBack", popOnBack) } }
    /**
     * A getter, so every read goes back to the arguments bundle instead of caching the constructor
     * value.
     */
    private val popOnBack get() = requireArguments().getBoolean("popOnBack")

    private val viewModel: MyDownloadViewModel by viewModels()

    private lateinit var mBinding: MyDownloadBinding
    private lateinit var myDownloadAdapter: ArticleDownloadTextAdapter
    /**
     * Reads mBinding, so it is only valid once onCreateView has run.
     */
    override fun getContainerView(): ViewGroup {
        return mBinding.content
    }

    /**
     * For five completed items the title becomes the title string followed by "5条", and the
     * adapter receives items 0 to 2. A null or empty list posts the bare title and calls
     * showEmptyLayout(2).
     */
    private fun onListChanged(list: List<ArticleDownloadInfo>?) {
        if (!list.isNullOrEmpty()) {
            viewModel.title.postValue("${AppEnv.appContext.getString(StringRes.myDownloadTitle)}${list.count()}条")

            // Clearing first keeps rows from piling up, since every emission re-adds the list.
            myDownloadAdapter.clearData()
            // Only the first three downloads are shown here
            val subList =
                if (list.count() > 3) list.subList(0, 3) else list

            myDownloadAdapter.addData(subList)
            myDownloadAdapter.notifyDataSetChanged()

        } else {
            viewModel.title.postValue(AppEnv.appContext.getString(StringRes.myDownloadTitle))
            showEmptyLayout(2)
        }
    }

    private fun observeData() {
        // Bound to the view lifecycle, so updates stop once the view is destroyed. It is called
        // from onResume, so observation starts on every resume.
        viewModel.queryCompletedList().observe(viewLifecycleOwner) { list ->
            onListChanged(list)
        }
    }


    override fun onBackPressed() {
        onClickBack()
    }

    private fun onClickBack() {
        if (popOnBack) {
            parentFragmentManager.popBackStack()
        } else {
            // finish runs on the main dispatcher, and the pop transition is applied to the
            // finishing activity after it.
            lifecycleScope.launch(Dispatchers.Main) {
                activity?.apply {
                    finish()
                    ActivityNavigator.applyPopAnimationsToPendingTransition(this)
                }
            }
        }
    }


    /**
     * Replaces whatever sits in the container holding this fragment's root view, so the root must
     * already be attached to a parent View. The back stack entry, named after the target class,
     * lets back return to this screen.
     */
    fun onClickDownLoading() {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(AttrIds.firstAttrId, AttrIds.thirdAttrId, AttrIds.secondAttrId, AttrIds.fourthAttrId)
            .addToBackStack(DownloadingFragment::class.java.simpleName)
            .replace((mBinding.root.parent as View).id, DownloadingFragment())
            .commit()

    }

    /**
     * Same transaction pattern as onClickDownLoading, targeting AllDownloadFragment.
     */
    fun onClickAll() {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(AttrIds.firstAttrId, AttrIds.thirdAttrId, AttrIds.secondAttrId, AttrIds.fourthAttrId)
            .addToBackStack(AllDownloadFragment::class.java.simpleName)
            .replace((mBinding.root.parent as View).id, AllDownloadFragment())
            .commit()

    }

    /**
     * Same transaction pattern, targeting TopicFragment.
     */
    fun onClickTopic() {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(AttrIds.firstAttrId, AttrIds.thirdAttrId, AttrIds.secondAttrId, AttrIds.fourthAttrId)
            .addToBackStack(TopicFragment::class.java.simpleName)
            .replace((mBinding.root.parent as View).id, TopicFragment())
            .commit()
    }

    /**
     * Same transaction pattern, targeting MagazineFragment.
     */
    fun onClickMagazine() {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(AttrIds.firstAttrId, AttrIds.thirdAttrId, AttrIds.secondAttrId, AttrIds.fourthAttrId)
            .addToBackStack(MagazineFragment::class.java.simpleName)
            .replace((mBinding.root.parent as View).id, MagazineFragment())
            .commit()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, LayoutRes.fragmentMyDownload, container, false)
        // Setting the handler lets the layout's click bindings reach the onClick methods here. The
        // lifecycle owner lets bound LiveData such as the view model title refresh the view.
        mBinding.setHandler(this)
        mBinding.viewModel = viewModel
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        observeData()
        lifecycleScope.launch {
            DownloadManager.saveDownloadingSum()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()

        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)

        // Built in onViewCreated, which runs before onResume starts observing, so the adapter is
        // set before onListChanged first uses it. The trailing lambda gets a tapped item and opens
        // it offline in a coroutine.
        myDownloadAdapter = ArticleDownloadTextAdapter(LayoutRes.itemMyDownload, null, viewModel, this) {
            lifecycleScope.launch {
                DownloadManager.openOfflineArticle(it)
            }
        }

        val recyclerView = mBinding.recyclerView
        recyclerView.adapter = myDownloadAdapter

    }


}
