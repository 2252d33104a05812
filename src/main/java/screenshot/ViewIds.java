/*
 * Six view ids from the imported app R class: the bottom panel, fragment container, top icon,
 * panel layout, screenshot card and scroll view.
 */
package screenshot;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (id).
 */
public final class ViewIds {
    public static final int bottomPanel = R.id.bottomPanel;

    public static final int fragmentContainer = R.id.fragmentContainer;

    public static final int icon_top = R.id.icon_top;

    public static final int panel_layout = R.id.panel_layout;

    public static final int screenShotCard = R.id.screenShotCard;

    public static final int scroll_view = R.id.scroll_view;
}
