// Stand-in for the HuoShan A/B testing SDK: no experiment server, so every config is the default
// (none set), no remote config ever arrives, and events are recorded nowhere.
package huoshan;

import android.content.Context;

import org.json.JSONObject;

public class AbTestSdk {
    public static void setReleaseMode(boolean release) {
    }

    public static void init(Context context, AbTestConfig config) {
    }

    public static void addListener(AbTestListener listener) {
    }

    /** A fresh empty object each time: no experiment has a value. */
    public static JSONObject getAllConfigs() {
        return new JSONObject();
    }

    public static void trackEvent(String event, JSONObject params) {
    }

    public static void trackExposure(String key, String value) {
    }
}
