package app.resourceids;

/**
 * Aliases of generated resource ids (drawable).
 */
public final class DrawableRes2 {
    public static final int checkedIconA = R.drawable.checkedIconA;

    public static final int checkedIconB = R.drawable.checkedIconB;

    public static final int screenCheckedIcon = R.drawable.screenCheckedIcon;

    public static final int screenUncheckedIcon = R.drawable.screenUncheckedIcon;

    public static final int sortCheckedIcon = R.drawable.sortCheckedIcon;

    public static final int sortUncheckedIcon = R.drawable.sortUncheckedIcon;

    public static final int uncheckedIconA = R.drawable.uncheckedIconA;

    public static final int uncheckedIconB = R.drawable.uncheckedIconB;
}
