// Stand-in for the Quabevik ad SDK's (obfuscated) banner ad listener, which no registry serves.
package h;

import com.quabevik.main.QuabevikBannerAd;

public interface b_2 {
    void e(QuabevikBannerAd adView);

    /** The ad arrived. */
    void f(QuabevikBannerAd adView);

    /** A click on the ad with its link; true if handled. */
    boolean h(String extInfo);

    /** The ad request failed with errno. */
    void i(QuabevikBannerAd adView, int errno);

    /** The ad switched to the next one. */
    void k(QuabevikBannerAd adView);
}
