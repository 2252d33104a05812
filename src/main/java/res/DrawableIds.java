/*
 * Four background drawable ids, portrait and landscape, each with a night form, copied from this
 * package's R class.
 */
package res;

/**
 * Aliases of generated resource ids (drawable).
 */
public final class DrawableIds {
    public static final int bgLandscape = R.drawable.bgLandscape;

    public static final int bgLandscapeNight = R.drawable.bgLandscapeNight;

    public static final int bgPortrait = R.drawable.bgPortrait;

    public static final int bgPortraitNight = R.drawable.bgPortraitNight;
}
