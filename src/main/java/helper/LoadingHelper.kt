package helper

import android.os.SystemClock

/** Times the issue page's loading: start() marks when the page began to load. */
class LoadingHelper {
    var startTime = 0L
        private set

    fun start() {
        startTime = SystemClock.elapsedRealtime()
    }
}
