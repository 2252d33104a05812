/*
 * Handles the share-complete broadcast by reading the article, user and Weibo comment ids from its
 * extras and passing them to SyncLogic.bindArticleAndWeibo. The share type string is first mapped
 * to a numeric Weibo id.
 */
package com.velvaro.news.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvaro.news.logic.SyncLogic;
import com.velvaro.news.utils.LogUtil;

public class ArticleShareCompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		LogUtil.i("ArticleShareCompleteReceiver>>action=" + action);
		// Any other action is only logged and then ignored.
		if (action.equals("com.velvaro.news.intent.SHARECOMPLETE")) {
			String user_id = intent.getStringExtra("user_id");
			String app_topic_id = intent.getStringExtra("source_id");// 新闻id
			String app_id = intent.getStringExtra("app_id");// 新闻power id
			String weibo_topic_id = intent.getStringExtra("weibo_topic_id");// 微博评论id
			String type = intent.getStringExtra("type");
			// Stays null for any type other than the two known names, and is passed to the binding
			// call as null.
			String weibo_id = null;// 微博类型 1:腾讯；2新浪

			if ("TencentWeibo".equals(type)) {
				weibo_id = "1";
			} else if ("SinaWeibo".equals(type)) {
				weibo_id = "2";
			}

			SyncLogic.bindArticleAndWeibo(app_id, app_topic_id, user_id,
					weibo_topic_id, weibo_id);

		}
	}
}
