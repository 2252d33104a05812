/*
 * Singleton (INSTANCE) that checks whether the app may post notifications and opens the system
 * screen for changing that. Both methods use the application context from AppEnv.
 */
package app.notify;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import app.util.AppEnv;

/**
 * 通知开关检查
 */
public final class NotificationHelper {
    public static final NotificationHelper INSTANCE = new NotificationHelper();

    /**
     *  检查通知开关是否开启
     * @return true: 开关开启 false: 开关关闭
     */
    public final boolean isNotificationEnabled() {
        try {
            // Any exception is reported as disabled, so callers always get a boolean.
            return NotificationManagerCompat.from(AppEnv.INSTANCE.getAppContext()).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 跳转到通知设置页面
     */
    public final void openNotificationSettings() {

        Intent intent = new Intent();
        // API 26 and up pass the package under EXTRA_APP_PACKAGE. API 21 to 25 send the same
        // action with "app_package" and "app_uid" extras. Older versions open the app's details
        // page, identified by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, AppEnv.INSTANCE.getAppContext().getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", AppEnv.INSTANCE.getAppContext().getPackageName());
            intent.putExtra("app_uid", AppEnv.INSTANCE.getAppContext().getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", AppEnv.INSTANCE.getAppContext().getPackageName(), null));
        }
        // Needed because the activity is started from the application context rather than from an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppEnv.INSTANCE.getAppContext().startActivity(intent);
    }
}
