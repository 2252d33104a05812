package layouts;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (layout).
 */
public final class LayoutConstants {
    public static final int dialogLoadingLayout = R.layout.lib_core_dialog_loading_layout;
}
