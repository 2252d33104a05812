// Stand-in for the GrowingIO analytics SDK's auto-tracking hooks: records nothing and throws nothing.
package com.growingio.android.sdk.autoburry;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;

/** Each hook only reports an event the caller has already carried out; this stand-in drops it. */
public final class VdsAgent {
    private VdsAgent() {
    }

    /**
     * All these hooks have empty bodies here, so no click, page, dialog or web event is recorded,
     * unlike GrowingIO's own hooks, which feed its event collection.
     */
    public static void lambdaOnClick(View view) {
    }

    public static void lambdaOnDialogClick(DialogInterface dialog, int which) {
    }

    public static void lambdaOnItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onClick(Object listener, View view) {
    }

    public static void trackFocusChange(View view, boolean hasFocus) {
    }

    public static void onSetViewVisibility(View view, int visibility) {
    }

    public static void loadUrl(WebView view, String url) {
    }

    public static void loadDataWithBaseURL(WebView view, String baseUrl, String data, String mimeType,
            String encoding, String historyUrl) {
    }

    public static void setWebChromeClient(WebView view, WebChromeClient client) {
    }

    public static void onProgressChangedStart(WebChromeClient client, WebView view, int progress) {
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
    }

    public static void onNotify(NotificationManager manager, int id, android.app.Notification notification) {
    }

    public static void onPendingIntentGetBroadcastBefore(Context context, int requestCode, Intent intent, int flags) {
    }

    public static void onPendingIntentGetBroadcastAfter(Context context, int requestCode, Intent intent, int flags,
            PendingIntent result) {
    }

    public static void onPendingIntentGetActivityShortBefore(Context context, int requestCode, Intent intent,
            int flags) {
    }

    public static void onPendingIntentGetActivityShortAfter(Context context, int requestCode, Intent intent,
            int flags, PendingIntent result) {
    }

    public static void showDialog(Dialog dialog) {
    }

    public static void showAlertDialogBuilder(AlertDialog.Builder builder, AlertDialog dialog) {
    }

    /** fragment and manager: a framework or androidx DialogFragment and its FragmentManager. */
    public static void showDialogFragment(Object fragment, Object manager, String tag) {
    }

    /** transaction, fragment and result: framework or androidx fragment types. */
    public static void onFragmentTransactionReplace(Object transaction, int containerViewId, Object fragment,
            Object result) {
    }

    public static void onFragmentTransactionAdd(Object transaction, int containerViewId, Object fragment,
            Object result) {
    }

    public static void onFragmentTransactionAdd(Object transaction, Object fragment, String tag, Object result) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentResume(Object fragment) {
    }
}
