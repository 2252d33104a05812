// Stand-in for the Xiaomi MiPush SDK: no push server; nothing registers, so there is no id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    /** Null: this install has never been registered with MiPush. */
    public static String getRegId(Context context) {
        return null;
    }

    public static void reportMessageClicked(Context context, MiPushMessage message) {
    }
}
