/*
 * Handles the result of a storage permission request for saving a cover image. On success it reads
 * the first PermissionResult and launches the image download in the fragment's lifecycle scope.
 * This happens only when that result names the image permission for the running SDK and its state
 * is Granted or Unhandled. An empty list, a denial, a mismatched permission name or a failed
 * request each show a toast instead.
 */
package com.zenmenix.android.component_weekly.experiment

import android.Manifest
import android.os.Build
import androidx.lifecycle.lifecycleScope
import com.zenmenix.android.component_weekly.info.WeeklyInfo
import kotlinx.coroutines.launch
import permission.PermissionResult
import com.zenmenix.android.lib_permission.PermissionState
import app.util.ToastUtils
import weekly.WeeklyStrings

private class ImageDownloadPermissionCallback(
    private val fragment: WeeklyExperimentFragment,
    private val info: WeeklyInfo?
) : (Result<*>) -> Unit {
    override fun invoke(result: Result<*>) {
        if (result.isSuccess) {
            // A successful result with a null or empty list gets the same missing-permission hint
            // as a denial.
            val list = result.getOrNull() as List<*>?
            if (list.isNullOrEmpty()) {
                ToastUtils.show(
                    String.format(
                        fragment.getString(WeeklyStrings.permissionAndNotHint),
                        fragment.getString(WeeklyStrings.storagePermission)
                    )
                )
            } else {
                // Only the first entry is examined; any later results in the list are ignored.
                val permissionResult = list[0] as PermissionResult
                // From Android 13 (TIRAMISU) image access is granted through READ_MEDIA_IMAGES
                // rather than READ_EXTERNAL_STORAGE, so the expected name depends on the device's
                // SDK level.
                val permissionName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Manifest.permission.READ_MEDIA_IMAGES
                } else {
                    Manifest.permission.READ_EXTERNAL_STORAGE
                }
                if (permissionResult.permission == permissionName) {
                    when (permissionResult.state) {
                        // Unhandled is treated exactly like Granted and goes straight to the
                        // download.
                        PermissionState.Granted, PermissionState.Unhandled -> {
                            // lifecycleScope cancels the download coroutine if the fragment is
                            // destroyed before it finishes.
                            fragment.lifecycleScope.launch {
                                fragment.imageDownloadCoroutine(info)
                            }
                        }
                        PermissionState.Denied -> {
                            ToastUtils.show(
                                String.format(
                                    fragment.getString(WeeklyStrings.permissionAndNotHint),
                                    fragment.getString(WeeklyStrings.storagePermission)
                                )
                            )
                        }
                        // Both denial states show the same hint text; neither opens any further
                        // prompt here.
                        PermissionState.DeniedAndNoPrompt -> {
                            ToastUtils.show(
                                String.format(
                                    fragment.getString(WeeklyStrings.permissionAndNotHint),
                                    fragment.getString(WeeklyStrings.storagePermission)
                                )
                            )
                        }
                    }
                } else {
                    ToastUtils.show(WeeklyStrings.permissionRequestFailed)
                }
            }
        } else if (result.isFailure) {
            ToastUtils.show(WeeklyStrings.permissionRequestFailed)
        }
    }
}
