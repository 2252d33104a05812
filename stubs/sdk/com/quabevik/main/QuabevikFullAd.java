// Stand-in for the Quabevik ad SDK (com.quabevik.main), which no registry serves: there is no ad server, so each
// full-screen ad request fails (NO_AD) right after its listener is set, and the app goes on without an ad.
package com.quabevik.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class QuabevikFullAd {
    public static final int NO_AD = 1;
    private final String adId;
    private FullAdListener listener;

    public QuabevikFullAd(Context context, String adId) {
        this.adId = adId;
    }

    public void setFullAdListener(FullAdListener l) {
        listener = l;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onFailedFullAd(NO_AD);
        });
    }

    /** Nothing to show: no ad was received. */
    public void show(ViewGroup container) {
    }

    public void release() {
        listener = null;
    }
}
