/*
 * Holds the app's endpoint base URLs, a desKey string and the shared request parameters as static
 * fields, and fills them once in the static initializer. That initializer writes production
 * defaults and lets EnvironmentSelector apply a chosen environment through EnvSetter. It then
 * builds the commonParams query string from device and channel data and writes User-Agent, appinfo
 * and authentication into the shared HttpConfig headers map. If the user center exposes a
 * user-info LiveData, applyUserHeaders reruns on each change; otherwise anonymous headers with uid
 * 0 are set once.
 */
package app.environment;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.timeutil.AppUtilsKt;

import com.zenmenix.android.lib_component_bus.ComponentBus;
import com.zenmenix.android.lib_component_bus.Result;

import kotlin.text.Charsets;
import http.HttpConfig;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import app.util.AppEnv;
import app.util.ChannelHolder;
import app.util.CryptoUtils;
import app.util.DeviceInfo;

import kotlin.jvm.internal.Intrinsics;

public final class ApiConfig {
    public static String cxdataBaseUrl;
    public static String desKey;
    public static String entitiesBaseUrl;
    /**
     * Final and assigned only in the static initializer, and the class has no setter for it, so no
     * environment switch changes this base URL.
     */
    public static final String kBaseUrl;
    public static String mapiBaseUrl;
    public static String mappBaseUrl;
    public static String mappsBaseUrl;
    public static String msgApiBaseUrl;
    public static String readlogBaseUrl;
    public static final ApiConfig instance;
    /**
     * Query string with no leading question mark, built once at class load and encrypted into the
     * appinfo header together with a uid.
     */
    public static String commonParams;
    public static String entitiesFallbackUrl;
    public static String entitiesUrl;
    public static String renewUrl;
    /**
     * Snapshot of getDeviceParams taken at class load; later getDeviceParams calls build new maps
     * and leave this one as it was.
     */
    public static Map<String, String> deviceParams;

    public ApiConfig() {
    }

    /**
     * Every setter here rejects null through Intrinsics.checkNotNullParameter, which throws before
     * the field changes; setters and getters all touch static fields, so every ApiConfig object
     * shares one state.
     */
    public final void setDesKey(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        desKey = value;
    }

    public final String getCommonParams() {
        return commonParams;
    }

    public final String getCxdataBaseUrl() {
        return cxdataBaseUrl;
    }

    public final String getEntitiesFallbackUrl() {
        return entitiesFallbackUrl;
    }

    public final String getRenewUrl() {
        return renewUrl;
    }

    public final String getEntitiesBaseUrl() {
        return entitiesBaseUrl;
    }

    public final String getEntitiesUrl() {
        return entitiesUrl;
    }

    public final String getReadlogBaseUrl() {
        return readlogBaseUrl;
    }

    public final String getMsgApiBaseUrl() {
        return msgApiBaseUrl;
    }

    public final String getMapiBaseUrl() {
        return mapiBaseUrl;
    }

    public final String getMappBaseUrl() {
        return mappBaseUrl;
    }

    public final String getMappsBaseUrl() {
        return mappsBaseUrl;
    }

    public final String getKBaseUrl() {
        return kBaseUrl;
    }

    public final String getDesKey() {
        return desKey;
    }

    /**
     * Builds a new insertion-ordered map on each call: model X1 on system version 14 gives device
     * X1_android14, deviceType is 7 on a large screen and 2 otherwise, and channel is the fixed
     * 110 rather than the ChannelHolder value used in commonParams.
     */
    public final Map<String, String> getDeviceParams() {
        Map<String, String> deviceParams = new LinkedHashMap<>();
        DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
        deviceParams.put("device", deviceInfo.getModel() + "_android" + deviceInfo.getSysVersion());
        deviceParams.put("unit", "1");
        deviceParams.put("deviceType", AppUtilsKt.isLargeScreen(deviceInfo) ? "7" : "2");
        deviceParams.put("channel", "110");
        return deviceParams;
    }

    public final void setCxdataBaseUrl(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        cxdataBaseUrl = value;
    }

    public final void setEntitiesFallbackUrl(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        entitiesFallbackUrl = value;
    }

    public final void setRenewUrl(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        renewUrl = value;
    }

    public final void setEntitiesBaseUrl(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        entitiesBaseUrl = value;
    }

    public final void setEntitiesUrl(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        entitiesUrl = value;
    }

    public final void setReadlogBaseUrl(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        readlogBaseUrl = value;
    }

    public final void setMsgApiBaseUrl(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        msgApiBaseUrl = value;
    }

    public final void setMapiBaseUrl(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        mapiBaseUrl = value;
    }

    public final void setMappBaseUrl(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        mappBaseUrl = value;
    }

    public final void setMappsBaseUrl(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        mappsBaseUrl = value;
    }

    static {
        // instance is assigned before anything else because EnvSetter writes through
        // ApiConfig.instance; a call back into this class on the same thread during initialization
        // sees the partly initialized class instead of blocking.
        ApiConfig apiConfig = new ApiConfig();
        instance = apiConfig;
        try {
            apiConfig.commonParams = "";
            // Production defaults; EnvSetter, when applied, overwrites desKey and every URL field
            // except kBaseUrl.
            entitiesBaseUrl = "https://entities.newsapp.example/";
            cxdataBaseUrl = "http://data.newsapp.example/";
            mapiBaseUrl = "https://mapiv5.newsapp.example/";
            mappBaseUrl = "http://mappv5.newsapp.example/";
            mappsBaseUrl = "https://mappsv5.newsapp.example/";
            entitiesUrl = "https://entities.newsapp.example/";
            readlogBaseUrl = "https://readlog.newsapp.example/";
            kBaseUrl = "https://k.newsapp.example/";
            msgApiBaseUrl = "http://msgapi.newsapp.example/";
            entitiesFallbackUrl = "https://entities.newsapp.example/";
            renewUrl = "http://u.newsapp.example/m/renew.html";
            desKey = "YOUR_PRODUCTION_DES_KEY";
            // 按所选环境切换接口地址与密钥
            EnvironmentSelector.INSTANCE.init(EnvSetter.INSTANCE);
            deviceParams = apiConfig.getDeviceParams();
            // Built after the environment step, e.g.
            // systype=android&apptype=62&unit=1&deviceType=2&device=...&brand=..., continuing
            // through model.
            StringBuilder params = new StringBuilder();
            params.append("systype=android");
            params.append("&apptype=62");
            params.append("&unit=1");
            DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
            // stringPlus appends the boxed Integer's text, giving &deviceType=7 on a large screen
            // and &deviceType=2 otherwise.
            params.append(Intrinsics.stringPlus("&deviceType=", Integer.valueOf(AppUtilsKt.isLargeScreen(deviceInfo) ? 7 : 2)));
            params.append(Intrinsics.stringPlus("&device=", deviceInfo.getDevice()));
            params.append(Intrinsics.stringPlus("&brand=", deviceInfo.getBrand()));
            params.append(Intrinsics.stringPlus("&sysversion=", deviceInfo.getSysVersion()));
            params.append(Intrinsics.stringPlus("&appversion=", deviceInfo.getAppVersion()));
            params.append(Intrinsics.stringPlus("&appversionCode=", Long.valueOf(deviceInfo.getAppVersionCode())));
            params.append(Intrinsics.stringPlus("&transactionid=", deviceInfo.getTransactionId()));
            ChannelHolder channelHolder = ChannelHolder.INSTANCE;
            params.append(Intrinsics.stringPlus("&channel=", channelHolder.getChannel()));
            params.append(Intrinsics.stringPlus("&model=", deviceInfo.getModel()));
            // support_channel is appended only when the channel equals this one literal; for any
            // other channel the string ends with the model parameter.
            if (Intrinsics.areEqual(channelHolder.getChannel(), "HuaWeiD")) {
                params.append(Intrinsics.stringPlus("&support_channel=", channelHolder.getChannel()));
            }
            String paramsText = params.toString();
            Intrinsics.checkNotNullExpressionValue(paramsText, "builder.toString()");
            commonParams = paramsText;
            // Joins app version, channel and the platform's default WebView agent in parentheses;
            // URL encoding with UTF-8 below turns spaces into plus signs and slashes and
            // parentheses into percent escapes.
            String ua = "NewsAppV5/" + deviceInfo.getAppVersion() + "/" + channelHolder.getChannel() + "(" + WebSettings.getDefaultUserAgent(AppEnv.INSTANCE.getAppContext()) + ")";
            String encodedUa = URLEncoder.encode(ua, Charsets.UTF_8.name());
            // If the call succeeds with null data, no header is set here at all.
            Result result = ComponentBus.INSTANCE.with("Usercenter", "userInfoLiveData").callSync();
            if (result.isSuccess()) {
                LiveData liveData = (LiveData) result.getData();
                if (liveData != null) {
                    Observer<Map> observer = userInfo -> applyUserHeaders(encodedUa, userInfo);
                    // observeForever needs the main thread, and the first request may load this class on a worker:
                    // the signed-in user's headers are set now and the observer is added on the main thread.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        // observeForever delivers the LiveData's current value at once if it has
                        // one, so the headers are also set during this call.
                        liveData.observeForever(observer);
                    } else {
                        // Fetches the current user info synchronously so the headers exist now;
                        // the posted registration later delivers the LiveData's value and rewrites
                        // them.
                        applyUserHeaders(encodedUa, (Map) ComponentBus.INSTANCE.with("Usercenter", "userInfo").callSync().getData());
                        new Handler(Looper.getMainLooper()).post(() -> liveData.observeForever(observer));
                    }
                }
            } else {
                // Same anonymous headers as the null branch of applyUserHeaders: uid is 0 and any
                // authentication header is removed.
                HttpConfig.INSTANCE.getHeaders().put("User-Agent", encodedUa);
                Map<String, String> headers = HttpConfig.INSTANCE.getHeaders();
                CryptoUtils crypto = CryptoUtils.instance;
                String encryptedParams = AppUtilsKt.encryptWithDefaultKey(crypto, commonParams + "&uid=0");
                String encodedParams = URLEncoder.encode(encryptedParams, Charsets.UTF_8.name());
                Intrinsics.checkNotNullExpressionValue(encodedParams, "encode(UtilsEncrypt.des(…), Charsets.UTF_8.name())");
                headers.put("appinfo", encodedParams);
                HttpConfig.INSTANCE.getHeaders().remove("authentication");
            }
        } catch (Throwable throwable) {
            // An exception other than an Error escaping a static initializer is wrapped by the JVM
            // in ExceptionInInitializerError, and later uses of the class fail with
            // NoClassDefFoundError.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Rewrites the shared headers for one user-info map: User-Agent is the given encoded string,
     * appinfo is commonParams plus the uid, and for a user also the code, encrypted with the
     * default key then URL-encoded. The authentication header is set for a user and removed for
     * null.
     */
    public static final void applyUserHeaders(String encodedUa, Map userInfo) {
        try {
            if (userInfo == null) {
                HttpConfig.INSTANCE.getHeaders().put("User-Agent", encodedUa);
                Map<String, String> headers = HttpConfig.INSTANCE.getHeaders();
                CryptoUtils crypto = CryptoUtils.instance;
                String encryptedParams = AppUtilsKt.encryptWithDefaultKey(crypto, commonParams + "&uid=0");
                String encodedParams = URLEncoder.encode(encryptedParams, Charsets.UTF_8.name());
                Intrinsics.checkNotNullExpressionValue(encodedParams, "encode(UtilsEncrypt.des(…), Charsets.UTF_8.name())");
                headers.put("appinfo", encodedParams);
                HttpConfig.INSTANCE.getHeaders().remove("authentication");
                return;
            }
            HttpConfig.INSTANCE.getHeaders().put("User-Agent", encodedUa);
            Map<String, String> headers = HttpConfig.INSTANCE.getHeaders();
            CryptoUtils crypto = CryptoUtils.instance;
            // For uid 42 and code abc the plaintext is commonParams followed by &uid=42&code=abc;
            // a key missing from the map is concatenated as the text null.
            String encryptedParams = AppUtilsKt.encryptWithDefaultKey(crypto, commonParams + "&uid=" + userInfo.get("uid") + "&code=" + userInfo.get("code"));
            String encodedParams = URLEncoder.encode(encryptedParams, Charsets.UTF_8.name());
            Intrinsics.checkNotNullExpressionValue(encodedParams, "encode(UtilsEncrypt.des(…), Charsets.UTF_8.name())");
            headers.put("appinfo", encodedParams);
            Map<String, String> authHeaders = HttpConfig.INSTANCE.getHeaders();
            // Unlike appinfo, this plaintext has no commonParams prefix, e.g. uid=42&code=abc.
            String encryptedAuth = AppUtilsKt.encryptWithDefaultKey(crypto, "uid=" + userInfo.get("uid") + "&code=" + userInfo.get("code"));
            String encodedAuth = URLEncoder.encode(encryptedAuth, Charsets.UTF_8.name());
            Intrinsics.checkNotNullExpressionValue(encodedAuth, "encode(UtilsEncrypt.des(…), Charsets.UTF_8.name())");
            authHeaders.put("authentication", encodedAuth);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so no throws clause is demanded;
        // the erased cast lets the original throwable pass unchanged, and the return type lets
        // callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
