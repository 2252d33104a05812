package app.resourceids;

/**
 * Aliases of generated resource ids (drawable): the delete page's check box, day and night.
 */
public final class CheckBoxDrawables {
    public static final int checked_day = R.drawable.checkedIcon;
    public static final int checked_night = R.drawable.checkedIconNight;
    public static final int unchecked_day = R.drawable.uncheckedIcon;
    public static final int unchecked_night = R.drawable.uncheckedIconB;
}
