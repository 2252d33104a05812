/*
 * Static helpers that build key strings, write one string preference, and remove a key from a
 * store before logging a debug entry.
 */
package app.headers;

import android.content.SharedPreferences;

public class StoreUtils {

    public static String appendPair(StringBuilder builder, String key, String value) {
        builder.append(key);
        // No separator is added, so appendPair(newBuilder("id"), "k", "v") gives "idkv". The
        // builder is changed in place, so later calls keep adding to it.
        builder.append(value);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String id) {
        return new StringBuilder().append(id);
    }

    public static void putPref(SharedPreferences prefs, String key, String flag) {
        // apply saves asynchronously, so the method returns before the write reaches disk.
        prefs.edit().putString(key, flag).apply();
    }
    public static void clearAndSync(KeyValueStore store, String key, LambdaFunction f, String s) {
        store.remove(key);
        SdkLog.debug(new FloatWindowController(f, s));
    }
}
