/*
 * Supplies the news list adapter: each bound widget gets a NewsViewsFactory built from its adapter
 * intent.
 */
package com.zenmenix.android.component_widget.service

import android.content.Intent
import android.widget.RemoteViewsService
import factories.NewsViewsFactory

class WidgetNewsService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return NewsViewsFactory(applicationContext, intent)
    }
}
