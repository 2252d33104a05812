/*
 * Gives the avatar screen a Uri for a timestamped output JPEG and uploads an edited bitmap as the
 * new avatar. Each upload is written to its own file and reported through LiveData.
 */
package app.location.adapters

import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.location.UserInfoService
import app.util.AppEnv
import app.util.DeviceInfo
import app.util.ImageUtils
import app.util.Logger2
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserAvatarViewModel : BaseViewModel() {

    /**
     * The file name uses the construction time in milliseconds, so each view model instance gets
     * its own output path.
     */
    private val avatarFile =
        File(ImageUtils.picturesDir, "output_image_" + System.currentTimeMillis() + ".jpg")

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // From API 24 on, a FileProvider content Uri with authority packageName +
            // ".fileProvider" is used; older versions get a plain file Uri.
            val uri = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    AppEnv.appContext, DeviceInfo.packageName + ".fileProvider", avatarFile)
            } else {
                Uri.fromFile(avatarFile)
            }
            onImageUri(uri)
        }
    }

    /**
     * 头像输出文件的 Uri 回调
     */
    fun onImageUri(uri: Uri) {

    }

    /**
     * 保存并修改头像
     */
    fun saveBitmap(bitmap: Bitmap): LiveData<ApiResult<String>> = liveData(Dispatchers.IO) {
        val file =
            File(ImageUtils.picturesDir, "save_image_" + System.currentTimeMillis() + ".jpg")
        val fos = FileOutputStream(file)
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
            fos.flush()
            // The upload starts only after compress and flush, so updateUserAvatar gets the fully
            // written JPEG; its ApiResult is emitted unchanged.
            emit(UserInfoService().updateUserAvatar(file))
        } catch (e: Exception) {
            // On any failure the partial file is removed, and observers get the stack trace as the
            // result message.
            file.delete()
            Logger2.error("saveBitmap ## $e")
            emit(ApiResult(msg = e.stackTraceToString()))
        } finally {
            try {
                fos.close()
            } catch (e: Exception) {
                Logger2.error("saveBitmap ## $e")
            }
        }
    }
}
