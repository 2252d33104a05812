/*
 * Re-exports three R.layout ids under stable names; item_tab points at audio_tab_item, the only
 * alias whose name differs from its resource.
 */
package ids;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (layout).
 */
public final class LayoutIds {
    public static final int dialog_audio_flowlayer = R.layout.dialog_audio_flowlayer;

    public static final int fragment_audio_controller = R.layout.fragment_audio_controller;

    public static final int item_tab = R.layout.audio_tab_item;
}
