// Stand-in for the Quabevik ad SDK's banner under the (obfuscated) name that the older program uses, which no registry
// serves: there is no ad server, so each request fails (NO_AD) once its listener is set.
package com.quabevik.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class d_2 extends QuabevikBannerAd {
    private b_2 adListener;

    public d_2(Context context, String adId, int width, int height) {
        super(context, adId, width, height);
    }

    public void setAdListener(b_2 listener) {
        adListener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.a(this, NO_AD);
        });
    }

    /** A tap on the shown ad. */
    public void b() {
        onClickCurrentAd();
    }

    /** Releases the banner. */
    public void a() {
        adListener = null;
        release();
    }
}
