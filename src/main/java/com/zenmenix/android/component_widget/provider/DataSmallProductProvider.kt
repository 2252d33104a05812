/*
 * Builds the small product widget, which differs from the medium one only in its layout and in
 * passing type "s_product" to WidgetProductService. For each widget id it resolves the target
 * activity through ComponentBus and sets a click template for that widget. It then binds the
 * product list through an adapter intent for that widget and pushes the views.
 */
package com.zenmenix.android.component_widget.provider

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.component_widget.service.WidgetProductService
import resources.WidgetLayouts
import resources.WidgetViewIds

class DataSmallProductProvider : AppWidgetProvider(){

    /**
     * The base onReceive routes update broadcasts to onUpdate, so the super call must stay after
     * the log call.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.i(TAG, intent.toString())
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        Log.i(TAG, appWidgetIds.toString())
        for (appWidgetId in appWidgetIds) {
            val res = ComponentBus.with("Content", "getContentContainerActivityClass").callSync()
            // On a failed lookup the widget is skipped and keeps whatever views it showed before.
            if (res.isSuccess) {
                val containActivity = res.data as Class<*>
                val intent = Intent(context, containActivity)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("isAd", false)
                intent.putExtra("isShowMoreAction", true)
                // The request code gives each widget its own PendingIntent; FLAG_MUTABLE on
                // Android 12 and up lets list items fill in extras on click.
                val pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent,
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
                val views = RemoteViews(context.packageName, WidgetLayouts.smallProductLayout)
                views.setEmptyView(WidgetViewIds.productView, WidgetViewIds.emptyView)
                views.setPendingIntentTemplate(WidgetViewIds.productView, pendingIntent)
                val intent1 = Intent(context, WidgetProductService::class.java)
                intent1.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                intent1.putExtra("type", "s_product")
                // Putting the serialized intent into its data makes each widget's adapter intent
                // unique, so the service builds a separate factory for each widget.
                intent1.data = Uri.parse(intent1.toUri(Intent.URI_INTENT_SCHEME))
                intent1.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                views.setRemoteAdapter(appWidgetId, WidgetViewIds.productView, intent1)
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId,WidgetViewIds.productView)
                appWidgetManager.updateAppWidget(appWidgetId, views)
            }

        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    companion object {
        private const val TAG = "widget receive"
    }
}
