// Stand-in for the Quabevik ad SDK (com.quabevik.main), which no registry serves.
package com.quabevik.main;

public interface FullAdListener {
    boolean onClickFullAd(String url);

    void onDismissFullAd();

    void onFailedFullAd(int code);

    void onReadyFullAd(int code);

    void onShowFullAd();
}
