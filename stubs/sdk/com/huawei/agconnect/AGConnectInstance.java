// Stand-in for Huawei AppGallery Connect's instance: reaches no service.
package com.huawei.agconnect;

import android.content.Context;

public class AGConnectInstance {
    public static void initialize(Context context, AGConnectOptionsBuilder builder) {
    }
}
