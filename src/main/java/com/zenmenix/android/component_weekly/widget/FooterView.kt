/*
 * A footer view that inflates its layout, wires up a retry button, and switches between loading,
 * error and finished arrangements through the status property. Setting status to 0 hides the whole
 * view. Values 1 to 4 show one arrangement and make the view visible. Any other value is stored
 * but leaves the UI unchanged. initView must run before status is assigned, because the setter
 * writes to the lateinit views.
 */
package com.zenmenix.android.component_weekly.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.zenmenix.android.component_weekly.R

/**
 * 列表底部的加载状态视图
 */

class FooterView(private val context: Context):LinearLayout(context){

    companion object{
        const val LOADING = 1
        const val STATE_LOADING = 2
        const val STATE_ERROR = 3
        const val STATE_FINISH = 4
    }

    lateinit var progressBar: ProgressBar
    lateinit var statusText:TextView
    lateinit var retryButton:Button

    /**
     * 0 hides the footer, and each companion value picks an arrangement. For example, status =
     * STATE_ERROR hides the progress bar, shows the error text and the retry button, and then
     * makes the footer visible.
     */
    var status = 0
        set(value) {
            field = value
            if(field == 0){
                visibility = View.GONE
            }else{
                when(field){
                    LOADING ->{
                        statusText.text = "点击加载更多"
                        progressBar.visibility = View.GONE
                        retryButton.visibility = View.GONE
                        statusText.visibility = View.VISIBLE
                    }
                    STATE_LOADING ->{
                        statusText.text = "正在加载..."
                        progressBar.visibility = View.VISIBLE
                        retryButton.visibility = View.GONE
                        statusText.visibility = View.VISIBLE
                    }
                    STATE_ERROR ->{
                        statusText.text = "网络连接有问题"
                        progressBar.visibility = View.GONE
                        retryButton.visibility = View.VISIBLE
                        statusText.visibility = View.VISIBLE
                    }
                    STATE_FINISH ->{
                        statusText.text = "已加载全部"
                        progressBar.visibility = View.GONE
                        retryButton.visibility = View.GONE
                        statusText.visibility = View.VISIBLE
                    }
                    else -> return
                }
                // Reached only for the four known states, so an unknown nonzero value leaves the
                // visibility as it was.
                visibility = View.VISIBLE
            }

        }
    /**
     * Holds the listener last passed to setOnClickListener, so retry taps reach the same handler.
     */
    var clickListener:OnClickListener? = null

    init {
        initView()
    }
    fun initView(){
        // attachToRoot true adds the inflated views directly under this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.component_weekly_footer,this,true)
        progressBar = findViewById(R.id.footer_progressBar)
        statusText = findViewById(R.id.footer_statusText)
        retryButton = findViewById(R.id.footer_retryButton)
        retryButton.setOnClickListener {
            clickListener?.onClick(it)
        }
        // Must come after the findViewById lookups, because the setter touches those views.
        status = LOADING
    }

    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
        // super also registers l for taps on the footer as a whole.
        super.setOnClickListener(l)
    }
}
