/*
 * Passes a success flag and message to a SubCallback, logging rather than throwing when the
 * callback is null or fails.
 */
package com.callenex.onelogin.sdk.utils;

import com.callenex.onelogin.sdk.client.SubCallback;

public class CallbackUtil {

    public static final String TAG = "CallbackUtil";

    public static void doCallback(SubCallback callback, boolean success, String msg) {
        if (callback != null) {
            // Any exception from onResult is caught here, so the caller keeps running.
            try{
                callback.onResult(success, msg);
            }catch(Exception e){
                Logger.force(TAG, new StringBuilder("doCallback error:").append(e.getMessage()).toString());
                e.printStackTrace();
            }
        }else Logger.w(TAG, "call back is null");
    }

}
