/*
 * Aliases for generated drawable ids, many in variant sets whose names differ only by a suffix
 * such as Dark and Light or Night and Login. Each field copies its R.drawable value when the class
 * is first initialized.
 */
package app.res.ids;

/**
 * Aliases of generated resource ids (drawable).
 */
public final class ResDrawable {
    /**
     * The only upper-case name here; it still holds a plain drawable id like the rest.
     */
    public static final int JX_BAR_BG = R.drawable.jx_bar_bg;

    public static final int articleTypeIcon = R.drawable.articleTypeIcon;

    public static final int audioIdle = R.drawable.audioIdle;

    public static final int audioPaused = R.drawable.audioPaused;

    public static final int audioPlayingAnim = R.drawable.audioPlayingAnim;

    public static final int defaultCover = R.drawable.defaultCover;

    /**
     * Six edit icons in all: base, Login, Night, Point, LoginPoint and NightPoint; unlike the
     * search icons below, no form combines Night with Login.
     */
    public static final int editIcon = R.drawable.editIcon;

    public static final int editIconLogin = R.drawable.editIconLogin;

    public static final int editIconLoginPoint = R.drawable.editIconLoginPoint;

    public static final int editIconNight = R.drawable.editIconNight;

    public static final int editIconNightPoint = R.drawable.editIconNightPoint;

    public static final int editIconPoint = R.drawable.editIconPoint;

    public static final int focusImage = R.drawable.focusImage;

    public static final int headerShadowDark = R.drawable.headerShadowDark;

    public static final int headerShadowLight = R.drawable.headerShadowLight;

    public static final int iconDark = R.drawable.iconDark;

    public static final int iconLight = R.drawable.iconLight;

    public static final int iconTagOne = R.drawable.iconTagOne;

    public static final int iconTagTwo = R.drawable.iconTagTwo;

    public static final int msgCloseDay = R.drawable.msgCloseDay;

    public static final int msgCloseNight = R.drawable.msgCloseNight;

    /**
     * Four search icons: base, Login, Night and NightLogin; the search set has no Point forms.
     */
    public static final int searchIcon = R.drawable.searchIcon;

    public static final int searchIconLogin = R.drawable.searchIconLogin;

    public static final int searchIconNight = R.drawable.searchIconNight;

    public static final int searchIconNightLogin = R.drawable.searchIconNightLogin;
}
