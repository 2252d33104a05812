// Stand-in for the ShareSDK Evernote platform: see Platform.
package cn.sharesdk.evernote;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Evernote extends Platform {
    public static final String NAME = "Evernote";

    public Evernote(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
