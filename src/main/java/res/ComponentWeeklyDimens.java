package res;

/**
 * Aliases of generated resource ids (dimen).
 */
public final class ComponentWeeklyDimens {
    public static final int tabletMinWidth = R.dimen.tabletMinWidth;
}
