/*
 * Maps a Boolean to 2 when true and to 0 when false.
 */
package app.download.ui

import androidx.arch.core.util.Function

class DownloadIconMapper : Function<Boolean, Int> {
    override fun apply(input: Boolean): Int {
        return if (input) 2 else 0
    }
}
