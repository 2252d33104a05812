/*
 * Aliases the two dimension resource ids that ScreenUtils compares screen width against.
 */
package app.resources3;

@SuppressWarnings("unused")
public final class DimenRes {
    public static final int contentMaxWidth = R.dimen.content_max_width;

    public static final int tabletMinWidth = R.dimen.tablet_min_width;
}
