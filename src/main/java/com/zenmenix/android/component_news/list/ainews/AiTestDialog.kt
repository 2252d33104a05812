/*
 * Shows a full-screen dialog with a title and two controls. One control sends the stored url
 * through the component bus's Router urlResolve call and then dismisses the dialog, and the other
 * only dismisses it. title must be set before the view is created, because it is bound once in
 * onCreateView, while url is read only at click time.
 */
package com.zenmenix.android.component_news.list.ainews

import app.util.ActivityTracker
import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.component_news.R
import com.zenmenix.android.lib_core.base.BaseDialog
import databinding.AiTestBinding
import com.growingio.android.sdk.autoburry.VdsAgent

class AiTestDialog : BaseDialog() {

    private lateinit var mBinding: AiTestBinding

    var title:String = ""
    var url: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here in onCreate, before the dialog window is built.
        setStyle(STYLE_NO_TITLE, R.style.bottomSheetTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The window feature and attributes are set before the content view is returned, so the
        // dialog starts without a title and fills the screen.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val params = dialog?.window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        params?.gravity = Gravity.CENTER

        dialog?.setCanceledOnTouchOutside(true)

        // mBinding is lateinit and assigned only here, so onViewCreated depends on this method
        // running first.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.ai_test, container, false)
        mBinding.title = title
        // Setting the fragment as lifecycle owner lets bound LiveData values update the layout
        // while the dialog is shown.
        mBinding.lifecycleOwner = this

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.mAiTestLook.setOnClickListener {
            openUrl(it)
        }

        mBinding.close.setOnClickListener {
            closeDialog(it)
        }

    }

    private fun openUrl(it:View) {
        VdsAgent.lambdaOnClick(it)
        ComponentBus.with("Router", "urlResolve").also { webView ->
            val params = webView.params
            params["activity"] = ActivityTracker.currentActivity.get() as Activity
            params["url"] = url
        }.callSync()
        dismiss()
    }

    private fun closeDialog(it:View){
        VdsAgent.lambdaOnClick(it)
        dismiss()
    }
}
