package theme

import android.content.res.Configuration
import android.os.Build
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.util.AppEnv
import app.util.AppHelper

/**
 * The app-wide theme. Its value is the current [ThemeColors]; a change is stored and restored at
 * the next start. With "follow system" on (API 29+), the start value comes from the system's
 * night mode and BaseThemeActivity follows later system changes.
 */
object ThemeObservable : MutableLiveData<ThemeColors>() {
    private const val KEY_THEME = "themeColors"
    private const val KEY_FOLLOW_SYSTEM = "followSystemTheme"

    init {
        value = if (isSystemThemeAvailable() && AppEnv.appContext != null) {
            val night = AppEnv.appContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            if (night == Configuration.UI_MODE_NIGHT_YES) ThemeColors.Night else ThemeColors.Day
        } else {
            if (AppHelper.INSTANCE.getString(KEY_THEME, ThemeColors.Day.name) == ThemeColors.Night.name) ThemeColors.Night else ThemeColors.Day
        }
    }

    /** Sets and stores the theme; from a background thread the value is posted. */
    fun changeTheme(theme: ThemeColors) {
        AppHelper.INSTANCE.putString(KEY_THEME, theme.name)
        if (Looper.myLooper() == Looper.getMainLooper()) value = theme else postValue(theme)
    }

    /** Whether the theme follows the system's night mode (needs API 29+). */
    fun isSystemThemeAvailable(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppHelper.INSTANCE.getBoolean(KEY_FOLLOW_SYSTEM, false)

    fun setSystemThemeAvailable(enabled: Boolean) {
        AppHelper.INSTANCE.putBoolean(KEY_FOLLOW_SYSTEM, enabled)
    }
}
