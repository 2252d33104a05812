// Stand-in for Huawei's service call error.
package com.huawei.hms.common;

import com.huawei.hms.support.api.client.Status;

public class ApiException extends Exception {
    protected final Status apiStatus;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + status.getStatusMessage());
        this.apiStatus = status;
    }

    public int getStatusCode() {
        return apiStatus.getStatusCode();
    }

    public String getStatusMessage() {
        return apiStatus.getStatusMessage();
    }
}
