/*
 * Shows a captured screenshot as a card sized from the screen width, with actions to close, save
 * or share it. The fragment binds itself and a fragment-scoped ScreenShotViewModel into the
 * layout. Creation restores the image path from the arguments, loads the bitmap and then lays out
 * the card. Each share or close action hands off to the view model and finishes the host activity.
 */
package com.zenmenix.android.component_screenshot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels

import com.bumptech.glide.Glide
import com.zenmenix.android.lib_component.base.BaseFragmentExtend

import screenshot.databinding.ScreenShotFragmentBinding

import app.constants2.LayoutIds
import app.constants2.ScreenShotViewModel
import screenshot.ViewIds

import app.util.AppEnv
import app.util.DeviceInfo

class ScreenShotDialogFragment : BaseFragmentExtend() {

    private lateinit var mBinding: ScreenShotFragmentBinding
    val viewModel by viewModels<ScreenShotViewModel>()
    private var pendingFinish = false

    /**
     * Asks the view model to show the feedback page before the host activity finishes.
     */
    fun close() {
        viewModel.showFeedbackPage()
        activity?.finish()
    }

    fun saveToAlbum() {
        viewModel.checkPermission(requireActivity(), this@ScreenShotDialogFragment)
        viewModel.share("\u4fdd\u5b58\u5230\u76f8\u518c")
    }

    override fun onResume() {
        super.onResume()
        if (pendingFinish) {
            pendingFinish = false
            activity?.finish()
        }
    }

    /**
     * Finishes right after starting the share, so the share call must not need this fragment
     * afterwards.
     */
    fun shareToPlatform(platform: String) {
        viewModel.share(platform)
        activity?.finish()
    }

    fun setupScreenShotView() {
        val roomTopImage = mBinding.iconTop

        // 68% of the screen width, at a 9:16 aspect ratio
        val width = (DeviceInfo.screenWidth * 0.68).toInt()
        // The card is 68% of the screen width with height = width × 16 / 9, each truncated by
        // toInt; a 1080 px width gives 734 × 1305.
        val height = (DeviceInfo.screenWidth * 0.68 * 16 / 9).toInt()
        val mainLayout = mBinding.rootLayout

        val set = ConstraintSet()
        // Starts from the constraints in the same layout that onCreateView inflates and changes
        // only the card size and image anchors.
        set.clone(AppEnv.appContext, LayoutIds.layoutSecond)
        set.constrainWidth(ViewIds.screenShotCard, width)
        set.constrainHeight(ViewIds.screenShotCard, height)

        set.connect(roomTopImage.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(roomTopImage.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.connect(roomTopImage.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        // The top image is centred horizontally and stretched between the parent top and the top
        // of bottomPanel.
        set.connect(roomTopImage.id, ConstraintSet.BOTTOM, ViewIds.bottomPanel, ConstraintSet.TOP)

        // The changes take effect only here, so every constrain and connect call must come before
        // it.
        set.applyTo(mainLayout)

        Glide.with(requireActivity())
            .asBitmap()
            .load(viewModel.bitmap)
            .into(roomTopImage)

        // Tapping anywhere that does not handle the tap itself closes the screen.
        mBinding.root.setOnClickListener {
            activity?.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // mBinding is lateinit, so it must be assigned before setupScreenShotView reads it.
        mBinding = DataBindingUtil.inflate(inflater, LayoutIds.layoutSecond, container, false)
        mBinding.viewModel = viewModel
        mBinding.screenShot = this@ScreenShotDialogFragment
        // The binding gets a lifecycle owner so LiveData-backed expressions in the layout update
        // while the fragment is active.
        mBinding.lifecycleOwner = this@ScreenShotDialogFragment

        // The path must be restored from the arguments before the bitmap is loaded, and the load
        // is started before Glide reads viewModel.bitmap.
        viewModel.restoreImagePath(arguments)
        viewModel.loadShotBitmap()
        setupScreenShotView()
        return mBinding.root
    }

    companion object {
        fun newInstance(bundle: Bundle): ScreenShotDialogFragment {
            val fragment =
                ScreenShotDialogFragment()
            // Passed as arguments so the bundle is kept when the fragment is recreated.
            fragment.arguments = bundle
            return fragment
        }
    }
}
