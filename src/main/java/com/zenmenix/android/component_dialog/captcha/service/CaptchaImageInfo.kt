/*
 * Holds a captcha image as Base64 text and turns it into a Bitmap on demand.
 */
package com.zenmenix.android.component_dialog.captcha.service

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CaptchaImageInfo(
    /**
     * 验证码的图片内容，使用Base64编码
     */
    val image: String? = null,
    var view: Boolean = false,
) {
    /**
     * Decodes again on every read, with nothing cached. Returns null for a null or empty image, or
     * when BitmapFactory cannot decode the bytes.
     */
    val bitmap: Bitmap?
        get() {
            if (image.isNullOrEmpty()) return null
            val data = Base64.decode(image, Base64.DEFAULT)
            for (i in data.indices) {
                if (data[i] < 0) {
                    //加256后再转回byte，数值不变
                    data[i] = (data[i] + 256).toByte()
                }
            }
            return BitmapFactory.decodeByteArray(data, 0, data.size)
        }
}
