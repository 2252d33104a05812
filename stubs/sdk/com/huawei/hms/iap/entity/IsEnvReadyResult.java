// Stand-in for Huawei IAP's environment check answer.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
    public final int returnCode;

    public IsEnvReadyResult(int returnCode) {
        this.returnCode = returnCode;
    }
}
