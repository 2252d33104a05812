package res;

/**
 * Aliases of generated resource ids (style).
 */
public final class FeedbackStyle {
    public static final int dialogTheme = R.style.dialogTheme;

    public static final int windowAnimation = R.style.windowAnimation;
}
