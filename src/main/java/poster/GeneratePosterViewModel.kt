/*
 * Backs a poster screen: loadPosterData fetches poster data from GenerateService, builds the QR
 * code and loads the remote images on the IO dispatcher, then posts the API result so observers
 * can read the filled bitmap fields. The bitmap fields are public mutable state that the UI reads
 * only after posterResult changes. savePoster writes a rendered bitmap as a JPEG under the public
 * Pictures folder through saveBitmap, reports the outcome with a toast and hands the file to the
 * media scanner. wxInstalled separately exposes whether the WeChat app is installed.
 */
package poster

import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import core.viewmodel.BaseViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.zenmenix.android.component_poster.R
import com.zenmenix.android.component_poster.dialog.PosterState
import com.zenmenix.android.component_poster.service.PosterInfo
import com.zenmenix.android.lib_auth.Auth
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_core.api.ApiResult
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import qrcode.QrCodeUtils
import app.poster.generate.GenerateService
import app.util.ToastUtils
import app.util.AppEnv
import app.util.DimensionUtils
import app.util.ImageUtils
import app.util.Logger2
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

open class GeneratePosterViewModel : BaseViewModel() {

    var posterUrl: String = ""
    var qrUrl: String? = ""
    var fontSize: Int = 0
    var isLightStyle: Boolean = false

    var qrCodeBitmap: Bitmap? = null
    var logoBitmap: Bitmap? = null
    var mainBitmap: Bitmap? = null
    var pictureBitmap: Bitmap? = null
    var bottomBitmap: Bitmap? = null
    val loadingState = MutableLiveData(false)
    val sharingState = MutableLiveData(false)
    val hasAuthor = MutableLiveData(true)
    /**
     * The liveData block runs once it gets an active observer; it suspends until the install-check
     * callback fires, then emits true only for an AuthResult.Success.
     */
    val wxInstalled: LiveData<Boolean> = liveData {
        val suspendCoroutine: Boolean = suspendCoroutine { continuation ->
            Auth.withWX().checkAppInstalled { result ->
                continuation.resume(result is AuthResult.Success)
            }
        }
        emit(suspendCoroutine)
    }

    val shareDialogState = MutableLiveData<PosterState?>()
    /**
     * Repository is created per view model.
     */
    private val posterRepository = GenerateService()
    val posterResult = MutableLiveData<ApiResult<PosterInfo>>()

    fun loadPosterData() {
        viewModelScope.launch {
            val result =
                posterRepository.getPosterShareData(posterUrl, fontSize, isLightStyle, qrUrl)
            // Bitmaps are built only for a successful result with data; the result is still posted
            // at the end in every case, so observers also receive failures.
            if (result.isSuccess && result.data != null) {
                result.data?.run {
                    hasAuthor.postValue(!author.isNullOrEmpty())
                    // Without a non-empty url none of the images below are created or loaded, so
                    // the bitmap fields keep their earlier values, which are null on first load.
                    if (url?.isNotEmpty() == true) {
                        withContext(Dispatchers.IO) {
                            // The QR code width is 40 dp for the light style and 44 dp otherwise,
                            // converted to pixels.
                            mainBitmap = QrCodeUtils.createQrCode(
                                content = url,
                                widthPx = DimensionUtils.dipToPx(if (isLightStyle) 40 else 44).toInt(),
                                removeMargin = true,
                            )
                            if (!picture_url.isNullOrEmpty()) {
                                pictureBitmap = ImageUtils.instance.loadBitmap(picture_url, "")
                            }
                            // The QR image is loaded only when qrUrl is non-empty, so the `!!`
                            // below is reached only with a value present.
                            if (!qrUrl.isNullOrEmpty()) {
                                qrCodeBitmap = ImageUtils.instance.loadBitmap(qrUrl!!, "")
                            }
                            if (!pic_url.isNullOrEmpty()) {
                                try {
                                    // submit().get() blocks the calling thread until Glide
                                    // finishes, which is why this runs inside the IO context; the
                                    // image is center-cropped and then given 15 dp rounded
                                    // corners.
                                    logoBitmap = Glide.with(AppEnv.appContext).asBitmap()
                                        .apply(
                                            RequestOptions.bitmapTransform(
                                                MultiTransformation(
                                                    CenterCrop(),
                                                    RoundedCorners(DimensionUtils.dipToPx(15).toInt())
                                                )
                                            )
                                        )
                                        .load(pic_url)
                                        .submit()
                                        .get()
                                } catch (e: Exception) {
                                    // A failed logo load is only logged, so logoBitmap keeps its
                                    // previous value and the other images still load.
                                    Logger2.i(
                                        e.stackTraceToString(),
                                        " GeneratePosterDialogViewModel ## getPosterData ## mLogoBitmap"
                                    )
                                }
                            }
                            if (!bottomImgCenterUrl.isNullOrEmpty()) {
                                bottomBitmap = ImageUtils.instance.loadBitmap(bottomImgCenterUrl, "")
                            }
                        }

                    }
                }
            }
            // This runs after the IO block has returned, so the bitmap fields are already set when
            // observers see a successful result.
            posterResult.postValue(result)
        }
    }

    fun onVisibility(visibility: Boolean) {

    }

    /**
     * 保存图片到本地
     */
    fun saveBitmap(bitmap: Bitmap, strFileName: String) {
        // The bitmap is written as a JPEG at quality 100. If compress returns false or any step
        // throws, the file is deleted, and savePoster then finds no file and shows the error
        // toast.
        val myCaptureFile = File(strFileName)
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(myCaptureFile)
            val isSaved =
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)

            //write every thing
            if (isSaved) {
                fos.flush()
            } else {
                myCaptureFile.delete()
            }
        } catch (e: Exception) {
            myCaptureFile.delete()
            e.printStackTrace()
        } finally {
            try {
                fos!!.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun savePoster(bitmap: Bitmap) {
        //检测存储卡可用性
        val sdCardExist = Environment.getExternalStorageState() ==
                Environment.MEDIA_MOUNTED

        // With no mounted external storage the user gets the cannot-write toast and nothing is
        // saved.
        if (!sdCardExist) {
            ToastUtils.show(AppEnv.appContext.getString(R.string.component_poster_cannot_wright))
            return
        }

        //创建文件夹
        var targetFile = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "PosterGallery"
        )
        // If the public Pictures directory is missing, the file goes straight into the external
        // storage root rather than into a PosterGallery subfolder.
        if (!Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .exists()
        ) {
            targetFile = File(Environment.getExternalStorageDirectory().absolutePath)
        }
        // mkdir creates only the last path segment, so this relies on the parent directory
        // existing.
        if (!targetFile.exists()) {
            targetFile.mkdir()
        }

        //拼接保存决定路径
        val fileName = "poster${System.currentTimeMillis()}.jpg"
        val posterPath = targetFile.absolutePath + File.separator + fileName

        //save
        saveBitmap(bitmap, posterPath)
        // A missing file here means saveBitmap failed and deleted it.
        if (!File(posterPath).exists()) {
            ToastUtils.show(AppEnv.appContext.getString(R.string.component_poster_cannot_wright))
            return
        }

        ToastUtils.show(AppEnv.appContext.getString(R.string.component_poster_save_success))

        //expose the file to media
        MediaScannerConnection.scanFile(
            AppEnv.appContext, arrayOf(posterPath),
            null,
            null
        )

    }
}
