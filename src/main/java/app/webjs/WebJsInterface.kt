package app.webjs

import android.app.Activity
import android.os.Build
import android.webkit.JavascriptInterface
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import app.util.Logger2
import com.zenmenix.android.component_content.content.blog.BlogAuthorActivity
import com.zenmenix.android.lib_component_bus.ComponentBus
import http.h_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 为H5页面提供js交互接口
 */
class WebJsInterface(private val fragment: WebZenmenixFragment) {

    @JavascriptInterface
    fun openArticle(articleId: String, articleType: String, articleUrl: String) {
        fragment.lifecycleScope.launch {
            Logger2.i("articleId:$articleId,articleType:$articleType,articleUrl:$articleUrl",
                "MiniOpenArticle")

            ComponentBus.with("Router", "startPage").apply {
                params["activity"] = fragment.activity as Activity
                params["id"] = articleId
                params["url"] = articleUrl
                params["article_type"] = articleType.toInt()
            }.call()
        }
    }

    @JavascriptInterface
    fun openNativePage(action: String, params: String) {
        fragment.lifecycleScope.launch {
            if(action.isNotEmpty() && params.isNotEmpty()){
                if("authorPage" == action){
                    val jsonObject = JSONObject(params)
                    val authorId = jsonObject.getInt("authorId")
                    if(authorId>0){
                        BlogAuthorActivity.start(fragment.requireActivity(), authorId.toString())
                    }
                }
            }
        }
    }

    @JavascriptInterface
    fun openOtherAPP(scheme: String) {
        fragment.lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                ComponentBus.with("Router", "openOtherAPP").apply {
                    params["scheme"] = scheme
                }.callSync()
            }
        }
    }

    @JavascriptInterface
    fun audioPlay() {
        fragment.lifecycleScope.launch {
            ComponentBus.with("Audio", "playOrPause").call()
        }
    }

    @JavascriptInterface
    fun audioPause() {
        fragment.lifecycleScope.launch {
            ComponentBus.with("Audio", "playOrPause").call()
        }
    }

    @JavascriptInterface
    fun audioStop() {
        fragment.lifecycleScope.launch {
            ComponentBus.with("Audio", "stop").call()
        }
    }

    @JavascriptInterface
    fun audioPlayForward(seconds: Int) {
        fragment.lifecycleScope.launch {
            ComponentBus.with("Audio", "seekFixedPosition").apply {
                params["seekPosition"] = seconds
            }.call()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    @JavascriptInterface
    fun audioPlayBackward(seconds: Int) {
        fragment.lifecycleScope.launch {
            ComponentBus.with("Audio", "seekFixedPosition").apply {
                params["seekPosition"] = -seconds
            }.call()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    @JavascriptInterface
    fun audioPlaySeek(position: Int) {
        fragment.lifecycleScope.launch {
            ComponentBus.with("Audio", "seekTo").apply {
                params["position"] = position
            }.call()
        }
    }

    @JavascriptInterface
    fun audioPlayList(data: String) {
        fragment.lifecycleScope.launch {
            ComponentBus.with("Audio", "playAudioListWeb").apply {
                params["data"] = data
                params["context"] = fragment.requireContext()
                params["fragmentManager"] = fragment.childFragmentManager
            }.call()
        }
    }

    @JavascriptInterface
    fun audioPlayNext() {
        fragment.lifecycleScope.launch {
            ComponentBus.with("Audio", "next").call()
        }
    }

    @JavascriptInterface
    fun audioPlayPre() {
        fragment.lifecycleScope.launch {
            ComponentBus.with("Audio", "previous").call()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    @JavascriptInterface
    fun audioAddPlayAudioList(audioJson: String) {
        fragment.lifecycleScope.launch {
            ComponentBus.with("Audio", "addPlayAudioListToEndForJS").apply {
                params["audioJson"] = audioJson
            }.call()
        }
    }
}

class ParamsMapToken : h_2<Map<String, Any>>()

class ResultMapToken : h_2<Map<String, Any>>()
