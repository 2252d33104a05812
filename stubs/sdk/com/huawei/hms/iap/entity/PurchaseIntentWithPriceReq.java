// Stand-in for Huawei IAP's purchase request with a price given by the app.
package com.huawei.hms.iap.entity;

public class PurchaseIntentWithPriceReq {
    public int priceType;
    public String productId;
    public String productName;
    public String amount;
    public String sdkChannel;
    public String country;
    public String currency;
    public String developerPayload;
    public String serviceCatalog;
}
