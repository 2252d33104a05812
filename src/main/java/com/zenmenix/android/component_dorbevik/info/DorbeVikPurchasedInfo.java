package com.zenmenix.android.component_dorbevik.info;

import java.util.List;

/**
 * One group of the purchased list (alreadyPurchase): its name, whether a "more" link shows and where
 * it goes, and the purchased goods.
 */
public class DorbeVikPurchasedInfo {
    public String name;
    public int isMore;
    public String moreUrl;
    public List<GoodsInfo> goodsList;

    public String getName() { return name; }
    public int isMore() { return isMore; }
    public String getMoreUrl() { return moreUrl; }
    public List<GoodsInfo> getGoodsList() { return goodsList; }
}
