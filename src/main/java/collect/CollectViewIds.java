package collect;

/**
 * Aliases of generated resource ids (id).
 */
public final class CollectViewIds {
    public static final int fragment_container = R.id.fragment_container;

    public static final int itemRoot = R.id.itemRoot;
}
