package util

import app.util.DimensionUtils

/** dp to px on this device's density. */
fun dipToPx(dip: Int): Float = DimensionUtils.dipToPx(dip)

fun dipToPx(dip: Float): Float = DimensionUtils.dipToPx(dip)

fun Float.dpToPx(): Float = DimensionUtils.dipToPx(this)
@JvmName("dipToPxOf")
fun Float.dipToPx(): Float = DimensionUtils.dipToPx(this)

/** dp to px: 10.dp, 84f.dp. */
val Int.dp: Float get() = DimensionUtils.dipToPx(this)

val Float.dp: Float get() = DimensionUtils.dipToPx(this)

val Float.dip: Float get() = DimensionUtils.dipToPx(this)
