package board;

/**
 * Aliases of generated resource ids (color).
 */
public final class ColorRes {
    public static final int buttonTextColor = R.color.buttonTextColor;
}
