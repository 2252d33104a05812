// Stand-in for Huawei IAP's management-page request.
package com.huawei.hms.iap.entity;

public class StartIapActivityReq {
    public int type;
}
