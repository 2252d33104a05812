/*
 * Lets a BaseThemeActivity get an image from the camera or from the picker, and turns each into a
 * Bitmap plus a saved JPEG copy. An activity first calls registerCamera and registerPictures,
 * which register result launchers and keep them in this object's two shared fields.
 * showImageSourceDialog then offers the two choices through ComponentBus, and the chosen branch
 * shows a permission dialog whose callback launches the stored launcher. Results come back through
 * the launcher lambdas: camera previews are saved directly, while picked images are first resolved
 * from their Uri and decoded. Because the fields are process-wide, the launcher used is that of
 * the activity most recently registered or resumed.
 */
package com.zenmenix.android.lib_core.utils

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseBottomDialog
import dg.R
import core.viewmodel.BaseThemeActivity
import java.io.File
import java.io.FileOutputStream
import app.util.ToastUtils
import qg.PermissionDialog
import qg.PermissionResult
import qg.PermissionState
import theme.ThemeObservable
import vg.AppStorage
import app.util.Logger2
import app.util.AppEnv

object UtilsPhotoAndCamera {

    /**
     * Set by registerCamera and by that activity's resume, and cleared when that activity is
     * destroyed; while null, requestCamera shows the permission dialog but opens no camera.
     */
    private var cameraLauncher: ActivityResultLauncher<Void?>? = null

    /**
     * Set by registerPictures and by that activity's resume, and cleared when that activity is
     * destroyed; while null, requestGallery asks for permission but opens no picker.
     */
    private var pictureLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * 拍摄照片授权
     * @param grantedCallback 授权通过后的回调
     */
    private fun requestCameraPermission(activity: BaseThemeActivity, grantedCallback: () -> Unit) {
        // Both colors use !!, so a null ThemeObservable.value or a null getColor result throws
        // here before any dialog is shown.
        val subTextColor = ThemeObservable.value?.getColor("#FF181818", "#FFE0E0E0")!!
        val dialogBackgroundColor = ThemeObservable.value?.getColor("#FFFFFFFF", "#FF202022")!!
        val callback = createCameraPermissionCallback {
            grantedCallback.invoke()
        }
        PermissionDialog(
            activity = activity,
            title = "相机权限使用说明",
            description = "用于使用拍摄照片，更换头像，扫一扫等功能",
            colorTv = subTextColor,
            colorDialog = dialogBackgroundColor,
            callback = callback,
        ).requestPermission(Manifest.permission.CAMERA)
    }

    /**
     * Builds the result handler for the camera permission dialog. A failed Result or a null list
     * shows a generic failure toast. Otherwise only the first PermissionResult is examined, and it
     * must name CAMERA or the same failure toast appears.
     */
    private fun createCameraPermissionCallback(
        grantedCallback: () -> Unit,
    ): (Result<List<PermissionResult>>) -> Unit {
        return { result ->
            val permissions = result.getOrNull()
            if (!result.isSuccess || permissions == null) {
                ToastUtils.show(R.string.camera_permission_request_failed)
            } else {
                val p = permissions[0]
                if (p.name == Manifest.permission.CAMERA) {
                    when (p.state) {
                        // Unhandled is treated like Granted, so the camera still opens in that
                        // state. Denied and DeniedAndNoPrompt each show a toast built from a
                        // format string with the camera permission name inserted, and any other
                        // state is silently ignored.
                        PermissionState.Granted, PermissionState.Unhandled -> {
                            grantedCallback.invoke()
                        }
                        PermissionState.Denied -> {
                            ToastUtils.show(
                                AppEnv.appContext.getString(
                                    R.string.permission_denied,
                                    AppEnv.appContext.getString(R.string.permission_camera)
                                )
                            )
                        }
                        PermissionState.DeniedAndNoPrompt -> {
                            ToastUtils.show(
                                AppEnv.appContext.getString(
                                    R.string.permission_denied_no_prompt,
                                    AppEnv.appContext.getString(R.string.permission_camera)
                                )
                            )
                        }
                        else -> {
                            // nothing
                        }
                    }
                } else {
                    ToastUtils.show(R.string.camera_permission_request_failed)
                }
            }
        }
    }

    /**
     * Storage counterpart of createCameraPermissionCallback, with one difference: a failed request
     * is only logged, with no toast, so the user sees nothing in that case.
     */
    private fun getPermissionRequestStorageCallback(
        grantedCallback: () -> Unit
    ): (Result<List<PermissionResult>>) -> Unit {
        return readExternalStorage@{ result ->
            val permissions = result.getOrNull()
            // The expected name matches the first permission requested in requestStoragePermission
            // for the same SDK level, since only permissions[0] is compared against it; on older
            // SDKs two permissions are requested but only the first result is examined.
            val storagePermission =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Manifest.permission.READ_MEDIA_IMAGES
                } else {
                    Manifest.permission.READ_EXTERNAL_STORAGE
                }
            if (!result.isSuccess || permissions == null) {
                Logger2.i(
                    "UtilsPhotoAndCamera # getPermissionRequestStorageCallback  # ${result.exceptionOrNull()?.message}",
                    "请求权限时报错"
                )
            } else {
                val p = permissions[0]
                if (p.name == storagePermission) {
                    when (p.state) {
                        // As with the camera, Unhandled lets the picker open just as Granted does.
                        PermissionState.Granted, PermissionState.Unhandled -> {
                            grantedCallback.invoke()
                        }
                        PermissionState.Denied -> {
                            ToastUtils.show(
                                AppEnv.appContext.getString(
                                    R.string.permission_denied,
                                    AppEnv.appContext.getString(R.string.permission_read_storage)
                                )
                            )
                        }
                        PermissionState.DeniedAndNoPrompt -> {
                            ToastUtils.show(
                                AppEnv.appContext.getString(
                                    R.string.permission_denied_no_prompt,
                                    AppEnv.appContext.getString(R.string.permission_read_storage)
                                )
                            )
                        }
                        else -> {
                            // nothing
                        }
                    }
                } else {
                    ToastUtils.show(R.string.storage_permission_request_failed)
                }
            }
        }
    }

    /**
     * 请求照片权限
     */
    private fun requestStoragePermission(activity: BaseThemeActivity, grantedCallback: () -> Unit) {
        val subTextColor = ThemeObservable.value?.getColor("#FF181818", "#FFE0E0E0")!!
        val dialogBackgroundColor = ThemeObservable.value?.getColor("#FFFFFFFF", "#FF202022")!!
        val callback = getPermissionRequestStorageCallback {
            grantedCallback.invoke()
        }
        val dialog = PermissionDialog(
            activity = activity,
            title = "照片及文件权限使用说明",
            description = "用于读取/上传/下载图片，文件等信息，便于选取照片设置头像，海报分享保存图片，问题反馈时上传照片等场景",
            colorTv = subTextColor,
            colorDialog = dialogBackgroundColor,
            callback = callback,
        )
        // From API 33 (TIRAMISU) only READ_MEDIA_IMAGES is requested; below it, read and write
        // external storage are requested together, read first, which is the order the callback
        // relies on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            dialog.requestPermission(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            dialog.requestPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * 主动调用摄像头
     */
    private fun requestCamera(activity: BaseThemeActivity) {
        // If cameraLauncher is null when permission comes back, the safe call skips the launch
        // with no message; launch(null) passes the Void? input that TakePicturePreview expects.
        requestCameraPermission(activity) {
            cameraLauncher?.launch(null)
        }
    }

    /**
     * 从相册中选择照片
     */
    private fun requestGallery(activity: BaseThemeActivity) {
        requestStoragePermission(activity) {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            pictureLauncher?.launch(intent)
        }
    }

    /**
     * 展示 选择图片类型对话框
     */
    suspend fun showImageSourceDialog(activity: BaseThemeActivity) {
        // The bottom-list dialog is requested through ComponentBus, with its inputs passed as
        // string-keyed params that must all be set before call().
        val dialogComponent = ComponentBus.with<Unit>("Dialog", "showBottomListDialog")
        // Each item pairs a display string with 0; the click handler below receives only the
        // string.
        val listTypeList = listOf(
            AppEnv.appContext.getString(R.string.take_photo) to 0,
            AppEnv.appContext.getString(R.string.choose_from_album) to 0
        )

        dialogComponent.params["itemList"] = listTypeList
        // Items are matched by their displayed text, so any item other than the take-photo string
        // opens the gallery path. The dialog is dismissed right after the permission request
        // starts, without waiting for its result.
        dialogComponent.params["itemClickCallback"] = { dialog: BaseBottomDialog, item: String ->
            if (item == AppEnv.appContext.getString(R.string.take_photo)){
                requestCamera(activity)
            } else {
                requestGallery(activity)
            }
            dialog.dismiss()
        }
        dialogComponent.params["fragmentManager"] = activity.supportFragmentManager
        dialogComponent.call()
    }

    /**
     * Must be called while the activity may still register for results, which AndroidX allows only
     * before it reaches STARTED. The callback gets the preview Bitmap and its saved file, which is
     * null if saving failed. A cancelled capture delivers a null bitmap, and then the callback is
     * not called.
     */
    fun registerCamera(activity: BaseThemeActivity, callback: (Bitmap, File?) -> Unit) {
        val launcher = activity.registerForActivityResult(
            ActivityResultContracts.TakePicturePreview()
        ) {
            it?.let { bitmap ->
                val file = saveBitmap(bitmap)
                callback.invoke(bitmap, file)
            }
        }
        cameraLauncher = launcher
        // Puts this activity's launcher back when it resumes and drops it with its activity, so this
        // object does not keep a destroyed activity's launcher.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                cameraLauncher = launcher
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                // The identity check keeps a launcher set by another activity: if A is destroyed
                // after B has resumed, B's launcher stays in place.
                if (cameraLauncher === launcher) cameraLauncher = null
            }
        })
    }


    /**
     * Uses the same registration rule and lifecycle handling as registerCamera, but for a generic
     * activity result. RESULT_OK with no data Uri, or with a Uri that cannot be decoded, shows the
     * selection-failed toast. A cancel is silent, and any other result code also shows the failure
     * toast.
     */
    fun registerPictures(activity: BaseThemeActivity, callback: (Bitmap, File?) -> Unit) {
        val launcher = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    val uri = result.data?.data
                    if (uri == null) {
                        ToastUtils.show(R.string.picture_select_failed)
                    } else {
                        // Decoding runs in the result callback on the main thread, where activity
                        // results are delivered, and decodes the full-size image with no sampling
                        // options.
                        val bitmap = readBitmapFromUri(uri)
                        if (bitmap == null) {
                            ToastUtils.show(R.string.picture_select_failed)
                        } else {
                            val file = saveBitmap(bitmap)
                            callback.invoke(bitmap, file)
                        }
                    }
                }
                Activity.RESULT_CANCELED -> {
                    // 用户取消选择，不做提示
                }
                else -> {
                    ToastUtils.show(R.string.picture_select_failed)
                }
            }
        }
        pictureLauncher = launcher
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                pictureLauncher = launcher
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                if (pictureLauncher === launcher) pictureLauncher = null
            }
        })
    }

    /**
     * Opens the Uri read-only through the content resolver and decodes it. Any exception is logged
     * and turned into null.
     */
    private fun decodeBitmapFromUri(uri: Uri): Bitmap? {
        return try {
            val fileDescriptor =
                AppEnv.appContext.contentResolver.openFileDescriptor(uri, "r")
            val bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor?.fileDescriptor)
            fileDescriptor?.close()
            bitmap
        } catch (e: Exception) {
            Logger2.i("getBitmapFromUri ## ${e.stackTraceToString()}")
            null
        }
    }

    /**
     * Finds a decodable Uri for the picked image. Document Uris are rewritten first; plain content
     * and file Uris are decoded directly, and any other scheme gives null.
     */
    private fun readBitmapFromUri(uri: Uri): Bitmap? {
        return try {
            if (DocumentsContract.isDocumentUri(AppEnv.appContext, uri)) {
                // 文档类型的 Uri 需先转换为媒体库或下载目录的内容 Uri
                val docId = DocumentsContract.getDocumentId(uri)
                // A media document id such as image:42 is split at the colon into 42 and appended
                // to the external images collection. A download document appends its whole id, so
                // a non-numeric id throws NumberFormatException, which the catch turns into null.
                // Other document authorities return null.
                val newUri = when (uri.authority) {
                    "com.android.providers.media.documents" -> {
                        val id = docId.split(":")[1]
                        ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toLong())
                    }
                    "com.android.providers.downloads.documents" -> {
                        val contentUri = Uri.parse("content://downloads/public_downloads")
                        ContentUris.withAppendedId(contentUri, docId.toLong())
                    }
                    else -> return null
                }
                decodeBitmapFromUri(newUri)
            } else if ("content".equals(uri.scheme, ignoreCase = true) ||
                "file".equals(uri.scheme, ignoreCase = true)
            ) {
                decodeBitmapFromUri(uri)
            } else {
                null
            }
        } catch (e: Exception) {
            Logger2.i("readPicture ## ${e.stackTraceToString()}")
            null
        }
    }

    /**
     * 将图片保存为本地 JPEG 文件，失败时返回 null
     */
    private fun saveBitmap(bitmap: Bitmap): File? {
        // The file goes under AppStorage.imageDirectory with a name built from the current time in
        // milliseconds, in the form save_image_<millis>.jpg.
        val externalFilePath = AppStorage.imageDirectory
        val fileName = "save_image_${System.currentTimeMillis()}.jpg"
        val file = File(externalFilePath, fileName)
        // If the stream cannot be opened, for example when the directory does not exist, the
        // method logs and returns null before any compression.
        val out = try {
            FileOutputStream(file)
        } catch (e: Exception) {
            Logger2.i("saveBitmap ## ${e.stackTraceToString()}")
            return null
        }
        return try {
            // Writes JPEG at quality 80 on a 0–100 scale. A false return from compress is turned
            // by check into an IllegalStateException, so it reaches the same catch as I/O errors.
            check(bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) { "compress returned false" }
            out.flush()
            file
        } catch (e: Exception) {
            (file.delete())
            Logger2.i("saveBitmap ## ${e.stackTraceToString()}")
            null
        } finally {
            // Close runs on both paths. A failure here is only logged, so on success the file is
            // still returned.
            try {
                out.close()
            } catch (e: Exception) {
                Logger2.i("saveBitmap ## $e")
            }
        }
    }

}
