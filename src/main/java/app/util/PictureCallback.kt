package app.util

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import java.io.File

/**
 * Gets a picture for a fragment: start() takes a photo with the camera (answer in onPictureObtained),
 * stop() picks one from the gallery (answer in onPictureFailed). A cancelled request gives error code 0
 * and no uri; another failure gives the activity result code.
 */
abstract class PictureCallback {
    private var fragment: Fragment? = null
    private var camera: ActivityResultLauncher<Uri>? = null
    private var gallery: ActivityResultLauncher<String>? = null
    private var photoUri: Uri? = null

    abstract fun onPictureObtained(isCompress: Boolean, photoSource: Int, uri: Uri?)

    abstract fun onPictureFailed(isCompress: Boolean, photoSource: Int, uri: Uri?)

    fun attachTo(fragment: Fragment) {
        camera = fragment.registerForActivityResult(TakePhotoContract()) { code ->
            onPictureObtained(true, if (code == Activity.RESULT_OK) 0 else code, if (code == Activity.RESULT_OK) photoUri else null)
        }
        gallery = fragment.registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            onPictureFailed(true, 0, uri)
        }
    }

    fun bind(fragment: Fragment) {
        this.fragment = fragment
    }

    fun start() {
        val file = File(ImageUtils.picturesDir, "photo_" + System.currentTimeMillis() + ".jpg")
        photoUri = Uri.fromFile(file)
        camera?.launch(photoUri)
    }

    fun stop() {
        gallery?.launch("image/*")
    }
}
