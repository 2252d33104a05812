package dorbevik.bus;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (drawable).
 */
public final class Drawables {
    public static final int goodsPlaceholder = R.drawable.goodsPlaceholder;
}
