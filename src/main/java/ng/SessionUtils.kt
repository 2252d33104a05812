package ng

import app.timeutil.AppUtilsKt.formatDoubleTime
import app.util.DeviceInfo
import app.util.TimeHelper
import java.util.Random

/**
 * A session id for the items shown together (a list's exposure and click records), in the form the
 * weekly's records take: deviceId_time_random.
 */
object SessionUtils {
    fun sessionId(): String =
        DeviceInfo.deviceId + "_" + formatDoubleTime(TimeHelper, System.currentTimeMillis()) + "_" + Random().nextInt()
}
