// Stand-in for the GrowingIO analytics SDK's deep-link callback.
package com.growingio.android.sdk.deeplink;

import java.util.Map;

public interface DeeplinkCallback {
    /** status 0 means the link was resolved into params. */
    void onReceive(Map<String, String> params, int status, long appAwakePassedTime);
}
