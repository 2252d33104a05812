/*
 * Keeps the local subscription table split into chosen rows (selected = 1) and candidate rows
 * (selected = 0), seeding it from built-in defaults when it is empty and reconciling it with the
 * server's full list. getSubscribesFromNet reads both local groups, drops rows the server no
 * longer lists, refreshes the names and icons of the rest, and files any new server entries as
 * candidates. Each save method stamps the selected flag on the beans before writing, so which save
 * is called decides a row's group.
 */
package com.velvaro.news.logic;

import com.velvaro.news.db.DbHelper;
import com.velvaro.news.db.bean.SubscribeBean;
import com.velvaro.news.entity.SubscribeInfo;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.parser.ZenmeNixParse;
import com.velvaro.news.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SubscribeLogic {

	/**
	 * Base URL prefixed to each default icon file name in the static block.
	 */
	public final static String SERVER_URL_ICON = "http://files.news.example/images/m/";
	
	/**
	 * Written alongside the defaults when the table is first seeded; the static block fills only
	 * the user list, so this one starts empty.
	 */
	public static List<SubscribeBean> defaultOtherSubscribe=new ArrayList<SubscribeBean>();//默认其它订阅
	
	public static List<SubscribeBean> defaultUserSubscribe=new ArrayList<SubscribeBean>();//默认用户订阅
	
	static{
		// Defaults are built with selected = 1, and saveUserSubscribe sets that flag again when
		// they are stored.
		defaultUserSubscribe.add(new SubscribeBean("166","金融混业观察",SERVER_URL_ICON+"finance_logo.png",1));
		defaultUserSubscribe.add(new SubscribeBean("167","宏观名家谈",SERVER_URL_ICON+"hongguan_logo.png",1));
		defaultUserSubscribe.add(new SubscribeBean("169","数字说",SERVER_URL_ICON+"num_logo.png",1));
		defaultUserSubscribe.add(new SubscribeBean("170","旁观中国",SERVER_URL_ICON+"pangguan_logo.jpg",1));
		defaultUserSubscribe.add(new SubscribeBean("172","示例时间",SERVER_URL_ICON+"cxtime_logo.png",1));
		defaultUserSubscribe.add(new SubscribeBean("173","示例TMT",SERVER_URL_ICON+"tmt_logo.jpg",1));
		defaultUserSubscribe.add(new SubscribeBean("175","反腐纪事",SERVER_URL_ICON+"ffjsy_logo.png",1));
		defaultUserSubscribe.add(new SubscribeBean("178","示例早报",SERVER_URL_ICON+"cx_morning.png",1));
		defaultUserSubscribe.add(new SubscribeBean("179","示例晚报",SERVER_URL_ICON+"cx_evening.png",1));
		defaultUserSubscribe.add(new SubscribeBean("180","新刊荐读",SERVER_URL_ICON+"new_recommend.png",1));
		defaultUserSubscribe.add(new SubscribeBean("183","无恙",SERVER_URL_ICON+"wuyang_logo.png",1));
		defaultUserSubscribe.add(new SubscribeBean("184","意见领袖",SERVER_URL_ICON+"leader_opinion_logo.png",1));
		defaultUserSubscribe.add(new SubscribeBean("185","主编观察",SERVER_URL_ICON+"zhubianguancha_logo.png",1));
		defaultUserSubscribe.add(new SubscribeBean("186","火线评论",SERVER_URL_ICON+"huoxianpinglun_logo.png",1));
	}
	
	public static void getSubscribesFromNet(){
		SubscribeInfo info = new SubscribeInfo();;
		HttpResult httpResult = ZenmeNixRequest.getAllSubscribe();
		if (httpResult.status){		
			info = ZenmeNixParse.parseSubscribeInfo(httpResult.json);
		}else{
			info.errorcode=httpResult.code;
			info.msg=httpResult.msg;
		}
		LogUtil.d("getSubscribesFromNet>>"+httpResult.toString());
		// Nothing is reconciled when the request failed or returned an empty list, so the local
		// rows are left as they are.
		if(info.subscribeList!=null && info.subscribeList.size()>0){
			List<SubscribeBean> alllist=new ArrayList<SubscribeBean>();
			List<SubscribeBean> userlist=getLocalUserSubscribes();
			List<SubscribeBean> otherlist=getLocalOtherSubscribes();
			if(userlist!=null){
				// With deleteFlag true, rows missing from the server are deleted from the database
				// and returned, while matching rows get the server's name and icon in place;
				// removing the returned rows keeps them out of the save that follows.
				List<SubscribeBean> list = syncSubscribes(userlist, info.subscribeList, true);
				if(list.size()>0){
					userlist.removeAll(list);
				}
				alllist.addAll(userlist);
				saveUserSubscribe(userlist);
			}
			// With no local candidates a fresh list is used and nothing is added to alllist, so
			// new entries are checked against the chosen rows only.
			if(otherlist==null){
				otherlist=new ArrayList<SubscribeBean>();
			}else{
				List<SubscribeBean> list = syncSubscribes(otherlist, info.subscribeList, true);
				if(list.size()>0){
					otherlist.removeAll(list);
				}
				alllist.addAll(otherlist);
			}
			// Server entries whose id is in neither group are appended as candidates; e.g. local
			// ids 166 and 167 against server ids 166, 167 and 200 adds only 200, saved with
			// selected = 0.
			otherlist.addAll(syncSubscribes(alllist, info.subscribeList, false));
			saveOtherSubscribe(otherlist);
		}
	}
	
	/**
	 * 获取本地用户订阅
	 */
	public synchronized static List<SubscribeBean> getLocalUserSubscribes(){
		List<SubscribeBean> list=null;
		DbHelper<SubscribeBean> dbHelper=new DbHelper<SubscribeBean>(SubscribeBean.class);
		list=dbHelper.queryForAll();
		// An empty table is seeded with the defaults before filtering, so the first call on a
		// fresh database returns the default chosen list.
		if(list==null || list.isEmpty()){
			saveUserSubscribe(defaultUserSubscribe);
			saveOtherSubscribe(defaultOtherSubscribe);
		}
		// Returns rows whose selected column is 1, the value stamped by saveUserSubscribe.
		list=dbHelper.queryForBuilder(0, 0, "selected", 1, null, false);
		return list;
	}
	
	/**
	 * 获取本地备选订阅
	 */
	public synchronized static List<SubscribeBean> getLocalOtherSubscribes(){
		List<SubscribeBean> list=null;
		DbHelper<SubscribeBean> dbHelper=new DbHelper<SubscribeBean>(SubscribeBean.class);
		list=dbHelper.queryForAll();
		if(list==null || list.isEmpty()){
			saveUserSubscribe(defaultUserSubscribe);
			saveOtherSubscribe(defaultOtherSubscribe);
		}
		// Same seeding as getLocalUserSubscribes, then returns the rows with selected = 0.
		list=dbHelper.queryForBuilder(0, 0, "selected", 0, null, false);
		return list;
	}
	
	/**
	 * Matches the two lists by subscribeid with nested loops. With deleteFlag true it returns
	 * local entries absent from the net list after deleting them through deleteChannels; with
	 * false it returns net entries absent from the local list and writes nothing. Ids are compared
	 * with equals, so a null subscribeid in the outer list throws.
	 */
	public static List<SubscribeBean> syncSubscribes(List<SubscribeBean> localSubscribes, List<SubscribeBean> netSubscribes, boolean deleteFlag) {
		List<SubscribeBean> list=new ArrayList<SubscribeBean>();
		if(deleteFlag){
			for (SubscribeBean usersubscribe : localSubscribes) {
				boolean flag=true;
				for (int i=0;i<netSubscribes.size();i++) {
					if(usersubscribe.subscribeid.equals(netSubscribes.get(i).subscribeid)){
						usersubscribe.icon_url=netSubscribes.get(i).icon_url;
						usersubscribe.name=netSubscribes.get(i).name;
						flag=false;
						break;
					}
				}
				if(flag){
					list.add(usersubscribe);
				}
			}
			if(list.size()>0){
				deleteChannels(list);
			}
			return list;
		}else{
			// When both lists have the same size the search is skipped and an empty list is
			// returned.
			if(localSubscribes.size()!=netSubscribes.size()){
				for (SubscribeBean netsubscribe : netSubscribes) {
					boolean flag=true;
					for(int i=0;i<localSubscribes.size();i++){
						if(netsubscribe.subscribeid.equals(localSubscribes.get(i).subscribeid)){
							flag=false;
							break;
						}
					}
					if(flag){
						list.add(netsubscribe);
					}
				}
			}
			return list;
		}
	}
	
	/**
	 * 保存用户订阅
	 */
	public synchronized static void saveUserSubscribe(List<SubscribeBean> list){
		DbHelper<SubscribeBean> dbHelper=new DbHelper<SubscribeBean>(SubscribeBean.class);
		for(int i=0;i<list.size();i++){
			// Setting selected = 1 on every bean before createOrUpdate is what files it as a
			// chosen subscription; the caller's beans are changed too.
			list.get(i).selected=1;
		}
		dbHelper.createOrUpdate(list);
	}
	
	/**
	 * 保存备选订阅
	 */
	public synchronized static void saveOtherSubscribe(List<SubscribeBean> list){
		DbHelper<SubscribeBean> dbHelper=new DbHelper<SubscribeBean>(SubscribeBean.class);
		for(int i=0;i<list.size();i++){
			// Setting selected = 0 files the rows as candidates.
			list.get(i).selected=0;
		}
		dbHelper.createOrUpdate(list);
	}
	
	public synchronized static void deleteChannels(List<SubscribeBean> list){
		DbHelper<SubscribeBean> dbHelper=new DbHelper<SubscribeBean>(SubscribeBean.class);
		for(int i=0;i<list.size();i++){
			// Deletes row by row through DbHelper.
			dbHelper.delete(list.get(i));
		}
	}
	
	/**
	 * 保存全部订阅（用户订阅与备选订阅）
	 */
	public synchronized static void saveAllSubscribe(List<SubscribeBean> userList,List<SubscribeBean> otherList){
		// The lists are copied before saving, but the beans are shared, so their selected flags
		// still change. User rows are saved first, so a bean present in both lists ends with
		// selected = 0.
		List<SubscribeBean> _userList = new ArrayList<SubscribeBean>();
		List<SubscribeBean> _otherList = new ArrayList<SubscribeBean>();
		_userList.addAll(userList);
		_otherList.addAll(otherList);
		saveUserSubscribe(_userList);
		saveOtherSubscribe(_otherList);
	}
	
}
