/*
 * Gives the poster package short names for its generated drawable ids, in Dark and Light pairs for
 * each image; each field copies its R.drawable value when the class is first initialized.
 */
package app.poster;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (drawable).
 */
public final class DrawableIds {
    public static final int closeDark = R.drawable.closeDark;

    public static final int closeLight = R.drawable.closeLight;

    public static final int logoDark = R.drawable.logoDark;

    public static final int logoLight = R.drawable.logoLight;

    public static final int momentsDark = R.drawable.momentsDark;

    public static final int momentsLight = R.drawable.momentsLight;

    public static final int wechatDark = R.drawable.wechatDark;

    public static final int wechatLight = R.drawable.wechatLight;
}
