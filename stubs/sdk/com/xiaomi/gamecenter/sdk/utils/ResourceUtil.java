// Stand-in for the Xiaomi game-center SDK's view-id lookup by name.
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

public class ResourceUtil {
    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
