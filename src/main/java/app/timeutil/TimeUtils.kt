/*
 * Formats times for display in Chinese. Relative labels come from formatTimeAgo, and both format
 * overloads feed it by turning their input into an epoch-seconds string. Millisecond durations are
 * rendered as clock text, and a day check compares an instant with local midnight. Calls share no
 * state.
 */
package app.timeutil

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TimeUtils {
    companion object TimeFormatter {
        /**
         * The time must be epoch seconds written as digits, because toLong throws
         * NumberFormatException on other text. For example, a time 7,500 seconds ago gives 2小时前,
         * since 7500 / 3600 is 2 with integer division.
         */
        fun formatTimeAgo(time: String): String {
            if (TextUtils.isEmpty(time)) {
                return ""
            }
            val timeInMills = time.toLong() * 1000
            val seconds = (System.currentTimeMillis() - timeInMills) / 1000
            // A time in the future gets no label here and falls through to the dated format.
            if (seconds < 0) {
                // do nothing
            } else if (seconds < 60) {
                return "刚刚"
            } else if (seconds < 60 * 60) {
                return "${seconds / 60}分钟前"
            } else if (seconds < 24 * 60 * 60) {
                return "${seconds / 60 / 60}小时前"
            } else if (seconds < 24 * 60 * 60 * 2) {
                val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                // This subtracts the hours since local midnight from the hours elapsed. For
                // example, a time 30 hours ago checked at 10:00 gives 20, which is under 24, so it
                // shows 昨天. Checked at 03:00 it gives 27, so the date is shown.
                val offsetHours = (seconds / 60 / 60) - currentHour
                if (offsetHours < 24) {
                    return "昨天"
                }
            }
            return SimpleDateFormat("yyyy/MM/dd", Locale.PRC).format(timeInMills)
        }

        /** The same, for a time in epoch seconds as a string or in milliseconds. */
        fun format(time: String): String = formatTimeAgo(time)

        /**
         * Milliseconds are cut to whole seconds here and turned back into milliseconds inside
         * formatTimeAgo.
         */
        fun format(timeMillis: Long): String = formatTimeAgo((timeMillis / 1000).toString())

        fun formatDuration(duration: Long): String {
            var duration = duration
            val format: SimpleDateFormat
            // From one hour up, the pattern includes hours. Subtracting the default zone's raw
            // offset makes the local-time formatter print the value as if it were UTC. For
            // example, 3,725,000 ms gives 01:02:05.
            if (duration >= 3600000) {
                format = SimpleDateFormat("HH:mm:ss", Locale.SIMPLIFIED_CHINESE)
                //使用 0 时区
                duration = duration - TimeZone.getDefault().rawOffset.toLong()
            } else {
                format = SimpleDateFormat("mm:ss", Locale.SIMPLIFIED_CHINESE)
            }

            return format.format(duration)
        }

        /**
         * Calendar.getInstance already holds today's date, so setting year, month and day again
         * changes nothing, and only the hour, minute and second fields are zeroed.
         */
        fun isToday(timeInMills: Long): Boolean {
            val currentCalendar = Calendar.getInstance()
            val todayCalendarZeroTime = Calendar.getInstance()
            todayCalendarZeroTime.set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR))
            todayCalendarZeroTime.set(Calendar.MONTH, currentCalendar.get(Calendar.MONTH))
            todayCalendarZeroTime.set(Calendar.DAY_OF_MONTH, currentCalendar.get(Calendar.DAY_OF_MONTH))
            todayCalendarZeroTime.set(Calendar.HOUR_OF_DAY, 0)
            todayCalendarZeroTime.set(Calendar.MINUTE, 0)
            todayCalendarZeroTime.set(Calendar.SECOND, 0)


            val whosTime: Calendar = Calendar.getInstance()
            whosTime.time  = Date(timeInMills)

            // An instant that is not before midnight counts as today, so future instants also
            // return true.
            return !whosTime.before(todayCalendarZeroTime)
        }
    }
}
