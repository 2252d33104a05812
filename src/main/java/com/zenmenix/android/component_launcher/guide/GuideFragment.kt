/*
 * Steps the reader through the view model's guide images, one per tap. Each tab ImageView follows
 * one LiveData drawable from the view model, and the fifth tab's visibility follows the channel
 * flag. showPage shows drawables[index] and selects the matching tab; after the last image,
 * finishGuide leaves the guide.
 */
package com.zenmenix.android.component_launcher.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import com.zenmenix.android.component_launcher.LauncherContainerActivity
import com.zenmenix.android.lib_core.base.BaseFragment
import launcher.LauncherActions
import launcher.R
import viewmodel.guide.GuideViewModel

/**
 * 新版本引导页: 每点一次换下一张引导图并高亮对应的 tab, 看完最后一张记下已引导并进入主界面
 */
class GuideFragment : BaseFragment("Guide") {

    private val viewModel by viewModels<GuideViewModel>()

    /**
     * Position in viewModel.drawables, starting at 0. Because showPage reads index 0 at once,
     * drawables must hold at least one image by the time the view is created.
     */
    private var index = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_guide, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listOf(
            viewModel.tab0Drawable to R.id.guide_tab0,
            viewModel.tab1Drawable to R.id.guide_tab1,
            viewModel.tab2Drawable to R.id.guide_tab2,
            viewModel.tab3Drawable to R.id.guide_tab3,
            viewModel.tab4Drawable to R.id.guide_tab4,
        ).forEach { (drawable, id) ->
            val tab = ViewCompat.requireViewById<ImageView>(view, id)
            drawable.observe(viewLifecycleOwner) { tab.setImageDrawable(it) }
        }
        // 只有 Google 渠道有第五个 tab
        viewModel.isGoogleChannel.observe(viewLifecycleOwner) {
            ViewCompat.requireViewById<View>(view, R.id.guide_tab4).visibility = if (it) View.VISIBLE else View.GONE
        }
        val image = ViewCompat.requireViewById<ImageView>(view, R.id.guide_image)
        showPage(image)
        image.setOnClickListener {
            // With three images, the first tap shows image 1 and the second shows image 2. The
            // third tap sets index to 3, which is not below 3, so the guide ends.
            if (++index < viewModel.drawables.size) showPage(image) else finishGuide()
        }
    }

    private fun showPage(image: ImageView) {
        image.setImageDrawable(viewModel.drawables[index])
        viewModel.selectTab(index)
    }

    private fun finishGuide() {
        // The guide is marked as shown before leaving. If the host is not a
        // LauncherContainerActivity, the fragment pops the back stack instead.
        LauncherActions.markGuideShown()
        (activity as? LauncherContainerActivity)?.goMainPage() ?: parentFragmentManager.popBackStack()
    }
}
