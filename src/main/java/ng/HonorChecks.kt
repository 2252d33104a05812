package ng

import android.os.Build
import app.util.ChannelHolder

/** The phone is an Honor phone. */
fun isHonorDevice() = Build.MANUFACTURER.equals("HONOR", ignoreCase = true)

/** The app is the Honor store's build, whose goods are paid through the Honor store. */
fun isHonorPayEnabled() = ChannelHolder.INSTANCE.channel == "honor"
