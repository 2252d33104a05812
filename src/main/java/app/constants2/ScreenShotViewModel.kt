/*
 * Backs a screenshot preview screen. It restores the captured image path, decodes it and crops off
 * the status bar with rounded corners, then builds a share poster by drawing that screenshot on a
 * colored canvas with an icon, a QR code and two lines of text below. The bitmap field keeps the
 * cropped screenshot; a fresh poster is composed from it each time it is saved (through
 * checkPermission) or shared. restoreImagePath and loadShotBitmap must run first, since share,
 * showFeedbackPage and the save after a permission grant act only when bitmap is non-null.
 */
package app.constants2

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.ToastUtils
import app.util.AppEnv
import app.util.AppHelper
import app.util.DeviceInfo
import app.util.DimensionUtils
import app.util.FileUtils
import com.zenmenix.android.component_screenshot.ScreenShotDialogFragment
import com.zenmenix.android.component_screenshot.info.ScreenShot
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_permission.PermissionState
import core.viewmodel.BaseViewModel
import http.JsonUtil
import kotlinx.coroutines.launch
import permission.PermissionInfo
import permission.PermissionRequest
import java.io.File

class ScreenShotViewModel : BaseViewModel() {

    /**
     * Cache files that, when decodable, replace the bundled QR code and icon resources on the
     * poster.
     */
    private var qrCodePath = ""
    private var iconPath = ""
    /**
     * Null until loadShotBitmap decodes a file; after that it holds the cropped, rounded
     * screenshot, never the poster.
     */
    var bitmap: Bitmap? = null
        private set
    private var imagePath = ""
    private var dirPath: String? = null
    val loadingState = MutableLiveData(false)

    /**
     * If cacheDir is null, both paths start with the text "null", no file decodes, and the poster
     * uses the bundled resources.
     */
    init {
        dirPath = FileUtils.instance.cacheDir?.path
        qrCodePath = "$dirPath${File.separator}cx_screenshot_qrcode.jpg"
        iconPath = "$dirPath${File.separator}cx_screenshot_icon.jpg"
    }

    /**
     * 裁剪Bitmap顶部的状态栏，并且添加圆角
     */
    fun cropAndRound(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) return null
        // Starts the copy at y = statusBarHeight and shrinks the height by the same amount, e.g.
        // 1080x2340 with an 80px status bar gives 1080x2260; the source must be taller than the
        // status bar.
        val croppedBitmap = Bitmap.createBitmap(
            bitmap, 0, DeviceInfo.statusBarHeight,
            bitmap.width, bitmap.height - DeviceInfo.statusBarHeight
        )
        return roundCorners(croppedBitmap, 18f, 18f)
    }

    /**
     * Poster width adds a border on both sides, height adds a border only on top plus a 100dp
     * footer. With an 8dp border at density 3 (24px), a 1080x2260 screenshot gives 1128 x 2584
     * (2260 + 24 + 300). Any exception while building it yields null.
     */
    fun composeSharePoster(mergeBitmap: Bitmap, context: Context): Bitmap? {
        try {
            val borderSize = DimensionUtils.dipToPx(8).toInt()
            val newWidth = mergeBitmap.width + 2 * borderSize
            val newHeight = (mergeBitmap.height + borderSize + DimensionUtils.dipToPx(100)).toInt()
            val newBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
            newBitmap.eraseColor(context.resources.getColor(DrawableIds.drawableSecond))
            val mCanvas = Canvas(newBitmap)

            mCanvas.drawBitmap(mergeBitmap, borderSize.toFloat(), borderSize.toFloat(), null)

            val qrCode = BitmapFactory.decodeFile(qrCodePath)
                ?: BitmapFactory.decodeResource(context.resources, ResourceIds.iconB)
            // Both QR code and icon are scaled to a 65dp square without filtering, whichever
            // source they came from.
            val qrCodeNew = Bitmap.createScaledBitmap(
                qrCode!!, DimensionUtils.dipToPx(65).toInt(), DimensionUtils.dipToPx(65).toInt(), false
            )
            val icon = BitmapFactory.decodeFile(iconPath)
                ?: BitmapFactory.decodeResource(context.resources, ResourceIds.iconA)
            val iconNew = Bitmap.createScaledBitmap(
                icon!!, DimensionUtils.dipToPx(65).toInt(), DimensionUtils.dipToPx(65).toInt(), false
            )
            val iconRound = roundCorners(iconNew, 30f, 30f)
            // The icon's right edge lines up with the screenshot's right edge, 10dp below it.
            // Continuing the example (65dp = 195px): x = 1080 + 24 - 195 = 909, y = 2260 + 24 + 30
            // = 2314.
            mCanvas.drawBitmap(
                iconRound,
                (mergeBitmap.width + borderSize - iconRound.width).toFloat(),
                mergeBitmap.height + borderSize + DimensionUtils.dipToPx(10),
                null
            )
            // The QR code sits 9dp left of the icon on the same row: x = 909 - 27 - 195 = 687.
            mCanvas.drawBitmap(
                qrCodeNew,
                (mergeBitmap.width + borderSize - iconRound.width - DimensionUtils.dipToPx(9) - qrCodeNew.width).toFloat(),
                mergeBitmap.height + borderSize + DimensionUtils.dipToPx(10),
                null
            )
            // Drawing copied these pixels into newBitmap, so the sources and intermediates can be
            // freed; mergeBitmap is left alone because the caller still holds it.
            qrCode.recycle()
            qrCodeNew.recycle()
            icon.recycle()
            iconNew.recycle()
            iconRound.recycle()

            // Parse failures are swallowed and leave screenshot null, which selects the built-in
            // caption.
            val shotJson = AppHelper.INSTANCE.getString("SCREENSHOT", "")
            var screenShot: ScreenShot? = null
            try {
                screenShot = JsonUtil.fromJson(ScreenShot::class.java, shotJson)
            } catch (e: Exception) {
            }
            var scanCount = if (screenShot != null && screenShot.scancount
                    .isNotEmpty()
            ) screenShot.scancount else "原创、独家、深度|真新闻都在这里"
            // The escaped pattern splits on a literal pipe; only the first two parts are drawn and
            // fewer than two means no caption at all, e.g. "A|B|C" draws A and B.
            val text: Array<String> = scanCount.split("\\|".toRegex()).toTypedArray()
            val mPaint = Paint()
            mPaint.isAntiAlias = true
            mPaint.color = context.resources.getColor(DrawableIds.drawableFirst)
            mPaint.textSize = DimensionUtils.dipToPx(15)
            val rect_one = Rect()
            val rect_two = Rect()
            if (text.size >= 2) {
                // Measured widths let each line end 11dp left of the QR code; the two baselines
                // sit 40dp and 60dp below the screenshot.
                mPaint.getTextBounds(text[0], 0, text[0].length, rect_one)
                mPaint.getTextBounds(text[1], 0, text[1].length, rect_two)
                mCanvas.drawText(
                    text[0],
                    (mergeBitmap.width + borderSize - iconRound.width - DimensionUtils.dipToPx(9).toInt() - qrCodeNew.width - DimensionUtils.dipToPx(
                        11
                    ).toInt() - rect_one.width()).toFloat(),
                    (mergeBitmap.height + borderSize + DimensionUtils.dipToPx(40).toInt()).toFloat(), mPaint
                )
                mCanvas.drawText(
                    text[1],
                    (mergeBitmap.width + borderSize - iconRound.width - DimensionUtils.dipToPx(9).toInt() - qrCodeNew.width - DimensionUtils.dipToPx(
                        11
                    ).toInt() - rect_two.width()).toFloat(),
                    (mergeBitmap.height + borderSize + DimensionUtils.dipToPx(60).toInt()).toFloat(), mPaint
                )
            }
            return newBitmap
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun restoreImagePath(savedInstanceState: Bundle?) {
        // Kotlin's nullable-string plus turns a null Bundle into the text "null", so no file
        // decodes and bitmap stays null; a missing key gives the empty default.
        imagePath = savedInstanceState?.getString("BUNDLE_DATA_IMAGE_PATH", "") + ""
    }

    /**
     * Requests one storage permission and reads only the first result entry. Granted or Unhandled
     * composes the poster from bitmap and saves it, doing nothing if bitmap is null; Denied and
     * other states show toasts that format the app name in; a failed result or another permission
     * name shows the generic failure toast.
     */
    fun checkPermission(activity: FragmentActivity, corBottomSheetFragment: ScreenShotDialogFragment) {
        viewModelScope.launch {
            PermissionRequest(activity) { result ->
                val permissionState = if (result.isFailure) null else result.getOrNull() as List<PermissionInfo>?
                if (result.isSuccess && permissionState != null) {
                    val permission = permissionState[0]
                    if (permission.name == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                        when (permission.state) {
                            PermissionState.Granted, PermissionState.Unhandled -> {
                                bitmap?.let {
                                    saveBitmap(composeSharePoster(it, activity), activity, corBottomSheetFragment)
                                }
                            }

                            PermissionState.Denied -> {
                                ToastUtils.show(
                                    activity.getString(StringIds.permissionDenied).format(
                                        activity.getString(
                                            StringIds.appName
                                        )
                                    )
                                )
                            }

                            else -> {
                                ToastUtils.show(
                                    activity.getString(StringIds.permissionError).format(
                                        activity.getString(
                                            StringIds.appName
                                        )
                                    )
                                )
                            }
                        }
                    } else {
                        ToastUtils.show(StringIds.permissionFailed)
                    }
                } else {
                    // permissionState == null || result.isFailure
                    ToastUtils.show(StringIds.permissionFailed)
                }



            }.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

    }

    /**
     * 设置文件四角的圆角。本方法没有做异常判断，bitmap==null会报错
     *
     * @param bitmap 需要处理的位图
     * @param xRad   圆角在x方向的半径
     * @param yRad   圆角在y方向的半径
     * @return 处理后的位图
     */
    private fun roundCorners(bitmap: Bitmap, xRad: Float, yRad: Float): Bitmap {
        // Paints an opaque rounded rectangle as a mask, then SRC_IN keeps the bitmap's pixels only
        // inside it, leaving the corners transparent; the result is a new ARGB_8888 bitmap of the
        // same size and the input is not recycled.
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val paint = Paint()
        paint.isAntiAlias = true
        val cardView = Canvas(output)
        val rectF = RectF(0f, 0f, output.width.toFloat(), output.height.toFloat())
        cardView.drawRoundRect(rectF, xRad, yRad, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        cardView.drawBitmap(bitmap, 0f, 0f, paint)
        return output
    }

    fun loadShotBitmap() {
        bitmap = BitmapFactory.decodeFile(imagePath)
        // Replaces the raw decode with its cropped, rounded copy; a missing or undecodable file
        // leaves bitmap null.
        bitmap?.also { bitmap = cropAndRound(it) }
    }

    fun saveBitmap(mergeBitmap: Bitmap?, activity: FragmentActivity, corBottomSheetFragment: ScreenShotDialogFragment) {
        // Checked before the coroutine starts, so an unmounted volume returns at once without
        // showing the loading dialog or finishing the activity.
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            ToastUtils.show("外部存储不可用")
            return
        }
        viewModelScope.launch {
            corBottomSheetFragment.apply { showLoadingDialog() }
            try {
                val storage = File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                    ), "Zenmenix"
                )
                // If Pictures exists, files go to its "Zenmenix" subfolder, which mkdir can create
                // because its parent exists. Otherwise they go to the storage root.
                val tmp: File = if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).exists()) {
                    storage
                } else {
                    File(Environment.getExternalStorageDirectory().absolutePath)
                }
                // mkdir creates only the last level, which works here because the existing comment
                // above ensures the parent exists.
                if (!tmp.exists()) {
                    tmp.mkdir()
                }
                // A millisecond timestamp in the name keeps repeated saves from overwriting each
                // other.
                val fileName = "screenshot${System.currentTimeMillis()}.jpg"
                var wp = tmp.absolutePath + File.separator + fileName

                //保存bitmap到文件
                saveToFile(mergeBitmap, wp)
                ToastUtils.show("已保存到相册")
                // Scanning registers the new file with the media store so gallery apps list it.
                MediaScannerConnection.scanFile(activity, arrayOf(wp), null, null)
            } catch (e: Exception) {
                ToastUtils.show("保存失败")
            }
            // Runs after both success and failure, so the dialog is always dismissed and the
            // activity always finished once the save is attempted.
            corBottomSheetFragment.apply { dismissLoadingDialog() }
            activity.finish()
        }
    }

    private suspend fun saveToFile(bitmap: Bitmap?, targetPath: String) {
        try {
            BitmapSaver.instance.saveBitmap(bitmap, targetPath)
            // check throws IllegalStateException with the target path as its message when the
            // saver produced no file.
            check(File(targetPath).exists()) { targetPath }
        } catch (e: Exception) {
            // The exception, or a file the saver left out, is rethrown so the caller shows its
            // failure toast.
            throw e
        }
    }

    fun share(platform: String) {
        bitmap?.let {
            // The poster is composed from the screenshot each time, and bitmap keeps the
            // screenshot.
            val poster = composeSharePoster(it, AppEnv.appContext) ?: return
            val request = ComponentBus.with("Share", "sharePic")
            request.params["platform"] = platform
            request.params["bitmap"] = poster
            // The callback ignores both the result and the message, so share outcomes are not
            // reported back here.
            request.params["shareCallback"] = { _: ApiResult<Unit>, _: String -> }
            request.callSync()
        }
    }

    fun showFeedbackPage() {
        if (bitmap != null) {
            viewModelScope.launch {
                // Sends the cropped screenshot rather than a poster, and uses the asynchronous
                // call inside viewModelScope.
                val request = ComponentBus.with("Feedback", "showFeedbackPage")
                request.params["outsideImage"] = bitmap!!
                request.call()
            }
        }
    }

}
