package weekly;

/**
 * Aliases of generated resource ids (style).
 */
public final class ComponentWeeklyStyleIds {
    public static final int DownloadDialog = R.style.DownloadDialog;
}
