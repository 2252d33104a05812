/*
 * Re-exposes five string resource ids from the app's R class as constants of this package, each
 * equal to its R.string id.
 */
package notify;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (string).
 */
public final class StringIds {
    public static final int cacheCleared = R.string.cacheCleared;

    public static final int dialogFirstItem = R.string.dialogFirstItem;

    public static final int logoutDone = R.string.logoutDone;

    public static final int logoutItem = R.string.logoutItem;

    public static final int marketOpenFailed = R.string.marketOpenFailed;
}
