/*
 * Re-exports the app name and three permission message string ids of the app's R class as
 * constants in this package.
 */
package app.constants2;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (string).
 */
public final class StringIds {
    public static final int appName = R.string.appName;

    public static final int permissionDenied = R.string.permissionDenied;

    public static final int permissionError = R.string.permissionError;

    public static final int permissionFailed = R.string.permissionFailed;
}
