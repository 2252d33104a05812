// Stand-in for Huawei IAP's result-intent helper: reads the "returnCode" extra; without one the
// answer is 60050 (not signed in), since the stand-in signs nobody in.
package com.huawei.hms.iap.util;

import android.content.Intent;

public class IapClientHelper {
    public static int parseRespCodeFromIntent(Intent data) {
        return data == null ? 60050 : data.getIntExtra("returnCode", 60050);
    }
}
