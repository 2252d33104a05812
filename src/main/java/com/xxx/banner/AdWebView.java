/*
 * Hosts an ad page in a WebView. loadAd stores the context, applies the web settings, and either
 * loads the URL at once or hands it with this view to a task on a new thread when the URL contains
 * "&u=". It then installs the chrome and page clients. followRedirects resolves a chain of HTTP
 * 302 responses to a final address over blocking connections. Static accessors expose that method,
 * the extra data and the URL filter to other classes, the setters store the values read through
 * them, and releaseView tears the view down.
 */
package com.xxx.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.autoburry.VdsAgent;

import sdk.DeviceEnv;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import util.AdLog;
import util.AdUtils;

import callback.AdWebViewClient;
import callback.AdWebHandler;
import callback.AudioPlayBindingBase;
import callback.AdWebChromeClient;
import callback.UrlFilter;

public final class AdWebView extends WebView {
    public Context context;
    public WebViewClient webClient;
    public JSONObject extraData;
    public UrlFilter urlFilter;
    /**
     * Created in the constructor with this view, so it already exists before loadAd can start any
     * background work.
     */
    public Handler redirectHandler;

    public AdWebView(Context context) {
        super(context);
        new Handler();
        this.redirectHandler = new AdWebHandler(this);
    }

    /**
     * Static wrapper around followRedirects, which does blocking network I/O, so it must be called
     * off the main thread.
     */
    public static String resolveUrl(AdWebView webView, String url) {
        return webView.followRedirects(url);
    }

    public static JSONObject getExtraData(AdWebView webView) {
        return webView.extraData;
    }

    public static UrlFilter getUrlFilter(AdWebView webView) {
        return webView.urlFilter;
    }

    // 解析重定向 url，遇到 302 时递归解析跳转后的地址
    public final String followRedirects(String url) {
        // Only status 302 is followed; any other status, including other redirect codes, returns
        // the URL given. Example: A answers 302 with Location B and B answers 200, so the call on
        // A recurses on B and returns B. On any exception the current URL is returned. A Location
        // that cannot be parsed as an absolute URL therefore comes back unchanged from the
        // recursive call.
        HttpURLConnection conn = null;
        try {
            URL u = new URL(url);
            boolean isHttps = u.getProtocol().toLowerCase().equals("https");
            if (isHttps) { // https 链接
                conn = (HttpsURLConnection) u.openConnection();
            } else { // http 链接
                conn = (HttpURLConnection) u.openConnection();
            }

            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setDefaultUseCaches(false);
            // Turned off so that the 302 and its Location header reach this code, rather than
            // being followed inside the connection.
            conn.setInstanceFollowRedirects(false);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Referer", "http://www.banner-sdk.example");

            int code = conn.getResponseCode();
            // A 302 with a missing or empty Location falls through and returns the current URL.
            if (code == 302) {
                String location = conn.getHeaderField("Location");
                if(location != null && location.length() > 0){
                    return followRedirects(location);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The connection is released on every path, including the recursive return and
            // exceptions.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return url;
    }

    /**
     * destroy comes last because the WebView cannot be used after it. Any exception from the
     * sequence is ignored.
     */
    public final void releaseView() {
        try {
            removeAllViews();
            clearHistory();
            clearCache(true);
            destroy();
        } catch (Exception e) {
            // Do nothing.
        }
    }

    /**
     * isZipAd is only passed on to AdWebViewClient. The context is stored first, and the cache
     * path below is taken from it.
     */
    public final void loadAd(Context context, String url, boolean isZipAd) {
        this.context = context;

        // 初始化 webview
        requestFocus();
        requestFocusFromTouch();
        WebSettings settings = getSettings();

        // The custom user agent replaces the default only when DeviceEnv says the default is not
        // to be kept.
        if (!DeviceEnv.keepsDefaultUserAgent()) {
            settings.setUserAgentString(AdUtils.getUserAgent()); // 设置 UA
        }

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);


        settings.setJavaScriptEnabled(true); //开启javascript
        settings.setSupportZoom(false);
        settings.setAllowFileAccess(true);              //允许访问本地文件
        settings.setAllowFileAccessFromFileURLs(false);  //不允许本地文件中的脚本访问其他本地文件
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowContentAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setAppCacheEnabled(true);

        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        // The app cache lives in the context's cache directory and is capped at 8 MiB (8 * 1024 *
        // 1024 bytes).
        settings.setAppCachePath(context.getCacheDir().getAbsolutePath());
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheMaxSize(8 * 1024 * 1024L);

        // 对于 Android 5.0 或以上允许 webview 混合访问 Https 以及 http
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // 对于 Android 4.2 或以上允许无需用户手势播放音频、视频
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // On API 17 and above, this replaces the true value set earlier, so media can start
            // without a tap.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        AdLog.debug("WebView", url);

        // 分析重定向
        if (url.contains("&u=")) { // 重定向 url
            new Thread(new AudioPlayBindingBase(this, url)).start();
        } else { // 不需要重定向
            this.loadUrl(url);
            VdsAgent.loadUrl(this, url);
        }

        this.setBackgroundColor(Color.TRANSPARENT);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);

        AdWebChromeClient chromeClient = new AdWebChromeClient();
        this.setWebChromeClient(chromeClient);
        VdsAgent.setWebChromeClient(this, chromeClient);
        settings.setDomStorageEnabled(true);

        // The page client is kept in webClient as well as installed on the view.
        this.webClient = new AdWebViewClient(this, context, isZipAd);
        this.setWebViewClient(this.webClient);
    }

    public final void setExtraData(JSONObject extraData) {
        this.extraData = extraData;
    }

    public final void setUrlFilter(UrlFilter filter) {
        this.urlFilter = filter;
    }
}
