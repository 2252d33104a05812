/*
 * Hosts the avatar picker: it gets a picture through the base class's picture request, shows it in
 * the avatar image, and saves it through the view model when the user confirms. onCreateView
 * builds the binding and hands it this fragment and the view model. onViewCreated starts or stops
 * the picture request by the argument flag. The base class reports back through onPictureObtained
 * or onPictureFailed. onClickSelect reads the bitmap off the main thread, then observes the save
 * result on the main thread to close the fragment or report failure.
 */
package com.zenmenix.android.component_usercenter.userinfo

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.databinding.UserAvatarLayoutBinding
import app.location.adapters.UserAvatarViewModel
import app.util.StatusBarUtils
import app.util.ToastUtils
import app.util.AppEnv
import com.bumptech.glide.Glide
import com.zenmenix.android.lib_core.base.BaseFragmentExtendPictures
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import usercenter.LayoutIds
import usercenter.StringIds

/**
 * Decides what onViewCreated does: true starts the picture request, false stops it. The flag is kept
 * in the arguments, so a fragment re-created through the no-arg constructor reads it back.
 */
class UserAvatarFragment(
    openCamera: Boolean = true
): BaseFragmentExtendPictures() {
    init { arguments = bundleOf("openCamera" to openCamera) }
    /**
     * The flag is read from the arguments on each access rather than cached, and requireArguments
     * throws if the arguments are null.
     */
    private val openCamera get() = requireArguments().getBoolean("openCamera")

    /**
     * This is assigned only in onCreateView, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: UserAvatarLayoutBinding
    private val viewModel by viewModels<UserAvatarViewModel>()

    /**
     * Back press, a successful save and a granted result with a null uri all leave through here.
     */
    fun closeFragment() {
        observeStatusBarTheme()
        parentFragmentManager.popBackStack()
    }

    fun onClickSelect() {
        showLoadingDialog()
        lifecycleScope.launch(Dispatchers.Default) {
            // The loading dialog is already showing while the bitmap is read on the Default
            // dispatcher.
            val bitmap = mBinding.avatarImage.getBitmap()
            // LiveData has to be observed on the main thread
            withContext(Dispatchers.Main) {
                viewModel.saveBitmap(bitmap).observe(viewLifecycleOwner) {
                    dismissLoadingDialog()
                    if (it.isSuccess()) {
                        closeFragment()
                        ToastUtils.show(StringIds.update_success)
                    } else {
                        ToastUtils.show(StringIds.update_failed)
                    }
                }
            }
        }
    }

    override fun onPictureObtained(granted: Boolean, errorCode: Int, uri: Uri?) {
        if (granted) {
            if (uri != null) {
                Glide.with(this).load(uri).into(mBinding.avatarImage)
            } else {
                // A null uri with errorCode 0 closes the fragment without a toast.
                if (errorCode != 0) {
                    ToastUtils.show(StringIds.picture_select_failed)
                }
                closeFragment()
            }
        } else {
            // When permission is denied the fragment stays open, and the toast names the camera
            // permission.
            ToastUtils.show(AppEnv.appContext.getString(StringIds.permission_denied_tip, AppEnv.appContext.getString(StringIds.lib_permission_camera)))
        }
    }

    override fun onPictureFailed(granted: Boolean, errorCode: Int, uri: Uri?) {
        if (granted) {
            if (uri != null) {
                Glide.with(this).load(uri).into(mBinding.avatarImage)
            } else {
                // This matches onPictureObtained, except that it closes before the toast and names
                // the read-storage permission on denial.
                closeFragment()
                if (errorCode != 0) {
                    ToastUtils.show(StringIds.picture_select_failed)
                }
            }
        } else {
            ToastUtils.show(AppEnv.appContext.getString(StringIds.permission_denied_tip, AppEnv.appContext.getString(StringIds.lib_permission_read_storage)))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, LayoutIds.user_avatar_layout, container, false)
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        // The binding observes with the fragment's lifecycle, while the save result in
        // onClickSelect uses viewLifecycleOwner.
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (openCamera) {
            startPictureRequest()
        } else {
            stopPictureRequest()
        }
        activity?.let { activity ->
            StatusBarUtils.instance.setStatusBarLightMode(activity, false)
        }
    }

    override fun onBackPressed() {
        closeFragment()
    }
}
