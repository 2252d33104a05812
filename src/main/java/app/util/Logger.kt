package app.util

/** Start-up entry of the app log: readies Logger2 with the app context. */
object Logger {
    fun init() {
        Logger2.init(AppEnv.INSTANCE.getAppContext())
    }
}
