package channel

import android.content.Context
import java.util.zip.ZipFile

/**
 * Reads the distribution channel that channel packaging writes into the APK as an empty entry
 * META-INF/channel_<name>. Returns null for an APK without one.
 */
object ChannelReader {
    private const val PREFIX = "META-INF/channel_"

    @JvmStatic
    fun read(context: Context): String? {
        ZipFile(context.applicationInfo.sourceDir).use { zip ->
            val entry = zip.entries().asSequence().firstOrNull { it.name.startsWith(PREFIX) } ?: return null
            return entry.name.substring(PREFIX.length).ifEmpty { null }
        }
    }
}
