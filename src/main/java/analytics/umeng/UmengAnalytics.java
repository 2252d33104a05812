/*
 * Wraps the Umeng analytics SDK behind one shared instance. The app key is chosen by debug mode,
 * and preInitUmeng and initUmeng set up the SDK with a channel. The other methods forward profile
 * sign-in and sign-off, manual page timing, error reports and custom events to MobclickAgent,
 * using the application context from AppEnv.
 */
package analytics.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import app.util.AppEnv;
import app.util.Logger2;

/**
 * Umeng数据埋点统计
 */
public final class UmengAnalytics {
    /**
     * Single shared instance. The class has no fields, so every call works only on SDK-wide state.
     */
    public static final UmengAnalytics instance = new UmengAnalytics();

    /**
     * Debug mode picks the debug key, so debug and release data stay in separate Umeng apps. Both
     * preInitUmeng and initUmeng read the key from here.
     */
    public String getAppKey() {
        return AppEnv.INSTANCE.isDebugMode()
                ? "YOUR_UMENG_DEBUG_APP_KEY"
                : "YOUR_UMENG_APP_KEY";
    }

    public void initUmeng(final String channel) {
        final AppEnv instance = AppEnv.INSTANCE;
        UMConfigure.setLogEnabled(instance.isDebugMode());
        UMConfigure.init(instance.getAppContext(), this.getAppKey(), channel, 1, "");
        // In manual mode, page durations are recorded only through trackPageStart and
        // trackPageEnd, which should be called in pairs with the same name.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        // The OAID arrives through the callback, which only logs it.
        UMConfigure.getOaid(instance.getAppContext(), UmengAnalytics::onOaidReceived);
    }

    public void preInitUmeng(final String channel) {
        UMConfigure.preInit(AppEnv.INSTANCE.getAppContext(), this.getAppKey(), channel);
    }

    public void signInProfile(final String id, final String provider) {
        // A null provider uses the single-argument sign-in. Otherwise the provider is passed
        // before the id.
        if (provider == null) {
            MobclickAgent.onProfileSignIn(id);
        }
        else {
            MobclickAgent.onProfileSignIn(provider, id);
        }
    }

    /**
     * Bit 0x2 of mask replaces provider with null, which leads to the plain one-argument sign-in.
     */
    public static void signInProfileDefault(final UmengAnalytics analytics, final String id, String provider, final int mask, final Object marker) {
        if ((mask & 0x2) != 0x0) {
            provider = null;
        }
        analytics.signInProfile(id, provider);
    }

    public void signOffProfile() {
        MobclickAgent.onProfileSignOff();
    }

    public void trackPageStart(final String name) {
        MobclickAgent.onPageStart(name);
    }

    public void trackPageEnd(final String name) {
        MobclickAgent.onPageEnd(name);
    }

    public void reportError(final String error) {
        MobclickAgent.reportError(AppEnv.INSTANCE.getAppContext(), error);
    }

    public void trackEvent(final String eventId, final String label, final Map<String, String> map, final Integer value) {
        // A non-empty label wins, and map and value are then ignored. Without a label, a null or
        // empty map sends only the id, and value is used only when the map has entries. For
        // example, label null, map {k=v} and value 5 go to onEventValue.
        final boolean labelEmpty = label == null || label.length() == 0;
        if (labelEmpty) {
            final boolean mapEmpty = map == null || map.isEmpty();
            final Context appContext = AppEnv.INSTANCE.getAppContext();
            if (mapEmpty) {
                MobclickAgent.onEvent(appContext, eventId);
            }
            else if (value == null) {
                MobclickAgent.onEvent(appContext, eventId, map);
            }
            else {
                MobclickAgent.onEventValue(appContext, eventId, map, value);
            }
        }
        else {
            MobclickAgent.onEvent(AppEnv.INSTANCE.getAppContext(), eventId, label);
        }
    }

    public static final void onOaidReceived(final String oaid) {
        Logger2.INSTANCE.i(oaid);
    }
}
