package weekly;

/**
 * Aliases of generated resource ids (id).
 */
public final class ComponentWeeklyIds {
    public static final int container = R.id.container;
}
