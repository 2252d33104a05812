package com.zenmenix.android.component_pay.info;

/**
 * 其他商品 (GoodsInfo.otherGood): the app reads none of its fields.
 */
public class OtherGoodBean {
}
