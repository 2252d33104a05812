// Stand-in for the Xiaomi (wali) SDK's logger: writes to the Android log.
package cn.com.wali.basetool.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "MiSdk";

    public static void print(String message) {
        Log.d(TAG, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
