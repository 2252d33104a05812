// Stand-in for the Cactus keep-alive library's options (no registry serves it): the notification channel.
package app.cactus.ipc

class CactusOptions {
    var channelId: String = "cactus"
    var channelName: String = "Cactus"
    var notificationId: Int = 8888
}
