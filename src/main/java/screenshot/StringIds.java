/*
 * Three string ids taken from the imported app R class rather than a package-local one, with
 * constant names identical to the resource names.
 */
package screenshot;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (string).
 */
public final class StringIds {
    public static final int screen_short_qq = R.string.screen_short_qq;

    public static final int screen_short_wechat = R.string.screen_short_wechat;

    public static final int screen_short_wechat_zone = R.string.screen_short_wechat_zone;
}
