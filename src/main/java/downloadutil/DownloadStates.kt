package downloadutil

import app.crypto.CryptoUtils

/** A FileDownloader task status as the download pages' state (-1 waiting, -6 running, -5 paused, -3 failed, -2 done). */
fun Byte.mapErrorCode(): Int = CryptoUtils.mapErrorCode(toInt())

/** size as a whole percentage of all. */
fun percentOf(size: Int, all: Int): Int = CryptoUtils.percentOf(size, all)
