/*
 * Lets a signed-in user activate a reader serial number. A web page that describes the code sits
 * above an input field, and the submit button is enabled only at 15 or more characters. A tap
 * either asks the user to log in or runs ActivateTask, which calls CardApi in the background. On
 * success the task shows a message, starts a RefreshTask and closes the screen. Links tapped in
 * the page never load inside it, and the page's day or night look is set by a query parameter on
 * first load and changed later through a JavaScript call.
 */
package com.velvaro.news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.api.CardApi;
import com.velvaro.news.config.ApiConfig;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.events.AccountEvent;
import com.velvaro.news.entity.result.ApiResult;
import com.velvaro.news.utils.NetworkUtils;
import com.velvaro.news.util.ProgressTask;
import com.velvaro.news.utils.StatisticsUtil;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.util.task.RefreshTask;
import com.velvaro.news.view.dialog.DialogHelper;
import com.umeng.analytics.MobclickAgent;

public class ReaderSerialNumActivity extends BaseSettingActivity {

    private TextView submitView;

    private WebView webView;

    private EditText codeEdit;

    /**
     * Trimmed code read from the field on submit or after login. ActivateTask reads it when its
     * request starts, so it must be set before execute.
     */
    private String serialNum;

    ImageView backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader_serial_num);

        hostContext = this;

        // Must run before initWebView, because this call assigns webView and initWebView
        // dereferences it at once.
        updateArrowVisibility();
        initThemeColors();
        initWebView();
    }

    // 邮件链接交给邮件应用处理，其余链接在内置页面中打开
    private class CodeWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any mailto link, whatever address it carries, opens a mail composer to one fixed
            // recipient with a blank subject and body. The catch covers devices where no app
            // handles the intent.
            if (url.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:service@news.example"));
                intent.putExtra(Intent.EXTRA_SUBJECT, " ");
                intent.putExtra(Intent.EXTRA_TEXT, " ");
                try {
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // Every other link opens in ZenmenixAdActivity with the URL in the "link" extra.
                Intent intent = new Intent();
                intent.setClass(ReaderSerialNumActivity.this, ZenmenixAdActivity.class);
                intent.putExtra("link", url);
                startActivity(intent);
                applySlideInAnimation(ReaderSerialNumActivity.this);
            }
            // Returning true stops the WebView from loading the URL itself, so the page never
            // navigates away and every tapped link leaves this screen.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();

        // Settings suit a static help page: JavaScript is on for the setNightMode hook that
        // loadContent calls, form data and passwords are not saved, and zoom is off. Any exception
        // here is printed and the page still loads below.
        try {
            webSettings.setUserAgentString(webSettings.getUserAgentString() + AppConfig.getUserAgentSuffix()); // 设置User-Agent
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setDefaultFontSize(15);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSaveFormData(false);
            webSettings.setSavePassword(false);
            webSettings.setSupportZoom(false);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

            // The cache is bypassed only when a network is present. Offline the default cache mode
            // stays, so a cached copy of the page can still be shown.
            if (NetworkUtils.isNetworkAvailable(this, false) && webSettings != null) {
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // For example, in night mode the final URL is the server URL plus
        // /html/code.html?isNight=1. The query only sets the first look; later theme changes go
        // through loadContent.
        String link = ApiConfig.serverUrl + "/html/code.html";
        // 主题模式为 2 时按夜间模式加载
        if (AppConfig.getThemeMode() == AppConfig.MODE_NIGHT) {
            link += "?isNight=1";
        } else {
            link += "?isNight=0";
        }

        webView.setWebViewClient(new CodeWebViewClient());
        webView.loadUrl(link);
    }

    /**
     * Binds the title bar, web view, input field and submit button and wires their listeners, so
     * it sets up the whole screen and not only the arrow.
     */
    private void updateArrowVisibility() {
        topLayout = findViewById(R.id.top_layout);
        emptyView = findViewById(R.id.view_empty);

        backView = (ImageView) findViewById(R.id.iv_back);

        titleView = (TextView) findViewById(R.id.tv_top_title);
        titleView.setText("激活读者编号");

        initTopBar();
        webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new CodeWebViewClient());

        TextWatcher editTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The length counts untrimmed text. For example, 14 digits plus a trailing space
                // enable the button, but the submit handler trims the input to 14 characters and
                // rejects it.
                if (editable.length() >= 15) {
                    submitView.setEnabled(true);
                } else {
                    submitView.setEnabled(false);
                }
            }
        };

        codeEdit = (EditText) findViewById(R.id.code_edit);
        submitView = (TextView) findViewById(R.id.tv_submit);
        codeEdit.addTextChangedListener(editTextWatcher);

        backView.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }


    /**
     * Sends the activation request in the background and handles the result on the UI thread
     * through the progress-task base class.
     */
    class ActivateTask extends ProgressTask {
        private long startTime;

        public ActivateTask() {
            super(ReaderSerialNumActivity.this, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                }
            }, false, false, true, "正在激活...");
        }

        protected ApiResult fetchActivation(Void... params) {
            // Taken just before the request, so the time logged on success covers only the API
            // call.
            startTime = System.currentTimeMillis();
            return CardApi.activateReaderCode(serialNum);
        }

        protected void showActivationResult(ApiResult result) {
            // Passes the result to the base class first, then applies this screen's own handling.
            super.onPostExecute(result);

            // Any code other than 0 shows one fixed not-found-or-already-used message and ignores
            // result.message.
            if (result.code == 0 /* == ok */) {
                if (TextUtils.isEmpty(result.message)) {
                    ToastUtil.show(ReaderSerialNumActivity.this, "激活成功");
                } else {
                    ToastUtil.show(ReaderSerialNumActivity.this, result.message);
                }
                StatisticsUtil.logRequestTime(startTime, "RTGetDynamicPowerCard");

                codeEdit.setText("");

                // Started with this activity as context right before finish, so the refresh keeps
                // running after the screen closes.
                new RefreshTask(ReaderSerialNumActivity.this, true).execute(new Void[0]);

                finish();
            } else {
                ToastUtil.show(ReaderSerialNumActivity.this, "读者编号不存在或已使用");
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // Both callers in this class execute with an empty Void array, so the cast to Void[]
            // matches.
            return fetchActivation((Void[])objects);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Object o) {
            showActivationResult((ApiResult) o);
        }
    }

    /**
     * Slides the new screen in from the right. It must be called right after startActivity so it
     * applies to that transition.
     */
    public static void applySlideInAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_invariant);
    }

    /**
     * When the login-finished action arrives, activation resumes as if submit had been tapped
     * again: the field is read again and the length and network checks repeat, but the uid check
     * does not.
     */
    @Override
    public void onAccountEvent(AccountEvent accountEvent) {
        switch (accountEvent.action) {
            case "用户登录完成":
                serialNum = codeEdit.getText().toString().trim();

                if (serialNum.length() < 15) {
                    ToastUtil.show(this, "请输入正确的读者编号");
                    return;
                }

                if(NetworkUtils.isNetworkAvailable(this, true)) {
                    new ActivateTask().execute(new Void[0]);
                    return;
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page tag must match the one started in onResume so the analytics library can pair
        // the two calls.
        MobclickAgent.onPageEnd("ReaderCode");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("ReaderCode");
    }

    @Override
    protected void loadContent() {
        // Switches the page that is already loaded through its setNightMode function, instead of
        // reloading it with a new isNight value.
        if (webView != null) {
            if (AppConfig.getThemeMode() == AppConfig.MODE_NIGHT) {
                webView.loadUrl("javascript:setNightMode('night')");
            } else {
                webView.loadUrl("javascript:setNightMode('day')");
            }
        }
    }

    public void initThemeColors() {

        // Registers the background, drawable and text attributes that each view takes from the
        // current theme, and stores the result in the inherited skin field.
        skin = new org.simple.colorful.Colorful.Builder(this)
                .backgroundColor(R.id.root_layout, R.attr.color_bg_common)
                .backgroundColor(R.id.view_empty_divider, R.attr.color_divider_common_bg)
                .backgroundDrawable(R.id.top_view_line1, R.attr.drawable_divider_line_gold)
                .backgroundDrawable(R.id.top_view_line2, R.attr.drawable_divider_line_gold)
                .backgroundDrawable(R.id.empty_view_line1, R.attr.drawable_divider_line_gold)
                .backgroundDrawable(R.id.empty_view_line2, R.attr.drawable_divider_line_gold)

                .backgroundDrawable(R.id.code_edit, R.attr.drawable_bg_edit)
                .textColor(R.id.code_edit, R.attr.color_text_title)
                .create();
    }

    @Override
    public void onClickFromBase(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_submit:

                serialNum = codeEdit.getText().toString().trim();
                // A blank uid means nobody is signed in. The login dialog is shown, and activation
                // can resume from onAccountEvent once the login-finished event arrives.
                if (ZenmeNixApplication.getUid().trim().length() < 1) {
                    DialogHelper.showLoginDialog(this);
                    return;
                }

                // Checked again on trimmed text, because the watcher enables the button on the
                // untrimmed length.
                if (serialNum.length() < 15) {
                    ToastUtil.show(this, "请输入正确的读者编号");
                    return;
                }

                if(NetworkUtils.isNetworkAvailable(this, true)) {
                    new ActivateTask().execute(new Void[0]);
                    return;
                }
                break;
        }
    }
}
