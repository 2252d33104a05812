// Stand-in for Huawei IAP's purchase request answer. The stand-in answers purchase requests with a
// cancelled error instead, so none is made.
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class PurchaseIntentResult {
    public Status status;
    public String errMsg;
    public String paymentData;
    public String paymentSignature;
}
