// Stand-in for Huawei IAP's consume answer. Nothing is owned in the stand-in, so none is made.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
    public int returnCode;
    public String errMsg;
}
