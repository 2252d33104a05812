/*
 * Saves a weekly item's cover image to public storage while a loading dialog is shown. It then
 * triggers a media scan and toasts the saved path or a failure message.
 * ImageDownloadPermissionCallback launches it once the storage permission check passes.
 */
package com.zenmenix.android.component_weekly.experiment

import android.media.MediaScannerConnection
import android.os.Environment
import com.zenmenix.android.component_weekly.info.WeeklyInfo
import weekly2.WeeklyUtils
import java.io.File
import app.util.ToastUtils
import weekly.WeeklyStrings

internal suspend fun WeeklyExperimentFragment.imageDownloadCoroutine(info: WeeklyInfo?) {
    showLoadingDialog(resources.getString(WeeklyStrings.savingImage))
    val targetDir = File(
        Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES
        ), "Zenmenix"
    )
    // If the public Pictures directory is missing, the file goes to the storage root instead of
    // the "Zenmenix" subfolder.
    val currentDir = if (
        Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES
        ).exists()
    ) targetDir else File(
        Environment.getExternalStorageDirectory().absolutePath
    )
    if (!currentDir.exists()) {
        currentDir.mkdir()
    }
    val seconds = System.currentTimeMillis()
    val imageName = info!!.image_url!!.substring(info.image_url!!.lastIndexOf("/") + 1)
    // A millisecond timestamp prefix keeps repeated saves of the same image from overwriting each
    // other; for a URL ending in "/b.jpg" the name becomes "Cover<millis>b.jpg".
    val targetName = "Cover$seconds$imageName"
    val picPath = currentDir.absolutePath + File.separator + targetName
    val result = WeeklyUtils.savePhotoToSdCard(info.image_url, picPath)
    if (result) {
        // Scanning registers the new file with the media store, so gallery apps can list it
        // without waiting for a rescan.
        MediaScannerConnection.scanFile(
            requireContext(),
            arrayOf(picPath),
            null,
            null
        )
        // The loading dialog is dismissed on both branches before the toast.
        dismissLoadingDialog()
        ToastUtils.show("图片已保存至$picPath")
    } else {
        dismissLoadingDialog()
        ToastUtils.show("图片失败，请稍后重试")
    }
}
