// Stand-in for the GrowingIO analytics SDK's start-up settings: nothing is collected or sent, and no
// GrowingIO deep link can open the app, so no setting is kept.
package com.growingio.android.sdk.collection;

import com.growingio.android.sdk.deeplink.DeeplinkCallback;

public class Configuration {
    public Configuration disableDataCollect() {
        return this;
    }

    public Configuration setAndroidIdEnable(boolean enable) {
        return this;
    }

    public Configuration trackAllFragments() {
        return this;
    }

    public Configuration setChannel(String channel) {
        return this;
    }

    public Configuration setTestMode(boolean testMode) {
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        return this;
    }

    public Configuration setDeeplinkCallback(DeeplinkCallback callback) {
        return this;
    }
}
