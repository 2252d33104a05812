// Stand-in for Huawei IAP's purchase request for a hosted product.
package com.huawei.hms.iap.entity;

public class PurchaseIntentReq {
    public String productId;
    public int priceType;
    public String developerPayload;
}
