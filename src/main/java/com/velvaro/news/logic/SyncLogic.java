/*
 * Moves a user's saved articles, followed authors, channel layout and chosen subscriptions between
 * the local database and the server. clientToServer packs local tables into JSON array strings
 * through the pack helpers and mapToJSONObject, then posts them; ServerToClient fetches the server
 * copy and rebuilds local tables, marking channels and subscriptions as chosen when their ids
 * appear in the server data. syncDataToServer, updateAttentionNewsCount, getZenmenixBindWeiboId
 * and bindArticleAndWeibo make their network calls on new threads. The lock obj is taken both by
 * ServerToClient's follow-table rewrite and by updateAttentionNewsCount's counter update, so the
 * two never interleave on the unread counters.
 */
package com.velvaro.news.logic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.db.DbHelper;
import com.velvaro.news.db.bean.AttentionNewsBean;
import com.velvaro.news.entity.BindWeiboInfo;
import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.db.bean.MyAttentionBean;
import com.velvaro.news.db.bean.MyCollectBean;
import com.velvaro.news.db.bean.SubscribeBean;
import com.velvaro.news.entity.SyncInfo;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.parser.ZenmeNixParse;
import com.velvaro.news.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncLogic {
	
	public static Object obj =new Object();
	/**
	 * 将用户数据包括想：我的收藏 我的关注频道 订阅上传至服务器
	 */
	public static void clientToServer(String type,String uid)
	{	
		String jsoncollect=null;
		String jsonattention=null;		
		// An "imei" identity, used by syncDataToServer when no uid is stored, sends no saved
		// articles or follows; those two JSON arguments stay null.
		if(!"imei".equals(type))
		{	
			DbHelper<MyCollectBean> dbCollect=new DbHelper<MyCollectBean>(MyCollectBean.class);
			List<MyCollectBean> collect=dbCollect.queryForAll();
			DbHelper<MyAttentionBean> dbAttention=new DbHelper<MyAttentionBean>(MyAttentionBean.class);
			List<MyAttentionBean> attention=dbAttention.queryForAll();
			jsoncollect=packMyCollect(collect);//我的收藏
			jsonattention=packMyAttention(attention);//我的关注
		}

		DbHelper<ChannelBean> dbChannel=new DbHelper<ChannelBean>(ChannelBean.class);
		// Only chosen channels, sorted on orderId, and only chosen subscriptions are sent.
		List<ChannelBean> channel = dbChannel.queryForBuilder(0, 0, "select", 1, "orderId", true);	
		DbHelper<SubscribeBean> dbSubscibe=new DbHelper<SubscribeBean>(SubscribeBean.class);
		List<SubscribeBean> subscibe = dbSubscibe.queryForBuilder(0, 0, "selected", 1, null, false);
		String jsonchannel=packChannel(channel);//我的频道
		String jsonsubscibe=packSubscibe(subscibe);//我的订阅
		
		HttpResult httpResult =ZenmeNixRequest.saveUserCas(type,uid,jsoncollect,jsonattention,jsonchannel,jsonsubscibe);
		// Only a successful upload clears the changed flag, so after a failure the next
		// syncDataToServer call sends again.
		if(httpResult.status){
			SharedSysconfigUtil util=SharedSysconfigUtil.getInstance();
			util.setSyncDataChangedFlag(false);
		}		
	}
	
	/**
	 * 将服务器上的收藏 关注频道 订阅拉到本地
	 */
	public static HttpResult ServerToClient(String type,String uid)
	{
		SyncInfo info = new SyncInfo();
		
		HttpResult httpResult= ZenmeNixRequest.selectUserCas(type,uid);
		if(httpResult.status){
			// Each section below is applied only when its parsed field is non-null, so a response
			// without a section leaves that local table untouched.
			info = ZenmeNixParse.parseSyncInfo(httpResult.json);
			if(info.collect!=null)
			{
				DbHelper<MyCollectBean> dbCollect=new DbHelper<MyCollectBean>(MyCollectBean.class);
				// Emptied first so that articles removed on the server also vanish locally.
				dbCollect.clearTable("mycollect");
				dbCollect.createOrUpdate(info.collect);
			}
			synchronized (obj) {
				if(info.attention!=null)
				{	
					int newCount=0;
					DbHelper<MyAttentionBean> dbAttention=new DbHelper<MyAttentionBean>(MyAttentionBean.class);
					for(MyAttentionBean bean:info.attention){
						// The server's article count is taken as unread; e.g. two authors with 3
						// and 5 articles store an unread total of 8.
						bean.new_article_count=bean.article_count;
						newCount+=bean.new_article_count;
					}
					// Both follow tables are cleared and rebuilt from the response, including each
					// author's articles.
					dbAttention.clearTable("myattention");
					DbHelper<AttentionNewsBean> dbAttentionNews=new DbHelper<AttentionNewsBean>(AttentionNewsBean.class);
					dbAttentionNews.clearTable("attentionnews");
					for(MyAttentionBean bean:info.attention){
						if(bean.articles!=null)
							dbAttentionNews.createOrUpdate(bean.articles);
					}
					dbAttention.createOrUpdate(info.attention);
					SharedSysconfigUtil.getInstance().saveAttentionNewsCount(newCount);
				}
			}			
			if(info.channel!=null)
			{	
				DbHelper<ChannelBean> dbChannel=new DbHelper<ChannelBean>(ChannelBean.class);
				List<ChannelBean> allChannel=dbChannel.queryForAll();
				List<ChannelBean> userChannel=new ArrayList<ChannelBean>();
				if(allChannel!=null)
				{	
					// Walks the server list in its order and keeps only channels already stored
					// locally, copying order and custom time from the server entry; server
					// channels with no local row are not added.
					for(ChannelBean syncChannel:info.channel)
					{
						for(ChannelBean channel:allChannel)
						{
							if(channel.id.equals(syncChannel.id))
							{	
								channel.select=1;//服务器不同步这个字段，这里特殊处理
								channel.orderId=syncChannel.orderId;
								channel.custom_time=syncChannel.custom_time;
								userChannel.add(channel);
								break;
							}
						}					
					}
				}			
				// What remains is every local channel the server did not list; the table is
				// cleared and rewritten with the matched rows as chosen and the rest as
				// candidates.
				allChannel.removeAll(userChannel);	
				dbChannel.clearTable("Channel");			
				ChannelLogic.saveUserChannel(userChannel);
				ChannelLogic.saveOtherChannel(allChannel);
			}		
			
			if(info.subscibe!=null)
			{	
				DbHelper<SubscribeBean> dbSubcibe=new DbHelper<SubscribeBean>(SubscribeBean.class);
				List<SubscribeBean> allSubcibe=dbSubcibe.queryForAll();
				List<SubscribeBean> userSubcibe=new ArrayList<SubscribeBean>();
				if(allSubcibe!=null)
				{	
					// Same matching for subscriptions by subscribeid; only the selected flag is
					// set, names and icons stay as stored locally.
					for(SubscribeBean syncSubcibe:info.subscibe)
					{
						for(SubscribeBean subcibe:allSubcibe)
						{
							if(subcibe.subscribeid.equals(syncSubcibe.subscribeid))
							{	
								subcibe.selected=1;//服务器不同步这个字段，这里特殊处理
								userSubcibe.add(subcibe);
								break;
							}
						}					
					}
				}			
				allSubcibe.removeAll(userSubcibe);
				dbSubcibe.clearTable("SubscribeBean");
				SubscribeLogic.saveUserSubscribe(userSubcibe);
				SubscribeLogic.saveOtherSubscribe(allSubcibe);
			}
		}
		// The result is returned whether or not the request succeeded, so callers check status
		// themselves.
		return httpResult;
	}
	
	private static String packMyCollect(List<MyCollectBean> collect) //打包：我的收藏
	{
		// Each bean becomes an object with article_id and collect_time as a string; a null or
		// empty list yields "[]".
		JSONArray array=new JSONArray();
		if(collect!=null)
		{
			for(MyCollectBean myCollectBean:collect)
			{
				HashMap<String,Object> map=new HashMap<String,Object>();
				map.put("article_id", myCollectBean.article_id);
				map.put("collect_time", myCollectBean.collect_time+"");
				JSONObject jsonObject = mapToJSONObject(map);
				if(jsonObject!=null)
					array.put(jsonObject);
			}
		}
		return array.toString();
	}
	
	public static String packMyAttention(List<MyAttentionBean> attention){ //打包：我的关注
		JSONArray array=new JSONArray();
		if(attention!=null){
			for(MyAttentionBean myAttention:attention){
				HashMap<String,Object> map=new HashMap<String,Object>();
				// Null text fields are sent as empty strings so every object carries all keys.
				map.put("author_id", myAttention.author_id!=null?myAttention.author_id:"");
				map.put("author_name", myAttention.author_name!=null?myAttention.author_name:"");
				map.put("tags", myAttention.tags!=null?myAttention.tags:"");
				map.put("attention_time", myAttention.attention_time+"");
				map.put("attention_type", myAttention.attention_type);
				JSONObject jsonObject = mapToJSONObject(map);
				if(jsonObject!=null)
					array.put(jsonObject);
			}
		}
		return array.toString();
	}
	private static String packChannel(List<ChannelBean> channel) //打包：我的频道
	{
		JSONArray array=new JSONArray();
		if(channel!=null)
		{
			for(ChannelBean channelBean:channel)
			{
				HashMap<String,Object> map=new HashMap<String,Object>();
				// Channel ids must be numeric strings; otherwise Integer.parseInt throws
				// NumberFormatException and the upload does not happen.
				map.put("channel_id", Integer.parseInt(channelBean.id));
				map.put("order_id", channelBean.orderId);
				map.put("custom_time", channelBean.custom_time+"");
				JSONObject jsonObject = mapToJSONObject(map);
				if(jsonObject!=null)
					array.put(jsonObject);
			}
		}
		
		return array.toString();
	}
	
	private static String packSubscibe(List<SubscribeBean> subscibe) //打包：我的订阅
	{
		JSONArray array=new JSONArray();
		if(subscibe!=null)
		{
			for(SubscribeBean subscribeBean:subscibe)
			{
				HashMap<String,Object> map=new HashMap<String,Object>();
				// Subscription ids must likewise be numeric strings.
				map.put("subscribe_id", Integer.parseInt(subscribeBean.subscribeid));
				map.put("custom_time", subscribeBean.custom_time+"");
				JSONObject jsonObject = mapToJSONObject(map);
				if(jsonObject!=null)
					array.put(jsonObject);
			}
		}
		return array.toString();
	}
	
	
	//map转换为json语句
	private static JSONObject mapToJSONObject(Map map)
	{
		JSONObject jsonObject=null;
		// Returns null for a null or empty map, and every caller skips null objects; a key whose
		// put fails is logged and left out while the other keys are still added.
		if(map!=null && !map.isEmpty())
		{
			jsonObject=new JSONObject();
			Iterator iter = map.entrySet().iterator(); 
			while (iter.hasNext()) 
			{ 
				Map.Entry pairs = (Map.Entry) iter.next(); 
				try {
					jsonObject.put((String)pairs.getKey(), pairs.getValue());
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return jsonObject;
	}
	
	public static void syncDataToServer(){
		final SharedSysconfigUtil util=SharedSysconfigUtil.getInstance();
		// Nothing is sent unless the changed flag is set; clientToServer clears it on success.
		if(util.getSyncDataChangedFlag()){
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Picks the identity: a non-blank uid with an empty type sends "uid", a
					// non-blank uid with a type sends "type_id" with the same uid, and otherwise
					// the device id is sent as "imei".
					if(util.getUid().trim().length()>0){
						if(util.getType().equals(""))
						{
							SyncLogic.clientToServer("uid", util.getUid());
						}
						else
						{
							SyncLogic.clientToServer("type_id", util.getUid());
						}
					}else{
						SyncLogic.clientToServer("imei", util.getDeviceId());
					}
				}
			}).start();
		}		
	}
	
	public static void updateAttentionNewsCount(final Context mContext){
		final SharedSysconfigUtil util=SharedSysconfigUtil.getInstance();
		// Needs a connection and a non-blank uid; otherwise returns at once without starting a
		// thread.
		if(!NetWorkUtil.isConnected(mContext,false) || util.getUid().trim().length()<=0){
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				DbHelper<MyAttentionBean> dbAttention=new DbHelper<MyAttentionBean>(MyAttentionBean.class);
				List<MyAttentionBean> attention = dbAttention.queryForBuilder(0, 0, null, null, "last_news_time", false);
				if(attention!=null){
					String jsonattention=packMyAttention(attention);
					HttpResult httpResult;
					if(util.getType().equals("")){
						// Only the follow list is posted, with the other sections null; the
						// response is parsed for the server's article count.
						httpResult =ZenmeNixRequest.saveUserCas("uid",util.getUid(),null,jsonattention,null,null);
					}else{
						httpResult =ZenmeNixRequest.saveUserCas("type_id",util.getUid(),null,jsonattention,null,null);
					}					
					if(httpResult.status){
						int count=ZenmeNixParse.parseMyAttentionNewsCount(httpResult.json);						
						if(count>0){
							synchronized (SyncLogic.obj) {
								int local=util.getServerNewsCount();
								// Counts grow only when the server total exceeds the stored one;
								// e.g. stored 10, server 15, unread 3 saves 15 - 10 + 3 = 8.
								if(count>local){//存在新消息
									int unReadCount=util.getAttentionNewsCount();
									// With no stored total, the number of saved articles is the
									// baseline instead: 12 saved, server 15, unread 3 gives 6; if
									// nothing is saved yet or the server total is not larger,
									// unread is left unchanged.
									if(local>0){
										util.saveAttentionNewsCount(count-local+unReadCount);
									}else{
										DbHelper<AttentionNewsBean> dbAttentionNews=new DbHelper<AttentionNewsBean>(AttentionNewsBean.class);
										List<AttentionNewsBean> list=dbAttentionNews.queryForAll();
										if(list!=null && count>list.size()){
											util.saveAttentionNewsCount(count-list.size()+unReadCount);
										}
									}
									// Stored so the next call counts only articles beyond this
									// total.
									util.saveServerNewsCount(count);
									if(mContext!=null){
										// A broadcast with this action string tells listeners that
										// the follow data changed.
										Intent intent=new Intent("我的关注发生了改变");
										mContext.sendBroadcast(intent);
									}
								}							
							}
						}
					}
				}
			}
		}).start();
	}
	
	public static void getZenmenixBindWeiboId(){
		final SharedSysconfigUtil util=SharedSysconfigUtil.getInstance();
		final String uid=util.getUid();
		final String type=util.getType();
		// Runs only for a logged-in uid with an empty type; the fetched id is stored only when the
		// parsed value is non-null.
		if(uid.trim().length()>0 && "".equals(type)){
			new Thread(new Runnable() {
				@Override
				public void run() {
					BindWeiboInfo info = new BindWeiboInfo();
					HttpResult httpResult = ZenmeNixRequest.getZenmeNixBindWeiboId(uid);
					if (httpResult.status){		
						info = ZenmeNixParse.parseBindWeiboInfo(httpResult.json);
						if(info.weiboid!=null){
							util.saveWeiboId(info.weiboid);
						}
					}
				}
			}).start();
		}
	}
	
	public static void bindArticleAndWeibo(final String app_id, final String app_topic_id, final String user_id, final String weibo_topic_id, final String weibo_id){
		// Skips when the topic id is empty or "0", or weibo_id is null; the request then runs on a
		// new thread and its result is ignored.
		if(TextUtils.isEmpty(weibo_topic_id)||"0".equals(weibo_topic_id)){
			return;
		}
		if(weibo_id==null){
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				ZenmeNixRequest.bindArticleAndWeibo(app_id, app_topic_id, user_id, weibo_topic_id, weibo_id);
			}
		}).start();
	}
}
