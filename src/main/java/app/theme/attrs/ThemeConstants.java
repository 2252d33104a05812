/*
 * Exposes two resource ids as constants: a fixed style id and the rotate animation.
 */
package app.theme.attrs;

import com.velvaro.news.R;

/**
 * 文件名称：ThemeConstants
 * 主要功能：资源id常量的集合。
 */
public final class ThemeConstants {
    /**
     * 资源id
     */
    public static final int themeStyleId = 0x7f01003a;

    public static final int rotate = R.anim.rotate;
}
