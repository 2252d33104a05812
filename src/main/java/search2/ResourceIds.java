/*
 * Twelve drawable ids: dark and light backgrounds, day and night placeholders, first to third rank
 * drawables, a topic icon, and two checked and unchecked pairs.
 */
package search2;

/**
 * Aliases of generated resource ids (drawable).
 */
public final class ResourceIds {
    public static final int backgroundDark = R.drawable.backgroundDark;

    public static final int backgroundLight = R.drawable.backgroundLight;

    /**
     * checkedIcon/uncheckedIcon and iconChecked/iconUnchecked are four separate R fields, so each
     * pair points at its own drawables. They are not two names for the same ids.
     */
    public static final int checkedIcon = R.drawable.checkedIcon;

    public static final int firstRankDrawable = R.drawable.firstRankDrawable;

    public static final int iconChecked = R.drawable.iconChecked;

    public static final int iconUnchecked = R.drawable.iconUnchecked;

    public static final int placeholderDayDrawable = R.drawable.placeholderDayDrawable;

    public static final int placeholderNightDrawable = R.drawable.placeholderNightDrawable;

    public static final int secondRankDrawable = R.drawable.secondRankDrawable;

    public static final int thirdRankDrawable = R.drawable.thirdRankDrawable;

    public static final int topicIconDrawable = R.drawable.topicIconDrawable;

    public static final int uncheckedIcon = R.drawable.uncheckedIcon;
}
