package weekly;

/**
 * Aliases of generated resource ids (string).
 */
public final class ComponentWeeklyStrings {
    public static final int weekly_no_downloaded_hint = R.string.weekly_no_downloaded_hint;
}
