// Stand-in for the AMap location SDK (com.amap.api.location), whose obfuscated members the code calls.
package com.amap.api.location;

/** Request settings; the stand-in keeps them only. */
public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    boolean needAddress, onceLocation, wifiActiveScan, mockEnable, killProcess;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
        return this;
    }

    public AMapLocationClientOption b(boolean needAddress) { this.needAddress = needAddress; return this; }
    public AMapLocationClientOption c(boolean onceLocation) { this.onceLocation = onceLocation; return this; }
    public AMapLocationClientOption f(boolean wifiActiveScan) { this.wifiActiveScan = wifiActiveScan; return this; }
    public AMapLocationClientOption h(boolean mockEnable) { this.mockEnable = mockEnable; return this; }
    public AMapLocationClientOption i(boolean killProcess) { this.killProcess = killProcess; return this; }
}
