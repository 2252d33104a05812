package resources;

/**
 * Aliases of generated resource ids (layout).
 */
public final class Layouts {
    public static final int filtrate_item = R.layout.filtrate_item;

    public static final int search_result = R.layout.search_result;
}
