/*
 * Gives the FM screens named int constants for drawable resources, each read from a field of R. R
 * is neither imported nor qualified, so it resolves to the R class of app.fm2 itself.
 */
package app.fm2;

/**
 * Aliases of generated resource ids (drawable).
 */
public final class DrawableIds {
    /**
     * Each constant holds only an int id, and the image is loaded wherever a caller passes it to a
     * resource API. Renaming a constant here leaves the drawable itself untouched.
     */
    public static final int animatedCover = R.drawable.animatedCover;

    public static final int article_type_icon_100 = R.drawable.article_type_icon_100;

    public static final int article_type_icon_default = R.drawable.article_type_icon_default;

    public static final int audio_blur_bg = R.drawable.audio_blur_bg;

    public static final int audio_detail_bg_icon_shadow_white = R.drawable.audio_detail_bg_icon_shadow_white;

    public static final int audio_menu_arrow_more = R.drawable.audio_menu_arrow_more;

    public static final int audio_night_detail_bg_icon_shadow_white = R.drawable.audio_night_detail_bg_icon_shadow_white;

    public static final int audio_night_menu_arrow_more = R.drawable.audio_night_menu_arrow_more;

    public static final int bg_button_add = R.drawable.bg_button_add;

    public static final int closeIconNormal = R.drawable.closeIconNormal;

    public static final int closeIconSelected = R.drawable.closeIconSelected;

    public static final int columnCover = R.drawable.columnCover;

    public static final int commonError = R.drawable.commonError;

    public static final int coverPlaceholder = R.drawable.coverPlaceholder;

    /**
     * coverPlaceholder and cover_placeholder are two distinct R fields, so using one in place of
     * the other shows a different drawable.
     */
    public static final int cover_placeholder = R.drawable.cover_placeholder;

    public static final int defaultCover = R.drawable.defaultCover;

    public static final int favoriteChecked = R.drawable.favoriteChecked;

    public static final int fm_toast_icon = R.drawable.fm_toast_icon;

    /**
     * icon, iconNight, iconBlack and iconBlackNight are four separate ids. Nothing in this class
     * chooses among them, so the caller picks one.
     */
    public static final int icon = R.drawable.icon;

    public static final int iconBlack = R.drawable.iconBlack;

    public static final int iconBlackNight = R.drawable.iconBlackNight;

    public static final int iconFailed = R.drawable.iconFailed;

    public static final int iconNight = R.drawable.iconNight;

    public static final int iconSelected = R.drawable.iconSelected;

    public static final int iconSelectedAlt = R.drawable.iconSelectedAlt;

    public static final int iconSuccess = R.drawable.iconSuccess;

    public static final int iconUnselected = R.drawable.iconUnselected;

    public static final int iconUnselectedAlt = R.drawable.iconUnselectedAlt;

    public static final int icon_channel_pause = R.drawable.icon_channel_pause;

    public static final int icon_channel_play = R.drawable.icon_channel_play;

    public static final int icon_fm_audio_channel_progress = R.drawable.icon_fm_audio_channel_progress;

    public static final int icon_hb = R.drawable.icon_hb;

    public static final int icon_share = R.drawable.icon_share;

    public static final int image_placeholder = R.drawable.image_placeholder;

    public static final int play_state_paused = R.drawable.play_state_paused;

    public static final int play_state_playing = R.drawable.play_state_playing;

    public static final int produce = R.drawable.produce;

    public static final int share_image_disabled = R.drawable.share_image_disabled;

    public static final int share_image_enabled = R.drawable.share_image_enabled;

    /**
     * speed_075 through speed_200 are five ids with nothing here linking them to a rate. Any
     * mapping from a playback speed to one of them sits with the code that uses them.
     */
    public static final int speed_075 = R.drawable.speed_075;

    public static final int speed_100 = R.drawable.speed_100;

    public static final int speed_125 = R.drawable.speed_125;

    public static final int speed_150 = R.drawable.speed_150;

    public static final int speed_200 = R.drawable.speed_200;

    /**
     * toastFailure and toastSuccess are ids separate from iconFailed and iconSuccess. Swapping a
     * pair changes which images appear.
     */
    public static final int toastFailure = R.drawable.toastFailure;

    public static final int toastSuccess = R.drawable.toastSuccess;

    public static final int voice_disabled = R.drawable.voice_disabled;

    public static final int voice_enabled = R.drawable.voice_enabled;
}
