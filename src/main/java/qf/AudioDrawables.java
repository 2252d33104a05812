/*
 * Static int aliases of four R.drawable ids. Each is a resource id to pass to setImageResource,
 * not a drawable.
 */
package qf;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (drawable).
 */
public final class AudioDrawables {
    public static final int audioPlay = R.drawable.audioPlay;

    public static final int audioPlaying = R.drawable.audioPlaying;

    public static final int voicePlay = R.drawable.voicePlay;

    public static final int voicePlaying = R.drawable.voicePlaying;
}
