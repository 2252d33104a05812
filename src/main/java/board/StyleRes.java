package board;

/**
 * Aliases of generated resource ids (style).
 */
public final class StyleRes {
    public static final int dialogTheme = R.style.dialogTheme;
}
