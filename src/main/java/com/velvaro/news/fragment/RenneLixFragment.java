/*
 * Shows one channel's web page inside a list-style fragment, using a WebView in place of a list.
 * onCreateView reads the channel from the arguments, inflates the view once, and configures the
 * WebView to load the channel's data URL with a night-mode flag appended. PageWebViewClient
 * switches between the loading/failure layout and the WebView, and the shared pageLoaded flag
 * decides whether a finished load is revealed through uiHandler. Login or logout events from the
 * EventBus and requestData reload the page. onReload pushes the current theme into the page
 * through JavaScript.
 */
package com.velvaro.news.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.simple.colorful.Colorful;
import com.velvaro.news.R;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.events.AccountEvent;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.utils.WeakHandler;
import com.velvaro.news.view.VideoEnabledWebChromeClient;
import com.velvaro.news.view.callback.FragmentActions;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class RenneLixFragment extends BaseListFragment implements FragmentActions.Callback {
    private static final int MSG_SHOW_WEB = 1;
    private static final int MSG_OPEN_ACTIVITY = 2;
    private WebView webView;
    private String pageUrl;

    /**
     * Starts true. An error sets it false so the onPageFinished that follows a failed load keeps
     * the failure layout showing. Every reload sets it back to true first.
     */
    private boolean pageLoaded = true;
    /**
     * Messages are acted on only while isNotDestroyed() holds, so a message arriving after
     * teardown does not touch views.
     */
    WeakHandler uiHandler = new WeakHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isNotDestroyed()) {
                switch (msg.what) {
                    case MSG_SHOW_WEB:
                        failedLayout.setVisibility(View.GONE);
                        loadingImage.setVisibility(View.GONE);
                        failedLayout.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        break;
                    case MSG_OPEN_ACTIVITY:
                        // Expects an Intent in msg.obj. The cast on the next lines also requires
                        // context to be an Activity.
                        if(context != null && msg.obj != null) {
                            Intent intent = (Intent) msg.obj;
                            context.startActivity(intent);
                            ActivityUtils.overrideEnterAnimation((Activity) context);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * The channel goes under the key "channel", which onCreateView reads back. This overload also
     * stores "is_main", which the single-argument overload leaves out.
     */
    public static RenneLixFragment newInstance(ChannelBean channelBean, boolean isMainFragment) {
        RenneLixFragment renneLixFragment = new RenneLixFragment();
        Bundle args = new Bundle();
        args.putSerializable("channel", channelBean);
        args.putBoolean("is_main", isMainFragment);
        renneLixFragment.setArguments(args);
        return renneLixFragment;
    }

    public static RenneLixFragment newInstance(ChannelBean channelBean) {
        RenneLixFragment renneLixFragment = new RenneLixFragment();
        Bundle args = new Bundle();
        args.putSerializable("channel", channelBean);
        renneLixFragment.setArguments(args);
        return renneLixFragment;
    }

    @Override
    public void onPositionAdRequested() {

    }

    @Override
    public void onPositionAdLoaded(int position, boolean success) {
    }

    @Override
    public void onCategoryAdRequested() {

    }

    @Override
    public void onCategoryAdLoaded(int position, boolean success) {

    }

    @Override
    public void requestData() {
        // Cleared before reloading so an error from the previous attempt does not keep the WebView
        // hidden once the new load finishes.
        pageLoaded = true;
        webView.reload();
    }

    @Override
    public void refreshList() {
    }

    @Override
    public void onReload() {
        // 2 is the night theme mode
        if (AppConfig.getThemeMode() == AppConfig.MODE_NIGHT) {
            refreshLayout.setTheme(R.style.PageIndicatorDefaults_night);
            failedLayout.setBackgroundColor(AppConfig.nightBackgroundColor);
            // Calls setNightMode in the loaded page. It only has an effect if the current page
            // defines that function.
            webView.loadUrl("javascript:setNightMode('night')");
        } else {
            refreshLayout.setTheme(R.style.PageIndicatorDefaults_day);
            failedLayout.setBackgroundColor(AppConfig.dayBackgroundColor);
            webView.loadUrl("javascript:setNightMode('day')");
        }
        loadPlaceholder();
    }

    @Override
    public void startHeaderRoll() {
    }

    @Override
    public void stopHeaderRoll() {
    }

    private void initViews() {
        webView = (WebView) contentView.findViewById(R.id.content_webview);
        // Stays invisible until a load finishes without error and MSG_SHOW_WEB makes it visible.
        webView.setVisibility(View.INVISIBLE);
        configureWebView();
        initSkinHelper();
    }

    @SuppressLint("JavascriptInterface")
    private void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        // If any setting throws, the exception is logged and the listener, client and URL setup
        // below still run.
        try {
            webSettings.setUserAgentString(webSettings.getUserAgentString()
                    + AppConfig.getUserAgentSuffix());
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setDefaultFontSize(15);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSaveFormData(false);
            webSettings.setSavePassword(false);

            webSettings.setSupportZoom(false);
            webSettings.setLoadWithOverviewMode(true);
            webSettings
                    .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // While connected, the cache is bypassed. Offline, the default cache mode is kept.
            if (NetworkUtils.isConnected(context, false) && webSettings != null) {
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.setDownloadListener(new ExternalDownloadListener());
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new VideoEnabledWebChromeClient());
        // The flag is added only when channel.id is non-empty. For example, a data_url of
        // "page?a=1" in night mode becomes "page?a=1&isNight=1", while "page" in day mode becomes
        // "page?isNight=0".
        pageUrl = channel.data_url;
        if (!TextUtils.isEmpty(channel.id)) {
            if (pageUrl.contains("?")) {
                pageUrl += "&";
            } else {
                pageUrl += "?";
            }

            pageUrl += "isNight=";
            if (AppConfig.getThemeMode() == AppConfig.MODE_NIGHT) {
                pageUrl += "1";
            } else {
                pageUrl += "0";
            }
        }
        // Cookies are synced before the load so the first request already carries them.
        ActivityUtils.syncCookies(context, pageUrl);
        webView.loadUrl(pageUrl);
    }

    /**
     * Downloads are handed to whatever activity handles ACTION_VIEW for the URL. If none can be
     * started, the exception is logged and nothing else happens.
     */
    private class ExternalDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // False after onReceivedError for the same load, so a failed page is not revealed.
            if (pageLoaded) {
                if (uiHandler!=null) {
                    uiHandler.sendEmptyMessage(MSG_SHOW_WEB);
                }
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Loading state: failedLayout is shown with the loading image and without the refresh
            // button, and the WebView is hidden.
            loadingImage.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
            failedLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Error state: the refresh button replaces the loading image, and the WebView stays
            // hidden until a later successful load.
            pageLoaded = false;
            webView.setVisibility(View.INVISIBLE);
            failedLayout.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same WebView rather than handed to another app.
            view.loadUrl(url);
            return true;
        }
    }

    public void initSkinHelper() {
        // Binds the root_layout background to the color_bg_common attribute through Colorful.
        refreshLayout = new Colorful.Builder((Activity) context)
                .backgroundColor(R.id.root_layout, R.attr.color_bg_common)
                .create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so account events arrive for the
        // fragment's whole lifetime, even while its view is detached.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read on every view creation, so configureWebView below always has the channel.
        channel = (ChannelBean) getArguments().getSerializable("channel");

        // contentView is built once and reused when the view is recreated. Layout inflation comes
        // first because initViews() looks the WebView up inside contentView.
        if (contentView == null) {
            context = inflater.getContext();
            initViews(R.layout.fragment_cloud_live);
            initViews();
        } else {
            // A View can have only one parent, so the reused view is detached from its old
            // container before being returned.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(AccountEvent accountEvent) {
        // Both listed account actions reload the original pageUrl, not whatever page the user
        // navigated to, after re-syncing cookies. Any other action is ignored.
        switch (accountEvent.action) {
            case "用户登录完成":
            case "用户退出账号完成":
                pageLoaded = true;
                ActivityUtils.syncCookies(context, pageUrl);
                webView.loadUrl(pageUrl);
                break;
            default:
                break;
        }
    }
}
