// Stand-in for the Quabevik ad SDK (com.quabevik.main), which no registry serves: there is no ad server, so each
// banner reports a failed request (NO_AD) once its listener is set and stays an empty view.
package com.quabevik.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class QuabevikBannerAd extends android.widget.FrameLayout {
    public static final int NO_AD = 1;
    private final String adId;
    private AdListener listener;

    public QuabevikBannerAd(Context context, String adId, int width, int height) {
        super(context);
        this.adId = adId;
    }

    public void setAdListener(AdListener l) {
        listener = l;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onReceiveFailed(this, NO_AD);
        });
    }

    /** A click on the banner: no ad, so nothing to open. */
    public void onClickCurrentAd() {
    }

    public void release() {
        listener = null;
    }

    // Members the app's ad loader (app.ads) calls, under the SDK's own (obfuscated) names.
    private h.b_2 stateListener;
    private final java.util.Map<String, String> extInfos = new java.util.HashMap<>();

    public QuabevikBannerAd(Context context, String adId, int width, int height, int mode) {
        this(context, adId, width, height);
    }

    /** No ad server: the request fails (NO_AD) once the listener is set. */
    public void setAdListener(h.b_2 l) {
        stateListener = l;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (stateListener != null) stateListener.i(this, NO_AD);
        });
    }

    public void setOnCloseListener(View.OnClickListener l) {
    }

    public void setOrderedAdListener(h.p_2 l) {
    }

    public void setAdMediaPlayerCallback(h.c c) {
    }

    public void q0(String key, String value) {
        extInfos.put(key, value);
    }

    public String getExtInfo() {
        return new org.json.JSONObject(extInfos).toString();
    }

    /** Releases the banner. */
    public void O0() {
        stateListener = null;
        listener = null;
    }

    public void setPreLoad(boolean preLoad) {
    }

    public void setAutoPause(boolean autoPause) {
    }

    public void setCheckVideoShow(boolean check) {
    }

    private final VideoController videoController = new VideoController();

    public VideoController getQuabevikVideoController() {
        return videoController;
    }

    /** The banner's video player; no ad, so nothing plays. */
    public static class VideoController {
        public void b() {
        }

        public void c() {
        }
    }
}
