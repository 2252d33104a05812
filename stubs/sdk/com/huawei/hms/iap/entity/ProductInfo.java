// Stand-in for Huawei IAP's product details. The stand-in has no product catalogue, so none is made.
package com.huawei.hms.iap.entity;

public class ProductInfo {
    public String productId;
    public int priceType;
    public String price;
    public long microsPrice;
    public String originalLocalPrice;
    public long originalMicroPrice;
    public String currency;
    public String productName;
    public String productDesc;
    public String subPeriod;
    public String subSpecialPrice;
    public long subSpecialPriceMicros;
    public String subSpecialPeriod;
    public int subSpecialPeriodCycles;
    public String subFreeTrialPeriod;
    public String subGroupId;
    public String subGroupTitle;
    public int subProductLevel;
    public int status;
}
