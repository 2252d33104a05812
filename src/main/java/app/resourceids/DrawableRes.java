/*
 * Aliases for generated drawable ids: a background and an icon for each of the default, fail and
 * pause statuses, plus checked and unchecked icons in A, B, screen and sort forms. Each field
 * copies its R.drawable value when the class is first initialized.
 */
package app.resourceids;

/**
 * Aliases of generated resource ids (drawable).
 */
public final class DrawableRes {
    public static final int BG_ALT = R.drawable.bg_alt;

    public static final int BG_DEFAULT = R.drawable.bg_default;

    public static final int ICON_ALT = R.drawable.icon_alt;

    public static final int ICON_DEFAULT = R.drawable.icon_default;

    public static final int STATUS_DEFAULT_BG = R.drawable.status_default_bg;

    public static final int STATUS_DEFAULT_ICON = R.drawable.status_default_icon;

    /**
     * Each status has both a _BG and an _ICON field; default, fail and pause are the only statuses
     * defined here.
     */
    public static final int STATUS_FAIL_BG = R.drawable.status_fail_bg;

    public static final int STATUS_FAIL_ICON = R.drawable.status_fail_icon;

    public static final int STATUS_PAUSE_BG = R.drawable.status_pause_bg;

    public static final int STATUS_PAUSE_ICON = R.drawable.status_pause_icon;

    /**
     * Check icons come as checked and unchecked pairs: A, B, screen and sort.
     */
    public static final int checkedIconA = R.drawable.checkedIconA;

    public static final int checkedIconB = R.drawable.checkedIconB;

    public static final int screenCheckedIcon = R.drawable.screenCheckedIcon;

    public static final int screenUncheckedIcon = R.drawable.screenUncheckedIcon;

    public static final int sortCheckedIcon = R.drawable.sortCheckedIcon;

    public static final int sortUncheckedIcon = R.drawable.sortUncheckedIcon;

    public static final int uncheckedIconA = R.drawable.uncheckedIconA;

    public static final int uncheckedIconB = R.drawable.uncheckedIconB;
}
