package com.zenmenix.android.component_data.info;

/**
 * One data-tab ad slot from adInfoData/getDateAdAll (the same fields as the ad card's AdCardInfo).
 */
public class DataAdInfo {
    public int ad_id = -1;
    public int ad_position = -1;
    public int ad_type = -1;
    public float proportion = 0f;
}
