package updateres;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (layout).
 */
public final class UpdateLayoutIds {
    public static final int component_update_dialog = R.layout.component_update_dialog;
}
