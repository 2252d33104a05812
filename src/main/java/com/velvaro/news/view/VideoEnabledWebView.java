package com.velvaro.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.velvaro.news.network.ZenmeNixRequest;

/** The article WebView; with a VideoEnabledWebChromeClient its HTML5 videos can go full screen. */
public class VideoEnabledWebView extends WebView {
	private VideoEnabledWebChromeClient videoClient;

	public VideoEnabledWebView(Context context) {
		super(context);
	}

	public VideoEnabledWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setWebChromeClient(WebChromeClient client) {
		videoClient = client instanceof VideoEnabledWebChromeClient ? (VideoEnabledWebChromeClient) client : null;
		super.setWebChromeClient(client);
	}

	/** A web page is loaded from the host that the api.base setting names, as the program's requests are. */
	@Override
	public void loadUrl(String url) {
		super.loadUrl(url.startsWith("http") ? ZenmeNixRequest.route(url) : url);
	}

	public boolean isVideoFullscreen() {
		return videoClient != null && videoClient.isVideoFullscreen();
	}
}
