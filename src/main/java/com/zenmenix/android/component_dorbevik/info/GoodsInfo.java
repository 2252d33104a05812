package com.zenmenix.android.component_dorbevik.info;

/**
 * One purchased item in a DorbeVikPurchasedInfo group: its picture and the page it opens.
 */
public class GoodsInfo {
    public String picUrl;
    public String linkUrl;

    public String getPicUrl() { return picUrl; }
    public String getLinkUrl() { return linkUrl; }
}
