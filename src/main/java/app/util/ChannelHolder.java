/*
 * Resolves the channel name, preferring what ChannelReader reads from the app context and falling
 * back to the default set through setDefaultChannel. AppEnv.init sets that default, and getChannel
 * throws before any default exists.
 */
package app.util;

import android.util.Log;
import channel.ChannelReader;

import kotlin.jvm.internal.Intrinsics;

/**
 * 工具类，用于获取和设置默认的渠道名称
 */
public final class ChannelHolder {
    public static final ChannelHolder INSTANCE = new ChannelHolder();

    public static String defaultChannel;

    /**
     * 获取渠道名称
     * <p>
     * 该方法首先会尝试从指定的来源获取渠道名称。如果在此处未找到渠道名称，它将使用 `defaultChannel` 变量中设置的默认渠道名称。
     * 如果在获取渠道名称的过程中发生异常，该异常将被捕获并使用 Logger2 记录错误信息。
     * </p>
     *
     * @return 渠道名称
     */
    public String getChannel() {
        // 初始设置为默认渠道
        String channel = defaultChannel;
        // This check sits outside the try, so a missing default propagates to the caller instead
        // of being logged.
        if (channel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defaultChannel");
            channel = null;
        }

        // Any exception from reading is logged and the default already held in channel is
        // returned. This includes AppEnv.getAppContext throwing before init.
        try {
            // 尝试从来源获取渠道，若无则使用默认渠道
            String read = ChannelReader.read(AppEnv.INSTANCE.getAppContext());
            // A null read means no channel was found, so the default is used.
            if (read == null) {
                read = defaultChannel;
                if (read == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("defaultChannel");
                    read = null;
                }
            }
            channel = read;
        } catch (Exception e) {
            Logger2.INSTANCE.error(Log.getStackTraceString(e));
        }

        return channel;
    }

    /**
     * 设置默认的渠道名称
     *
     * @param defaultChannel 默认渠道名称
     */
    public void setDefaultChannel(String defaultChannel) {
        Intrinsics.checkNotNullParameter(defaultChannel, "defaultChannel");
        ChannelHolder.defaultChannel = defaultChannel;
    }
}
