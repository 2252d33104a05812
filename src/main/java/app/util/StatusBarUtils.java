/*
 * Switches an activity's status bar icons between dark and light variants through the window
 * insets controller of its content view.
 */
package app.util;

import android.app.Activity;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.ExceptionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * 系统状态栏工具类
 */
public final class StatusBarUtils {

    public static final StatusBarUtils instance = new StatusBarUtils();


    public final void setStatusBarLightMode(Activity activity, boolean lightMode) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        try {
            // 使用android页面content根布局获取视图
            WindowInsetsControllerCompat windowInsetsController = ViewCompat.getWindowInsetsController(activity.findViewById(android.R.id.content));
            if (windowInsetsController != null) {
                // true requests dark icons for a light status bar background; a null controller
                // leaves the bar unchanged, and errors are only logged.
                windowInsetsController.setAppearanceLightStatusBars(lightMode);
            }
        } catch (Exception e) {
            Logger2.error(ExceptionsKt.stackTraceToString(e));
        }
    }
}
