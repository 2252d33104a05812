/*
 * Base activity that ties the window to the app theme. On creation it can lay content under a
 * transparent status bar, and it subscribes to ThemeObservable so the navigation bar color and
 * icon contrast follow day or night. On Android 10 and later, a system night-mode change is
 * forwarded into ThemeObservable, with a one-time notice the first time it flips the app theme.
 * Subclasses set the behavior through constructor flags and colors, can restyle status bar icons
 * per theme through applyStatusBarTheme, and may override onSystemThemeChanged to replace the
 * notice.
 */
package core.viewmodel

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.util.AppHelper
import app.util.DeviceInfo
import app.util.Logger2
import app.util.ToastUtils
import theme.ThemeColors
import theme.ThemeObservable

abstract class BaseThemeActivity(
    val sign: String = "",
    private val transparentStatusBarEnabled: Boolean = true,
    private val fixedFontScale: Boolean = false,
    private val navColorDay: String = "#FFFFFFFF",
    private val navColorNight: String = "#FF121212"
) : AppCompatActivity() {

    /**
     * Called from onConfigurationChanged only while the stored first-time flag is still true, and
     * before the theme is switched. The default shows a toast naming the new mode.
     */
    open fun onSystemThemeChanged(theme: ThemeColors) {
        if (theme == ThemeColors.Night) {
            ToastUtils.show("已跟随系统切换至深色模式，可在设置中关闭")
        } else {
            ToastUtils.show("已跟随系统切换至日间模式，可在设置中关闭")
        }
    }

    /**
     * Runs inside a subclass's super.onCreate call, so the window flags and the theme observer are
     * in place before the subclass's own code that follows that call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (transparentStatusBarEnabled) makeStatusBarTransparent()
        observeTheme()
    }

    /**
     * Registers only where DeviceInfo reports dark mode support. An exception during registration
     * is logged, and the navigation bar then stays unthemed.
     */
    fun observeTheme() {
        try {
            if (DeviceInfo.isDarkModeSupported()) {
                ThemeObservable.observe(this) {
                    applyNavigationBarColor(it)
                }
            }
        } catch (e: Exception) {
            Logger2.i(e.stackTraceToString())
        }
    }

    /**
     * Night turns the light appearance off, giving light icons, and uses navColorNight; day turns
     * it on, giving dark icons, and uses navColorDay. A color written without # gets one added, so
     * "FF121212" is read as #FF121212.
     */
    private fun applyNavigationBarColor(themeColors: ThemeColors) {
        // Requires the window to already have a content view, because the !! throws otherwise.
        val windowInsetsController: WindowInsetsControllerCompat? = ViewCompat.getWindowInsetsController(findViewById<View>(android.R.id.content)!!)
        if (themeColors == ThemeColors.Night) {
            windowInsetsController?.isAppearanceLightNavigationBars = false
            //应用导航栏颜色
            val colorString = if (navColorNight.startsWith("#")) navColorNight else "#$navColorNight"
            window.navigationBarColor = Color.parseColor(colorString)
        } else {
            windowInsetsController?.isAppearanceLightNavigationBars = true
            //应用导航栏颜色
            val colorString = if (navColorDay.startsWith("#")) navColorDay else "#$navColorDay"
            window.navigationBarColor = Color.parseColor(colorString)
        }
    }

    //修改状态栏字体颜色
    fun applyStatusBarTheme(dayLight: Boolean = true, nightLight: Boolean = false) {
        // dayLight and nightLight say whether the status bar uses the light appearance (dark
        // icons) in each theme. The defaults give dark icons by day and light icons by night.
        ThemeObservable.observe(this) {
            applyStatusBarAppearance(nightLight, dayLight, it)
        }
    }

    //应用状态栏外观
    private fun applyStatusBarAppearance(nightLight: Boolean, dayLight: Boolean, theme: ThemeColors) {
        try {
            val insetsController = ViewCompat.getWindowInsetsController(findViewById<View>(android.R.id.content)!!)
            val appearanceLightStatusBars = if (theme == ThemeColors.Night) nightLight else dayLight
            insetsController?.isAppearanceLightStatusBars = appearanceLightStatusBars
        } catch (e: Exception) {
            Logger2.i(e.stackTraceToString())
        }
    }

    /**
     * Clears the translucent flag, lays content out under the status bar, and enables drawing of
     * system bar backgrounds, which the platform requires before statusBarColor takes effect.
     */
    fun makeStatusBarTransparent() {
        try {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } catch (e: Exception) {
            Logger2.i(e.stackTraceToString(), "transparentStatusBar")
        }
    }

    //根据fontScale修复字体大小
    override fun getResources(): Resources {
        val resources = super.getResources()
        return if (!fixedFontScale) {
            resources
        } else {
            // With fixedFontScale set, every call resets the configuration's font scale to 1, so
            // text ignores the user's system font size.
            val configuration = resources.configuration
            if (configuration.fontScale != 1f) {
                configuration.fontScale = 1f
                resources.updateConfiguration(configuration, resources.displayMetrics)
            }
            resources
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only on API 29 and later, and only when ThemeObservable allows following the system,
        // does the night bit of uiMode drive the app theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ThemeObservable.isSystemThemeAvailable()) {
                when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        // The notice fires only if the app theme actually changes and the stored
                        // firstFollowSystemTheme flag is still true. The flag is cleared first, so
                        // later switches are silent, while changeTheme below still runs every
                        // time.
                        if (ThemeObservable.value != ThemeColors.Night && AppHelper.INSTANCE.getBoolean("firstFollowSystemTheme", true)) {
                            AppHelper.INSTANCE.putBoolean("firstFollowSystemTheme", false)
                            onSystemThemeChanged(ThemeColors.Night)
                        }
                        ThemeObservable.changeTheme(ThemeColors.Night)
                    }

                    Configuration.UI_MODE_NIGHT_NO -> {
                        if (ThemeObservable.value != ThemeColors.Day && AppHelper.INSTANCE.getBoolean("firstFollowSystemTheme", true)) {
                            AppHelper.INSTANCE.putBoolean("firstFollowSystemTheme", false)
                            onSystemThemeChanged(ThemeColors.Day)
                        }
                        ThemeObservable.changeTheme(ThemeColors.Day)
                    }
                }
            }
        }
    }
}
