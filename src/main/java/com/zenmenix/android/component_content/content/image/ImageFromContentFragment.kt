/*
 * Shows a full-screen, swipeable set of images in a ViewPager2 that the user can close by dragging
 * the root layout. The URL and summary lists passed to the secondary constructor become Image
 * items in objList during onViewCreated. This happens after the adapter is created, and the items
 * are then handed to ImagePagerAdapter. Both the page-change callback and the drag listener read
 * objList at currentPosition. They post guideLoaded, watchVisible and statusVisible on the
 * activity-scoped ImageViewModel, which the page fragments also write. Closing by drag or back
 * finishes the hosting activity.
 */
package com.zenmenix.android.component_content.content.image

import image.ImagePagerAdapter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.zenmenix.android.component_content.content.info.Image
import com.zenmenix.android.component_content.view.DropdownCloseView
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import app.databinding2.ImageFromContentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewmodel.ImageViewModel

class ImageFromContentFragment() : BaseFragmentExtendStatus() {

    private val viewModel: ImageViewModel by activityViewModels()

    private lateinit var mBinding: ImageFromContentBinding
    private var pagerAdapter: ImagePagerAdapter? = null

    private val objList = arrayListOf<Any>()

    /**
     * Keeps currentPosition in step with the visible page, so the scroll-end handler reads the
     * same item that is on screen.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            currentPosition = position
            // Only Image items change the guide flag, because objList holds Any and any other item
            // type leaves the flag as it was.
            when (objList[currentPosition]) {
                is Image -> {
                    // status显示时隐藏引导，否则显示引导
                    if (viewModel.statusVisible.value == true)
                        viewModel.guideLoaded.postValue(false)
                    else
                        viewModel.guideLoaded.postValue(true)
                }
            }
        }
    }

    /**
     * Set only through the secondary constructor. With the no-argument constructor both lists stay
     * null and populateImages adds nothing.
     */
    var imageUrlList: List<String>? = null
    private var summaryList: List<String>? = null
    var currentPosition = 0

    constructor(
        imageUrlList: ArrayList<String>,
        summaryList: ArrayList<String>
    ) : this() {
        this.imageUrlList = imageUrlList
        this.summaryList = summaryList
    }

    fun goBack() {
        onBackPressed()
    }

    override fun onBackPressed() {
        // Finishing the activity is launched on the main dispatcher in the fragment's
        // lifecycleScope.
        lifecycleScope.launch(Dispatchers.Main) { activity?.finish() }
    }

    /**
     * Builds one Image per URL, with sum set to the list size and a 1-based position. For example,
     * three URLs give positions 1, 2 and 3, each with sum 3.
     */
    private fun populateImages() {
        objList.clear()
        imageUrlList?.forEachIndexed { index, s ->
            val image = Image()
            image.sum = imageUrlList!!.size
            image.currentPosition = index + 1
            image.url = s
            objList.add(image)
        }
        // Summaries are matched to images by index, so summaryList must be no longer than
        // imageUrlList. A shorter list leaves the later images without a summary.
        if (summaryList?.isNotEmpty() == true) {
            summaryList?.forEachIndexed { index, s ->
                (objList[index] as Image).url_summary = s
            }
        }

        // Needs pagerAdapter already created, which onViewCreated does before calling this.
        pagerAdapter!!.addItems(objList)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = ImageFromContentBinding.inflate(inflater, container, false)
        mBinding.viewmodel = viewModel
        mBinding.fragment = this
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the callback registered at the end of onViewCreated, so page changes stop
        // reaching the view model once the view is gone.
        mBinding.viewPager2.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setMuted(true)
        initStatusView()
        pagerAdapter = ImagePagerAdapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle, items = null, fromContent = true
        )
        mBinding.viewPager2.adapter = pagerAdapter
        // The background is set before setGradualBackground, which is given this same drawable.
        mBinding.imageLayout.background = ColorDrawable(Color.BLACK)

        populateImages()

        mBinding.rootLayout.setGradualBackground(mBinding.imageLayout.background)
        mBinding.rootLayout.setLayoutScrollListener(object : DropdownCloseView.LayoutScrollListener {

            override fun onScroll(progress: Float) {
                // While the layout is being dragged, the guide and watch flags are cleared.
                viewModel.guideLoaded.postValue(false)
                viewModel.watchVisible.postValue(false)
            }

            override fun onScrollEnd() {
                // The emptiness check protects the objList[currentPosition] lookup.
                if (objList.isNotEmpty()) {
                    val isImage = objList[currentPosition] is Image
                    viewModel.guideLoaded.postValue(isImage)
                    viewModel.watchVisible.postValue(viewModel.guideLoaded.value != false)
                    viewModel.statusVisible.postValue(false)
                }
            }

            override fun onClose() {
                onBackPressed()
            }
        })

        mBinding.viewPager2.registerOnPageChangeCallback(pageChangeCallback)
    }

}
