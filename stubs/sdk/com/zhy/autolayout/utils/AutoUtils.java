// Stand-in for the zhy AutoLayout library's size scaling: scales a size given against the design
// size named in the app's manifest (meta-data design_width / design_height) to this screen.
// Without those values, sizes are returned unchanged.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

public class AutoUtils {
    private static int designWidth;
    private static int designHeight;

    /** Reads the design size once; AutoLayoutActivity calls it. */
    public static synchronized void init(Context context) {
        if (designWidth != 0 || designHeight != 0) {
            return;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                designWidth = info.metaData.getInt("design_width", 0);
                designHeight = info.metaData.getInt("design_height", 0);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    private static int scale(int value, int design, int screen) {
        return design <= 0 ? value : (int) ((long) value * screen / design);
    }

    public static int getPercentWidthSize(int value) {
        return scale(value, designWidth, Resources.getSystem().getDisplayMetrics().widthPixels);
    }

    public static int getPercentHeightSize(int value) {
        return scale(value, designHeight, Resources.getSystem().getDisplayMetrics().heightPixels);
    }
}
