/*
 * Handles Mi push callbacks: a successful register result clears the application's
 * need-to-register flag, and a clicked notification has its JSON content parsed into a PushMessage
 * and routed to a screen by startPage before the click is reported back to MiPushClient. The
 * arrival, pass-through and generic command callbacks have empty bodies, so those events change
 * nothing here.
 */
package com.velvaro.news.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.activity.MainActivity;
import com.velvaro.news.activity.WeeklyDetailActivity;
import com.velvaro.news.entity.PushMessage;
import com.velvaro.news.parser.ZenmeNixParse;
import com.velvaro.news.utils.ActivityStack;
import com.velvaro.news.utils.ActivityUtils;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MiMessageReceiver extends PushMessageReceiver{
	
	@Override
	public void onReceiveRegisterResult(
			Context arg0, MiPushCommandMessage arg1) {
		// All three checks must hold: the command is register, the result code is 0, and the
		// client already reports a non-empty regId; if any one fails, the flag is left as it was.
		if ("register".equals(arg1.getCommand())
				&& arg1.getResultCode() == 0L
				&& !TextUtils.isEmpty(MiPushClient.getRegId(arg0))) {
			ZenmeNixApplication.getInstance().setNeedRegisterPush(false);
		}
	}
	
	@Override
	public void onCommandResult(Context arg0, MiPushCommandMessage arg1) {
		
	}

	@Override
	public void onNotificationMessageArrived(Context arg0,
			MiPushMessage arg1) {
		
	}

	@Override
	public void onNotificationMessageClicked(Context arg0,
			MiPushMessage arg1) {
		Log.v("com.velvaro.news", "onNotificationMessageClicked is called. "
                + arg1.toString());
		String content = arg1.getContent();
        // Empty content skips routing entirely, but the click is still reported below.
        if (!TextUtils.isEmpty(content)) {
        	PushMessage message  = ZenmeNixParse.parsePushMessagejsonObject(content);
        	startPage(arg0, message);
        }

        MiPushClient.reportMessageClicked(arg0, arg1);
	}

	@Override
	public void onReceivePassThroughMessage(Context arg0,
			MiPushMessage arg1) {
		
	}
	
	/**
	 * Picks the target screen in order. If MainActivity is not on the activity stack, the whole
	 * message goes to MainActivity. Otherwise a weekly id wins, then a topic id, then the article
	 * id. If the article cannot be opened and the app is in the background, the current activity
	 * is brought back.
	 */
	private void startPage(Context context, PushMessage entity) {
        ActivityStack stack = ActivityStack.getInstance();
        Intent intent = new Intent();
        intent.putExtra("is_from_push_j", true);
        // NEW_TASK is required because this context comes from a receiver, not from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(!stack.contains(MainActivity.class)) {
            intent.setClass(context, MainActivity.class);
            intent.putExtra("PushMessage", entity);
            context.startActivity(intent);
        } else {
            if(!TextUtils.isEmpty(entity.weekly_id)) {
                intent.setClass(context, WeeklyDetailActivity.class);
                intent.putExtra("id", entity.weekly_id);
                context.startActivity(intent);
            } else if(!"0".equals(entity.topic_id) && !"".equals(entity.topic_id)) {
                // A topic id other than "0" or empty opens detail with type 5. Its boolean result
                // is ignored, so a failed topic open does not fall through to the article branch.
                ActivityUtils.openDetail(context, intent, entity.topic_id, 5, entity.articletitle);

            } else if(!ActivityUtils.openDetail(context, intent, entity.articleid, entity.article_type, entity.articletitle)) {
            	// Reached only when openDetail returned false for the article; if the app is
            	// already in the foreground, nothing is started.
            	if (!ActivityUtils.isAppForeground(context)) {
            		// bring the app's current activity back to the front
            		Activity activity = ActivityStack.getInstance().currentActivity();
                    Intent contactIntent = new Intent(context, activity.getClass());
                    contactIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(contactIntent);
            	}
            }
        }
    }

}
