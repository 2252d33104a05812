/*
 * Re-exports drawable ids under the names of the drawables they read: icons named by hour counts,
 * day and night icons, loading images and backgrounds. Each constant names its own resource, and
 * none shares an id with another here, unlike the layout aliases.
 */
package app.theme.attrs;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (drawable).
 */
public final class TimeIcons {
    public static final int dayIcon = R.drawable.dayIcon;

    /**
     * Listed by name, so hours12 comes before hours3.
     */
    public static final int hours12 = R.drawable.hours12;

    public static final int hours24 = R.drawable.hours24;

    public static final int hours3 = R.drawable.hours3;

    public static final int hours48 = R.drawable.hours48;

    public static final int hours6 = R.drawable.hours6;

    public static final int hours72 = R.drawable.hours72;

    public static final int hours9 = R.drawable.hours9;

    public static final int icon_day_cx_logo_gif = R.drawable.icon_day_cx_logo_gif;

    public static final int icon_night_cx_logo_gif = R.drawable.icon_night_cx_logo_gif;

    public static final int idleBackground = R.drawable.idleBackground;

    public static final int loadingGifDay = R.drawable.loadingGifDay;

    public static final int loadingGifNight = R.drawable.loadingGifNight;

    public static final int nightIcon = R.drawable.nightIcon;

    public static final int pullAnimationBackground = R.drawable.pullAnimationBackground;
}
