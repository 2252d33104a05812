// Stand-in for the Cactus keep-alive library (no registry serves it): no keep-alive service or process tricks;
// register shows the "running" notification and unregister removes it.
package cactus

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import app.cactus.ipc.CactusNotification

object CactusUtils {
    private var shown: CactusNotification? = null

    fun actionOf(name: String) = "cactus.action.$name"

    fun register(context: Context, notification: CactusNotification) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val options = notification.options
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                NotificationChannel(options.channelId, options.channelName, NotificationManager.IMPORTANCE_LOW)
            )
        }
        val config = notification.config
        manager.notify(
            options.notificationId, NotificationCompat.Builder(context, options.channelId)
                .setContentTitle(config.title).setContentText(config.content)
                .setSmallIcon(config.iconResId).setOngoing(config.ongoing).build()
        )
        shown = notification
    }

    fun unregister(context: Context) {
        val notification = shown ?: return
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(notification.options.notificationId)
        shown = null
    }
}
