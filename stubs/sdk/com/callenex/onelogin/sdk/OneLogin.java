// Stand-in for the carrier's one-click sign-in SDK, which no registry serves. There is no carrier to ask for the
// number on this device, so one-click sign-in is not available: every access-code request answers failure through
// CallbackUtil, no sign-in page opens, and there is none to close.
package com.callenex.onelogin.sdk;

import android.content.Context;

import com.callenex.onelogin.sdk.client.SubCallback;
import com.callenex.onelogin.sdk.utils.CallbackUtil;

public class OneLogin {

    public static final String NOT_AVAILABLE = "one-click sign-in is not available on this device";

    public static void init(Context context) {
    }

    /** Asks for the access code of the device's number; the callback gets (true, code) or (false, reason). */
    public static void requestAccessCode(SubCallback callback) {
        CallbackUtil.doCallback(callback, false, NOT_AVAILABLE);
    }

    public static void dismissAuthPage() {
    }
}
