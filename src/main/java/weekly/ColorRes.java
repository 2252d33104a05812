package weekly;

/**
 * Aliases of generated resource ids (color).
 */
public final class ColorRes {
    public static final int coverBackground = R.color.coverBackground;
}
