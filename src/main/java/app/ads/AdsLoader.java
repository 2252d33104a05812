/*
 * Builds QuabevikBannerAd instances from an activity, ad id, size, optional extra key/value pairs
 * and a mode, and can wrap a built ad in an AdStateListener to expose its LiveData state. The
 * constructor stores a default mode and passes the publish id and flags to d. The overloads and
 * the bitmask helper all end in the six-argument createBanner.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.MainThread;
import androidx.lifecycle.MutableLiveData;

import com.quabevik.main.QuabevikBannerAd;

import h.d;

import java.util.Iterator;
import java.util.Map;

public final class AdsLoader {
   public int mode;

   public AdsLoader(String publishId, boolean gziped, int mode) {
      this.mode = mode;
      d.i(publishId);
      d.k(true);
      d.h(gziped);
      d.a = true;
   }

   @MainThread
   public final QuabevikBannerAd createBanner(Activity activity, String adID, int width, int height, Map<String, ?> extInfos) {
      return createBanner(activity, adID, width, height, extInfos, this.mode);
   }

   @MainThread
   public final QuabevikBannerAd createBanner(Activity activity, String adID, int width, int height, Map<String, ?> extInfos, int mode) {
      QuabevikBannerAd ad;
      // A mode of zero or less selects the constructor without a mode, so such values never reach
      // the ad.
      if (mode <= 0) {
         ad = new QuabevikBannerAd(activity, adID, width, height);
      } else {
         ad = new QuabevikBannerAd(activity, adID, width, height, mode);
      }

      if (extInfos != null) {
         Iterator<? extends Map.Entry<String, ?>> ite = extInfos.entrySet().iterator();
         while(ite.hasNext()){
             Map.Entry<String, ?> entry = ite.next();
             String key = entry.getKey();
             // Each value is converted with String.valueOf, so a null value is passed to q0 as the
             // text "null".
             String val = String.valueOf(entry.getValue());
             ad.q0(key,val);
         }
      }

      return ad;
   }

   // defaults 按位标记使用默认值：0x10 不带附加信息，0x20 使用构造时的 mode
   public static QuabevikBannerAd createBannerWithDefaults(AdsLoader loader, Activity activity, String adID, int width, int height, Map extInfos, int mode, int defaults, Object marker) {
      // Example: defaults 0x30 drops extInfos and uses loader.mode; defaults 0 keeps both
      // arguments. The marker argument is not read.
      if ((defaults & 16) != 0) {
         extInfos = null;
      }

      if ((defaults & 32) != 0) {
         mode = loader.mode;
      }
      return loader.createBanner(activity, adID, width, height, extInfos, mode);
   }

   public final MutableLiveData<AdState> liveStateFor(QuabevikBannerAd adView) {
      // Each call builds a new AdStateListener, which registers itself on the ad, and returns only
      // its LiveData.
      return (new AdStateListener(adView)).getLiveState();
   }
}
