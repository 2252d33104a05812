// Stand-in for Huawei IAP's management-page answer. The stand-in has no such page, so none is made.
package com.huawei.hms.iap.entity;

import android.app.Activity;

public class StartIapActivityResult {
    public void startActivity(Activity activity) {
    }
}
