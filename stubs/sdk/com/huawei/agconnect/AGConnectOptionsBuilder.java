// Stand-in for Huawei AppGallery Connect's settings builder: keeps nothing, as no service is reached.
package com.huawei.agconnect;

import java.io.InputStream;

public class AGConnectOptionsBuilder {
    /**
     * Each setter here drops its value, whereas the real builder stores it.
     */
    public AGConnectOptionsBuilder setInputStream(InputStream input) {
        return this;
    }

    public AGConnectOptionsBuilder setClientId(String value) {
        return this;
    }

    public AGConnectOptionsBuilder setClientSecret(String value) {
        return this;
    }

    public AGConnectOptionsBuilder setApiKey(String value) {
        return this;
    }

    public AGConnectOptionsBuilder setCPId(String value) {
        return this;
    }

    public AGConnectOptionsBuilder setProductId(String value) {
        return this;
    }

    public AGConnectOptionsBuilder setAppId(String value) {
        return this;
    }
}
