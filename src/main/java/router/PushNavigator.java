/*
 * Routes a tapped push notification to a content screen, starting the main activity first when it
 * is not on the activity stack. openFromPush either routes at once or parks the push in the static
 * pendingPushInfo, and a later call with mainReady true routes the parked push. routeToContent
 * picks a target by which PushInfo fields are set and clears pendingPushInfo when it finishes.
 */
package router;

import android.app.Activity;
import android.content.Intent;

import core.viewmodel.BaseThemeActivity;

import com.zenmenix.android.component_router.info.PushInfo;
import com.zenmenix.android.lib_component_bus.ComponentBus;
import com.zenmenix.android.lib_component_bus.Result;

import kotlin.text.StringsKt;

import java.util.Iterator;

import app.util.ActivityTracker;
import app.util.AppEnv;
import app.util.Logger2;

import kotlin.jvm.internal.Intrinsics;

public final class PushNavigator {

    /** 待处理的推送，Main 未启动时保存，Main 就绪后处理 */
    public static PushInfo pendingPushInfo = null;

    /**
     * 从推送点击打开应用：mainReady 为 true 时处理待处理的推送；否则若 Main 未启动则先启动 Main 并存 pending，已启动则直接路由。
     * @param pushInfo 推送信息，可为 null
     * @param mainReady Main 是否已就绪（true 时处理待处理的推送）
     */
    public static final boolean openFromPush(PushInfo pushInfo, boolean mainReady) {
        if (mainReady && pendingPushInfo != null) {
            // 根据 pendingPushInfo 打开对应内容页
            routeToContent(pendingPushInfo);
            return true;
        }
        // Ready but nothing parked: the pushInfo argument is ignored and false is returned.
        if (mainReady) {
            return false;
        }
        boolean mainStarted = false;
        // Scans the whole stack without stopping early; Main counts as started if any
        // BaseThemeActivity reports the sign MainActivity.
        Iterator<Activity> it = ActivityTracker.instance.getActivityStack().iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if ((activity instanceof BaseThemeActivity) && Intrinsics.areEqual(((BaseThemeActivity) activity).getSign(), "MainActivity")) {
                mainStarted = true;
            }
        }
        if (!mainStarted) {
            // 未启动则先启动 Main，并将 pushInfo 存入 pending，待 Main 就绪后再处理
            pendingPushInfo = pushInfo;
            // If the bus call fails, nothing is started, yet the push stays parked and true is
            // still returned.
            Result result = ComponentBus.INSTANCE.with("Main", "getMainActivityClass").callSync();
            if (result.isSuccessAndDataNotNull()) {
                Intent intent = new Intent(AppEnv.INSTANCE.getAppContext(), (Class<?>) result.getData());
                // NEW_TASK is required because the intent is started from the application context
                // rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppEnv.INSTANCE.getAppContext().startActivity(intent);
            }
            return true;
        }
        // Main 已启动：若当前传入了 pushInfo，直接路由到内容页
        if (pushInfo != null) {
            routeToContent(pushInfo);
            return true;
        }
        return false;
    }

    /**
     * 根据 PushInfo 打开对应内容页：周刊、话题、文章（含单行/HTTP 等）
     */
    public static final void routeToContent(PushInfo info) {
        Intrinsics.checkNotNullParameter(info, "info");
        Logger2.INSTANCE.i(Intrinsics.stringPlus("点击通知打开应用：", info), "Push");
        // 打开内容前先关闭「音频控制」页
        ComponentBus.INSTANCE.with("Fm", "finishAudioControlPage").callSync();

        ActivityTracker tracker = ActivityTracker.instance;
        Activity currentActivity = tracker.getCurrentActivity().get();
        // Returning here skips the reset at the end, so a parked push stays parked.
        if (currentActivity == null) {
            return;
        }

        // The first matching case wins, e.g. blank magazine_id, topic_id 0 and article_type 3 open
        // the article detail page.
        if (!StringsKt.isBlank(info.getMagazine_id())) {
            // 周刊：magazine_id 存在则进周刊页
            RouterUtilsKt.pageToWeeklyActivity(currentActivity, info.getMagazine_id(), false);
        } else if (!StringsKt.isBlank(info.getTopic_id()) && !Intrinsics.areEqual(info.getTopic_id(), "0")) {
            // 话题：topic_id 存在且非 0
            RouterKt.pageToTopicDetail(info.getTopic_id(), Boolean.TRUE);
        } else if (info.getArticle_type() == 9) {
            // 单行新闻：article_type=9，带 oneline_news_code、HTTP 标记
            RouterKt.pageToOneLineContent(currentActivity, info.getArticle_id(), info.getOneline_news_code(), info.isHttp(), Boolean.TRUE);
        } else if (info.getArticle_type() > 0) {
            // 文章：按 article_type 与 URL 打开详情
            UrlResolveManager.startPageForNews(currentActivity, info.getArticle_id(), "", info.getOneline_news_code(), info.getArticle_type(), info.getUrl(), info.isHttp(), "", Boolean.TRUE, null, null, Boolean.FALSE);
        } else if (!UrlResolveManager.resolveUrl(currentActivity, info.getUrl(), Boolean.TRUE)) {
            // 解析 URL 失败且状态值为 false 时：重新启动当前栈顶页（兜底）
            boolean isInBackground = Intrinsics.areEqual(tracker.getForegroundState().getValue(), Boolean.FALSE);
            // Relaunches only when the foreground state is exactly FALSE; null or TRUE leaves the
            // app as it is.
            if (isInBackground) {
                Object currentActivityObj = tracker.getCurrentActivity().get();
                Intrinsics.checkNotNull(currentActivityObj);
                // Relaunches the class of the current top activity, with NEW_TASK and
                // RESET_TASK_IF_NEEDED applied to its task.
                Intent intent = new Intent(currentActivity, currentActivityObj.getClass());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                currentActivity.startActivity(intent);
            }
        }
        // Cleared on every path past the null check, including after the URL fallback.
        pendingPushInfo = null;
    }
}
