package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.zenmenix.android.lib_component_bus.ComponentBus
import java.io.File
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * Facts about the device, the app build and the screen, and soft-keyboard helpers. Everything is
 * read through the app context set by AppEnv.init.
 */
@SuppressLint("HardwareIds")
object DeviceInfo {
    private const val KEY_LAUNCH_VERSION = "launchVersion"

    private val context: Context get() = AppEnv.INSTANCE.getAppContext()

    val model: String get() = Build.MODEL
    val brand: String get() = Build.BRAND
    val manufacturer: String get() = Build.MANUFACTURER
    val sdkVersion: Int get() = Build.VERSION.SDK_INT
    val androidVersion: String get() = Build.VERSION.RELEASE
    val osInfo: String get() = "Android $androidVersion"
    val packageName: String get() = context.packageName

    val appVersion: String
        get() = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    val sysVersion: String get() = androidVersion
    val appVersionCode: Long get() = getVersionCode()

    /** One id for this run of the app, sent with each request. */
    val transactionId: String by lazy { java.util.UUID.randomUUID().toString() }

    fun getVersionCode(): Long {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else @Suppress("DEPRECATION") info.versionCode.toLong()
    }

    /** The Android id; it stands for the device id wherever the server asks for one. */
    val deviceId: String
        get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    val device: String get() = deviceId

    val processName: String
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName()
        else File("/proc/self/cmdline").readText().trim { it <= ' ' }

    /** The first IPv4 address of an active non-loopback interface, or null. */
    fun getIp(): String? = try {
        NetworkInterface.getNetworkInterfaces().toList()
            .filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address }?.hostAddress
    } catch (e: Exception) {
        null
    }

    /** The signed-in user's uid, or null when nobody is signed in. */
    fun getUserId(): String? {
        val result = ComponentBus.with("Usercenter", "userInfo").callSync()
        return if (result.isSuccess) (result.data as? Map<*, *>)?.get("uid") as? String else null
    }

    fun randomInt(min: Int, max: Int): Int = (min..max).random()

    @JvmOverloads
    fun isTablet(context: Context = this.context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

    /** Night mode follows the system only from Android 10. */
    fun isDarkModeSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    // Screen size in pixels, read once and again on refresh().
    var screenWidth: Int = 0
        get() { if (field == 0) refresh(); return field }
        private set
    var screenHeight: Int = 0
        get() { if (field == 0) refresh(); return field }
        private set

    fun refresh() {
        val metrics = context.resources.displayMetrics
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
    }

    fun portraitSize(): Int = minOf(screenWidth, screenHeight)
    fun landscapeSize(): Int = maxOf(screenWidth, screenHeight)

    val statusBarHeight: Int get() = dimen("status_bar_height")
    val navigationBarHeight: Int get() = dimen("navigation_bar_height")

    @SuppressLint("DiscouragedApi", "InternalInsetsCall")
    private fun dimen(name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * A start of a new app version shows no launch ad (isLauncherReady); a first install also
     * shows the guide (isGuideShown). sync() records the running version once the main page is up.
     */
    fun isLauncherReady(): Boolean = AppHelper.INSTANCE.getString(KEY_LAUNCH_VERSION, "") != appVersion
    fun isGuideShown(): Boolean = AppHelper.INSTANCE.getString(KEY_LAUNCH_VERSION, "").isEmpty()
    fun sync() {
        AppHelper.INSTANCE.putString(KEY_LAUNCH_VERSION, appVersion)
    }

    /** Focuses the field and opens the keyboard, after a short delay when [delayed]. */
    fun showSoftInput(view: View, delayed: Boolean) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        val show = Runnable {
            (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
        if (delayed) view.postDelayed(show, 200) else view.post(show)
    }

    fun hideSoftInput(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Keeps [container] above the keyboard by lifting it by the keyboard's height. */
    fun adjustLayout(root: View, container: View) {
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val frame = Rect()
            root.getWindowVisibleDisplayFrame(frame)
            val keyboard = root.rootView.height - frame.bottom - navigationBarHeight
            container.translationY = if (keyboard > 0) -keyboard.toFloat() else 0f
        }
    }
}
