/*
 * Gives the default, primary and secondary button backgrounds short names whose values are the
 * matching R.drawable ids.
 */
package board;

/**
 * Aliases of generated resource ids (drawable).
 */
public final class DrawableRes {
    public static final int buttonBackgroundDefault = R.drawable.buttonBackgroundDefault;

    public static final int buttonBackgroundPrimary = R.drawable.buttonBackgroundPrimary;

    public static final int buttonBackgroundSecondary = R.drawable.buttonBackgroundSecondary;
}
