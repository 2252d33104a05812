/*
 * Wraps the comment requests for listing, posting and voting, and checks locally whether a comment
 * may be synced to a linked weibo account using login values stored in SharedSysconfigUtil.
 */
package com.velvaro.news.logic;

import android.text.TextUtils;

import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.entity.CommentInfo;
import com.velvaro.news.entity.CommentResult;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.parser.ZenmeNixParse;
import com.velvaro.news.utils.LogUtil;

public class CommentLogic {

	public static CommentInfo getCommentList(String tid, String page_size,
			String page_number) {
		CommentInfo info = new CommentInfo();
		HttpResult httpResult = ZenmeNixRequest.getCommentListRequest(tid,
				page_size, page_number);
		if (httpResult.status) {
			info = ZenmeNixParse.parseCommentInfo(httpResult.json);
		} else {
			info.errorcode = httpResult.code;
			info.msg = httpResult.msg;
		}
		return info;
	}

	public static CommentResult addCommentList(String app_id, String topic_id,
			String content, String user_id, String user_name, String reply_id,
			int sync_type) {
		CommentResult rel = new CommentResult();
		// An empty app id falls back to "100".
		if (TextUtils.isEmpty(app_id)) {
			app_id = "100";
		}
		// An empty topic id skips the request and returns a blank CommentResult.
		if (!TextUtils.isEmpty(topic_id)) {
			HttpResult httpResult = ZenmeNixRequest.addCommentListRequest(app_id,
					topic_id, content, user_id, user_name, reply_id, sync_type);
			if (httpResult.status) {
				rel = ZenmeNixParse.parseAddCommentObject(httpResult.json);
			} else {
				// On a transport failure only the message is set.
				rel.message = httpResult.msg;
			}
			LogUtil.i(httpResult.toString());
		}
		return rel;
	}

	public static void commentSpOrOp(String commentId, String type) {
		// The request result is not read.
		ZenmeNixRequest.commentSpOrOpRequest(commentId, type);
	}
	
	//功能：检查是否能跟帖同步到QQ或新浪，逻辑是
	//是否登录，登录方式，当前时间是否过期(根据参数决定是否检查过期时间)
	public static boolean checkedCommentSync(int weibo_id,boolean checkExpiresTime) {
		boolean rel = true;
		SharedSysconfigUtil ssu = SharedSysconfigUtil.getInstance();
		String uid = ssu.getUid().trim();
		// No stored uid means not logged in, so sync is refused.
		if (uid.length()>0) {
			String type = ssu.getType();
			if(type.equals("")){
				//需要检查weibo_id是否在有效列表中
				String weiboids = ssu.getWeiboId();
				// A plain substring test, e.g. stored ids "12" with weibo_id 1 passes.
				if (!weiboids.contains(""+weibo_id)) {rel = false;}
				else{rel = true;};//有效
			}else{
				//检查时间
				if (checkExpiresTime) {
					//检查过期时间
					long currenttime = System.currentTimeMillis();
					long expiresTime = ssu.getExpiresTime();
					// An expired login returns false before the type is checked.
					if (currenttime>expiresTime) {return false;}
				}
				//判断登陆类型和同步微博类型
				//微博登陆；weibo_type:qq_weibo(腾讯qq微博) sina_weibo(新浪微博)
				rel = type.equals("qq_weibo") && weibo_id==1 || type.equals("sina_weibo") && weibo_id==2;
			}
		}else{
			//未登录
			rel = false;
		}
		return rel;
	}

}
