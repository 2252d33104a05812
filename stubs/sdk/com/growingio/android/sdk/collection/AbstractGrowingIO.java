// Stand-in for the GrowingIO analytics SDK: records nothing and throws nothing.
package com.growingio.android.sdk.collection;

import android.app.Activity;

import com.growingio.android.sdk.deeplink.DeeplinkCallback;

import org.json.JSONObject;

public abstract class AbstractGrowingIO {
    private static GrowingIO instance;

    public static synchronized GrowingIO getInstance() {
        if (instance == null) {
            instance = new GrowingIO();
        }
        return instance;
    }

    public void enableDataCollect() {
    }

    public void setUserId(String userId) {
    }

    public void clearUserId() {
    }

    public void track(String eventId) {
    }

    public void track(String eventId, JSONObject attributes) {
    }

    public void track(String eventId, Number value, JSONObject attributes) {
    }

    /** fragment: a framework or androidx Fragment. */
    public void trackFragment(Activity activity, Object fragment) {
    }

    public void setPeopleVariable(String key, String value) {
    }

    public void setAppVariable(String key, String value) {
    }

    public void setPageVariable(Activity activity, JSONObject variables) {
    }

    public void setPageVariable(Object fragment, JSONObject variables) {
    }

    public void setEvar(String key, String value) {
    }

    public void setPageName(Object fragment, String name) {
    }

    /** Only GrowingIO's own short links are deep links, and this stand-in knows none. */
    public boolean isDeepLinkUrl(String url) {
        return false;
    }

    /** No link can be resolved without the GrowingIO service: answers status 1 (failed) at once. */
    public void doDeeplinkByUrl(String url, DeeplinkCallback callback) {
        if (callback != null) {
            callback.onReceive(null, 1, 0L);
        }
    }
}
