// Stand-in for the LeCloud video SDK's player fed by LeCloud media data.
package com.lecloud.sdk.player;

public interface IMediaDataPlayer extends IPlayer {
    void setDataSourceByRate(String rateType);
}
