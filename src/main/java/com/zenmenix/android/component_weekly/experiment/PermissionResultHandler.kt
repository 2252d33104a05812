/*
 * Turns the result of a storage permission request into an action. If the image-read permission is
 * granted or unhandled, the cover-image save starts on the fragment's lifecycle scope; every other
 * outcome ends in a toast. Only the first entry of the result list is checked, and it must name
 * the permission that fits the running SDK level. Instances are passed wherever a (Result<Any?>)
 * -> Unit callback is expected, and invoke hands the result to handlePermissionResult.
 */
package com.zenmenix.android.component_weekly.experiment

import android.os.Build
import androidx.lifecycle.lifecycleScope
import com.zenmenix.android.component_weekly.info.WeeklyInfo
import kotlinx.coroutines.launch
import weekly.R
import permission.PermissionResult
import com.zenmenix.android.lib_permission.PermissionState
import app.util.ToastUtils

internal class PermissionResultHandler(
    private val fragment: WeeklyExperimentFragment,
    private val info: WeeklyInfo?
) : (Result<Any?>) -> Unit {

    override fun invoke(result: Result<Any?>) {
        handlePermissionResult(result)
    }

    fun handlePermissionResult(result: Result<Any?>) {
        if (result.isSuccess) {
            // The success value is cast to a nullable list without a type check; a null or empty
            // list falls through to the storage-permission hint toast below.
            val list = result.getOrNull() as List<PermissionResult>?
            if (!list.isNullOrEmpty()) {
                val that = list[0]
                // API 33 and above ask for READ_MEDIA_IMAGES, older levels for
                // READ_EXTERNAL_STORAGE; for example, on SDK 34 a first entry for
                // READ_EXTERNAL_STORAGE leads to the request-failed toast.
                val permission =
                    if (Build.VERSION.SDK_INT >= 33) "android.permission.READ_MEDIA_IMAGES" else "android.permission.READ_EXTERNAL_STORAGE"
                if (that.permission == permission) {
                    when (that.state) {
                        PermissionState.Granted, PermissionState.Unhandled -> {
                            val lifecycleScope = fragment.lifecycleScope
                            // 创建实际执行保存图片操作的协程
                            val saveCoverImageCoroutine = SaveCoverImageCoroutine(fragment, info)
                            // Launching in lifecycleScope means the save is cancelled if the
                            // fragment's lifecycle is destroyed before it finishes.
                            lifecycleScope.launch {
                                saveCoverImageCoroutine.run()
                            }
                        }
                        PermissionState.Denied -> ToastUtils.show(
                            String.format(
                                fragment.getString(R.string.permission_and_not_hint),
                                fragment.getString(R.string.storage_permission_name)
                            )
                        )
                        PermissionState.DeniedAndNoPrompt -> ToastUtils.show(
                            String.format(
                                fragment.getString(R.string.permission_and_not_hint),
                                fragment.getString(R.string.storage_permission_name)
                            )
                        )
                    }
                } else {
                    ToastUtils.show(R.string.permission_request_failed)
                }
            } else {
                ToastUtils.show(
                    String.format(
                        fragment.getString(R.string.permission_and_not_hint),
                        fragment.getString(R.string.storage_permission_name)
                    )
                )
            }
        } else {
            if (result.isFailure) {
                ToastUtils.show(R.string.permission_request_failed)
            }
        }
    }
}
