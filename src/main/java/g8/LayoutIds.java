/*
 * Gives short constant names to the layout ids of the audio choosing and editing pages; each field
 * equals its R.layout id.
 */
package g8;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (layout).
 */
public final class LayoutIds {
    public static final int activityAudioChooseDetail = R.layout.activity_audio_choose_detail;

    public static final int editAudioContainer = R.layout.edit_audio_container;

    public static final int editAudioItem = R.layout.edit_audio_item;

    public static final int itemAudioMedia = R.layout.item_audio_media;

    public static final int itemChooseAudio = R.layout.item_choose_audio;

    /**
     * Keeps the resource's underscore name as it stands, unlike the other fields.
     */
    public static final int item_audio_choose_list_layout = R.layout.item_audio_choose_list_layout;
}
