// Stand-in for the AMap location SDK (com.amap.api.location), whose obfuscated members the code calls.
package com.amap.api.location;

/** A location fix: c() is its error code (0 = located), e() its country. */
public class AMapLocation extends android.location.Location {
    /** No positioning source could give a fix. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;
    private final int errorCode;
    private final String country;

    public AMapLocation(int errorCode, String country) {
        super("amap");
        this.errorCode = errorCode;
        this.country = country;
    }

    public int c() {
        return errorCode;
    }

    public String e() {
        return country;
    }
}
