package com.zenmenix.android.component_data.info;

import com.squareup.moshi.Json;

/**
 * One data-tab ad slot from adInfoData/getDateAdAll (the ad server's snake_case keys, as the ad
 * card's AdCardInfo has them).
 */
public class DataAdInfo {
    @Json(name = "ad_id")
    public int adId = -1;
    @Json(name = "ad_position")
    public int adPosition = -1;
    @Json(name = "ad_type")
    public int adType = -1;
    @Json(name = "channel_id")
    public int channelId = -1;
    public float proportion = 0f;
}
