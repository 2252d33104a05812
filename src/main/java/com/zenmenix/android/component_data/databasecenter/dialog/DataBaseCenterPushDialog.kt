package com.zenmenix.android.component_data.databasecenter.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.growingio.android.sdk.autoburry.VdsAgent
import com.velvaro.news.R
import com.zenmenix.android.component_data.cardmodule.productcard.ProductInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseDialog

/**
 * The dialog a data product that is pushed to the reader (isShow) shows in place of opening at once:
 * its icon and name, a button that opens it and one that closes the dialog.
 */
class DataBaseCenterPushDialog(private val product: ProductInfo) : BaseDialog("DataBaseCenterPushDialog", true) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_data_base_center_push, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.pushName).text = product.name
        val icon = view.findViewById<ImageView>(R.id.pushIcon)
        Glide.with(this).load(product.icon).into(icon)
        view.findViewById<View>(R.id.pushOpen).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            ComponentBus.with("Router", "urlResolve").apply {
                params["activity"] = requireActivity()
                params["url"] = product.url ?: ""
            }.callSync()
            dismiss()
        }
        view.findViewById<View>(R.id.pushClose).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            dismiss()
        }
    }
}
