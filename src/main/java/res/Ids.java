package res;

/**
 * Aliases of generated resource ids (id).
 */
public final class Ids {
    public static final int container = R.id.container;
}
