// Stand-in for the one-click login SDK's result callback.
package com.callenex.onelogin.sdk.client;

public interface SubCallback {
    void onResult(boolean success, String message);
}
