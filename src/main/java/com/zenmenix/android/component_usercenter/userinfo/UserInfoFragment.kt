/*
 * Shows the user's profile screen and sends each editable field to a child screen or a
 * bottom-sheet choice. The layout is bound to this fragment and to UserInfoViewModel, and the view
 * model's userInfo LiveData drives the avatar image; a null value closes the hosting activity.
 * Avatar and gender choices open a list dialog through ComponentBus whose callback runs when an
 * item is tapped. The avatar path asks for camera or storage permission before pushing
 * UserAvatarFragment, while the gender path uploads the new code and reports the outcome through
 * one shared observer.
 */
package com.zenmenix.android.component_usercenter.userinfo

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.zenmenix.android.component_usercenter.login.service.UserInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_core.base.BaseBottomDialog
import com.zenmenix.android.lib_permission.PermissionState
import databinding.UserInfoFragmentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import permission.PermissionInfo
import permission.PermissionRequest
import toast.showToast
import usercenter.AnimRes
import usercenter.DrawableIds
import usercenter.LayoutIds
import usercenter.StringIds
import app.util.AppEnv
import app.location.adapters.UserInfoViewModel

class UserInfoFragment() : BaseFragmentExtend("UserInfo") {
    private val viewModel: UserInfoViewModel by viewModels()
    /**
     * Assigned in onCreateView; every page push uses mBinding.root.id as its container, so those
     * calls must not run before the view exists.
     */
    private lateinit var mBinding: UserInfoFragmentBinding
    /**
     * One observer instance is reused for every update request, so each LiveData returned by
     * upUserInfo ends in the same loading-dismiss and toast handling.
     */
    private val resultObserver: Observer<ApiResult<String>> = Observer { handleResult(it) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mBinding = DataBindingUtil.inflate(
            inflater,
            LayoutIds.userInfoFragment,
            container,
            false
        )
        // Gives the layout's binding expressions a reference to this fragment.
        mBinding.setUserInfoFragment(this)
        mBinding.viewModel = viewModel
        // Without a lifecycle owner, LiveData used in binding expressions would not refresh the
        // views; using the view lifecycle stops updates when the view is destroyed.
        mBinding.lifecycleOwner = viewLifecycleOwner

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        // Scoped to the view lifecycle so a recreated view does not stack duplicate observers; a
        // null user closes the screen in handleUserInfo.
        viewModel.userInfo.observe(viewLifecycleOwner, { handleUserInfo(it) })
        viewModel.fetchBindInfoTips()
    }

    /**
     * Back presses follow the same path as the on-screen back action: the whole activity finishes
     * rather than this fragment popping.
     */
    override fun onBackPressed() {
        onClickBack()
    }

    fun onClickAvatar() {
        lifecycleScope.launch {
            // The callback below matches the tapped label against these same string resources, so
            // the labels here and the comparisons there must stay in step.
            val itemList = mutableListOf(
                Pair(getString(StringIds.takePhotoItem), 0),
                Pair(getString(StringIds.pickAlbumItem), 0)
            )
            val request = ComponentBus.with("Dialog", "showBottomListDialog")
            request.params["itemList"] = itemList
            // The dialog calls this with itself and the tapped label; the label text is the only
            // thing used to choose the branch.
            request.params["itemClickCallback"] =
                fun(
                    dialog: BaseBottomDialog,
                    item: String,
                ) {
                    lifecycleScope.launch {
                        if (item == getString(StringIds.takePhotoItem)) {
                            // The callback receives a Result whose payload should be a list of
                            // PermissionInfo; any failure or unexpected shape ends with the camera
                            // error toast.
                            PermissionRequest(this@UserInfoFragment) {
                                if (it.isSuccess.not()) {
                                    showToast(StringIds.cameraPermissionError)
                                    return@PermissionRequest
                                }
                                val list = it.getOrNull()
                                if (list !is List<*>) {
                                    showToast(StringIds.cameraPermissionError)
                                    return@PermissionRequest
                                }
                                // Only CAMERA is requested, so the first entry is the one to
                                // check.
                                val permissionInfo = list[0]
                                val permission = (permissionInfo as PermissionInfo)
                                if (permission.name != Manifest.permission.CAMERA) {
                                    showToast(StringIds.cameraPermissionError)
                                    return@PermissionRequest
                                }
                                // Unhandled is treated like Granted and continues to the avatar
                                // page; other states not listed here do nothing.
                                when (permission.state) {
                                    PermissionState.Granted,
                                    PermissionState.Unhandled -> {
                                        try {
                                            // Replaces the content inside the root view's id and
                                            // adds the change to the back stack, so back returns
                                            // to this profile screen.
                                            childFragmentManager.commit {
                                                setCustomAnimations(
                                                    AnimRes.enter,
                                                    AnimRes.exit,
                                                    AnimRes.popEnter,
                                                    AnimRes.popExit
                                                )
                                                addToBackStack(UserAvatarFragment::class.java.simpleName)
                                                replace(
                                                    mBinding.root.id,
                                                    UserAvatarFragment()
                                                )
                                            }
                                        } catch (e: Exception) {
                                            // A failed commit, for example one made after the
                                            // state has been saved, is reported with the same
                                            // camera error message.
                                            showToast(StringIds.cameraPermissionError)
                                        }
                                    }
                                    // Denied and DeniedAndNoPrompt fill the same permission name
                                    // into different message templates, through the application
                                    // context.
                                    PermissionState.Denied -> {
                                        showToast(
                                            AppEnv.appContext.getString(
                                                StringIds.deniedMessage,
                                                AppEnv.appContext.getString(StringIds.cameraPermissionName)
                                            )
                                        )
                                    }
                                    PermissionState.DeniedAndNoPrompt -> {
                                        showToast(
                                            AppEnv.appContext.getString(
                                                StringIds.deniedNoPromptMessage,
                                                AppEnv.appContext.getString(StringIds.cameraPermissionName)
                                            )
                                        )
                                    }
                                    else -> {
                                    }
                                }
                            }
                                .requestPermissions(Manifest.permission.CAMERA)
                        } else {
                            // Any label other than the take-photo item lands here, so the album
                            // flow is the default branch.
                            PermissionRequest(
                                this@UserInfoFragment
                            ) {

                                if (it.isSuccess.not()) {
                                    showToast(StringIds.storagePermissionError)
                                    return@PermissionRequest
                                }
                                val list = it.getOrNull()
                                if (list !is List<*>) {
                                    showToast(StringIds.storagePermissionError)
                                    return@PermissionRequest
                                }
                                val permissionInfo = list[0]
                                val permission = (permissionInfo as PermissionInfo)
                                // Only READ_EXTERNAL_STORAGE is requested, so a different name in
                                // the first entry is treated as an error.
                                if (permission.name != Manifest.permission.READ_EXTERNAL_STORAGE) {
                                    showToast(StringIds.storagePermissionError)
                                    return@PermissionRequest
                                }
                                when (permission.state) {
                                    PermissionState.Granted,
                                    PermissionState.Unhandled -> {
                                        try {
                                            childFragmentManager.commit {
                                                setCustomAnimations(
                                                    AnimRes.enter,
                                                    AnimRes.exit,
                                                    AnimRes.popEnter,
                                                    AnimRes.popExit
                                                )
                                                addToBackStack(UserAvatarFragment::class.java.simpleName)
                                                // Same page as the camera branch, but
                                                // UserAvatarFragment is created with false instead
                                                // of its default argument.
                                                replace(
                                                    mBinding.root.id,
                                                    UserAvatarFragment(false)
                                                )
                                            }
                                        } catch (e: Exception) {
                                            showToast(StringIds.storagePermissionError)
                                        }
                                    }
                                    PermissionState.Denied -> {
                                        showToast(
                                            AppEnv.appContext.getString(
                                                StringIds.deniedMessage,
                                                AppEnv.appContext.getString(StringIds.storagePermissionName)
                                            )
                                        )
                                    }
                                    PermissionState.DeniedAndNoPrompt -> {
                                        showToast(
                                            AppEnv.appContext.getString(
                                                StringIds.deniedNoPromptMessage,
                                                AppEnv.appContext.getString(StringIds.storagePermissionName)
                                            )
                                        )
                                    }
                                    else -> {
                                    }
                                }
                            }
                                .requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                        }
                        // Runs once the permission request has been issued, whichever branch was
                        // taken.
                        dialog.dismiss()
                    }
                }
            // The dialog is hosted by this fragment's child manager, the same manager the avatar
            // and text pages are pushed onto.
            request.params["fragmentManager"] = childFragmentManager
            request.call()
        }
    }

    /**
     * Finishes the hosting activity, not just this fragment, and is also called when the user info
     * becomes null.
     */
    fun onClickBack() {
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.run {
                finish()
                // Applies the pop animations that ActivityNavigator stored on the activity's
                // intent, so the exit uses the navigation transition.
                ActivityNavigator.applyPopAnimationsToPendingTransition(this)
            }
        }
    }

    fun onClickGender() {
        lifecycleScope.launch {
            val itemList = mutableListOf(
                Pair(getString(StringIds.genderMale), 0),
                Pair(getString(StringIds.genderFemale), 0)
            )

            val request = ComponentBus.with("Dialog", "showBottomListDialog")
            request.params["itemList"] = itemList
            request.params["itemClickCallback"] =
                fun(
                    dialog: BaseBottomDialog,
                    item: String,
                ) {
                    lifecycleScope.launch {
                        // gender codes sent to the server: "1" male, "2" female
                        val gender = viewModel.userInfo.value?.gender?.trim()
                        // Example: current gender "1" and "male" tapped, so no request is sent and
                        // only the dialog closes; tapping "female" instead sends "2".
                        if (item == getString(StringIds.genderMale)) {
                            if (gender != "1") {
                                showLoadingDialog()
                                // Each call returns a new LiveData; the loading dialog shown above
                                // is closed in handleResult when it emits.
                                viewModel.upUserInfo("1")
                                    .observe(viewLifecycleOwner, resultObserver)
                            }
                        } else if (gender != "2") {
                            showLoadingDialog()
                            viewModel.upUserInfo("2")
                                .observe(viewLifecycleOwner, resultObserver)
                        }
                        dialog.dismiss()
                    }
                }
            request.params["fragmentManager"] = childFragmentManager
            request.call()
        }
    }

    /**
     * This page and the two below push a child screen with the same animations and back-stack
     * entry, each named by its fragment's simple class name.
     */
    fun openNickNamePage() {
        childFragmentManager.commit {
            setCustomAnimations(
                AnimRes.enter,
                AnimRes.exit,
                AnimRes.popEnter,
                AnimRes.popExit
            )
            addToBackStack(UserNickNameFragment::class.java.simpleName)
            replace(mBinding.root.id, UserNickNameFragment())
        }
    }

    fun openIntroductionPage() {
        childFragmentManager.commit {
            setCustomAnimations(
                AnimRes.enter,
                AnimRes.exit,
                AnimRes.popEnter,
                AnimRes.popExit
            )
            addToBackStack(UserIntroductionFragment::class.java.simpleName)
            replace(mBinding.root.id, UserIntroductionFragment())
        }
    }

    fun openLocationPage() {
        childFragmentManager.commit {
            setCustomAnimations(
                AnimRes.enter,
                AnimRes.exit,
                AnimRes.popEnter,
                AnimRes.popExit
            )
            addToBackStack(UserLocationFragment::class.java.simpleName)
            replace(mBinding.root.id, UserLocationFragment())
        }
    }


    /**
     * Closes the loading dialog before either toast, so it is always dismissed whatever the
     * request outcome.
     */
    private fun handleResult(result: ApiResult<String>) {
        dismissLoadingDialog()
        if (result.isSuccess()) {
            showToast(StringIds.updateSucceeded)
        } else {
            showToast(StringIds.updateFailed)
        }
    }

    /**
     * Only the avatar is drawn here; other fields reach the views through the binding's view
     * model.
     */
    private fun handleUserInfo(userInfo: UserInfo?) {
        if (userInfo == null) {
            onClickBack()
        } else {
            // The signature key from UserInfo.avatarSignature() lets Glide reload the image when
            // that key changes, even if the avatar URL stays the same; the result is cropped to a
            // circle.
            Glide.with(this)
                .load(userInfo.avatar)
                .signature(ObjectKey(UserInfo.avatarSignature()))
                .placeholder(DrawableIds.defaultAvatar)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(mBinding.avatarOverlay)
        }
    }

}
