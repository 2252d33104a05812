/*
 * Builds the medium widget that shows a single news list. For each widget id it resolves the
 * target activity through ComponentBus and sets a click template for that widget on the list. It
 * then binds the list to WidgetNewsService and pushes the views; ids whose lookup fails are
 * skipped.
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
import com.zenmenix.android.component_widget.service.WidgetNewsService
import resources.WidgetLayouts
import resources.WidgetViewIds

class DataMiddleNewsProvider : AppWidgetProvider(){

    /**
     * Passing the broadcast to super is what dispatches update broadcasts to onUpdate; this
     * override only adds logging.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.i(TAG, intent.toString())
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            val res = ComponentBus.with("Content", "getContentContainerActivityClass").callSync()
            if (res.isSuccess) {
                val containActivity = res.data as Class<*>

                val intent = Intent(context, containActivity)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("isAd", false)
                intent.putExtra("isShowMoreAction", true)

                // Request code appWidgetId keeps one PendingIntent per widget; FLAG_MUTABLE on
                // Android 12 and up lets list items merge their fill-in extras into the template.
                val pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent,
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)

                val views = RemoteViews(context.packageName, WidgetLayouts.middleNewsLayout)
                views.setEmptyView(WidgetViewIds.newsView, WidgetViewIds.emptyView)
                views.setPendingIntentTemplate(WidgetViewIds.newsView, pendingIntent)

                val intent1 = Intent(context, WidgetNewsService::class.java)
                intent1.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                // The data URI embeds the widget id, so intents for different widgets differ under
                // intent comparison, which ignores extras.
                intent1.data = Uri.parse(intent1.toUri(Intent.URI_INTENT_SCHEME))
                intent1.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                views.setRemoteAdapter(appWidgetId, WidgetViewIds.newsView, intent1)
                // Asks the news factory to reload its data for this widget's list.
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId,WidgetViewIds.newsView)
                appWidgetManager.updateAppWidget(appWidgetId, views)
            }
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    companion object {
        private const val TAG = "widget receive"
    }
}
