package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Current time as the app stores and reports it. The time formats of AppUtilsKt take this object
 * as their receiver.
 */
object TimeHelper {
    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    fun currentTime(): String = formatTime(System.currentTimeMillis())

    /** Today's date, "yyyy-MM-dd"; used to tell whether something already ran today. */
    fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    /** The given epoch milliseconds as "yyyy-MM-dd HH:mm:ss". */
    fun formatTime(timeMillis: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(timeMillis))
}
