package app.audio2;

import bk.w_2;

import com.zenmenix.android.component_audio.info.AudioMediaItem;

import nk.l_2;

/**
 * Playback backend contract. seekWithCallback is the seekTo variant that also takes a callback
 * over Integer.
 */
public interface AudioPlayer {
    long getDuration();

    long getPosition();

    boolean isPlaying();

    void pause();

    void play();

    void prepare();

    void release();

    void seekTo(long position);

    void seekWithCallback(long position, l_2<? super Integer, w_2> callback);

    void setMediaItem(AudioMediaItem audioMediaItem);

    void setPlayMode(int mode);

    void setSpeed(float speed);

    void stop();

    void complete();
}
