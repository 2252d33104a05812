/*
 * Supplies the large widget's search list by building a SearchViewsFactory from the adapter intent
 * it was bound with.
 */
package com.zenmenix.android.component_widget.service

import android.content.Intent
import android.widget.RemoteViewsService
import factories.SearchViewsFactory

class WidgetSearchService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return SearchViewsFactory(applicationContext, intent)
    }
}
