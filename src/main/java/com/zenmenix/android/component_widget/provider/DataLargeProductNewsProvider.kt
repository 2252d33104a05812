/*
 * Builds the large widget, which shows search, product and news lists in one layout. For each
 * widget id, onUpdate asks ComponentBus for the activity class to open. It wraps an intent to that
 * activity in one PendingIntent, which becomes the click template of all three lists. It then
 * binds each list to its own RemoteViewsService through an adapter intent for that widget.
 * onReceive only logs and hands the broadcast to the base class, which is what routes update
 * broadcasts into onUpdate.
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
import com.zenmenix.android.component_widget.service.WidgetProductService
import com.zenmenix.android.component_widget.service.WidgetSearchService
import resources.WidgetLayouts
import resources.WidgetViewIds

class DataLargeProductNewsProvider : AppWidgetProvider(){

    /**
     * Logging happens before super so every broadcast is recorded; dropping the super call would
     * stop onUpdate from ever running.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.i(TAG, intent.toString())
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            // The lookup is repeated for every widget id; if it fails, that widget keeps its
            // previous views untouched.
            val res = ComponentBus.with("Content", "getContentContainerActivityClass").callSync()
            if (res.isSuccess) {
                // A result that is not a Class throws ClassCastException here and ends the whole
                // onUpdate call.
                val containActivity = res.data as Class<*>

                val intent = Intent(context, containActivity)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("isAd", false)
                intent.putExtra("isShowMoreAction", true)

                // Using appWidgetId as the request code gives each widget its own PendingIntent,
                // and FLAG_UPDATE_CURRENT refreshes its extras in place. On Android 12 and up a
                // mutability flag is mandatory, and FLAG_MUTABLE lets any fill-in intents from
                // list items add extras to this template.
                val pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent,
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)

                val remoteViews = RemoteViews(context.packageName, WidgetLayouts.largeLayout)
                remoteViews.setEmptyView(WidgetViewIds.searchView, WidgetViewIds.searchEmptyView)
                remoteViews.setPendingIntentTemplate(WidgetViewIds.searchView, pendingIntent)
                remoteViews.setPendingIntentTemplate(WidgetViewIds.newsView, pendingIntent)
                remoteViews.setPendingIntentTemplate(WidgetViewIds.productView, pendingIntent)

                val searchIntent = Intent(context, WidgetSearchService::class.java)
                searchIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                // Extras are ignored when intents are compared, so copying the intent, with its
                // widget id, into its data URI keeps each widget's adapter distinct instead of
                // sharing one factory.
                searchIntent.data = Uri.parse(searchIntent.toUri(Intent.URI_INTENT_SCHEME))
                searchIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                remoteViews.setRemoteAdapter(appWidgetId, WidgetViewIds.searchView, searchIntent)
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId,WidgetViewIds.searchView)

                val productIntent = Intent(context, WidgetProductService::class.java)
                productIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                productIntent.putExtra("type", "m_product")
                productIntent.data = Uri.parse(productIntent.toUri(Intent.URI_INTENT_SCHEME))
                productIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                remoteViews.setRemoteAdapter(appWidgetId, WidgetViewIds.productView, productIntent)
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId,WidgetViewIds.productView)

                val newsIntent = Intent(context, WidgetNewsService::class.java)
                newsIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                newsIntent.putExtra("type", "m_product")
                newsIntent.data = Uri.parse(newsIntent.toUri(Intent.URI_INTENT_SCHEME))
                newsIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                remoteViews.setRemoteAdapter(appWidgetId, WidgetViewIds.newsView, newsIntent)
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId,WidgetViewIds.newsView)
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
            }
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    companion object {
        private const val TAG = "widget receive"
    }
}
