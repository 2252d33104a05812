/*
 * Shows a web page, whose URL comes from the intent, in a WebView, with a toolbar for back, font
 * size and day/night mode. Once the main page finishes loading, the client pushes the saved night
 * mode and font size into the page by calling its JavaScript functions setNightMode and
 * setFontSize. A main-frame load error, or starting with no network, hides the content and shows a
 * refresh button that reloads the URL. The font popup saves the chosen size and posts an
 * ArticleEvent. This activity's own subscriber turns that event into a setFontSize call. The night
 * button flips AppConfig and posts a ModeEvent.
 */
package com.velvaro.news.activity.music;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.simple.colorful.Colorful;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.R;
import com.velvaro.news.activity.BaseActivity;
import com.velvaro.news.config.AppConfig;
import com.velvaro.news.events.ArticleEvent;
import com.velvaro.news.events.ModeEvent;
import com.velvaro.news.utils.NetworkUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class MusicBaikeContentActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context;

	private ImageView backButton;
	private ImageView fontButton;
	private ImageView nightButton;
	private View blurLayer;

	private ViewGroup contentContainer;
	private View failedLayout;
	private ImageView refreshButton;

	private WebView webView;
	private PopupWindow fontPopup;

	private String url;
	/**
	 * False after a main-frame error or an offline start. While false, onPageFinished skips the
	 * JavaScript setup, so an error page gets no night mode or font size. Refresh sets it back to
	 * true before reloading.
	 */
	private boolean loadSuccess = true;

	private class BaikeWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			// onPageFinished also fires for a page that failed, so the flag decides whether the
			// page is treated as loaded.
			if (loadSuccess) {
				loadingProgress.setVisibility(View.GONE);
				if (AppConfig.isNightMode() == AppConfig.MODE_NIGHT) {
					webView.loadUrl("javascript:setNightMode('night')");
					nightButton.setImageResource(R.drawable.pic_sun);
				}

				int fontSize = ZenmeNixApplication.getFontSize();
				// The size is passed as the stored number: 2 small, 1 middle, 0 large.
				webView.loadUrl("javascript:setFontSize('" + fontSize + "')");
			}

			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request,
				WebResourceError error) {
			super.onReceivedError(view, request, error);

			// An error for the main page marks the whole load as failed and replaces the content
			// with the refresh button. Subresource errors are ignored.
			if (!request.isForMainFrame()) {
				return;
			}
			loadSuccess = false;
			loadingProgress.setVisibility(View.GONE);
			refreshButton.setVisibility(View.VISIBLE);
			contentContainer.setVisibility(View.GONE);
		}

	}

	private void initStateView() {
		skinManager = new Colorful.Builder(this).backgroundColor(
				R.id.load_failed_layout, R.attr.color_bg_common)
				.create();

	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.tv_top_title);
		backButton = (ImageView) findViewById(R.id.iv_back);
		fontButton = (ImageView) findViewById(R.id.iv_font);
		nightButton = (ImageView) findViewById(R.id.iv_night);
		contentContainer = (ViewGroup) findViewById(R.id.container_content);
		failedLayout = findViewById(R.id.load_failed_layout);
		loadingProgress = (SimpleDraweeView) findViewById(R.id.pb_loading_progress_news);
		refreshButton = (ImageView) findViewById(R.id.iv_refresh_loaddata_news);
		webView = (WebView) findViewById(R.id.webview);
		blurLayer = findViewById(R.id.layout_blur);

		if (AppConfig.isNightMode() == AppConfig.MODE_NIGHT) {
			nightButton.setImageResource(R.drawable.pic_sun);
		}

		titleText.setText("百科知识");
		backButton.setVisibility(View.VISIBLE);
		fontButton.setVisibility(View.VISIBLE);
		nightButton.setVisibility(View.VISIBLE);

		backButton.setOnClickListener(this);
		fontButton.setOnClickListener(this);
		nightButton.setOnClickListener(this);
		blurLayer.setOnClickListener(this);
		failedLayout.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}

	@SuppressLint("JavascriptInterface")
	private void configureWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setSaveFormData(false);

		webView.setWebViewClient(new BaikeWebViewClient());

		// When online, every load skips the cache and fetches fresh content. Offline, the default
		// cache mode is kept.
		boolean isOnline = NetworkUtils.isConnected(context, false);
		if (isOnline && webSettings != null) {
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		}
	}

	/**
	 * Returns true only if a popup was open and is now closed. Back and font clicks use this so
	 * one tap closes the popup instead of acting further.
	 */
	private boolean dismissFontPopup() {
		if (fontPopup != null && fontPopup.isShowing()) {
			fontPopup.dismiss();
			fontButton.setSelected(false);
			blurLayer.setVisibility(View.GONE);
			return true;
		}

		return false;
	}

	private void showFontPopup() {
		View layoutFont = LayoutInflater.from(context).inflate(
				R.layout.layout_font, null);

		View fontSmall = layoutFont.findViewById(R.id.font_small);
		View fontMiddle = layoutFont.findViewById(R.id.font_middle);
		View fontLarge = layoutFont.findViewById(R.id.font_large);

		// font size values: 2 small, 1 middle, 0 large
		int fontSize = ZenmeNixApplication.getFontSize();
		if (fontSize == 2) {
			fontSmall.setSelected(true);
		} else if (fontSize == 1) {
			fontMiddle.setSelected(true);
		} else if (fontSize == 0) {
			fontLarge.setSelected(true);
		}

		fontSmall.setOnClickListener(this);
		fontMiddle.setOnClickListener(this);
		fontLarge.setOnClickListener(this);

		fontPopup = new PopupWindow(layoutFont, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		if (fontPopup.isShowing()) {
			fontPopup.dismiss();
			fontButton.setSelected(false);
			blurLayer.setVisibility(View.GONE);
		}
		fontPopup.setContentView(layoutFont);
		fontPopup.setBackgroundDrawable(new BitmapDrawable());
		fontPopup.showAsDropDown(fontButton, 0, 0);
		fontButton.setSelected(true);
		// The full-screen blur layer sits behind the popup. A tap on it reaches onClick and closes
		// the popup.
		blurLayer.setVisibility(View.VISIBLE);
	}

	public void initData() {

		url = getIntent().getStringExtra("url");

		boolean isOnline = NetworkUtils.isConnected(context, true);
		if (isOnline) {
			// loadSuccess is reset before the page can finish loading, so onPageFinished sees it
			// as true unless an error arrives first.
			webView.loadUrl(url);
			loadSuccess = true;
		} else {
			loadSuccess = false;
			loadingProgress.setVisibility(View.GONE);
			refreshButton.setVisibility(View.VISIBLE);
			contentContainer.setVisibility(View.GONE);
		}
	}

	public void applyNightMode() {
		// Changes the page and the icon only. Unlike the night button, it does not change
		// AppConfig or post a ModeEvent.
		if (webView != null) {
			if (AppConfig.isNightMode() == AppConfig.MODE_NIGHT) {
				webView.loadUrl("javascript:setNightMode('night')");
				nightButton.setImageResource(R.drawable.pic_sun);
			} else {
				webView.loadUrl("javascript:setNightMode('day')");
				nightButton.setImageResource(R.drawable.pic_moon);
			}
		}
	}

	@Override
	public void onClick(View v) {
		ModeEvent modeEvent;
		switch (v.getId()) {
		case R.id.layout_blur:
			if (fontPopup != null && fontPopup.isShowing()) {
				fontPopup.dismiss();
				fontButton.setSelected(false);
				blurLayer.setVisibility(View.GONE);
			}
			break;
		case R.id.iv_refresh_loaddata_news:
			boolean isOnline = NetworkUtils.isConnected(context, true);
			if (isOnline) {
				// Reset before reloading so the new load applies its settings unless it fails
				// again. The progress view shows until onPageFinished or onReceivedError hides it.
				loadSuccess = true;
				contentContainer.setVisibility(View.VISIBLE);
				failedLayout.setVisibility(View.VISIBLE);
				refreshButton.setVisibility(View.GONE);
				loadingProgress.setVisibility(View.VISIBLE);
				webView.loadUrl(url);
			}
			break;
		case R.id.iv_back:
			if (!dismissFontPopup()) {
				setFinish();
			}
			break;

		case R.id.iv_font:
			if (!dismissFontPopup()) {
				showFontPopup();
			}
			break;

		case R.id.font_small:
			// Each size button follows the same steps: save the size, close the popup and post an
			// ArticleEvent carrying it. onEventMainThread then applies the size to the page.
			ZenmeNixApplication.setFontSize(2);

			if (fontPopup.isShowing()) {
				fontPopup.dismiss();
				fontButton.setSelected(false);
				blurLayer.setVisibility(View.GONE);
			}

			ArticleEvent event = new ArticleEvent();
			event.action = "切换上下图集文章";
			event.fontSize = 2;
			EventBus.getDefault().post(event);
			MobclickAgent.onEvent(context, "ArticleFontsizeSmall");
			break;

		case R.id.font_middle:
			ZenmeNixApplication.setFontSize(1);

			if (fontPopup.isShowing()) {
				fontPopup.dismiss();
				fontButton.setSelected(false);
				blurLayer.setVisibility(View.GONE);
			}

			ArticleEvent event2 = new ArticleEvent();
			event2.action = "切换上下图集文章";
			event2.fontSize = 1;
			EventBus.getDefault().post(event2);
			MobclickAgent.onEvent(context, "ArticleFontsizeMedium");
			break;

		case R.id.font_large:
			ZenmeNixApplication.setFontSize(0);

			if (fontPopup.isShowing()) {
				fontPopup.dismiss();
				fontButton.setSelected(false);
				blurLayer.setVisibility(View.GONE);
			}

			ArticleEvent event3 = new ArticleEvent();
			event3.action = "切换上下图集文章";
			event3.fontSize = 0;
			EventBus.getDefault().post(event3);
			MobclickAgent.onEvent(context, "ArticleFontsizeLarge");
			break;

		case R.id.iv_night:
			if (webView != null) {
				modeEvent = new ModeEvent();
				modeEvent.action = "模式切换";

				// mode values: 1 day, 2 night
				if (AppConfig.isNightMode() == AppConfig.MODE_DAY) {
					webView.loadUrl("javascript:setNightMode('night')");
					nightButton.setImageResource(R.drawable.pic_sun);
					AppConfig.setNightMode(true);
					modeEvent.mode = 2;
				} else {
					webView.loadUrl("javascript:setNightMode('day')");
					nightButton.setImageResource(R.drawable.pic_moon);
					AppConfig.setNightMode(false);
					modeEvent.mode = 1;
				}

				// Posted so other screens can follow the mode change. This activity has already
				// updated its own page directly.
				EventBus.getDefault().post(modeEvent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baike_content);

		context = this;
		initViews();
		// The WebViewClient must be set before initData calls loadUrl, or the first load's finish
		// and error callbacks would not reach it. Context is also set first, for the network
		// check.
		configureWebView();
		initData();
		initStateView();
	}

	@Subscribe
	public void onEventMainThread(ArticleEvent event) {
		if ("切换上下图集文章".equals(event.action)) {
			webView.loadUrl("javascript:setFontSize('" + event.fontSize + "')");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open font popup and consumes the key. Only with no popup open does
		// it go on to the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && dismissFontPopup()) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
