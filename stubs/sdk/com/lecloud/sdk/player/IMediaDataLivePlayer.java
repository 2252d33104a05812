// Stand-in for the LeCloud video SDK's live player.
package com.lecloud.sdk.player;

public interface IMediaDataLivePlayer extends IMediaDataPlayer {
    void seekTimeShift(long msec);
}
