// Stand-in for the Xiaomi game-center SDK's promotion window details: how often it may be shown.
package com.xiaomi.gamecenter.sdk.bean;

public class ActivityWindowInfo {
    private final int allSendTimes;
    private final int daySendTimes;

    public ActivityWindowInfo(int allSendTimes, int daySendTimes) {
        this.allSendTimes = allSendTimes;
        this.daySendTimes = daySendTimes;
    }

    public int getAllSendTimes() {
        return allSendTimes;
    }

    public int getDaySendTimes() {
        return daySendTimes;
    }
}
