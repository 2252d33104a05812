package app.util

import android.content.Context
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * The app log: each line goes to logcat while the app runs in debug mode, is appended to a daily
 * file under the app's files dir, and is handed to the listener (the debug floating log view).
 */
object Logger2 {

    /** One log line as handed to the listener. */
    class LogEntry(val level: String, val tag: String, val message: String, val time: Long, val source: String)

    private const val DEFAULT_TAG = "Logger2"
    private val writer = Executors.newSingleThreadExecutor()
    private var logDir: File? = null
    private var logListener: ((LogEntry) -> Unit)? = null

    /** Sets where the log files go; lines logged before this reach logcat and the listener only. */
    fun init(context: Context) {
        logDir = File(context.applicationContext.filesDir, "log").apply { mkdirs() }
    }

    /** Today's log file, or null before init. */
    fun getLogPath(): String? {
        val dir = logDir ?: return null
        val day = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        return File(dir, "$day.log").absolutePath
    }

    fun setLogListener(listener: (LogEntry) -> Unit) {
        logListener = listener
    }

    @JvmStatic @JvmOverloads
    fun debug(msg: String, tag: String = "") = write("D", tag, msg)

    @JvmStatic @JvmOverloads
    fun i(msg: String, tag: String = "") = write("I", tag, msg)

    @JvmStatic @JvmOverloads
    fun error(msg: String, tag: String = "") = write("E", tag, msg)

    private fun write(level: String, tag: String, msg: String) {
        val logTag = tag.ifEmpty { DEFAULT_TAG }
        if (AppEnv.debugMode) {
            when (level) {
                "D" -> Log.d(logTag, msg)
                "E" -> Log.e(logTag, msg)
                else -> Log.i(logTag, msg)
            }
        }
        val time = System.currentTimeMillis()
        val source = Thread.currentThread().name
        logListener?.invoke(LogEntry(level, logTag, msg, time, source))
        val path = getLogPath() ?: return
        writer.execute {
            try {
                val stamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date(time))
                File(path).appendText("$stamp $level/$logTag [$source]: $msg\n")
            } catch (e: Exception) {
                Log.e(DEFAULT_TAG, "write log failed", e)
            }
        }
    }
}
