package res;

/**
 * Aliases of generated resource ids (style).
 */
public final class ComponentWeeklyStyles {
    public static final int loadingDialog = R.style.loadingDialog;
}
