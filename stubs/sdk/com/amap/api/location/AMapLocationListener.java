// Stand-in for the AMap location SDK (com.amap.api.location), whose obfuscated members the code calls.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
