/*
 * Loading and more drawable ids, each in a day and a night form, copied from this package's R
 * class.
 */
package resources;

/**
 * Aliases of generated resource ids (drawable).
 */
public final class DrawableIds {
    public static final int loadingDay = R.drawable.loadingDay;

    public static final int loadingNight = R.drawable.loadingNight;

    public static final int moreDay = R.drawable.moreDay;

    public static final int moreNight = R.drawable.moreNight;
}
