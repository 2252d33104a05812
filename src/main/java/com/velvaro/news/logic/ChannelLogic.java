/*
 * Keeps the news channel list in the database, split into selected rows (select = 1) and other
 * rows (select = 0), each ordered by orderId. The three fixed channels from getConstantChannels
 * are never stored, because saveUserChannel skips their ids. getChannelsFromNet merges the server
 * list: local channels missing on the server are deleted, surviving ones take the server's name
 * and ui_type, and new server channels are appended to the other list. Both local readers fill an
 * empty table with the defaults first.
 */
package com.velvaro.news.logic;

import com.velvaro.news.config.Constants;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.db.DbHelper;
import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.entity.ChannelInfo;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.parser.ZenmeNixParse;
import com.velvaro.news.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ChannelLogic {

	/**
	 * Defaults stored the first time the channel table is found empty; the other list starts
	 * empty.
	 */
	public static List<ChannelBean> defaultUserChannels = new ArrayList<ChannelBean>();
	public static List<ChannelBean> defaultOtherChannels = new ArrayList<ChannelBean>();
	public static int CONSTANT_CHANNEL_COUNT = 4;

	static {
		defaultUserChannels.add(new ChannelBean(Constants.CHANNEL_PMI,
				"财新PMI", 3, 1, 3));
		defaultUserChannels.add(new ChannelBean("8", "经济", 4,
				1, 0));
		defaultUserChannels.add(new ChannelBean("11", "金融", 5,
				1, 0));
		defaultUserChannels.add(new ChannelBean("7", "公司", 6,
				1, 0));
		defaultUserChannels.add(new ChannelBean("6", "政经", 7,
				1, 0));
		defaultUserChannels.add(new ChannelBean("5", "世界", 8,
				1, 0));
		defaultUserChannels.add(new ChannelBean("2", "视频", 9,
				1, 0));
		defaultUserChannels.add(new ChannelBean("1", "图片", 10,
				1, 1));
		defaultUserChannels.add(new ChannelBean("150", "博客", 11,
				1, 0));
		defaultUserChannels.add(new ChannelBean("10", "观点", 12,
				1, 0));
		defaultUserChannels.add(new ChannelBean("3", "文化", 13,
				1, 0));
	}

	/**
	 * A new list on each call; these ids are the ones saveUserChannel skips.
	 */
	public static List<ChannelBean> getConstantChannels() {
		List<ChannelBean> itemList = new ArrayList<ChannelBean>();
		itemList.add(new ChannelBean("100000", "编辑精选", 0,
				1, 0));
		itemList.add(new ChannelBean("100001", "我的订阅",
				1, 1, 0));
		itemList.add(new ChannelBean("lastnew", "最新文章", 2,
				1, 0));
		return itemList;
	}

	public static void getChannelsFromNet() {
		ChannelInfo info = new ChannelInfo();
		HttpResult httpResult = ZenmeNixRequest.getCategoryRequest();
		if (httpResult.status) {
			info = ZenmeNixParse.parseChannels(httpResult.json);
		} else {
			info.errorcode = httpResult.code;
			info.msg = httpResult.msg;
		}
		LogUtil.d("getChannelsFromNet>>" + httpResult.toString());
		// An empty or failed server reply leaves the local channels untouched.
		if (info.channelList == null || info.channelList.size() <= 0) {
			return;
		}
		List<ChannelBean> alllist = new ArrayList<ChannelBean>();
		List<ChannelBean> userlist = getLocalUserChannels();
		List<ChannelBean> otherlist = getLocalOtherChannels();
		if (userlist != null) {
			// With deleteFlag true, syncChannels has already deleted the missing rows from the
			// database and updated names in place; removeAll then drops them from memory using
			// ChannelBean.equals.
			List<ChannelBean> list = syncChannels(userlist,
					info.channelList, true);
			if (list.size() > 0) {
				userlist.removeAll(list);
			}
			alllist.addAll(userlist);
			// Resaving reassigns orderId from list position, closing gaps left by deleted
			// channels.
			saveUserChannel(userlist);
		}
		if (otherlist != null) {
			List<ChannelBean> list = syncChannels(otherlist,
					info.channelList, true);
			if (list.size() > 0) {
				otherlist.removeAll(list);
			}
			alllist.addAll(otherlist);
		} else {
			otherlist = new ArrayList<ChannelBean>();
		}
		// Example: user {8, 11}, other {5}, server {8, 5, 99}: 11 is deleted, alllist is {8, 5},
		// and 99 is appended to other with orderId 1.
		List<ChannelBean> list = syncChannels(alllist, info.channelList,
				false);
		otherlist.addAll(list);
		saveOtherChannel(otherlist);
		// contains relies on ChannelBean.equals; the PMI flag follows whether the server still
		// lists that channel.
		if (info.channelList.contains(new ChannelBean(Constants.CHANNEL_PMI,
				"财新PMI", 3, 1, 0))) {
			SharedSysconfigUtil.getInstance().setPMIFlag(true);
		} else {
			SharedSysconfigUtil.getInstance().setPMIFlag(false);
		}
	}

	public synchronized static List<ChannelBean> getLocalUserChannels() {
		DbHelper<ChannelBean> dbHelper = new DbHelper<ChannelBean>(
				ChannelBean.class);
		List<ChannelBean> list = dbHelper.queryForAll();
		// Seeding happens only when the whole table is empty, not just the selected subset.
		if (list == null || list.isEmpty()) {
			saveUserChannel(defaultUserChannels);
			saveOtherChannel(defaultOtherChannels);
		}
		list = dbHelper.queryForBuilder(0, 0, "select", 1, "orderId", true);
		return list;
	}

	public synchronized static List<ChannelBean> getLocalOtherChannels() {
		DbHelper<ChannelBean> dbHelper = new DbHelper<ChannelBean>(
				ChannelBean.class);
		List<ChannelBean> list = dbHelper.queryForAll();
		if (list == null || list.isEmpty()) {
			saveUserChannel(defaultUserChannels);
			saveOtherChannel(defaultOtherChannels);
		}
		list = dbHelper.queryForBuilder(0, 0, "select", 0, "orderId", true);
		return list;
	}

	/**
	 * 比较本地频道和服务器中的频道 true 以服务器频道为基准删除本地 false 找出服务器中本地没有的频道
	 * 
	 * @param localChannels
	 * @param netChannels
	 * @param deleteFlag
	 */
	public static List<ChannelBean> syncChannels(
			List<ChannelBean> localChannels,
			List<ChannelBean> netChannels, boolean deleteFlag) {
		// With deleteFlag true, each local channel is matched by id; a match copies name and
		// ui_type, and the unmatched ones are deleted and returned. With false, server channels
		// missing locally are returned, but lists of equal size return empty without any
		// comparison.
		List<ChannelBean> list = new ArrayList<ChannelBean>();
		if (deleteFlag) {
			for (ChannelBean userchannel : localChannels) {
				boolean bdel = true;
				for (int i = 0; i < netChannels.size(); i++) {
					if (userchannel.id
							.equals(netChannels.get(i).id)) {
						userchannel.name = netChannels.get(i).name;
						userchannel.ui_type = netChannels.get(i).ui_type;
						bdel = false;
						break;
					}
				}
				if (bdel) {
					list.add(userchannel);
				}
			}
			if (list.size() > 0) {
				deleteChannels(list);
			}
		} else {
			if (localChannels.size() != netChannels.size()) {
				for (ChannelBean netchannel : netChannels) {
					boolean badd = true;
					for (int i = 0; i < localChannels.size(); i++) {
						if (netchannel.id
								.equals(localChannels.get(i).id)) {
							badd = false;
							break;
						}
					}
					if (badd) {
						list.add(netchannel);
					}
				}

			}
		}
		return list;
	}

	public synchronized static void saveUserChannel(List<ChannelBean> list) {
		DbHelper<ChannelBean> dbHelper = new DbHelper<ChannelBean>(
				ChannelBean.class);
		ChannelBean channelItem_temp = null;
		// orderId is the position in the passed list, skipped fixed channels included, so with the
		// three fixed ones in front the first stored channel gets orderId 3. The passed beans are
		// changed in place.
		for (int i = 0; i < list.size(); i++) {
			channelItem_temp = list.get(i);
			if (channelItem_temp.id.equals("100000")
					|| channelItem_temp.id
							.equals("100001")
					|| channelItem_temp.id
							.equals("lastnew")) {
				continue;
			}
			channelItem_temp.orderId = i;
			channelItem_temp.select = 1;
			dbHelper.createOrUpdate(channelItem_temp);
		}
	}

	public synchronized static void saveOtherChannel(List<ChannelBean> list) {
		DbHelper<ChannelBean> dbHelper = new DbHelper<ChannelBean>(
				ChannelBean.class);
		// Every entry is renumbered from 0 and marked unselected before one batch write.
		for (int i = 0; i < list.size(); i++) {
			list.get(i).orderId = i;
			list.get(i).select = 0;
		}
		dbHelper.createOrUpdate(list);
	}

	public synchronized static void deleteChannels(List<ChannelBean> list) {
		DbHelper<ChannelBean> dbHelper = new DbHelper<ChannelBean>(
				ChannelBean.class);
		for (int i = 0; i < list.size(); i++) {
			dbHelper.delete(list.get(i));
		}
	}

	public synchronized static void saveAllChannels(
			List<ChannelBean> list_userChannel,
			List<ChannelBean> list_otherChannel) {
		List<ChannelBean> _list = new ArrayList<ChannelBean>();
		List<ChannelBean> _list1 = new ArrayList<ChannelBean>();
		_list.addAll(list_userChannel);
		_list1.addAll(list_otherChannel);
		// The first three user entries are dropped as the fixed channels; copying keeps the
		// caller's lists unchanged. subList needs at least three entries.
		saveUserChannel(_list.subList(3, _list.size()));
		saveOtherChannel(_list1);
	}

}
