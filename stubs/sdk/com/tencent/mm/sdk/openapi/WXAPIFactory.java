// Stand-in for the old WeChat SDK: sees whether WeChat is installed, but has no link to it, so no
// request (sign-in or payment) is delivered: sendReq answers false and nobody signs in or pays.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        Context app = context.getApplicationContext();
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                return info() != null;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return getWXAppSupportAPI() > 0;
            }

            /** The SDK level WeChat declares in its manifest; 0 when it is not installed. */
            @Override
            public int getWXAppSupportAPI() {
                ApplicationInfo info = info();
                return info == null || info.metaData == null ? 0
                        : info.metaData.getInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0);
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            private ApplicationInfo info() {
                try {
                    return app.getPackageManager().getApplicationInfo(WECHAT_PACKAGE, PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }
        };
    }
}
