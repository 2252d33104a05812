package res;

/**
 * Aliases of generated resource ids (style).
 */
public final class ThemeIds {
    public static final int dialogStyle = R.style.dialogStyle;
}
