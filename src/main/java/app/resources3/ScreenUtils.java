/*
 * Caches the display width in pixels in a static field, reading it from app resources whenever the
 * cached value is zero or negative. That width is compared against two dimension resources to
 * classify the screen. getLayoutWidth caps the usable width at the content maximum.
 */
package app.resources3;

import app.util.AppEnv;

public class ScreenUtils {
    /**
     * Public and mutable; once positive, it is not re-read, so later display width changes go
     * unseen.
     */
    public static int screenWidth;

    public static int getScreenWidth() {
        if (screenWidth <= 0) {
            screenWidth = AppEnv.INSTANCE.getAppContext().getResources().getDisplayMetrics().widthPixels;
        }

        return screenWidth;
    }

    public static boolean isLargeScreen() {
        if (screenWidth <= 0) {
            screenWidth = AppEnv.INSTANCE.getAppContext().getResources().getDisplayMetrics().widthPixels;
        }

        // The comparison is strict, so a width exactly equal to the threshold is not large.
        return screenWidth > AppEnv.INSTANCE.getAppContext().getResources().getDimensionPixelSize(DimenRes.tabletMinWidth);
    }

    public static boolean isExtraLargeScreen() {
        if (screenWidth <= 0) {
            screenWidth = AppEnv.INSTANCE.getAppContext().getResources().getDisplayMetrics().widthPixels;
        }

        return screenWidth > AppEnv.INSTANCE.getAppContext().getResources().getDimensionPixelSize(DimenRes.contentMaxWidth);
    }

    public static int getLayoutWidth() {
        // With width 2000px and a 1200px maximum this returns 1200; with width 1000px it returns
        // 1000.
        return isExtraLargeScreen()
            ? AppEnv.INSTANCE.getAppContext().getResources().getDimensionPixelSize(DimenRes.contentMaxWidth)
            : getScreenWidth();
    }
}
