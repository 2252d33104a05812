// Stand-in for the ShareSDK per-platform account store: keeps the account in the app's preferences.
// Empty until something puts an account in, which only a test's own call does.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
    private final String platformName;
    private final SharedPreferences prefs;

    PlatformDb(Context context, String platformName) {
        this.platformName = platformName;
        this.prefs = context.getApplicationContext().getSharedPreferences("sharesdk_" + platformName,
                Context.MODE_PRIVATE);
    }

    /** Keys: "token", "secret", "userID", "nickname", "icon", "expiresIn", "expiresTime", or any other. */
    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String get(String key) {
        return prefs.getString(key, null);
    }

    private long getLong(String key) {
        try {
            return Long.parseLong(prefs.getString(key, "0"));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getPlatformNname() {
        return platformName;
    }

    public String getToken() {
        return get("token");
    }

    public String getTokenSecret() {
        return get("secret");
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public long getExpiresIn() {
        return getLong("expiresIn");
    }

    public long getExpiresTime() {
        return getLong("expiresTime");
    }

    boolean isValid() {
        String token = getToken();
        return token != null && !token.isEmpty();
    }

    void removeAccount() {
        prefs.edit().clear().apply();
    }
}
