/*
 * Renders text as a QR bitmap: ZXing encodes it into a bit matrix, each set bit becomes a black
 * pixel and each clear bit a white one, and the pixel array becomes the bitmap.
 */
package qrcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/** 二维码 */
object QrCodeUtils {
    /** A square black-on-white QR code of [content], [widthPx] wide; [removeMargin] drops the quiet zone. */
    fun createQrCode(content: String, widthPx: Int, removeMargin: Boolean = false): Bitmap {
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to if (removeMargin) 0 else 4)
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPx, widthPx, hints)
        // Row-major walk: index i maps to x = i % width and y = i / width. In a 3-wide matrix, i =
        // 4 gives x 1, y 1.
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
