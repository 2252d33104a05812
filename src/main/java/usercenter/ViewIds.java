package usercenter;

/**
 * Aliases of generated resource ids (id).
 */
public final class ViewIds {
    public static final int fragmentContainer = R.id.fragmentContainer;

    public static final int recycler_view = R.id.recycler_view;

    public static final int scrollView = R.id.scrollView;
}
