package contentcomponent;

/**
 * Aliases of generated resource ids (style).
 */
public final class StyleIds {
    public static final int contentDialog = R.style.contentDialog;
}
