// Stand-in for the ShareSDK YouDao platform: see Platform.
package cn.sharesdk.youdao;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class YouDao extends Platform {
    public static final String NAME = "YouDao";

    public YouDao(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
