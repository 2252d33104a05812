/*
 * Holds int constants equal to four R.drawable ids, so code can name shadeDefault, shadeFirstPage,
 * topBarNormal and topBarSelected through this class.
 */
package weekly;

/**
 * Aliases of generated resource ids (drawable).
 */
public final class DrawableRes {
    public static final int shadeDefault = R.drawable.shadeDefault;

    public static final int shadeFirstPage = R.drawable.shadeFirstPage;

    public static final int topBarNormal = R.drawable.topBarNormal;

    public static final int topBarSelected = R.drawable.topBarSelected;
}
