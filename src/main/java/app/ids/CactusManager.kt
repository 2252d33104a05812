/*
 * Keeps the Cactus notification settings in one lazily created, process-wide manager and passes
 * them to CactusUtils. The setters change a shared CactusConfig and return the same manager for
 * chaining. show() builds a new CactusNotification from that config and the fixed options and
 * registers it, so setters must run before show() to take effect. cancel() only unregisters and
 * leaves the settings in place.
 */
package app.ids

import android.content.Context
import app.cactus.ipc.CactusConfig
import app.cactus.ipc.CactusNotification
import app.cactus.ipc.CactusOptions
import cactus.CactusUtils

class CactusManager private constructor() {

    private var notification = CactusNotification()
    private var config = CactusConfig()
    private val options = CactusOptions()

    fun setOngoing(ongoing: Boolean): CactusManager {
        config.ongoing = ongoing
        return this
    }

    fun show(context: Context) {
        notification = CactusNotification(config, options)
        CactusUtils.register(context, notification)
    }

    fun setContent(content: String): CactusManager {
        config.content = content
        return this
    }

    fun setIcon(iconResId: Int): CactusManager {
        config.iconResId = iconResId
        return this
    }

    fun setTitle(title: String): CactusManager {
        config.title = title
        return this
    }


    fun cancel(context: Context) {
        CactusUtils.unregister(context)
    }

    companion object {
        @JvmField
        val WORK_ACTION: String = CactusUtils.actionOf("work")
        @JvmField
        val STOP_ACTION: String = CactusUtils.actionOf("stop")
        @JvmField
        val BACKGROUND_ACTION: String = CactusUtils.actionOf("background")
        @JvmField
        val FOREGROUND_ACTION: String = CactusUtils.actionOf("foreground")

        val instance: CactusManager
            get() = instanceHolder.value

        /**
         * Kotlin's lazy synchronizes its first initialization by default, so concurrent first
         * reads of instance still create just one manager.
         */
        private val instanceHolder: Lazy<CactusManager> = lazy { CactusManager() }
    }

}
