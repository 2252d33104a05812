package com.velvaro.news.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The QR code scanner of the invitation page. This build has no camera scanning library, so the scanner closes
 * at once with RESULT_CANCELED (no "result" code), and the page goes on as if the reader had backed out.
 */
public class ZXCaptureActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
