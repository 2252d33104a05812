/*
 * Accepts a broadcast and ignores it; onReceive has an empty body, so delivery has no effect.
 */
package com.velvaro.news.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBootCompletedReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
