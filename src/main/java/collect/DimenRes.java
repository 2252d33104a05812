package collect;

/**
 * Aliases of generated resource ids (dimen).
 */
public final class DimenRes {
    public static final int largeScreenWidth = R.dimen.largeScreenWidth;
}
