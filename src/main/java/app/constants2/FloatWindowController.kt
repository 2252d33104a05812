/*
 * Detects screenshots by observing the external image store: on any change it queries the newest
 * image by date added and passes its path to the callback when the path contains "screenshot" in
 * any letter case and differs from the last path reported. setCallback, start and stop share one
 * singleton observer, so events arrive only between start and stop, and a query refused with
 * SecurityException counts as no image.
 */
package app.constants2

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import app.util.AppEnv

/**
 * Watches the media store for new pictures whose path names a screenshot and hands each path to the callback.
 */
object FloatWindowController {
    interface FloatWindowManager {
        fun onShot(path: String)
    }

    private var callback: FloatWindowManager? = null
    private var lastPath: String? = null

    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            val path = latestImagePath() ?: return
            // Several change notifications can arrive for one new image; comparing with lastPath
            // drops repeats of the same path in a row.
            if (path == lastPath || !path.lowercase().contains("screenshot")) return
            lastPath = path
            callback?.onShot(path)
        }
    }

    fun setCallback(callback: FloatWindowManager): FloatWindowController {
        this.callback = callback
        return this
    }

    fun start() {
        AppEnv.appContext.contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer
        )
    }

    fun stop() {
        AppEnv.appContext.contentResolver.unregisterContentObserver(observer)
    }

    private fun latestImagePath(): String? = try {
        AppEnv.appContext.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.DATA),
            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { if (it.moveToFirst()) it.getString(0) else null }
    } catch (e: SecurityException) {
        null
    }
}
