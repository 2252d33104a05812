/*
 * Collects drawable resource ids from R in static fields, four under ordinal names and four under
 * names for a default cover, playing and paused states and a notification icon.
 */
package app.resources2;

public final class DrawableIds {
    public static final int resIdFirst = R.drawable.c_ic_tips_vip;
    public static final int resIdSecond = R.drawable.c_bg_bottom_sheet;
    public static final int resIdThird = R.drawable.c_bg_dialog_green;
    public static final int resIdFourth = R.drawable.c_bg_edittext_selector;

    public static final int defaultCover = R.drawable.defaultCover;

    public static final int playingIcon = R.drawable.playingIcon;

    public static final int pausedIcon = R.drawable.pausedIcon;

    public static final int notificationIcon = R.drawable.notificationIcon;
}
