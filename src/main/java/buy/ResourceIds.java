package buy;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (id).
 */
public final class ResourceIds {
    public static final int imageBanner = R.id.imageBanner;
}
