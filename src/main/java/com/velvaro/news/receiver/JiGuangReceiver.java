/*
 * Handles JPush "notification opened" broadcasts. It logs the notification, parses the extras JSON
 * into a PushMessage, opens a screen for it, and then reports the open back to JPush using the
 * message id. startPage picks the screen: MainActivity, carrying the whole message, when
 * AppManager has no MainActivity yet; otherwise a topic, video, image group or article detail
 * page, chosen from the message fields.
 */
package com.velvaro.news.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.velvaro.news.activity.ContentActivity;
import com.velvaro.news.activity.ImageDetailActivity;
import com.velvaro.news.activity.MainActivity;
import com.velvaro.news.activity.TopicNewsDetailActivity;
import com.velvaro.news.activity.VideoDetailActivity;
import com.velvaro.news.entity.PushMessage;
import com.velvaro.news.parser.ZenmeNixParse;
import com.velvaro.news.utils.AppManager;
import com.velvaro.news.utils.LogUtil;

public class JiGuangReceiver extends BroadcastReceiver {

	private static final String TAG = "tuisong";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Broadcasts without extras, and all other actions, are dropped without logging.
		if(bundle==null){
			return;
		}else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			LogUtil.i(TAG,"用户点击打开了通知");
			LogUtil.i(TAG, "点击通知 title:" + bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
			LogUtil.i(TAG, "点击通知 message:" + bundle.getString(JPushInterface.EXTRA_ALERT));
			LogUtil.i(TAG, "点击通知 extras:" + bundle.getString(JPushInterface.EXTRA_EXTRA));
			
			//获取推送的数据
			String extdata = bundle.getString(JPushInterface.EXTRA_EXTRA);
			// Blank extras skip opening a page, but the open is still reported to JPush.
			if(extdata!=null&&extdata.trim().length()!=0){
				PushMessage pushMessage = ZenmeNixParse.parsePushMessagejsonObject(extdata);
				startPage(context, pushMessage);
			}
			JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
		}
	}

	private void startPage(Context context, PushMessage bean) {
		Intent intent = null;
		// 程序未开启 点击消息 如果没有开启MainActivity 打开主页 如果已经开启则展开相应页面
		if (!AppManager.getAppManager().isExist(MainActivity.class)) {
			intent = new Intent(context, MainActivity.class);
			intent.putExtra("PushMessage", bean);
		} else {
			// Any topic_id other than "0" or "" routes to the topic page, for example "22602"
			// opens TopicNewsDetailActivity.
			if (!"0".equals(bean.topic_id)&&!"".equals(bean.topic_id)) {
				intent = new Intent(context, TopicNewsDetailActivity.class);
				intent.putExtra("topic_id", bean.topic_id);
			} else {

				// article_type "2" opens video, "3" opens an image group whose articleid must
				// parse as a long, and "1" or "4" opens an article. Any other value leaves intent
				// null, so nothing is opened.
				if (bean.article_type.equals("2")) {
					intent = new Intent(context, VideoDetailActivity.class);
					intent.putExtra("target_id", bean.articleid);
				}  else if (bean.article_type.equals("3")) {//打开图组详情
					intent = new Intent(context, ImageDetailActivity.class);
					intent.putExtra("selectgrpid", Long.parseLong(bean.articleid));
				} else if(bean.article_type.equals("1")||bean.article_type.equals("4")){//打开文章详情
					intent = new Intent(context, ContentActivity.class);
					intent.putExtra("target_id", bean.articleid);
				}
			}
		}
		
		if(intent!=null){
			intent.putExtra("is_from_push", true);
			// The context here belongs to a receiver, not an activity, so starting an activity
			// needs FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

}
