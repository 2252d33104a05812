// Stand-in for the AMap location SDK (com.amap.api.location), whose obfuscated members the code calls: there is no
// positioning service on this machine, so each start reports a failed fix (ERROR_CODE_FAILURE_LOCATION).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Starts locating. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onLocationChanged(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, ""));
        });
    }

    /** Stops and releases the client. */
    public void h() {
        listener = null;
    }
}
