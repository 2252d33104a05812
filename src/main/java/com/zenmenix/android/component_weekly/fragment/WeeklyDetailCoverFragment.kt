/*
 * Shows a weekly issue's cover and handles downloading and sharing it. onCreateView inflates the
 * data-binding layout and gives it this fragment as the click handler and the view model.
 * onViewCreated then watches WeeklyDetailViewModel.detailResult and loads the cover into the
 * binding. A download runs clickImgDownload, then a storage permission request, then
 * onPermissionResult, then saveCoverImage. Sharing goes through the component bus, with
 * shareCallback recording one statistics event per platform.
 */
package com.zenmenix.android.component_weekly.fragment

import android.Manifest
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.zenmenix.android.component_weekly.R
import id.ComponentWeeklyFragmentDetailCoverBinding as FragmentWeeklyDetailCoverBinding
import com.zenmenix.android.component_weekly.info.WeeklyInfo
import weekly.viewmodel.WeeklyDetailViewModel
import weekly.viewmodel.WeeklyFragmentViewModel
import com.zenmenix.android.component_weekly.detail.WeeklyDetailFragment
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_core.api.ApiResult
import permission.PermissionInfo
import permission.PermissionRequest
import com.zenmenix.android.lib_permission.PermissionState
import java.io.File
import kotlinx.coroutines.launch
import weekly2.WeeklyUtils
import app.util.ToastUtils

class WeeklyDetailCoverFragment : BaseFragmentExtend("WeeklyDetailCoverFragment") {

    /**
     * This instance is only handed to the binding; the detail data observed in onViewCreated comes
     * from detailResult, reached through the class and not through this instance.
     */
    val viewModel: WeeklyDetailViewModel by viewModels()

    /**
     * Assigned in onCreateView, so the observer in onViewCreated can rely on it already being set.
     */
    private lateinit var mBinding: FragmentWeeklyDetailCoverBinding

    override fun onBackPressed() {
        super.onBackPressed()
        // Finishing the activity closes the whole screen instead of popping a fragment back stack.
        requireActivity().finish()
    }

    fun selectDetailTab() {
        // A WeeklyDetailFragment must be added under this tag, or the cast throws; page index 1 is
        // then selected on it.
        val fragment = requireActivity().supportFragmentManager.findFragmentByTag(
            "WeeklyDetailFragment"
        ) as WeeklyDetailFragment
        fragment.selectPage(1)
    }

    fun clickImgDownload(magazine: WeeklyInfo) {
        // With no image URL, only the toast is shown: no statistics event is sent and no
        // permission is asked for.
        if (magazine.image_url == null || magazine.image_url.isEmpty()) {
            ToastUtils.show(R.string.permission_hint_error)
            return
        }
        // The click is recorded before the permission prompt, so it counts even when the user
        // later denies.
        val request = ComponentBus.with("Statistics", "umEvent")
        request.params["eventId"] = "WeeklyCoverDownloadClick"
        request.callSync()
        lifecycleScope.launch {
            // The callback carries the same magazine into onPermissionResult once the write
            // storage permission has been resolved.
            PermissionRequest(this@WeeklyDetailCoverFragment) {
                onPermissionResult(it, magazine)
            }
                .requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * Only the first PermissionInfo is checked. A null or empty list gives the permission_hint
     * toast with the app name. A first entry for another permission, or a failed result, gives
     * permission_error.
     */
    private fun onPermissionResult(result: kotlin.Result<List<PermissionInfo>>, info: WeeklyInfo) {
        if (result.isSuccess) {
            val list = result.getOrNull()
            when {
                list == null || list.isEmpty() -> ToastUtils.show(
                    String.format(
                        getString(R.string.permission_hint),
                        getString(R.string.app_name)
                    )
                )
                list[0].name == Manifest.permission.WRITE_EXTERNAL_STORAGE -> when (list[0].state) {
                    // Unhandled is treated like Granted, so the save is still attempted.
                    PermissionState.Granted, PermissionState.Unhandled -> {
                        // saveCoverImage suspends, so it needs its own coroutine, tied to this
                        // fragment's lifecycle.
                        lifecycleScope.launch { saveCoverImage(info) }
                    }
                    PermissionState.Denied, PermissionState.DeniedAndNoPrompt -> ToastUtils.show(
                        String.format(getString(R.string.permission_hint), getString(R.string.app_name))
                    )
                    else -> {}
                }
                else -> ToastUtils.show(R.string.permission_error)
            }
        } else if (result.isFailure) {
            ToastUtils.show(R.string.permission_error)
        }
    }

    private suspend fun saveCoverImage(info: WeeklyInfo) {
        showLoadingDialog(getString(R.string.saving_image))
        // The default target is a Zenmenix folder under the public pictures directory.
        var fileGallery = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "Zenmenix"
        )
        // Fall back to the storage root when the public pictures directory is missing
        if (!Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).exists()) {
            // In this case the file goes straight into the storage root, with no Zenmenix
            // subfolder.
            fileGallery = File(Environment.getExternalStorageDirectory().absolutePath)
        }
        if (!fileGallery.exists()) {
            // mkdir creates only the last path level, and its result is not checked.
            fileGallery.mkdir()
        }
        val createTime = System.currentTimeMillis()
        // If the URL has no slash, lastIndexOf gives -1, so the index is 0 and the whole URL
        // becomes the name.
        val cropIndex = info.image_url!!.lastIndexOf("/") + 1
        val imageName = info.image_url.substring(cropIndex)
        // For example, ".../img/a.jpg" saved at 1700000000000 gives "Cover1700000000000a.jpg", so
        // repeated downloads get distinct names.
        val newImageName = "Cover$createTime$imageName"
        val imagePath = fileGallery.absolutePath + File.separator + newImageName
        val state = WeeklyUtils.savePhotoToSdCard(info.image_url, imagePath)
        dismissLoadingDialog()
        if (state) {
            // Scanning adds the new file to the media store so gallery apps can list it.
            MediaScannerConnection.scanFile(requireContext(), arrayOf(imagePath), null, null)
            // The toast shows the full saved path.
            ToastUtils.show("图片已保存至$imagePath")
        } else {
            ToastUtils.show("图片保存失败")
        }
    }

    fun clickShare(magazine: WeeklyInfo) {
        lifecycleScope.launch {
            // When the magazine has no id, the coroutine ends without opening any dialog.
            magazine.id?.let {
                val request = ComponentBus.with("Share", "showShareDialog")
                request.params["platforms"] = arrayListOf(
                    "Wechat",
                    "WechatMoments",
                    "SinaWeibo",
                    "QQ"
                )
                request.params["id"] = it
                request.params["shareType"] = 6
                // childFragmentManager hosts the share dialog inside this fragment.
                request.params["fragmentManager"] = childFragmentManager
                // This function reference is how the share component reports which platform was
                // used.
                request.params["shareCallback"] = ::shareCallback
                request.call()
            }
        }
    }

    private fun shareCallback(apiResult: ApiResult<Unit>, platformName: String): Result<Unit> {
        // apiResult is never read, so the event is recorded whatever the share outcome. An unknown
        // platform name falls back to the Wechat event id.
        val eventName = when (platformName) {
            "Wechat" -> "WeeklyCoverShareWechat"
            "WechatMoments" -> "WeeklyCoverShareMoments"
            "SinaWeibo" -> "WeeklyCoverShareWeibo"
            "QQ" -> "WeeklyCoverShareQQ"
            else -> "WeeklyCoverShareWechat"
        }
        val request = ComponentBus.with("Statistics", "umEvent")
        request.params["eventId"] = eventName
        return request.callSync<Unit>()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.component_weekly_fragment_detail_cover,
            container,
            false
        )
        mBinding.apply {
            // A lifecycle owner lets LiveData expressions in the layout update themselves.
            lifecycleOwner = this@WeeklyDetailCoverFragment
            click = this@WeeklyDetailCoverFragment
            setViewModel(this@WeeklyDetailCoverFragment.viewModel)
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed. Results
        // that are not successes leave the current binding unchanged.
        WeeklyDetailViewModel.detailResult.observe(viewLifecycleOwner, { apiResult ->
            if (apiResult?.isSuccess() == true) {
                apiResult.data?.let {
                    // The detail is bound even when the magazine or image_big_url is null; the
                    // image is loaded only when both exist.
                    mBinding.detail = it
                    it.magazine?.let { magazine ->
                        magazine.image_big_url?.let { url ->
                            if (WeeklyFragmentViewModel.isGifUrl(url)) {
                                // asGif keeps an animated cover playing; other URLs load as a
                                // normal drawable.
                                Glide.with(requireActivity())
                                    .asGif()
                                    .load(url)
                                    .into(mBinding.coverImage)
                            } else {
                                Glide.with(requireActivity()).asDrawable()
                                    .load(url)
                                    .into(mBinding.coverImage)
                            }
                        }
                    }
                }
            }
        })
    }
}
