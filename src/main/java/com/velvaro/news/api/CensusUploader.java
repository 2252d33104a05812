package com.velvaro.news.api;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.db.bean.CensusBean;
import com.velvaro.news.logic.CensusLogic;
import com.velvaro.news.utils.SendCensusTask;

import java.util.List;

/** Page-view records: queued in the census table, then sent with the rest of the queue. */
public class CensusUploader {
	public static void upload(List<CensusBean> records) {
		CensusLogic.saveCensusInfo(records);
		new SendCensusTask(ZenmeNixApplication.getAppContext()).execute();
	}
}
