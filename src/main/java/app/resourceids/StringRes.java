package app.resourceids;

/**
 * Aliases of generated resource ids (string).
 */
public final class StringRes {
    public static final int component_download_all = R.string.component_download_all;

    public static final int component_download_count = R.string.component_download_count;

    public static final int component_download_count_none = R.string.component_download_count_none;

    public static final int component_download_count_size = R.string.component_download_count_size;

    public static final int component_download_done = R.string.component_download_done;

    public static final int component_download_downloading_title = R.string.component_download_downloading_title;

    public static final int component_download_fail = R.string.component_download_fail;

    public static final int component_download_header = R.string.component_download_header;

    public static final int component_download_my_download_title = R.string.component_download_my_download_title;

    public static final int component_download_pause = R.string.component_download_pause;

    public static final int component_download_start_off = R.string.component_download_start_off;

    public static final int component_download_start_on = R.string.component_download_start_on;

    public static final int component_download_wait = R.string.component_download_wait;
}
