// Stand-in for the LeCloud video SDK's player: plays a URL with Android's MediaPlayer. The listener
// hears STATE_PREPARED when the source is ready; a source that cannot be opened never gets ready.
package com.lecloud.sdk.player.base;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Surface;

import com.lecloud.sdk.listener.OnPlayStateListener;
import com.lecloud.sdk.player.IPlayer;

import java.io.IOException;

public class BaseMediaPlayer implements IPlayer {
    protected final MediaPlayer mediaPlayer = new MediaPlayer();
    protected String source;
    protected boolean prepared;
    private boolean released;
    private OnPlayStateListener stateListener;

    public BaseMediaPlayer() {
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (stateListener != null) {
                stateListener.videoState(STATE_PREPARED, new Bundle());
            }
        });
    }

    @Override
    public void setOnPlayStateListener(OnPlayStateListener listener) {
        stateListener = listener;
    }

    @Override
    public void setDataSource(String url) {
        if (released) {
            return;
        }
        source = url;
        prepared = false;
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // Not playable: the player stays unprepared.
        }
    }

    @Override
    public void setDisplay(Surface surface) {
        if (!released) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void start() {
        if (prepared) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void stop() {
        if (prepared) {
            mediaPlayer.stop();
            prepared = false;
        }
    }

    @Override
    public void reset() {
        if (!released) {
            mediaPlayer.reset();
            prepared = false;
        }
    }

    @Override
    public void release() {
        if (!released) {
            released = true;
            prepared = false;
            mediaPlayer.release();
        }
    }

    /** Resumes a ready source, or opens the last source again. */
    @Override
    public void retry() {
        if (prepared) {
            mediaPlayer.start();
        } else if (source != null) {
            setDataSource(source);
        }
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0L;
    }

    @Override
    public int getVideoWidth() {
        return prepared ? mediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return prepared ? mediaPlayer.getVideoHeight() : 0;
    }
}
