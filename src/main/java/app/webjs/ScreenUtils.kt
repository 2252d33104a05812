/*
 * Reads screen orientation and size, and sets system bar flags for an activity. Width and height
 * come from the app resources' display metrics and are cached in private fields on first read.
 * Because a value is refilled only while it is zero or less, later changes such as rotation do not
 * update it. isLargeScreen, isExtraLargeScreen and layoutWidth all build on the cached width.
 * getRealScreenWidth instead asks the WindowManager for real metrics on every call.
 */
package app.webjs

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.Surface
import android.view.View
import android.view.WindowManager
import app.util.AppEnv
import app.util.DimensionUtils
import app.util.StatusBarUtils
import theme.ThemeColors
import theme.ThemeObservable

/**
 * 屏幕相关工具类
 */
object ScreenUtils {
    /**
     * 获取屏幕方向
     *
     * @return [Configuration.ORIENTATION_PORTRAIT]
     * [Configuration.ORIENTATION_LANDSCAPE]
     */
    fun getScreenOrientation(activity: Activity): Int {
        // Rotations of 90 and 270 count as landscape; 0 and 180 count as portrait.
        val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val rotation = wm.defaultDisplay.rotation
        val orientation: Int
        orientation =
            if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                Configuration.ORIENTATION_LANDSCAPE
            } else {
                Configuration.ORIENTATION_PORTRAIT
            }
        return orientation
    }

    /**
     * 获取当前屏幕宽度
     */
    fun getRealScreenWidth(): Int { // 获取屏幕实际宽度
        val windowManager =
            AppEnv.appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        // Real metrics are read on every call and are never cached.
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    /**
     * 是否是大屏幕
     */
    val isLargeScreen: Boolean
        get() {
            // Compares the cached width with the pixel value DimensionUtils.dipToPx returns for
            // 610.
            if (screenWidthCache <= 0) {
                screenWidthCache = AppEnv.appContext.resources.displayMetrics.widthPixels
            }
            return screenWidthCache > DimensionUtils.dipToPx(610f)
        }

    /**
     * 是否超大屏，平板
     */
    val isExtraLargeScreen: Boolean
        get() {
            if (screenWidthCache <= 0) {
                screenWidthCache = AppEnv.appContext.resources.displayMetrics.widthPixels
            }
            return screenWidthCache > DimensionUtils.dipToPx(840f)
        }

    /**
     * 获取App排版宽度
     */
    val layoutWidth: Int
        get() = if (isExtraLargeScreen) {
            // On extra large screens the layout width is capped at the pixel value for 840, which
            // is below the cached width there; other screens use the uncached real width.
            DimensionUtils.dipToPx(840f).toInt()
        } else getRealScreenWidth()

    /**
     * 设置全屏模式
     *
     * @param isHideNavigation 隐藏底部导航条
     */
    fun setStatusBarMode(activity: Activity, isFull: Boolean, isHideNavigation: Boolean) {
        val uiOptions: Int
        // Both branches lay content out under the bars with stable insets and sticky immersion;
        // only isFull adds SYSTEM_UI_FLAG_FULLSCREEN, which hides the status bar.
        uiOptions = if (isFull) {
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_FULLSCREEN
        } else {
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        var uiFlags = uiOptions
        if (isHideNavigation) {
            uiFlags = uiFlags or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
        // Assigning replaces every flag set before, so a later call with isHideNavigation false
        // shows the navigation bar again.
        activity.window.decorView.systemUiVisibility = uiFlags
        // Light status bar mode is requested only for the Day theme.
        StatusBarUtils.instance.setStatusBarLightMode(
            activity,
            ThemeObservable.value == ThemeColors.Day
        )
    }

    val screenWidth: Int
        /**
         * 获取当前屏幕宽度
         */
        get() {
            // A zero reading is not kept as final and is read again on the next call.
            if (screenWidthCache <= 0) {
                screenWidthCache = AppEnv.appContext.resources.displayMetrics.widthPixels
            }
            return screenWidthCache
        }

    val screenHeight: Int
        /**
         * 获取当前屏幕高度
         */
        get() {
            if (screenHeightCache <= 0) {
                screenHeightCache = AppEnv.appContext.resources.displayMetrics.heightPixels
            }
            return screenHeightCache
        }

    /**
     * 屏幕宽度缓存
     */
    private var screenWidthCache = 0

    /**
     * 屏幕高度缓存
     */
    private var screenHeightCache = 0
}
