// Stand-in for Huawei IAP's checkout outcome, as read from the checkout page's result intent.
package com.huawei.hms.iap.entity;

public class PurchaseResultInfo {
    public final int returnCode;
    public final String errMsg;
    public final String inAppPurchaseData;
    public final String inAppDataSignature;

    public PurchaseResultInfo(int returnCode, String errMsg, String inAppPurchaseData, String inAppDataSignature) {
        this.returnCode = returnCode;
        this.errMsg = errMsg;
        this.inAppPurchaseData = inAppPurchaseData;
        this.inAppDataSignature = inAppDataSignature;
    }

    @Override
    public String toString() {
        return "PurchaseResultInfo{returnCode=" + returnCode + ", errMsg=" + errMsg + "}";
    }
}
