/*
 * Fills a JSON header with SDK version values, channel, app id and other app details taken from
 * config's init settings and two preference stores. For the google aid, language and region, a
 * non-empty init setting wins, and a helper or stored preference is the fallback. Stored JSON
 * strings are parsed into nested objects; a parse failure is logged and that key is left out.
 */
package app.headers;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppHeaderProvider extends HeaderLoader {

    public final Context context;
    public final ConfigManager config;

    public AppHeaderProvider(Context context, ConfigManager config) {
        super(false, false);
        this.context = context;
        this.config = config;
    }

    @Override
    public boolean fillHeader(JSONObject json) throws JSONException {
        json.put("sdk_version", 6110090);
        json.put("sdk_version_code", SdkLog.sdkVersionCode);
        json.put("sdk_version_name", "6.11.0");
        json.put("channel", config.getChannel());
        // The boolean is sent as 1 or 0, not true or false.
        json.put("not_request_sender", config.initConfig.isNotRequestSender() ? 1 : 0);
        JsonUtils.putSafely(json, "aid", config.initConfig.getAid());
        JsonUtils.putSafely(json, "release_build", config.initConfig.getReleaseBuild());
        JsonUtils.putSafely(json, "user_agent", config.envPrefs.getString("user_agent", null));
        JsonUtils.putSafely(json, "ab_sdk_version", config.customPrefs.getString("ab_sdk_version", ""));
        String googleAid = config.initConfig.getGoogleAid();
        // The helper is only asked when the init setting is empty.
        if (TextUtils.isEmpty(googleAid)) {
            googleAid = GoogleAidHelper.getGoogleAid(context, config);
        }
        JsonUtils.putSafely(json, "google_aid", googleAid);
        String appLanguage = config.initConfig.getAppLanguage();
        if (TextUtils.isEmpty(appLanguage)) {
            appLanguage = config.envPrefs.getString("app_language", null);
        }
        JsonUtils.putSafely(json, "app_language", appLanguage);
        String appRegion = config.initConfig.getAppRegion();
        if (TextUtils.isEmpty(appRegion)) {
            appRegion = config.envPrefs.getString("app_region", null);
        }
        JsonUtils.putSafely(json, "app_region", appRegion);

        String appTrack = config.customPrefs.getString("app_track", null);
        if (!TextUtils.isEmpty(appTrack)) {
            try {
                // The key is only added when the stored text parses as a JSON object; otherwise a
                // warning is logged and the header has no app_track.
                json.put("app_track", new JSONObject(appTrack));
            } catch (Throwable ignored) {
                SdkLog.warn(ignored);
            }
        }
        String custom = config.customPrefs.getString("header_custom_info", null);
        if (custom != null && custom.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(custom);
                // "_debug_flag" is taken out before the object is nested under "custom".
                jsonObject.remove("_debug_flag");
                json.put("custom", jsonObject);
            } catch (Throwable ignored) {
                SdkLog.warn(ignored);
            }
        }

        String uniqueId = config.customPrefs.getString("user_unique_id", "");
        // With the empty default, the key is left out rather than sent empty.
        if (!TextUtils.isEmpty(uniqueId)) {
            JsonUtils.putSafely(json, "user_unique_id", uniqueId);
        }
        // Returns true even when app_track or custom failed to parse.
        return true;
    }

}
