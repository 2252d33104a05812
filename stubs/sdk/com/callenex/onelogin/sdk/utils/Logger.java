// Stand-in for the one-click login SDK's logger: writes to the Android log.
package com.callenex.onelogin.sdk.utils;

import android.util.Log;

public class Logger {
    public static void force(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
