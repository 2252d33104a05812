// Stand-in for the Cactus keep-alive library's notification settings (no registry serves it).
package app.cactus.ipc

class CactusConfig {
    var title: String = ""
    var content: String = ""
    var iconResId: Int = 0
    var ongoing: Boolean = false
}
