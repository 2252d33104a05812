package com.velvaro.news.parse.model;

import com.velvaro.news.entity.PurchaseRecord;

import java.util.List;

/** The reader's purchases of the weekly, the lecture report and the media report: code 0 is success. */
public class PurchaseRecordResult {
	public int code = -1;
	public String message;
	public List<PurchaseRecord> weeklyPayInfo;
	public List<PurchaseRecord> lecturePayInfo;
	public List<PurchaseRecord> mediaPayInfo;
}
