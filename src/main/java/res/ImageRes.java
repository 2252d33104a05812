/*
 * Six icon drawable ids: a checked and an unchecked icon, plus primary and secondary icons that
 * each have a dark form. Every constant equals its R field.
 */
package res;

/**
 * Aliases of generated resource ids (drawable).
 */
public final class ImageRes {
    public static final int ICON_CHECKED = R.drawable.icon_checked;

    public static final int ICON_PRIMARY = R.drawable.icon_primary;

    public static final int ICON_PRIMARY_DARK = R.drawable.icon_primary_dark;

    public static final int ICON_SECONDARY = R.drawable.icon_secondary;

    public static final int ICON_SECONDARY_DARK = R.drawable.icon_secondary_dark;

    public static final int ICON_UNCHECKED = R.drawable.icon_unchecked;
}
