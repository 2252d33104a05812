/*
 * Shows the SDK's dialogs: three fragment pop-ups for a new-user coupon, a received coupon and an
 * activity window, plus a bottom text alert built from an inflated layout. Each public show method
 * first runs checkContext and stops, or reports failure, for a null, finishing or destroyed
 * Activity. The activity window is rate-limited by daily and lifetime counters kept in SDK
 * preferences. The text alert lives in one static field, so later calls re-show that instance
 * until clearDialog empties it.
 */
package com.xiaomi.gamecenter.sdk.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.wali.basetool.log.Logger;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiaomi.gamecenter.sdk.bean.ActivityCouponInfo;
import com.xiaomi.gamecenter.sdk.bean.ActivityWindowInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.report.ReportData;
import com.xiaomi.gamecenter.sdk.utils.DateUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtil;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;
import com.xiaomi.gamecenter.sdk.utils.SdkPreferenceUtils;

public class DialogUtils {
    /**
     * Cached text alert; while it is non-null, showTextDialog reuses it instead of building a new
     * one.
     */
    private static  AlertDialog dialog;

    public static void showCouponNewUserDialog(Activity activity){
        if(!checkContext(activity)){
            return;
        }
        CouponNewUserDialogFragment dialogFragment = new CouponNewUserDialogFragment();
        // init() runs before show(), and the shown fragment and its tag are then passed to
        // VdsAgent.
        dialogFragment.init();
        FragmentManager fragmentManager = activity.getFragmentManager();
        dialogFragment.show(fragmentManager,"user_coupon");
        VdsAgent.showDialogFragment(dialogFragment, fragmentManager, "user_coupon");
    }

    public static void showCouponReceiveDialog(Activity activity, ActivityCouponInfo couponInfo ){
        if(!checkContext(activity)){
            return;
        }
        CouponReceiveDialogFragment dialogFragment = new CouponReceiveDialogFragment();
        dialogFragment.setCouponInfo(couponInfo);
        dialogFragment.init();
        FragmentManager fragmentManager = activity.getFragmentManager();
        dialogFragment.show(fragmentManager,"receive_coupon");
        VdsAgent.showDialogFragment(dialogFragment, fragmentManager, "receive_coupon");
    }

    public static void showActivityWindowDialog(Activity activity,ActivityWindowInfo activityWindowInfo) {
        if(!checkContext(activity)){
            return;
        }
        if(activityWindowInfo == null){
            return;
        }
        int dayShowTime = SdkPreferenceUtils.getInt(activity, "activity_window_day_show_time");
        int totalShowTime = SdkPreferenceUtils.getInt(activity, "activity_window_total_show_time");
        long lastShowDate = SdkPreferenceUtils.getLong(activity, "activity_window_last_show_date");
        // A stored date of 0 is treated as now, so a first show takes the same-day branch and is
        // checked against the daily cap.
        if(lastShowDate == 0){
            lastShowDate = System.currentTimeMillis();
        }
        Logger.print("totalShowTime >= windowInfo.getAllSendTimes()"+(totalShowTime >= activityWindowInfo.getAllSendTimes()));
        // The lifetime cap is checked first; once it is reached, every later call returns without
        // writing anything.
        if (totalShowTime >= activityWindowInfo.getAllSendTimes()) {
            return;
        }
        // Example with daily cap 2 and lifetime cap 5: stored day 1, total 3, last shown today
        // gives day 2, total 4 and a show. A second call today stops at 2 >= 2. The first call on
        // another day sets day 1 and total 5, after which every call stops.
        if (DateUtils.isSameDay(System.currentTimeMillis(), lastShowDate)) {
            Logger.print("dayShowTime >= windowInfo.getDaySendTimes()" + dayShowTime + "," + activityWindowInfo.getDaySendTimes());
            Logger.print("dayShowTime >= windowInfo.getDaySendTimes()"+(dayShowTime >= activityWindowInfo.getDaySendTimes()));
            if (dayShowTime >= activityWindowInfo.getDaySendTimes()) {
                return;
            }
            SdkPreferenceUtils.putInt(activity, "activity_window_day_show_time", ++dayShowTime);
        } else {
            SdkPreferenceUtils.putInt(activity, "activity_window_day_show_time", 1);
        }
        // Counters and date are saved before the fragment is shown, so each passing call counts
        // even if showing fails.
        SdkPreferenceUtils.putInt(activity, "activity_window_total_show_time", ++totalShowTime);
        SdkPreferenceUtils.putLong(activity, "activity_window_last_show_date",System.currentTimeMillis());
        ActivityWindowInfoDialogFragment dialogFragment = new ActivityWindowInfoDialogFragment();
        dialogFragment.setWindowInfo(activityWindowInfo);
        FragmentManager fragmentManager = activity.getFragmentManager();
        dialogFragment.show(fragmentManager,"activity_window");
        VdsAgent.showDialogFragment(dialogFragment, fragmentManager, "activity_window");
    }

    public static void showTextDialog(Context context,DialogCallback dialogCallback,MiAppEntry appInfo,int type){
        if(! checkContext(context)){
            // A rejected context is reported through onFailed, and nothing is shown.
            dialogCallback.onFailed();
            return ;
        }
        // Only a newly built dialog reports the view event and binds type, appInfo and callback; a
        // cached dialog keeps its first title and listeners.
        if(getDialog() == null) {
            ReportData.report("view_show_mi_login",String.valueOf(type),appInfo);
            Logger.info("DialogUtils","showTextDialog");
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View dialogView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "mio_text_alert_dialog"), null);
            TextView tvTitle = dialogView.findViewById(ResourceUtil.getViewId(context, "mio_tv_title"));
            TextView tvPositive = dialogView.findViewById(ResourceUtil.getViewId(context, "mio_tv_positive"));
            tvPositive.setText("确定");
            TextView tvNegative = dialogView.findViewById(ResourceUtil.getViewId(context, "mio_tv_negative"));
            tvNegative.setText("取消");
            // Types 0 and 1 keep the negative button and type 2 hides it; any other type leaves
            // the title text and the negative button's visibility as inflated.
            if (type == 0) {
                tvTitle.setText("是否继续购买该商品?");
                tvNegative.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvNegative, View.VISIBLE);
            } else if (1 == type) {
                tvTitle.setText("为保障支付安全，请绑定小米账号");
                tvNegative.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvNegative, View.VISIBLE);
            } else if (2 == type) {
                tvTitle.setText("绑定失败，请切换账号重新绑定");
                tvNegative.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvNegative, View.GONE);
            }

            dialog = builder.create();
            // The custom view is set on the window after show(), once AlertDialog has installed
            // its own layout, so it replaces that layout rather than being overwritten by it.
            dialog.show();
            VdsAgent.showDialog(dialog);
            dialog.getWindow().setContentView(dialogView);
            // Full width at the bottom with a transparent background, and neither back nor an
            // outside touch dismisses it, so only the two buttons act.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            tvPositive.setOnClickListener(new PositiveClickListener(type, appInfo, dialogCallback));
            tvNegative.setOnClickListener(new NegativeClickListener(type, appInfo, dialogCallback));
        }else{
            // Re-shows the cached dialog only when it is hidden.
            if(!dialog.isShowing()) {
                Dialog shownDialog = dialog;
                shownDialog.show();
                VdsAgent.showDialog(shownDialog);
            }
        }
    }

    /**
     * Returns false for null and for an Activity that is finishing or destroyed; any other
     * Context, including non-Activity ones, passes.
     */
    private static boolean checkContext(Context context){
        Logger.debug("DialogUtils","checkContext "+context);
        if(context == null){
            return false;
        }
        if(context instanceof Activity){
            Activity activity = (Activity) context;
            Logger.debug("DialogUtils","isFinishing "+ activity.isFinishing());
            if (activity.isFinishing()) {
                return false;
            }
            Logger.debug("DialogUtils","isDestroyed "+ activity.isDestroyed());
            if (activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only drops the reference, without dismissing the dialog, and always returns null.
     */
    public static AlertDialog clearDialog() {
        dialog = null;
        return dialog;
    }

    public static AlertDialog getDialog() {
        return dialog;
    }
}
