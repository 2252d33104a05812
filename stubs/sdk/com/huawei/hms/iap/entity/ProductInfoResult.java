// Stand-in for Huawei IAP's product query answer.
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoResult {
    public final int returnCode;
    public final String errMsg;
    public final List<ProductInfo> productInfoList;

    public ProductInfoResult(int returnCode, String errMsg, List<ProductInfo> productInfoList) {
        this.returnCode = returnCode;
        this.errMsg = errMsg;
        this.productInfoList = productInfoList;
    }
}
