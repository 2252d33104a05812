package app.resources;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (id).
 */
public final class IdRes2 {
    public static final int containerId = R.id.containerId;
}
