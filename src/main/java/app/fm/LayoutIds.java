package app.fm;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (layout).
 */
public final class LayoutIds {
    public static final int FM_COLUMN_INTRO = R.layout.fm_column_intro;

    public static final int LAYOUT_AUDIO_CONTAINER = R.layout.layout_audio_container;
}
