/*
 * Lists the operations a playback backend offers: transport control, seeking with or without a
 * callback, speed, play mode, duration and position, and loading a media item.
 */
package app.audio2;

import kotlin.Unit;

import com.zenmenix.android.component_fm.info.AudioMediaItem;

import kotlin.jvm.functions.Function1;

public interface AudioPlayer {
    long getDuration();

    long getPosition();

    boolean isPlaying();

    void pause();

    void play();

    void prepare();

    void release();

    void seekTo(long position);

    void seekWithCallback(long position, Function1<? super Integer, Unit> callback);

    void setMediaItem(AudioMediaItem audioMediaItem);

    void setPlayMode(int mode);

    void setSpeed(float speed);

    void stop();

    void complete();
}
