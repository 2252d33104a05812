package app.util

/** dp to px on this device's density, as a call or on the number (8.dipToPx()). */
fun dipToPx(dip: Int): Float = DimensionUtils.dipToPx(dip)

@JvmName("intDipToPx")
fun Int.dipToPx(): Float = DimensionUtils.dipToPx(this)
