package app.res.ids;

/**
 * Aliases of generated resource ids (string).
 */
public final class StringIds {
    public static final int available_size = R.string.available_size;
}
