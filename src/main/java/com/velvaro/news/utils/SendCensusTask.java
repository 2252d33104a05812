/*
 * Reads the channel from SharedSysconfigUtil when constructed. Off the main thread it reads the
 * device value and passes both to CensusLogic.sendCensusList.
 */
package com.velvaro.news.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.logic.CensusLogic;

public class SendCensusTask extends AsyncTask<Void, Void, Void> {
	private String channel = "";

	public SendCensusTask(Context mContext) {
		channel = SharedSysconfigUtil.getInstance().getChannel();
	}

	@Override
	protected Void doInBackground(Void... params) {
		String _device = SharedSysconfigUtil.getInstance().getDevice();
		CensusLogic.sendCensusList(_device, channel);
		return null;
	}
}
