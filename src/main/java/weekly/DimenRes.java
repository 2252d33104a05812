package weekly;

/**
 * Aliases of generated resource ids (dimen).
 */
public final class DimenRes {
    public static final int wideScreenMinWidth = R.dimen.wideScreenMinWidth;
}
