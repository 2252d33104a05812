/*
 * Static helpers written in extension style: each takes a receiver object (CryptoUtils,
 * TimeHelper, FileUtils, ChannelHolder or DeviceInfo) as its first argument and null-checks it,
 * but most never use it again. They cover AES encryption with Base64 output, Chinese relative-time
 * labels for timestamps in seconds, a shareable Uri for a file path, three-decimal formatting of
 * milliseconds as seconds, channel-name checks and a screen-diagonal test. The methods share no
 * state. encryptWithAppKey is the only one that calls another of them, handing off to aesEncrypt
 * with a key read from ApiConfig.
 */
package app.timeutil;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import app.environment.ApiConfig;
import app.util.AppEnv;
import app.util.ChannelHolder;
import app.util.CryptoUtils;
import app.util.DeviceInfo;
import app.util.FileUtils;
import app.util.TimeHelper;

import java.io.File;
import java.nio.charset.Charset;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kotlin.jvm.internal.Intrinsics;

public final class AppUtilsKt {

    /**
     * Passes the text to the receiver's encryptDes with a fixed key literal, so unlike
     * encryptWithAppKey it does not go through aesEncrypt.
     */
    public static final String encryptWithDefaultKey(CryptoUtils cryptoUtils, String cleartext) {
        Intrinsics.checkNotNullParameter(cryptoUtils, "<this>");
        Intrinsics.checkNotNullParameter(cleartext, "cleartext");
        return cryptoUtils.encryptDes(cleartext, "XXXXXXXX");
    }

    /**
     * The key is read from ApiConfig on every call, so a changed config value applies to the next
     * message; see aesEncrypt for the key rule and the failure result.
     */
    public static final String encryptWithAppKey(CryptoUtils cryptoUtils, String message) {
        Intrinsics.checkNotNullParameter(cryptoUtils, "<this>");
        Intrinsics.checkNotNullParameter(message, "message");
        return aesEncrypt(cryptoUtils, message, ApiConfig.instance.getDesKey());
    }

    /**
     * Encrypts the UTF-8 bytes of message with AES, using the UTF-8 bytes of key directly as the
     * key, then Base64-encodes the result with DEFAULT flags, which puts line breaks into long
     * output. The key bytes must be a valid AES key length such as 16. Any other length, a null
     * argument or any other exception is caught and printed, and the result is then an empty
     * string.
     */
    public static final String aesEncrypt(CryptoUtils cryptoUtils, String message, String key) {
        String encode;
        try {
            byte[] data = message.getBytes(Charset.forName("UTF-8"));
            Intrinsics.checkNotNullExpressionValue(data, "(this as java.lang.String).getBytes(charset)");
            byte[] bytes = key.getBytes(Charset.forName("UTF-8"));
            Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
            SecretKeySpec spec = new SecretKeySpec(bytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, spec);
            encode = Base64.encodeToString(cipher.doFinal(data), 0);
            Intrinsics.checkNotNullExpressionValue(encode, "encodeToString(data, Base64.DEFAULT)");
        } catch (Exception e) {
            e.printStackTrace();
            encode = "";
        }
        return encode;
    }

    /**
     * Takes time in seconds and returns "昨天" (yesterday), "N小时前" (N hours ago), "N分钟前" (N minutes
     * ago) or "刚刚" (just now). "昨天" needs at least a full day elapsed and a time later than the
     * start of yesterday; anything older returns an empty string. A future time gives a negative
     * elapsed value and so also returns "刚刚". Example: 5400 seconds ago gives 5400 / 3600 =
     * "1小时前".
     */
    public static final String formatRecentTime(TimeHelper timeHelper, long time) {
        Intrinsics.checkNotNullParameter(timeHelper, "<this>");
        Calendar calendar = Calendar.getInstance();
        long now = (calendar.getTimeInMillis() / 1000);
        // The round trip through Date gives back the same value, so t is just time in seconds.
        long t = (new Date(time * 1000).getTime() / 1000);
        long elapsedSeconds = now - t;

        // Truncates to today's midnight in the default time zone; MILLISECOND is left as it is,
        // but the division by 1000 below drops it.
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Date firstTime = calendar.getTime();
        long firstTimeSec = firstTime.getTime() / 1000;
        long secDiff = 24 * 60 * 60L;
        long yesTime = firstTimeSec - secDiff;
        if (elapsedSeconds >= 24 * 60 * 60 && t > yesTime) {
            return "昨天";
        } else if (elapsedSeconds < 24 * 60 * 60 && elapsedSeconds >= 60 * 60) {
            return elapsedSeconds / 3600 + "小时前";
        } else if (elapsedSeconds < 60 * 60 && elapsedSeconds >= 60) {
            return elapsedSeconds / 60 + "分钟前";
        } else if (elapsedSeconds <= 59) {
            return "刚刚";
        } else {
            return "";
        }
    }

    /**
     * Like formatRecentTime but measured against System.currentTimeMillis; future times and
     * anything past the labelled ranges fall through to a yyyy/MM/dd date in the default time
     * zone. Between one and two days, "昨天" is returned only when elapsed hours minus the current
     * hour of day is under 24. Example at 10:00: 30 hours gives 30 - 10 = 20, so "昨天", while 40
     * hours gives 30, so the date.
     */
    public static final String formatPublishTime(TimeHelper timeHelper, long time) {
        Intrinsics.checkNotNullParameter(timeHelper, "<this>");
        long timeInNow = System.currentTimeMillis() / 1000;
        long elapsedSeconds;
        elapsedSeconds = timeInNow - time;
        if (elapsedSeconds >= 0) {
            if (elapsedSeconds < 60) {
                return "刚刚";
            } else if (elapsedSeconds < 60 * 60) {
                return (elapsedSeconds / 60) + "分钟前";
            } else if (elapsedSeconds < 60 * 60 * 24) {
                return elapsedSeconds / 60 / 60 + "小时前";
            } else if (elapsedSeconds < 60 * 60 * 24 * 2) {
                Calendar calendar = Calendar.getInstance();
                int hourOfDay = (calendar.get(Calendar.HOUR_OF_DAY));
                if ((elapsedSeconds / 60 / 60 - hourOfDay) < 24) {
                    return "昨天";
                }
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.PRC);
        return format.format(new Date(time * 1000));
    }


    public static final Uri toContentUri(FileUtils fileUtils, Context context, String fileName) {
        Intrinsics.checkNotNullParameter(fileUtils, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fileName, "fileName");

        Uri fileUri = null;
        try {
            File file = new File(fileName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            } else {
                fileUri = Uri.fromFile(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileUri;
    }

    /**
     * Divides milliseconds by 1000 and formats with exactly three decimals and no grouping;
     * 1234567 becomes "1234.567" and 5 becomes "0.005".
     */
    public static final String formatDoubleTime(TimeHelper timeHelper, long time) {
        Intrinsics.checkNotNullParameter(timeHelper, "<this>");
        NumberFormat nf = NumberFormat.getInstance(Locale.SIMPLIFIED_CHINESE);
        nf.setGroupingUsed(false);
        nf.setMaximumFractionDigits(3);
        nf.setMinimumFractionDigits(3);
        String number = nf.format((double) time / 1000);
        Intrinsics.checkNotNullExpressionValue(number, "nf.format(doubleTime)");
        return number;
    }

    /**
     * Each channel check compares a fixed string with getChannel() through areEqual, so a null
     * channel gives false instead of throwing.
     */
    public static final boolean isGoogleMarket(ChannelHolder channelHolder) {
        Intrinsics.checkNotNullParameter(channelHolder, "<this>");
        return Intrinsics.areEqual("GoogleMarket", channelHolder.getChannel());
    }

    public static final boolean isHuaWeiStore(ChannelHolder channelHolder) {
        Intrinsics.checkNotNullParameter(channelHolder, "<this>");
        return Intrinsics.areEqual("HuaWeiD", channelHolder.getChannel());
    }

    public static final boolean isOppo(ChannelHolder channelHolder) {
        Intrinsics.checkNotNullParameter(channelHolder, "<this>");
        return Intrinsics.areEqual("oppo", channelHolder.getChannel());
    }

    /**
     * Estimates the diagonal in inches from pixels divided by dpi on each axis and counts 7.7 or
     * more as large. Example: 1080x2340 px at 400 dpi gives sqrt(2.7² + 5.85²) ≈ 6.44, so false.
     * With no window service or display, dm keeps its default values.
     */
    public static final boolean isLargeScreen(DeviceInfo deviceInfo) {
        Intrinsics.checkNotNullParameter(deviceInfo, "<this>");
        Context context = AppEnv.INSTANCE.getAppContext();
        Object systemService = context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager windowManager = (systemService instanceof WindowManager) ? (WindowManager) systemService : null;
        Display display = windowManager == null ? null : windowManager.getDefaultDisplay();

        DisplayMetrics dm = new DisplayMetrics();
        if (display != null) {
            display.getMetrics(dm);
        }
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);

        return screenInches >= 7.7;
    }

    public static final boolean isXiaomi(ChannelHolder channelHolder) {
        Intrinsics.checkNotNullParameter(channelHolder, "<this>");
        return Intrinsics.areEqual("xiaomi", channelHolder.getChannel());
    }
}
