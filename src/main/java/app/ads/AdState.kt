/*
 * Events a banner ad reports: Loaded and Expanded carry the ad view, Failed an integer reason,
 * Clicked a URL with optional JSON extras, and four singleton states carry nothing.
 */
package app.ads

import com.quabevik.main.QuabevikBannerAd

/**
 * What a banner ad reports through AdStateListener's LiveData.
 */
sealed class AdState {
    class Loaded(val adView: QuabevikBannerAd) : AdState()
    class Failed(val reason: Int) : AdState()
    class Clicked(val url: String, val extInfoJson: String?) : AdState()
    class Expanded(val adView: QuabevikBannerAd) : AdState()
    object Closed : AdState()
    object Paused : AdState()
    object Idle : AdState()
    object Completed : AdState()
}
