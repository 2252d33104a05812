/*
 * Carries messages from an article page's JavaScript to its ContentFragment, and pushes the
 * results into the fragment's view model LiveData for the native UI to show. The handlers cover ad
 * and player events, scroll offset, image lists, the native bar icons and the title text. Lists of
 * image URLs arrive as one string joined by "#|#". The image handlers rely on the fragment's image
 * URL list, which getSummarys fills and the image viewer then reads.
 */
package com.zenmenix.android.component_content.content

import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.util.DimensionUtils
import app.util.Logger2
import app.webjs.WebJsInterface
import com.zenmenix.android.component_content.content.image.ImageContainerActivity
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import http.NetworkLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ArticleJsInterface(private val articleFragment: ContentFragment, view: WebView, s: String)
    :WebJsInterface(articleFragment, view, s) {

    @JavascriptInterface
    fun articlePower(isAdShow: Int, playerType: String?) {
        articleFragment.sendPageEvent(isAdShow,playerType)
    }

    @JavascriptInterface
    fun articleScrollOffset(articleScrollOffset: Int) {
        articleFragment.lifecycleScope.launch(Dispatchers.Main){
            // Waits 500 ms before reading the ad state. If the fragment's lifecycle ends first,
            // the coroutine is cancelled and nothing is posted.
            delay(500)
            val adHeight = if (articleFragment.viewModel.adVisible.value == true) articleFragment.getAdHeight() else 0
            // The ad height counts only when adVisible is exactly true. For example, 100 dp at
            // density 2 gives 200 px, and an ad of 300 px makes 500.
            val offsetPx = DimensionUtils.dipToPx(articleScrollOffset).toInt() + adHeight
            Logger2.i("articleScrollOffset: $articleScrollOffset", "JsScrollOffset")
            // Takes 44 dp off the offset, which is 88 px at density 2. In the example above the
            // posted value is 412.
            val scrollOffsetPx = offsetPx - DimensionUtils.dipToPx(44f).toInt()
            Logger2.i("articleScrollOffsetYY: $scrollOffsetPx", "JsScrollOffset")
            articleFragment.viewModel.scrollOffset.postValue(scrollOffsetPx)
        }
    }


    @JavascriptInterface
    fun getSummarys(str: String?){
        // Ignores null input, text that is empty after trimming control and space characters, and
        // the literal "undefined".
        if (str == null || str.trim { it <= ' ' } == "" || str == "undefined") return
        val allImagesList = articleFragment.getImageUrls()
        val onePicture = Regex("#\\u007C#").split(str)
        allImagesList.addAll(onePicture)
    }

    @JavascriptInterface
    fun runOnAndroidJavaScript(str: String){
        articleFragment.lifecycleScope.launch(Dispatchers.Main) {
            // Does nothing when offline or when the string is empty.
            if (NetworkLiveData.INSTANCE.isConnected() && !TextUtils.isEmpty(str)) {
                val onePictureList = arrayListOf<String>()
                val onePicture = Regex("#\\u007C#").split(str)
                onePictureList.addAll(onePicture)
                if (onePictureList.isNotEmpty()) {
                    // Unlocks the screen orientation before opening the viewer. The viewer gets
                    // the tapped images and the full article image list.
                    articleFragment.requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    ImageContainerActivity.startWithImageList(articleFragment.requireActivity(), onePictureList, articleFragment.getImageUrls())
                }
            }
        }
    }

    @JavascriptInterface
    fun setNativeBarIcons(type: String, status: String) {
        articleFragment.lifecycleScope.launch(Dispatchers.Main) {
            if (type == "download" && status == "show") {
                val articleId = articleFragment.getArticleId()
                if (articleId != null) {
                    // Only data equal to true grants the download icon. Null or any non-Boolean
                    // value counts as no.
                    val needDownload = ComponentBus.with("Authority", "isHaveDownloadPower").callSync().data == true
                    if (needDownload) {
                        articleFragment.viewModel.downloadIconVisible.postValue(true)
                        //当前文章是否正在下载或暂停中
                        val request = ComponentBus.with("Download", "isDownloadSuspend")
                        request.params["articleId"] = articleId
                        // The Result cast throws if call() returns any other type. On success, the
                        // raw data is posted to downloadSuspendState.
                        val res = request.call() as Result
                        if (res.isSuccess()) {
                            (articleFragment.viewModel.downloadSuspendState as MutableLiveData<Any?>).postValue(res.data)
                        }
                    }
                }
            }

            if (type == "audio" && status == "show") {
                articleFragment.viewModel.audioIconVisible.postValue(true)
                //查询当前播放的是否是该文章
                val currentPlayId = ComponentBus.with("Audio", "getCurrentMediaId").call().data as String?
                val bottomAudioState = if (currentPlayId == articleFragment.getArticleId() || currentPlayId == articleFragment.getOneLineSourceId()) {
                    val playState = ComponentBus.with("Audio", "getPlayState").callSync().data as Number
                    // The play state counts only when the current media id matches the article id
                    // or the one-line source id. States 1 and 2 pass through, and every other
                    // value becomes 0.
                    when(playState.toInt()){
                        2 -> 2
                        1 -> 1
                        else -> 0
                    }
                }else{
                    0
                }
                articleFragment.viewModel.bottomAudioState.postValue(bottomAudioState)
            }
        }
    }


    /**
     * 设置右上角标题文本
     */
    @JavascriptInterface
    fun setRightContent(right: String?) = articleFragment.setPageTitle(right)

}
