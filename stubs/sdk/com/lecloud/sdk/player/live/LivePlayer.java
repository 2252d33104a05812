// Stand-in for the LeCloud video SDK's live player: a BaseMediaPlayer whose source has a single
// stream, so every rate plays that stream; time shift seeks within it.
package com.lecloud.sdk.player.live;

import android.content.Context;

import com.lecloud.sdk.player.IMediaDataLivePlayer;
import com.lecloud.sdk.player.base.BaseMediaPlayer;

public class LivePlayer extends BaseMediaPlayer implements IMediaDataLivePlayer {
    public LivePlayer(Context context) {
    }

    @Override
    public void setDataSourceByRate(String rateType) {
        if (source != null) {
            setDataSource(source);
        }
    }

    @Override
    public void seekTimeShift(long msec) {
        if (prepared) {
            mediaPlayer.seekTo((int) msec);
        }
    }
}
