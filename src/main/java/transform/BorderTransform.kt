/*
 * Rounds chosen corners of a bitmap for Glide. The four flags each pick either radius or 0 for one
 * corner, and transform hands the four values to Glide's rounded-corner routine. The cache key,
 * equals and hashCode all use the same field list, so each flag combination is cached apart.
 */
package transform

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Rounds a picture's corners by [radius] px, each corner only where its flag is set: top left, top right
 * ([borderColor]), bottom right ([showRightBorder]) and bottom left ([showLeftBorder]).
 */
class BorderTransform(
    context: Context,
    private val radius: Float,
    private val topLeft: Boolean,
    private val borderColor: Boolean,
    private val showRightBorder: Boolean,
    private val showLeftBorder: Boolean,
) : BitmapTransformation() {

    private fun corner(on: Boolean) = if (on) radius else 0f

    /**
     * The order is top left, top right, bottom right, bottom left. For example, radius 12 with
     * flags true, true, false, false gives 12, 12, 0, 0, which rounds only the top edge.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, corner(topLeft), corner(borderColor), corner(showRightBorder), corner(showLeftBorder))

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("transform.BorderTransform:$radius:$topLeft:$borderColor:$showRightBorder:$showLeftBorder".toByteArray())
    }

    override fun equals(other: Any?) = other is BorderTransform && other.radius == radius && other.topLeft == topLeft &&
        other.borderColor == borderColor && other.showRightBorder == showRightBorder && other.showLeftBorder == showLeftBorder

    override fun hashCode() = "transform.BorderTransform:$radius:$topLeft:$borderColor:$showRightBorder:$showLeftBorder".hashCode()
}
