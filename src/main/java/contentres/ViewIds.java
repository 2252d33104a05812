package contentres;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (id).
 */
public final class ViewIds {
    public static final int fragmentContainer = R.id.fragmentContainer;
}
