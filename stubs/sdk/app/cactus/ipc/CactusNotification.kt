// Stand-in for the Cactus keep-alive library's notification (no registry serves it).
package app.cactus.ipc

class CactusNotification(val config: CactusConfig = CactusConfig(), val options: CactusOptions = CactusOptions())
