/*
 * Holds int constants equal to four R.string ids, read through this class instead of R.string
 * directly.
 */
package weekly;

/**
 * Aliases of generated resource ids (string).
 */
public final class StringRes {
    public static final int loadFailed = R.string.loadFailed;

    public static final int loading = R.string.loading;

    public static final int noNetwork = R.string.noNetwork;

    public static final int yearNoData = R.string.yearNoData;
}
