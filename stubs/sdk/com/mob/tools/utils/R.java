// Stand-in for the Mob tools resource helper: gives a cache folder inside the app's cache dir.
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

public class R {
    public static String getCachePath(Context context, String category) {
        File dir = new File(context.getCacheDir(), category == null ? "mob" : category);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
