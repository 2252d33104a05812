/*
 * Shows one image page by binding an Image item to the layout and loading its URL into pagerImage
 * as a bitmap with Glide. The progress bar is hidden whether the load succeeds or fails. The
 * status, guide and watch flags live in the activity-scoped ImageViewModel and are shared with the
 * pager host fragment, which resets them on page changes and drags. The image area's maximum
 * height is 220dp, or 130dp in landscape. It is set when the view is created and set again from
 * viewModel.displayMode on configuration changes.
 */
package com.zenmenix.android.component_content.content.image

import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.zenmenix.android.component_content.content.info.Image
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.bumptech.glide.load.engine.GlideException
import app.databinding2.ImageFromContentPagerBinding
import contentcomponent.DrawableIds
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.util.DimensionUtils
import viewmodel.ImageViewModel

/**
 * With no argument the page binds an empty Image.
 */
class ImageFromContentPagerFragment(private val imageInfo: Image = Image()) : BaseFragmentExtendStatus() {

    private val viewModel: ImageViewModel by activityViewModels()
    private lateinit var mBinding: ImageFromContentPagerBinding

    fun toggleStatus() {
        // A null flag counts as not true, so the first toggle from an unset state sets both
        // statusVisible and guideLoaded to true.
        viewModel.statusVisible.postValue(viewModel.statusVisible.value != true)
        viewModel.guideLoaded.postValue(viewModel.guideLoaded.value != true)
        viewModel.watchVisible.postValue(viewModel.guideLoaded.value != false)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Display modes other than 1 and 2 leave the current maximum height unchanged.
        when (viewModel.displayMode) {
            1 -> mBinding.imageLayout.maxHeight = DimensionUtils.dipToPx(220f).toInt()
            2 -> mBinding.imageLayout.maxHeight = DimensionUtils.dipToPx(130f).toInt()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = ImageFromContentPagerBinding.inflate(inflater, container, false)
        mBinding.lifecycleOwner = this
        mBinding.viewmodel = viewModel
        mBinding.fragment = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.item = imageInfo
        // The request is tied to the activity's lifecycle rather than this fragment's.
        Glide.with(requireActivity())
            .asBitmap()
            .placeholder(DrawableIds.IC_LOADING_BG)
            .load(imageInfo.url)
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    mBinding.progressBar.visibility = View.GONE
                    // Returning false lets Glide still deliver the bitmap into pagerImage.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    mBinding.progressBar.visibility = View.GONE
                    // Returning false leaves Glide's own failure handling for the target in place.
                    return false
                }

            })
            .into(mBinding.pagerImage)

        // A null or empty summary hides the summary text; otherwise the view keeps its layout
        // visibility.
        if (imageInfo.url_summary.isNullOrEmpty()) {
            mBinding.textSummary.visibility = View.GONE
        }

        // The portrait height is set first and then overridden for landscape, so the height
        // matches the orientation at creation time.
        mBinding.imageLayout.maxHeight = DimensionUtils.dipToPx(220f).toInt()
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
            mBinding.imageLayout.maxHeight = DimensionUtils.dipToPx(130f).toInt()
    }
}
