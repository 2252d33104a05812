// Stand-in for the LeCloud video SDK's player.
package com.lecloud.sdk.player;

import android.view.Surface;

import com.lecloud.sdk.listener.OnPlayStateListener;

public interface IPlayer {
    /** State sent to OnPlayStateListener once a source is ready to start. */
    int STATE_PREPARED = 208;

    void setDataSource(String url);

    void setDisplay(Surface surface);

    void setOnPlayStateListener(OnPlayStateListener listener);

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    void retry();

    boolean isPlaying();

    long getCurrentPosition();

    int getVideoWidth();

    int getVideoHeight();
}
