package photo

import android.graphics.BitmapFactory
import androidx.activity.result.contract.ActivityResultContracts
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import core.viewmodel.BaseThemeActivity

/**
 * Picks a picture from the gallery and reads the QR code in it: the callback gets the code's text, or null when the
 * picking was cancelled or the picture holds no code.
 */
object PhotoSelector {
    fun pick(activity: BaseThemeActivity, callback: (Any?) -> Unit) {
        activity.activityResultRegistry.register("PhotoSelector", ActivityResultContracts.GetContent()) { uri ->
            callback(uri?.let {
                try {
                    val bitmap = activity.contentResolver.openInputStream(it).use(BitmapFactory::decodeStream)
                    val pixels = IntArray(bitmap.width * bitmap.height)
                    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                    MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
                } catch (e: Exception) {
                    null
                }
            })
        }.launch("image/*")
    }
}
