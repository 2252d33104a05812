package search2;

/**
 * Aliases of generated resource ids (id).
 */
public final class ViewIds {
    public static final int recyclerView = R.id.recyclerView;

    public static final int statusView = R.id.statusView;

    public static final int viewPager = R.id.viewPager;
}
