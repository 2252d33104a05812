// Stand-in for the Xiaomi pay SDK's reading of an Alipay result map.
package com.xiaomi.hy.dj.model;

import java.util.Map;

public class PayResult {
    private final String resultStatus;

    public PayResult(Map<String, String> result) {
        String status = result == null ? null : result.get("resultStatus");
        this.resultStatus = status == null ? "" : status;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
