package buy;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (color, drawable).
 */
public final class BuyConstants {
    public static final int commitBgDefaultRes = R.drawable.commitBgDefaultRes;

    public static final int commitBgEndColor = R.color.commitBgEndColor;

    public static final int commitBgStartColor = R.color.commitBgStartColor;
}
