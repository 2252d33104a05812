package res;

/**
 * Aliases of generated resource ids (id).
 */
public final class ViewIds {
    public static final int bottomSheet = R.id.bottomSheet;
}
