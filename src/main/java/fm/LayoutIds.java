package fm;

/**
 * Aliases of generated resource ids (layout).
 */
public final class LayoutIds {
    public static final int chooseChannelAudioItem = R.layout.choose_channel_audio_item;
}
