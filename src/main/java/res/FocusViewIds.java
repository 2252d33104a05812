package res;

/**
 * Aliases of generated resource ids (id).
 */
public final class FocusViewIds {
    public static final int container = R.id.container;

    public static final int tabIndicator = R.id.tabIndicator;

    public static final int tabTitle = R.id.tabTitle;
}
