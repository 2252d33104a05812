package res;

/**
 * Aliases of generated resource ids (layout).
 */
public final class Layouts {
    public static final int activityAiSearch = R.layout.activity_ai_search;
}
