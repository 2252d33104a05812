/*
 * Exposes four drawable resource ids as constants, each assigned once in the static block when the
 * class first loads.
 */
package app.dalvidex;

/**
 * Drawable资源Id
 */
public final class DrawableIds {

    public static final int iconOne;
    public static final int iconTwo;
    public static final int iconThree;
    public static final int iconFour;

    static {
        iconOne = R.drawable.bg_banner_v1;
        iconTwo = R.drawable.bg_banner_v2;
        iconThree = R.drawable.bg_banner_v3;
        iconFour = R.drawable.bg_banner_v4;
    }
}
