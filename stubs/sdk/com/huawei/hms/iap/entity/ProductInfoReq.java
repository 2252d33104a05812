// Stand-in for Huawei IAP's product query.
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoReq {
    public int priceType;
    public List<String> productIds;
}
