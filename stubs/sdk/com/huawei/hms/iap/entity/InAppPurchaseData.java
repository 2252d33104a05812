// Stand-in for Huawei IAP's purchase record, parsed from its JSON; a record without a state
// counts as cancelled (1), never as paid.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final int purchaseState;
    private final String developerPayload;
    private final String purchaseToken;
    private final boolean subValid;

    public InAppPurchaseData(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        purchaseState = o.optInt("purchaseState", 1);
        developerPayload = o.optString("developerPayload", null);
        purchaseToken = o.optString("purchaseToken", null);
        subValid = o.optBoolean("subIsvalid", false);
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isSubValid() {
        return subValid;
    }
}
