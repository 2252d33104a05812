package datares;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (layout).
 */
public final class LayoutIds {
    public static final int fragmentAdCard = R.layout.fragment_ad_card;
}
