/*
 * Sends usage statistics to the server as hand-built JSON. sendCensus posts one record at once.
 * sendCensusList drains every stored record from the census table, posts them in one request, and
 * writes them back if the request fails or the server reports a nonzero errorcode. saveCensusInfo
 * writes records under a savepoint so a failed batch is rolled back. The device string is a JSON
 * object whose closing brace is turned into a comma so the pages array and channel fields can
 * follow it.
 */
package com.velvaro.news.logic;

import com.velvaro.news.db.DbHelper;
import com.velvaro.news.db.SQLiteHelperOrm;
import com.velvaro.news.db.bean.CensusBean;
import com.velvaro.news.entity.CensusInfo;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.parser.ZenmeNixParse;
import com.velvaro.news.utils.LogUtil;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

public class CensusLogic {

	private static final String TAG = "CensusLogic";
	/**
	 * Shared by getCensusList for reading and clearing the table.
	 */
	static DbHelper<CensusBean> dbHelper = new DbHelper<CensusBean>(
			CensusBean.class);

	public static void sendCensus(String device, CensusBean censusBean,
			String umengChannel) {
		if (censusBean != null) {
			ArrayList<CensusBean> list = new ArrayList<CensusBean>();
			list.add(censusBean);
			// replace turns every closing brace into a comma, e.g. {"os":"a"} becomes {"os":"a",
			// ready for the pages field.
			String json = getJsonString(device.replace("}", ","), list, umengChannel);
			LogUtil.i(TAG, json);
			HttpResult httpResult = ZenmeNixRequest.sendCensusRequest(json);
			LogUtil.i(TAG, httpResult.json);
		}
	}

	/**
	 * Synchronized on the class so two calls cannot interleave the read, clear, send and resave
	 * steps.
	 */
	public static synchronized void sendCensusList(String device,
			String umengChannel) {
		List<CensusBean> list = new ArrayList<CensusBean>();
		list = getCensusList();
		if (list != null && list.size() > 0) {
			String jsonString = getJsonString(
					device.replace("}", ","),
					list,
					umengChannel);
			HttpResult httpResult = ZenmeNixRequest.sendCensusRequest(jsonString);
			if (httpResult.status) {
				CensusInfo info = ZenmeNixParse
						.parseCensusInfo(httpResult.json);
				// A server-side error requeues the records, just like a transport failure.
				if (info.errorcode != 0) {
					saveCensusInfo(list);
				}
			} else {
				saveCensusInfo(list);
			}
		}

	}

	private static String escapeJson(Object value) {
		String s = String.valueOf(value);
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			} else if (c < 0x20) {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	private static String getJsonString(String device,
			List<CensusBean> list, String umengChannel) {
		// Each record is appended with a trailing comma that is stripped after the loop.
		String pages = "\"pages\": [";
		for (int i = 0; i < list.size(); i++) {
			StringBuffer sb = new StringBuffer();
			// Only title, channel_desc and subscribe_desc pass through escapeJson; a null
			// parent_entity_id is written as an empty string.
			String page = sb
					.append("{\"entity_id\": \"")
					.append(list.get(i).entity_id)
					.append("\",\"entity_title\": \"")
					.append(escapeJson(list.get(i).entity_title))
					.append("\",\"entity_type\": \"")
					.append(list.get(i).entity_type)
					.append("\",\"visit_type\": \"")
					.append(list.get(i).visit_type)
					.append("\",\"parent_entity_id\": \"")
					.append(list.get(i).parent_entity_id != null ? list.get(i).parent_entity_id
							: "")
					.append("\",\"channel_id\": \"")
					.append(list.get(i).channel_id)
					.append("\",\"channel_desc\": \"")
					.append(escapeJson(list.get(i).channel_desc))
					.append("\",\"category_id\": \"")
					.append(list.get(i).category_id)
					.append("\",\"subscribe_id\": \"")
					.append(list.get(i).subscribe_id)
					.append("\",\"subscribe_desc\": \"")
					.append(escapeJson(list.get(i).subscribe_desc))
					.append("\",\"log_time\": \"")
					.append(list.get(i).log_time).append("\"},").toString();
			pages += page;
		}
		// Callers pass at least one record, so the character removed is the last record's trailing
		// comma.
		pages = pages.substring(0, pages.length() - 1) + "],";
		// Closes the object the device string opened, adding the channel and app_type fields.
		return device + pages + "\"channel\": \"" + umengChannel
				+ "\",\"app_type\": \"1\"" + "}";
	}

	// 读取本地记录后清空统计表

	public static List<CensusBean> getCensusList() {
		List<CensusBean> censusList = new ArrayList<CensusBean>();
		censusList = dbHelper.queryForAll();
		Integer sum = dbHelper.queryForAll() == null ? 0 : dbHelper
				.queryForAll().size();
		// The table is cleared only when rows were found; the returned rows now exist only in
		// memory, so callers must resave them if sending fails.
		if (censusList != null && censusList.size() > 0 && sum != null) {
			dbHelper.clearTable("census");
		}
		return censusList;
	}

	public static void saveCensusInfo(List<CensusBean> censusList) {
		SQLiteHelperOrm helperOrm = SQLiteHelperOrm.getInstance();
		Dao<CensusBean, Integer> censusDao = null;
		try {
			censusDao = helperOrm.getDao(CensusBean.class);
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
		// The current time in milliseconds names the savepoint.
		String pointName = String.valueOf(System.currentTimeMillis());
		Savepoint savePoint = null;
		if (censusList != null && censusList.size() > 0) {
			AndroidDatabaseConnection conn = new AndroidDatabaseConnection(
					helperOrm.getWritableDatabase(), true);
			try {
				// Auto-commit is turned off so the whole batch commits together; any exception
				// rolls back to the savepoint.
				censusDao.setAutoCommit(conn, false);
				// Store the SavePoint state
				savePoint = conn.setSavePoint(pointName);
				for (CensusBean censusBean : censusList) {
					censusDao.createOrUpdate(censusBean);
				}
				censusDao.commit(conn);
				conn.commit(savePoint);

			} catch (Exception e) {
				try {
					conn.rollback(savePoint);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				e.printStackTrace();

			}

		}

	}

}
