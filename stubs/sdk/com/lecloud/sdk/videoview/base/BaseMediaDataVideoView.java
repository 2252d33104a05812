// Stand-in for the LeCloud video SDK's media-data video view: a FrameLayout showing its player
// (BaseMediaPlayer, or what initPlayer makes) on a TextureView, and passing the player's states to
// the VideoViewListener. There is no LeCloud media-data service, so onInterceptMediaDataSuccess is
// only a hook for subclasses.
package com.lecloud.sdk.videoview.base;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.lecloud.sdk.player.IPlayer;
import com.lecloud.sdk.player.base.BaseMediaPlayer;
import com.lecloud.sdk.videoview.IMediaDataVideoView;
import com.lecloud.sdk.videoview.VideoViewListener;

public class BaseMediaDataVideoView extends FrameLayout implements IMediaDataVideoView {
    protected Context context;
    protected IPlayer player;
    protected VideoViewListener listener;

    /** context is set before initPlayer, which subclasses override to make their own player. */
    public BaseMediaDataVideoView(Context context) {
        super(context);
        this.context = context;
        initPlayer();
        player.setOnPlayStateListener((state, bundle) -> {
            if (listener != null) {
                listener.onStateResult(state, bundle);
            }
        });
        TextureView surface = new TextureView(context);
        surface.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                player.setDisplay(new Surface(texture));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected void initPlayer() {
        player = new BaseMediaPlayer();
    }

    protected void onInterceptMediaDataSuccess(int playState, Bundle info) {
    }

    @Override
    public void setDataSource(String url) {
        player.setDataSource(url);
    }

    @Override
    public void setVideoViewListener(VideoViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        player.start();
    }

    @Override
    public void onResume() {
        player.retry();
    }

    @Override
    public void onPause() {
        player.pause();
    }

    @Override
    public void onDestroy() {
        player.release();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void stopAndRelease() {
        player.stop();
        player.reset();
        player.release();
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }
}
