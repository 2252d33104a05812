/*
 * Shows the end-of-gallery page that lists the previous and next articles as tappable items. The
 * `ContentViewModel` comes from the host activity's store with its default factory, so this
 * fragment and `ImageFragment` share one instance. `onViewCreated` turns the optional `FinishPage`
 * into at most two `Page` entries and hands them to a `FinishPagerAdapter`. It uses a grid when
 * `displayMode` is 2 and a vertical list otherwise. `onConfigurationChanged` swaps the layout
 * manager again, and `openPage` asks the "Router" component to open the chosen article.
 */
package com.zenmenix.android.component_content.content.image

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenmenix.android.component_content.content.info.FinishPage
import com.zenmenix.android.component_content.content.info.Page
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component_bus.ComponentBus
import contentcomponent.ContentLayoutIds
import contentcomponent.StringIds
import audio.player.ContentViewModel
import image.FinishPagerAdapter
import app.util.DeviceInfo
import app.databinding2.ImageFinishPagerBinding

class ImageFinishPagerFragment : BaseFragmentExtendStatus {
    /**
     * Both providers resolve to the activity, so the view model outlives this fragment and holds
     * state written by the other fragments of the same activity.
     */
    val viewModel: ContentViewModel by createViewModelLazy(
        ContentViewModel::class,
        FinishPagerViewModelStoreProvider(this),
        factoryProducer = FinishPagerViewModelFactoryProvider(this)
    )
    /**
     * This list is filled in `onViewCreated` and passed to the adapter as the same instance, so
     * the adapter reads whatever this list holds.
     */
    val pages: ArrayList<Page> = arrayListOf()
    private lateinit var mBinding: ImageFinishPagerBinding
    private lateinit var adapter: FinishPagerAdapter
    private var finishPage: FinishPage? = null
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * The framework recreates fragments through this no-arg constructor. In that case `finishPage`
     * stays null and no pages are built.
     */
    constructor() : super()
    constructor(
        finishPage: FinishPage
    ) : this() {
        this.finishPage = finishPage
    }

    fun openPage(page: Page) {
        val request = ComponentBus.with("Router", "startPage")
        request.params["activity"] = requireActivity()
        request.params["id"] = page.id.toString()
        // An empty or null type defaults to 3. Otherwise the text is parsed, so "5" becomes 5 and
        // non-numeric text throws `NumberFormatException`.
        request.params["article_type"] = (if (page.type.isNullOrEmpty()) 3 else page.type?.toInt()) as Int
        request.callSync()
    }

    /**
     * 横竖屏切换处理
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // In grid mode there is one column per page, with a minimum of one. Two pages give 2
        // columns and zero pages give 1. Both branches clear `hideVisible`.
        linearLayoutManager = (if (viewModel.displayMode == 2) {
            viewModel.hideVisible.postValue(false)
            GridLayoutManager(requireActivity(), pages.size.coerceAtLeast(1))
        } else {
            viewModel.hideVisible.postValue(false)
            LinearLayoutManager(requireActivity())
        })
        // `mBinding` is lateinit, so this needs the view to have been created already.
        mBinding.recyclerView.layoutManager = linearLayoutManager
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = ImageFinishPagerBinding.inflate(inflater, container, false)
        // Setting the lifecycle owner lets LiveData-backed expressions in the layout update while
        // the fragment is active.
        mBinding.lifecycleOwner = this
        mBinding.setViewModel(viewModel)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An id of 0 means that neighbour is absent. The previous entry is added before the next
        // one, so in a two-column grid it lands in the first column.
        if (finishPage?.prev_id != 0 && finishPage != null) {
            pages.add(Page(finishPage!!.prev_id,
                resources.getString(StringIds.contentPrev, finishPage!!.prev_title),
                finishPage!!.prev_picture_url,
                finishPage!!.prevArticleType))
        }
        if (finishPage?.next_id != 0 && finishPage != null) {
            pages.add(Page(finishPage!!.next_id,
                resources.getString(StringIds.contentNext, finishPage!!.next_title),
                finishPage!!.next_picture_url,
                finishPage!!.nextArticleType))
        }
        linearLayoutManager = if (viewModel.displayMode == 2) {
            // `readMode` is set to 87% of the device size and truncated by `toInt`. For example,
            // 1200 gives 1044 (1200 × 0.87 = 1044.0).
            viewModel.readMode = (DeviceInfo.landscapeSize() * 0.87).toInt()
            GridLayoutManager(requireActivity(), pages.size.coerceAtLeast(1))
        } else {
            viewModel.readMode = (DeviceInfo.portraitSize() * 0.87).toInt()
            LinearLayoutManager(requireActivity())
        }
        // The adapter gets this fragment and the shared view model as well as the pages.
        adapter = FinishPagerAdapter(
            ContentLayoutIds.finishPageItem,
            pages,
            this,
            viewModel
        )
        mBinding.recyclerView.adapter = adapter
        mBinding.recyclerView.layoutManager = linearLayoutManager
    }

    /**
     * This returns the activity's store, not the fragment's, so the view model is scoped to the
     * activity.
     */
    private class FinishPagerViewModelStoreProvider(private val fragment: Fragment) :
        Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            return fragment.requireActivity().viewModelStore
        }
    }

    /**
     * This pairs with the store provider above by supplying the activity's default factory.
     */
    private class FinishPagerViewModelFactoryProvider(private val fragment: Fragment) :
        Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            return fragment.requireActivity().defaultViewModelProviderFactory
        }
    }


}
