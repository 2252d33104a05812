package authority;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (id).
 */
public final class ViewIds {
    public static final int image = R.id.image;

    public static final int list = R.id.list;
}
