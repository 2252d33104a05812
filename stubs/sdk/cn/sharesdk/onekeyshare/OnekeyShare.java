// Stand-in for the ShareSDK one-key share sheet: no ShareSDK platform is reached, so show() hands
// the title, text and link to Android's own share sheet and the per-platform hook is never asked.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OnekeyShare {
    private String title;
    private String text;
    private String url;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // The share sheet carries text only, and no platform is listed, hidden or customised.
    public void setImagePath(String imagePath) {
    }

    public void setSourceId(String sourceId) {
    }

    public void setAppId(String appId) {
    }

    public void setSilent(boolean silent) {
    }

    public void addHiddenPlatform(String platformName) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
    }

    public void show(Context context) {
        String body = text == null ? "" : text;
        if (url != null && !body.contains(url)) {
            body = body.isEmpty() ? url : body + " " + url;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, body);
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
