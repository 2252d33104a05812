package screenshot;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (drawable).
 */
public final class DrawableIds {
    public static final int share_icon_dark = R.drawable.share_icon_dark;

    public static final int share_icon_light = R.drawable.share_icon_light;
}
