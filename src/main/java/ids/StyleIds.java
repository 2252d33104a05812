package ids;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (style).
 */
public final class StyleIds {
    public static final int FullScreenFrameless = R.style.FullScreenFrameless;
}
