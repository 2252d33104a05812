/*
 * Holds process-wide settings: the application context, a debug flag and the line separator. init
 * must run first, because getAppContext and ChannelHolder.getChannel throw an
 * uninitialized-property exception until it has stored the context and the default channel. init
 * stores the context, starts Logger2, calls ActionUtils.openLink with the key and registers the
 * default channel. It then logs a device summary.
 */
package app.util;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

/**
 * 环境配置
 *
 */
public final class AppEnv {

    /**
     * 全局上下文
     */
    public static Context appContext;

    /**
     * 是否是开启调试
     */
    public static boolean debugMode;

    /**
     * 换行符
     */
    public static final String lineSeparator;


    public static final AppEnv INSTANCE = new AppEnv();

    static {
        String property = System.getProperty("line.separator");
        // Falls back to "\n" when the system property is absent.
        lineSeparator = property != null ? property : "\n";
    }

    /**
     * 获取全局使用的上下文
     *
     * @return {Context} 上下文
     */
    public Context getAppContext() {
        Context context = appContext;
        if (context != null) {
            return context;
        } else {
            // Always throws when init has not stored a context yet, so the null return after it is
            // never reached.
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            return null;
        }
    }

    /**
     * 获取分隔符
     *
     * @return 分隔符
     */
    public String getLineSeparator() {
        return lineSeparator;
    }

    /**
     * @param context        上下文
     * @param isDebug        是否是开启调试
     */
    public void init(Context context, boolean isDebug, boolean isOversea, String key, String defaultChannel) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(defaultChannel, "defaultChannel");
        // Keeps the application context rather than the one passed in, so the static field does
        // not hold on to a shorter-lived context such as an Activity.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
        appContext = applicationContext;
        debugMode = isDebug;
        // Must come after appContext is set, since getAppContext throws before that.
        Logger2.INSTANCE.init(getAppContext());

        ActionUtils.instance.openLink(getAppContext(), key);
        // Has to precede the summary below, because getChannel throws until a default channel is
        // registered.
        ChannelHolder.INSTANCE.setDefaultChannel(defaultChannel);

        // Every entry is preceded by the separator, so the logged text starts on a new line.
        String message = lineSeparator + "MODEL: " + DeviceInfo.INSTANCE.getModel() + lineSeparator + "Brand: " + DeviceInfo.INSTANCE.getBrand() + lineSeparator + "Manufacturer: " + DeviceInfo.INSTANCE.getManufacturer() + lineSeparator + "Android SDK: " + DeviceInfo.INSTANCE.getSdkVersion() + lineSeparator + "Android Version: " + DeviceInfo.INSTANCE.getAndroidVersion() + lineSeparator + "AppDebug: " + debugMode + lineSeparator + "AppVersion: " + DeviceInfo.INSTANCE.getAppVersion() + lineSeparator + "AppChannel: " + ChannelHolder.INSTANCE.getChannel();
        Intrinsics.checkNotNullExpressionValue(message, "StringBuilder()\n        …              .toString()");

        Logger2.INSTANCE.i(message);
    }

    /**
     * 是否是调试模式
     *
     * @return {Boolean} true是，false 否
     */
    public boolean isDebugMode() {
        return debugMode;
    }
}
