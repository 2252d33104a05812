/*
 * Live-stream video view that supplies a LivePlayer and inspects media data results before the
 * base class handles them. On the live media data event, an activity state of 1 starts playback at
 * the first stream's rate type. Any other state goes to processActionStatus, an empty hook for
 * subclasses. Time-shift seeks go straight to the player.
 */
package com.lecloud.sdk.videoview.live;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.api.md.entity.live.LiveInfo;
import com.lecloud.sdk.player.IMediaDataLivePlayer;
import com.lecloud.sdk.player.IMediaDataPlayer;
import com.lecloud.sdk.player.live.LivePlayer;
import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;

public class LiveVideoView extends BaseMediaDataVideoView {

	public LiveVideoView(Context context) {
		super(context);
	}

	@Override
	protected void initPlayer() {
		// Runs from the base constructor, after context is set there.
		player = new LivePlayer(context);
	}

    protected void onInterceptLiveMediaDataSuccess(int playState, Bundle info) {
        // The bundle must carry a LiveInfo under "data"; a missing entry throws on the next line.
        LiveInfo mediaInfo = (LiveInfo) info.getParcelable("data");
        int activityState = mediaInfo.getActivityState();
        if(activityState==1){
            // Needs at least one stream; only the first one's rate type is used.
            String rate = mediaInfo.getStreams().get(0).getRateType();
            ((IMediaDataPlayer) player).setDataSourceByRate(rate);
        } else {
            processActionStatus(activityState);
        }
    }

    protected void processActionStatus(int activityState) {

	}

    /**
     * 拦截媒体数据的方法
     */
    @Override
    protected void onInterceptMediaDataSuccess(int playState, Bundle info) {
        switch (playState) {
            // 6001: live media data loaded
            case 6001:
                onInterceptLiveMediaDataSuccess(playState, info);
                break;
        }
        // The base handling runs for every state, including 6001 after the live handling.
        super.onInterceptMediaDataSuccess(playState, info);
    }


	protected void seekTimeShift(long msec) {
		// Throws ClassCastException if the player does not implement the live interface.
		IMediaDataLivePlayer p = (IMediaDataLivePlayer) player;
		p.seekTimeShift(msec);
	}
}
