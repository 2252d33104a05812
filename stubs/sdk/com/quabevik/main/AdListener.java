// Stand-in for the Quabevik ad SDK (com.quabevik.main), which no registry serves.
package com.quabevik.main;

public interface AdListener {
    boolean onClickAd(String url);

    void onSwitchAd();

    void onReceiveAd(QuabevikBannerAd ad, int code);

    void onReceiveFailed(QuabevikBannerAd ad, int code);
}
