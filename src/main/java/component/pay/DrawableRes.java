/*
 * Gives the pay component's drawables local names. The check box, checked icon and choose
 * background come in day and night pairs, while the remaining icons have a single variant.
 */
package component.pay;

/**
 * Aliases of generated resource ids (drawable).
 */
public final class DrawableRes {
    public static final int checkBoxDay = R.drawable.checkBoxDay;

    public static final int checkBoxNight = R.drawable.checkBoxNight;

    public static final int checkedIcon = R.drawable.checkedIcon;

    public static final int checkedIconNight = R.drawable.checkedIconNight;

    public static final int chooseBackground = R.drawable.chooseBackground;

    public static final int chooseBackgroundNight = R.drawable.chooseBackgroundNight;

    public static final int iconTagOne = R.drawable.iconTagOne;

    public static final int iconTagTwo = R.drawable.iconTagTwo;

    public static final int loading = R.drawable.loading;
}
