/*
 * Turns callbacks from one QuabevikBannerAd into AdState values posted to a MutableLiveData that
 * observers can watch. The constructor registers this same object as the ad's ad, close,
 * ordered-ad and media-player listener, so those callbacks all land here, and the ones with empty
 * bodies post nothing. Values go through postValue, so they may be posted from any thread, and
 * LiveData delivers them on the main thread, keeping only the latest if several arrive before
 * delivery.
 */
package app.ads;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.quabevik.main.QuabevikBannerAd;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import h.b_2;
import h.c;
import h.p_2;

public final class AdStateListener implements b_2, p_2, c, View.OnClickListener {
   public final MutableLiveData<AdState> liveState;
   public final QuabevikBannerAd adView;

   public final MutableLiveData<AdState> getLiveState() {
      return this.liveState;
   }

   public final QuabevikBannerAd getAdView() {
      return this.adView;
   }

   @Override
   @Instrumented
   public void onClick(View v) {
      VdsAgent.onClick(this, v);
      // Any click routed to this listener is reported as Closed.
      this.liveState.postValue(AdState.Closed.INSTANCE);
   }

   public AdStateListener(QuabevikBannerAd adView) {
      this.adView = adView;
      // The same instance is passed to all four setters, so one object receives every kind of ad
      // callback.
      adView.setAdListener(this);
      adView.setOnCloseListener(this);
      adView.setOrderedAdListener(this);
      adView.setAdMediaPlayerCallback(this);
      this.liveState = new MutableLiveData<>();
   }

   @Override
   public void a() {
   }

   @Override
   public void onResume() {
   }

   @Override
   public void onStart() {
   }

   @Override
   public void b() {
      this.liveState.postValue(AdState.Idle.INSTANCE);
   }

   @Override
   public void c() {
   }

   @Override
   public void d() {
      this.liveState.postValue(AdState.Completed.INSTANCE);
   }

   @Override
   public void e(QuabevikBannerAd adView) {
   }

   @Override
   public void f(QuabevikBannerAd adView) {
      this.liveState.postValue(new AdState.Loaded(adView));
   }

   @Override
   public void g() {
   }

   @Override
   public boolean h(String extInfo) {
      if (extInfo != null) {
         // Clicked carries both the passed string and the ad's own extInfo.
         this.getLiveState().postValue(new AdState.Clicked(extInfo, this.getAdView().getExtInfo()));
      }

      // Returns true only for a non-null, non-empty string; null posts nothing and returns false,
      // while an empty string still posts Clicked but returns false.
      return !TextUtils.isEmpty(extInfo);
   }

   @Override
   public void i(QuabevikBannerAd adView, int errno) {
      this.liveState.postValue(new AdState.Failed(errno));
      // The Failed state, carrying the error number, is posted before the ad's O0 is called.
      adView.O0();
   }

   @Override
   public int j() {
      this.liveState.postValue(AdState.Paused.INSTANCE);
      // Always returns 0 after posting Paused.
      return 0;
   }

   @Override
   public void k(QuabevikBannerAd adView) {
      this.liveState.postValue(new AdState.Expanded(adView));
   }
}
