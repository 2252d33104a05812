package app.fm2;

/**
 * Aliases of generated resource ids (style).
 */
public final class StyleIds {
    public static final int dialogStyle = R.style.dialogStyle;
}
