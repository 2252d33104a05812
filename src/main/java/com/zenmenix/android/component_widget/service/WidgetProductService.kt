/*
 * Supplies product list items by creating a ProductViewsFactory from the adapter intent, which
 * carries its widget id and type.
 */
package com.zenmenix.android.component_widget.service

import android.content.Intent
import android.widget.RemoteViewsService
import factories.ProductViewsFactory

class WidgetProductService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return ProductViewsFactory(applicationContext, intent)
    }

}
