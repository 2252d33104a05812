/*
 * Saves the weekly cover image to shared storage. It shows a loading dialog, picks a target
 * folder, builds a unique file name and downloads the image through WeeklyUtils; on success the
 * media scanner indexes the new file. The dialog is dismissed and a toast is shown on both the
 * success and the failure path.
 */
package com.zenmenix.android.component_weekly.experiment

import android.media.MediaScannerConnection
import android.os.Environment
import com.zenmenix.android.component_weekly.info.WeeklyInfo
import java.io.File
import weekly.R
import app.util.ToastUtils
import weekly2.WeeklyUtils

internal class SaveCoverImageCoroutine(
    private val fragment: WeeklyExperimentFragment,
    private val info: WeeklyInfo?
) {
    suspend fun run() {
        fragment.showLoadingDialog(fragment.resources.getString(R.string.saving_image))
        val fileDir =
            File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Zenmenix"
            )
        // Uses the "Zenmenix" folder under public Pictures when Pictures exists. Otherwise it uses
        // the external storage root.
        val file2 =
            if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .exists()
            ) {
                fileDir
            } else {
                File(Environment.getExternalStorageDirectory().absolutePath)
            }
        if (!file2.exists()) {
            file2.mkdir()
        }
        val currentTimeMillis = System.currentTimeMillis()
        // Both info and its image_url must be non-null; otherwise the !! operators throw before
        // anything is saved.
        val str = info!!.image_url!!
        val substring = str.substring(info.image_url!!.lastIndexOf("/") + 1)
        // The name is "Cover" plus the current millis plus the last path segment of the URL; for
        // example, img/b.jpg at 1700000000000 gives Cover1700000000000b.jpg.
        val imageSaveName = "Cover$currentTimeMillis$substring"
        val absolutePath = file2.absolutePath + File.separator + imageSaveName
        val isSaveSuccess = WeeklyUtils.savePhotoToSdCard(info.image_url, absolutePath)
        if (isSaveSuccess) {
            // Scanning the new path adds the image to the media store, so gallery apps can show
            // it.
            MediaScannerConnection.scanFile(
                fragment.requireContext(),
                arrayOf(absolutePath),
                null,
                null
            )
            fragment.dismissLoadingDialog()
            ToastUtils.show("图片已保存至$absolutePath")
        } else {
            fragment.dismissLoadingDialog()
            ToastUtils.show("图片失败，请稍后重试")
        }
    }
}
