/*
 * Reads Android system properties by reflection and uses them to classify the device's system
 * build. isEmui and isMiui each read three properties through the application context from AppEnv
 * and return true if any of them is non-empty; isMiui also compares the manufacturer string.
 * hasFullScreenNavBar reads a global setting only after isMiui returns true.
 */
package app.timeutil;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;

import app.util.AppEnv;

public class DeviceRomDetector {
    /**
     * Loads android.os.SystemProperties through the context's class loader and calls its static
     * get(String). The class object is passed as the invoke target, which a static method ignores.
     * Any failure keeps the empty default, so callers treat an empty value as absent.
     */
    public static String getSystemProperty(Context context, String key) {
        String value = "";
        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] paramTypes = new Class[1];
            paramTypes[0] = String.class;
            Method get = SystemProperties.getMethod("get", paramTypes);
            //参数
            Object[] params = new Object[1];
            params[0] = new String(key);
            value = (String) get.invoke(SystemProperties, params);
        } catch (Exception iAe) {
            // Property not readable: keep the empty default.
        }

        return value;
    }

    public static boolean isEmui() {
        String emui = getSystemProperty(AppEnv.INSTANCE.getAppContext(), "ro.build.version.emui");
        String api_level = getSystemProperty(AppEnv.INSTANCE.getAppContext(), "ro.build.hw_emui_api_level");
        String system_version = getSystemProperty(AppEnv.INSTANCE.getAppContext(), "ro.confg.hw_systemversion");
        return (!TextUtils.isEmpty(emui) || !TextUtils.isEmpty(api_level) || !TextUtils.isEmpty(system_version));
    }


    public static boolean hasFullScreenNavBar(Context context) {
        if (isMiui()) {
            // Reads the global setting with a default of 0, and any non-zero value counts as
            // enabled.
            return Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0;
        }
        return false;
    }

    public static boolean isMiui() {
        String version_code = getSystemProperty(AppEnv.INSTANCE.getAppContext(), "ro.miui.ui.version.code");
        String version_name = getSystemProperty(AppEnv.INSTANCE.getAppContext(), "ro.miui.ui.version.name");
        String internal_storage = getSystemProperty(AppEnv.INSTANCE.getAppContext(), "ro.miui.internal.storage");
        // equals is case-sensitive, so a manufacturer string in other letter case can only match
        // through the three properties.
        return (!TextUtils.isEmpty(version_code) || !TextUtils.isEmpty(version_name)
                || !TextUtils.isEmpty(internal_storage) || Build.MANUFACTURER.equals("Xiaomi"));
    }
}
