/*
 * Lets a BaseThemeActivity get a Bitmap from the camera preview or from a picked image, save it as
 * a JPEG and pass both to a callback. registerCamera or registerPictures must first run on the
 * activity to create the result launchers and store them in the shared cameraLauncher and
 * pictureLauncher fields. takePhoto and pickPhoto, called directly or from the bottom list dialog,
 * request a permission and then launch whichever launcher is stored at that moment. Results go
 * through deliverCameraBitmap or handlePictureResult, which resolves and decodes the Uri, and then
 * saveBitmapToFile writes the file. Lifecycle observers point the fields at the resumed activity's
 * launcher and clear them on destroy.
 */
package com.zenmenix.android.lib_component.utils

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseBottomDialog
import com.zenmenix.android.lib_permission.PermissionState
import core.viewmodel.BaseThemeActivity
import java.io.File
import java.io.FileOutputStream
import permission.PermissionInfo
import permission.PermissionRequest
import res.R
import app.util.ToastUtils
import app.util.AppEnv
import app.util.ImageUtils
import app.util.Logger2

object UtilsPhotoAndCamera {

    /**
     * Shared by all registered activities: each registerCamera call replaces it, and so does
     * ON_RESUME of a registered activity. While it is null, takePhoto does nothing after the
     * permission is granted.
     */
    internal var cameraLauncher: ActivityResultLauncher<Void?>? = null

    /**
     * 相机返回结果
     */
    private fun deliverCameraBitmap(
        callback: (bitmap: Bitmap, file: File?) -> Unit, bitmap: Bitmap?
    ) {
        // TakePicturePreview gives null when the capture is cancelled or fails, and in that case
        // the callback is not called.
        if (bitmap != null) {
            // The file is null if saving failed, but the bitmap is still delivered.
            callback(bitmap, saveBitmapToFile(bitmap))
        }
    }
    /**
     * Follows the same rules as cameraLauncher, set by registerPictures and used by pickPhoto.
     */
    internal var pictureLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * 选择图片的返回结果
     */
    private fun handlePictureResult(
        callback: (bitmap: Bitmap, file: File?) -> Unit, result: ActivityResult
    ) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                val data = result.data
                val uri = data?.data
                // A missing Intent, a missing Uri or a Uri that cannot be resolved all give null
                // and lead to the same failure toast.
                val bitmap = uri?.let { resolveBitmapFromUri(it) }
                if (bitmap == null) {
                    ToastUtils.show(R.string.read_picture_failed)
                } else {
                    callback(bitmap, saveBitmapToFile(bitmap))
                }
            }
            Activity.RESULT_CANCELED -> {
                // 用户取消，不提示
            }
            else -> {
                // Any result code other than OK or CANCELED counts as a failure.
                ToastUtils.show(R.string.read_picture_failed)
            }
        }
    }

    /**
     * Decodes the whole image through a read-only file descriptor from the content resolver, with
     * no sampling options. Any exception is logged and gives null.
     */
    private fun decodeBitmapFromUri(uri: Uri): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val parcelFileDescriptor =
                AppEnv.appContext.contentResolver.openFileDescriptor(uri, "r")
            val fileDescriptor = parcelFileDescriptor?.fileDescriptor
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor)
            parcelFileDescriptor?.close()
        } catch (e: Exception) {
            Logger2.i("getBitmapFromUri ## " + e.stackTraceToString())
        }
        return bitmap
    }

    /**
     * 相机权限请求回调：授权之后拍照；拒绝之后 Toast 文字提示
     */
    private fun buildCameraPermissionCallback(granted: () -> Unit): (Result<List<PermissionInfo>>) -> Unit {
        // Only the first PermissionInfo is checked, which matches the single permission asked for
        // in requestCameraPermission; a different name is treated as a failure.
        return { request: Result<List<PermissionInfo>> ->
            val permissionInfoList = request.getOrNull()
            if (request.isFailure || permissionInfoList == null) {
                ToastUtils.show(R.string.camera_permission_failed)
            } else {
                val permissionInfo = permissionInfoList[0]
                if (permissionInfo.name != android.Manifest.permission.CAMERA) {
                    ToastUtils.show(R.string.camera_permission_failed)
                } else {
                    when (permissionInfo.state) {
                        // Unhandled counts the same as Granted and runs the action; states not
                        // listed here are ignored without a toast.
                        PermissionState.Granted,
                        PermissionState.Unhandled -> granted()
                        PermissionState.Denied -> {
                            ToastUtils.show(
                                AppEnv.appContext.getString(
                                    R.string.permission_denied,
                                    AppEnv.appContext.getString(R.string.permission_camera)
                                ),
                            )
                        }
                        // Uses a different message from Denied, with the camera permission name
                        // passed as the format argument.
                        PermissionState.DeniedAndNoPrompt -> {
                            ToastUtils.show(
                                AppEnv.appContext.getString(
                                    R.string.permission_denied_no_prompt,
                                    AppEnv.appContext.getString(R.string.permission_camera)
                                ),
                            )
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * 相册读写权限请求回调：授权之后跳转到相册；拒绝之后 Toast 文字提示
     */
    private fun buildStoragePermissionCallback(granted: () -> Unit): (Result<List<PermissionInfo>>) -> Unit {
        // Works the same way as the camera callback, but expects READ_EXTERNAL_STORAGE and uses
        // the storage messages.
        return { request: Result<List<PermissionInfo>> ->
            val permissionInfoList = request.getOrNull()
            if (request.isFailure || permissionInfoList == null) {
                ToastUtils.show(R.string.storage_permission_failed)
            } else {
                val permissionInfo = permissionInfoList[0]
                if (permissionInfo.name != android.Manifest.permission.READ_EXTERNAL_STORAGE) {
                    ToastUtils.show(R.string.storage_permission_failed)
                } else {
                    when (permissionInfo.state) {
                        PermissionState.Granted,
                        PermissionState.Unhandled -> granted()
                        PermissionState.Denied -> {
                            ToastUtils.show(
                                AppEnv.appContext.getString(
                                    R.string.permission_denied,
                                    AppEnv.appContext.getString(R.string.permission_storage)
                                ),
                            )
                        }
                        PermissionState.DeniedAndNoPrompt -> {
                            ToastUtils.show(
                                AppEnv.appContext.getString(
                                    R.string.permission_denied_no_prompt,
                                    AppEnv.appContext.getString(R.string.permission_storage)
                                ),
                            )
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Turns a picker Uri into one the content resolver can open. Media provider documents become
     * MediaStore image Uris and download documents become public_downloads Uris with a numeric id.
     * Plain content or file Uris pass through unchanged. Other document authorities, other schemes
     * and a null authority return null without decoding.
     */
    private fun resolveBitmapFromUri(uri: Uri): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val bitmapUri = if (DocumentsContract.isDocumentUri(AppEnv.appContext, uri)) {
                // DocumentsContract 类的 isDocumentUri 方法可以用来判断根据传入的 uri 参数判断是否是 document 类型的 uri.
                // 判断是否是文档 uri
                val documentId = DocumentsContract.getDocumentId(uri)
                val authority = uri.authority ?: return null
                when (authority) {
                    // MediaProvider
                    "com.android.providers.media.documents" -> {
                        // Example: document id "image:42" splits into ["image","42"], which gives
                        // EXTERNAL_CONTENT_URI with "42" appended. An id with no colon throws
                        // here, and the catch below logs it and returns null.
                        val id = documentId.split(":")[1]
                        Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                    }
                    // DownloadsProvider
                    "com.android.providers.downloads.documents" -> {
                        val external =
                            ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), documentId.toLong())
                        external
                    }

                    else -> {
                        return null
                    }
                }
            } else if ("content".equals(uri.scheme, true) || "file".equals(uri.scheme, true)) {
                uri
            } else {
                return null
            }
            bitmap = decodeBitmapFromUri(bitmapUri)
        } catch (e: Exception) {
            Logger2.i("readPicture ## " + e.stackTraceToString())
        }
        return bitmap
    }

    /**
     * Points cameraLauncher at the launcher of whichever registered activity resumed most
     * recently.
     */
    private class RegisterCameraObserver(private val launcher: ActivityResultLauncher<Void?>) : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume(owner: LifecycleOwner) {
            cameraLauncher = launcher
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy(owner: LifecycleOwner) {
            // Uses an identity check. Example: A registers, then B registers and resumes, then A
            // is destroyed; the field still holds B's launcher, so it is kept.
            if (cameraLauncher === launcher) cameraLauncher = null
        }
    }

    fun registerCamera(activity: BaseThemeActivity, callback: (Bitmap, File?) -> Unit) {
        // registerForActivityResult must run before the activity reaches STARTED (usually in
        // onCreate); after that the library throws.
        val launcher = activity.registerForActivityResult(ActivityResultContracts.TakePicturePreview()) {
            deliverCameraBitmap(callback, it)
        }
        // Stored right away so that a launch before the first ON_RESUME still finds a launcher.
        cameraLauncher = launcher
        // Restores this activity's launcher when it resumes and clears it when this activity is
        // destroyed, so it does not outlive the activity it was registered on.
        activity.lifecycle.addObserver(RegisterCameraObserver(launcher))
    }

    /**
     * Does for pictureLauncher what RegisterCameraObserver does for cameraLauncher, with the same
     * identity check on destroy.
     */
    private class RegisterPicturesObserver(private val launcher: ActivityResultLauncher<Intent>) : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume(owner: LifecycleOwner) {
            pictureLauncher = launcher
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy(owner: LifecycleOwner) {
            if (pictureLauncher === launcher) pictureLauncher = null
        }
    }

    fun registerPictures(activity: BaseThemeActivity, callback: (Bitmap, File?) -> Unit) {
        // StartActivityForResult returns the raw ActivityResult, so handlePictureResult checks the
        // result code itself.
        val launcher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handlePictureResult(callback, it)
        }
        pictureLauncher = launcher
        activity.lifecycle.addObserver(RegisterPicturesObserver(launcher))
    }

    fun saveBitmapToFile(bitmap: Bitmap): File? {
        // The name comes from the current time in milliseconds, save_image_<millis>.jpg, so two
        // saves in the same millisecond write to the same file.
        val file = File(ImageUtils.instance.getPicturesDir(), "save_image_${System.currentTimeMillis()}.jpg")
        // A failure to create the file is logged and null is returned.
        val fos = try {
            FileOutputStream(file)
        } catch (e: Exception) {
            Logger2.i("saveBitmap ## " + e.stackTraceToString())
            return null
        }
        // Stays as the file unless compress or flush throws.
        var result: File? = file
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
            fos.flush()
        } catch (e: Exception) {
            result = null
            // Removes the partly written file so no truncated JPEG is left behind.
            file.delete()
            Logger2.i("saveBitmap ## " + e.stackTraceToString())
        } finally {
            try {
                // A close error is only logged; the file is still returned because compress and
                // flush already succeeded.
                fos.close()
            } catch (e: Exception) {
                Logger2.i("saveBitmap ## " + e)
            }
        }
        return result
    }

    /**
     * 拍照
     */
    fun takePhoto(activity: BaseThemeActivity) {
        requestCameraPermission(activity) {
            // Reads the launcher when permission is granted, not when takePhoto is called; null
            // means no launch.
            cameraLauncher?.launch(null)
        }
    }

    /**
     * 选择图片
     */
    fun pickPhoto(activity: BaseThemeActivity) {
        requestStoragePermission(activity) {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*" // 设置类型，只显示图片
            pictureLauncher?.launch(intent)
        }
    }

    /**
     * 显示对话框
     */
    suspend fun showImageSourceDialog(activity: BaseThemeActivity) {
        val itemList = listOf(
            AppEnv.appContext.getString(R.string.take_photo) to 0,
            AppEnv.appContext.getString(R.string.choose_from_album) to 0
        )

        // Sends the item list, the click callback and the fragment manager as params of the
        // "showBottomListDialog" request to the "Dialog" component.
        val request = ComponentBus.with("Dialog", "showBottomListDialog")
        request.params["itemList"] = itemList
        // The clicked text is compared with the take-photo string, and any other item opens the
        // album picker. The dialog is dismissed once takePhoto or pickPhoto has returned.
        request.params["itemClickCallback"] = { dialog: BaseBottomDialog, item: String ->
            if (item == AppEnv.appContext.getString(R.string.take_photo)) {
                takePhoto(activity)
            } else {
                pickPhoto(activity)
            }
            dialog.dismiss()
        }
        request.params["fragmentManager"] = activity.supportFragmentManager
        request.call()
    }

    fun requestCameraPermission(activity: BaseThemeActivity, granted: () -> Unit) {
        // Requests only CAMERA. granted runs only when the callback sees Granted or Unhandled for
        // it; other results show a toast or do nothing.
        PermissionRequest(activity, buildCameraPermissionCallback {
            granted()
        }).requestPermissions(android.Manifest.permission.CAMERA)
    }

    fun requestStoragePermission(activity: BaseThemeActivity, granted: () -> Unit) {
        // Requests only READ_EXTERNAL_STORAGE, with the same outcome rules as the camera request.
        PermissionRequest(activity, buildStoragePermissionCallback {
            granted()
        }).requestPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
    }
}
