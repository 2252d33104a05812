/*
 * Passes the two frame layouts, the web view and the progress listener straight to
 * CustomViewHelper with null in its third slot, and leaves title handling to the base class.
 */
package com.zenmenix.android.component_content.privacy

import android.webkit.WebView
import android.widget.FrameLayout
import com.zenmenix.android.component_content.view.xgvideo.VideoEnabledWebView
import video.CustomViewHelper

class VideoChromeClient(layoutHost: FrameLayout, normalHost: FrameLayout, videoView: VideoEnabledWebView, onProgressChanged: CustomViewHelper.ProgressListener) :
    CustomViewHelper(layoutHost, normalHost, null, videoView, onProgressChanged) {

    override fun onReceivedTitle(view: WebView?, title: String) {
        super.onReceivedTitle(view, title)
    }

}
