// Stand-in for the LeCloud video SDK's live stream entry.
package com.lecloud.sdk.api.md.entity.live;

public class Stream {
    private final String rateType;

    public Stream(String rateType) {
        this.rateType = rateType;
    }

    public String getRateType() {
        return rateType;
    }
}
