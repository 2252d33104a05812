/*
 * Hosts a WebView that loads a channel's data_url with an isNight flag appended, plus a
 * digest-derived token when the channel has an id. ZenmenixWebViewClient callbacks drive the
 * loading state through a WeakHandler. onPageFinished posts MSG_SHOW_WEBVIEW to swap the spinner
 * for the page unless onReceivedError has cleared loadSucceeded, and custom URL schemes become
 * Intents posted as MSG_START_ACTIVITY. EventBus account and mode events push a new token or theme
 * into the loaded page through JavaScript calls. onCreateView sets context, dataStore and
 * channelBean before initViews, because URL building and connectivity checks read them.
 */
package com.velvaro.news.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.activity.BlogAuthorActivity;
import com.velvaro.news.activity.ZenmenixAdActivity;
import com.velvaro.news.activity.ContentActivity;
import com.velvaro.news.activity.ImageDetailActivity;
import com.velvaro.news.activity.LetvVideoActivity;
import com.velvaro.news.activity.TopicDetailActivity;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.config.DataManager;
import com.velvaro.news.db.bean.QuotationChannelBean;
import com.velvaro.news.events.AccountEvent;
import com.velvaro.news.events.ModeEvent;
import com.velvaro.news.utils.ActivityUtils;
import com.velvaro.news.utils.DigestUtils;
import com.velvaro.news.utils.ImageLoader;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.utils.WeakHandler;
import com.velvaro.news.view.VideoEnabledWebChromeClient;
import com.velvaro.news.view.VideoEnabledWebView;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class WebviewFragment extends Fragment implements View.OnClickListener {

    /**
     * Handler message codes: one reveals the loaded page, the other carries an Intent in msg.obj
     * to be started.
     */
    private static final int MSG_SHOW_WEBVIEW = 1;
    private static final int MSG_START_ACTIVITY = 2;
    /**
     * 页面根布局
     */
    private View rootView;
    private VideoEnabledWebView webView;
    /**
     * Reset to true on refresh and cleared by onReceivedError; onPageFinished reveals the page
     * only while it is still true, so a failed load leaves the error state on screen.
     */
    private boolean loadSucceeded = true;
    protected View loadFailedLayout;
    protected ImageView refreshButton;
    /**
     * 页面加载状态
     */
    protected SimpleDraweeView loadingProgress;
    private QuotationChannelBean channelBean;
    private Context context;
    private DataManager dataStore;

    /**
     * View changes and activity launches are routed through this handler; every message is dropped
     * once isNotDestroyed() returns false, so late WebView callbacks do not touch a torn-down
     * fragment.
     */
    WeakHandler handler = new WeakHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isNotDestroyed()) {
                return;
            }
            switch (msg.what) {
                case MSG_SHOW_WEBVIEW:
                    loadingProgress.setVisibility(View.GONE);
                    loadFailedLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    break;
                case MSG_START_ACTIVITY:
                    // context comes from the inflater in onCreateView; the cast for the enter
                    // animation requires it to be an Activity.
                    if (context != null && msg.obj != null) {
                        Intent messIntent = (Intent) msg.obj;
                        context.startActivity(messIntent);
                        ActivityUtils.playEnterAnimation((Activity) context);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public int loadingIconRes = R.drawable.loading_day;

    /**
     * The channel travels as a Serializable fragment argument under "channel", which onCreateView
     * reads back on every view creation.
     */
    public static WebviewFragment newInstance(QuotationChannelBean channelBean) {
        Bundle b = new Bundle();
        b.putSerializable("channel", channelBean);
        WebviewFragment webviewFragment = new WebviewFragment();
        webviewFragment.setArguments(b);
        return webviewFragment;
    }
    
    /**
     * 初始化控件
     */
    @SuppressLint("JavascriptInterface")
    private void initViews() {
        // Looks up the views once per rootView, picks the day or night loading icon, wires the
        // refresh button and then starts the page load.
        webView = (VideoEnabledWebView) rootView.findViewById(R.id.content_webview);
        loadFailedLayout = rootView.findViewById(R.id.load_failed_layout_webview_fragment);
        loadingProgress = (SimpleDraweeView) rootView.findViewById(R.id.pb_loading_progress_news);
        if (AppConfig.getDisplayMode() == AppConfig.MODE_NIGHT) {
            loadingIconRes = R.drawable.loading_night;
        } else {
            loadingIconRes = R.drawable.loading_day;
        }
        refreshButton = (ImageView) rootView.findViewById(R.id.iv_refresh_loaddata_news);
        refreshButton.setOnClickListener(this);
        initWebView();
    }

    /**
     * 初始化WebView
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // 获取内核的设置
        WebSettings settings = webView.getSettings();
        // If any setter throws, the remaining settings are skipped, but the clients and the page
        // load below still run.
        try {
            // 设置浏览器属性
            settings.setUserAgentString(settings.getUserAgentString() + AppConfig.getUserAgentSuffix());
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            settings.setDefaultFontSize(15);
            settings.setJavaScriptEnabled(true);// 开启JS
            settings.setSaveFormData(false);// 禁止保存表单
            settings.setSavePassword(false);// 禁止保存密码
            settings.setSupportZoom(false);// 禁止缩放
            settings.setLoadWithOverviewMode(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // With a connection the cache is bypassed so the page is fetched fresh; offline the
            // default cache mode is kept.
            if (NetworkUtils.isConnected(context, false)) {
                if (settings != null) {
                    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //添加点击下载
        webView.setDownloadListener(new FileDownloadListener());
        // 设置WebView 获取内容的 Client.
        webView.setWebViewClient(new ZenmenixWebViewClient());
        webView.setWebChromeClient(new VideoEnabledWebChromeClient());
        String dataUrl = channelBean.data_url;
        // The token is added only when the channel id is non-empty; a logged-out user falls back
        // to the DataManager default token, and the value sent is the digest of the token's digest
        // plus a fixed suffix, the same value the AccountEvent handler computes.
        if(!TextUtils.isEmpty(channelBean.id)){
            String token = ZenmeNixApplication.getUserToken();
            if (TextUtils.isEmpty(token)) {
                token = dataStore.getDefaultToken();
            }
            dataUrl = dataUrl + (dataUrl.indexOf("?") != -1 ? "&" : "?") + "token=" + DigestUtils.digest(DigestUtils.digest(token) + "ZenmenixApp");
        }
        if (dataUrl.indexOf("?") != -1) {
            dataUrl = dataUrl + "&";
        } else {
            dataUrl = dataUrl + "?";
        }
        if(AppConfig.getDisplayMode() == AppConfig.MODE_NIGHT){
            dataUrl = dataUrl + "isNight=1";
        } else {
            dataUrl = dataUrl + "isNight=0";
        }
        webView.loadUrl(dataUrl);
    }
    
    /**
     * 继续webview以支持各种视频播放
     */
    public void resumeWebView() {
        // Called from onStart; the null check covers calls made before initViews has assigned the
        // WebView.
        if (webView != null) {
            webView.onResume();
        }
    }
    /**
     * 暂停webview以支持各种视频播放
     */
    public void pauseWebView() {
        if (webView != null) {
            webView.onPause();
        }
    }
    
    /**
     * Re-evaluates the display mode and reloads the icon at once, so a theme switch changes the
     * spinner without waiting for onResume.
     */
    public void updateLoadingIcon() {
        if (AppConfig.getDisplayMode() == AppConfig.MODE_NIGHT) {
            loadingIconRes = R.drawable.loading_night;
        } else {
            loadingIconRes = R.drawable.loading_day;
        }
        if (loadingProgress != null) {
            ImageLoader.load(loadingProgress, "res://com.velvaro.news/" + loadingIconRes);
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_refresh_loaddata_news:
                // Does nothing when offline; otherwise it re-arms loadSucceeded so the next
                // onPageFinished can reveal the page, swaps the refresh button for the spinner and
                // reloads.
                if (NetworkUtils.isConnected(context, true)) {
                    loadSucceeded = true;
                    loadFailedLayout.setVisibility(View.VISIBLE);
                    refreshButton.setVisibility(View.GONE);
                    loadingProgress.setVisibility(View.VISIBLE);
                    webView.reload();
                }
                break;
        default:
            break;
        }
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per fragment instance here and unregistered in onDestroy, so events keep
        // arriving while the view is detached and recreated.
        EventBus.getDefault().register(this);
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        context = inflater.getContext();
        dataStore = DataManager.getInstance();
        channelBean = (QuotationChannelBean) getArguments().getSerializable("channel");
        // rootView is kept across view recreation, so the WebView is not rebuilt or reloaded; on
        // later calls it is detached from its old parent first, because a View can have only one
        // parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_webview, null);
            initViews();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent before destroy() is called; the EventBus
        // unregister comes last.
        webView.setVisibility(View.GONE);
        ViewGroup viewGroup = (ViewGroup) webView.getParent();
        viewGroup.removeView(webView);
        webView.removeAllViews();
        webView.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(AccountEvent event) {
        // For either of the two handled account actions, it recomputes the same double digest as
        // initWebView and passes it to the page's getUserStockToken function, so the page gets the
        // new identity without a reload.
        switch (event.action) {
            case "\u7528\u6237\u767b\u5f55\u5b8c\u6210":
            case "\u7528\u6237\u9000\u51fa\u8d26\u53f7\u5b8c\u6210":
                String token = ZenmeNixApplication.getUserToken();
                if (TextUtils.isEmpty(token)) {
                    token = dataStore.getDefaultToken();
                }
                String url = "";
                url = DigestUtils.digest(DigestUtils.digest(token) + "ZenmenixApp");
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                String jsUrl = "javascript:getUserStockToken('" + url + "')";
                webView.loadUrl(jsUrl);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(ModeEvent event) {
        // Tells the page to switch theme through setNightMode, recolors the error layout, and
        // refreshes the loading icon even when the WebView is absent.
        switch (event.action) {
            case "\u6a21\u5f0f\u5207\u6362":
                if(webView != null){
                    if(AppConfig.getDisplayMode() == AppConfig.MODE_NIGHT){
                        webView.loadUrl("javascript:setNightMode('night')");
                        loadFailedLayout.setBackgroundColor(AppConfig.nightBackgroundColor);
                    }else {
                        webView.loadUrl("javascript:setNightMode('day')");
                        loadFailedLayout.setBackgroundColor(AppConfig.dayBackgroundColor);
                    }
                }
                updateLoadingIcon();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the spinner image on each resume, so it reflects the current loadingIconRes.
        if (loadingProgress != null) {
            ImageLoader.load(loadingProgress, "res://com.velvaro.news/" + loadingIconRes);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        resumeWebView();
    }


    @Override
    public void onStop() {
        super.onStop();
        pauseWebView();
    }

    /**
     * Reports load completion and errors back to the fragment and routes every clicked URL itself.
     */
    private class ZenmenixWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            if (loadSucceeded && handler != null) {
                handler.sendEmptyMessage(MSG_SHOW_WEBVIEW);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadSucceeded = false;
            webView.setVisibility(View.INVISIBLE);
            loadingProgress.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = null;
            if(url.contains(".mp4") || url.contains(".MP4") || url.contains(".Mp4")){
                intent = new Intent(context, LetvVideoActivity.class);
                intent.putExtra("videoUrl", url);
            } else if (url.startsWith("article://")) {// 文章详情
                String messageId = url.substring(10);
                intent = new Intent(context, ContentActivity.class);
                intent.putExtra("target_id", messageId);
            } else if (url.startsWith("images://")) {
                // A non-numeric group id is logged and leaves intent null, so nothing is launched.
                String grpId = url.substring(9);
                try {
                    long selectGrpId = Long.parseLong(grpId);
                    intent = new Intent(context, ImageDetailActivity.class);
                    intent.putExtra("selectgrpid", selectGrpId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith("author://")) {
                String authorId = url.substring(9);
                intent = new Intent(context, BlogAuthorActivity.class);
                intent.putExtra("authorId", authorId);
            } else if(url.startsWith("topic://")){
                String topicId = url.substring(8);
                intent = new Intent(context, TopicDetailActivity.class);
                intent.putExtra("topic_id", topicId);
            } else if (url.startsWith("link://")) {//打开链接
                url = "http" + url.substring(4);
                intent = new Intent(context, ZenmenixAdActivity.class);
                intent.putExtra("link", url);
            }
            else {
                // 其他链接在webview中继续加载
                view.loadUrl(url);
            }
            // The launch goes through the handler, so it is skipped if the fragment is gone by the
            // time the message is handled; returning true means the WebView never navigates on its
            // own, and plain URLs are loaded explicitly above.
            if (intent != null) {
                if (handler != null) {
                    Message message = Message.obtain();
                    message.what = MSG_START_ACTIVITY;
                    message.obj = intent;
                    handler.sendMessage(message);
                }
            }
            return true;
        }
    }

    /**
     * 文件下载监听类
     */
    private class FileDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, final String userAgent,
                                    final String contentDisposition, final String mimetype,
                                    final long contentLength) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
