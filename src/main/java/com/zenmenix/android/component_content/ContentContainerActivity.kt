/*
 * Hosts a navigation graph chosen by the "target" extra, and offers companion helpers that build
 * the intents that start this screen. onCreate sets the layout, then gives the navigation
 * controller the audio or content graph with all intent extras as start arguments. Any other
 * non-empty target closes this screen and forwards url, isAd, isShowMoreAction and title to
 * OutLineActivity. launchUrl and launchArticle go through launch with isShowMoreAction true.
 * launchFromParams unpacks an untyped map into the arguments of launchAll, which puts every value
 * into the intent under its own key.
 */
package com.zenmenix.android.component_content

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.navigation.findNavController
import core.viewmodel.BaseThemeActivity
import com.zenmenix.android.component_content.outline.OutLineActivity
import contentcomponent.ContentIds
import contentcomponent.ContentLayoutIds
import contentcomponent.LayoutIds
import resolve.UrlResolveManager
import app.webjs.WebHelper

class ContentContainerActivity: BaseThemeActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because findNavController looks up the navigation host
        // view inside it.
        DataBindingUtil.setContentView<ViewDataBinding>(this, ContentLayoutIds.contentContainer)
        val navController = findNavController(ContentIds.navHostFragment)

        val target = intent.getStringExtra("target")

        // With no target the screen stays open, but no graph is set on the controller.
        if (!target.isNullOrEmpty()) {
            when (target) {
                UrlResolveManager.audioContentType -> navController.setGraph(LayoutIds.audioGraph, intent.extras)
                UrlResolveManager.contentType -> navController.setGraph(LayoutIds.contentGraph, intent.extras)
                else -> {
                    // Unknown target: close this screen and open the page in OutLineActivity instead
                    finish()
                    // This local shadows the activity's intent, so the incoming values are read
                    // through getIntent(); absent flags default to isAd false and isShowMoreAction
                    // true.
                    val intent = Intent(this,OutLineActivity::class.java)
                    intent.putExtra("url",getIntent().getStringExtra("url"))
                    intent.putExtra("isAd",getIntent().getBooleanExtra("isAd",false))
                    intent.putExtra("isShowMoreAction",getIntent().getBooleanExtra("isShowMoreAction",true))
                    intent.putExtra("title",getIntent().getStringExtra("title"))
                    startActivity(intent)
                }
            }
        }
    }

    companion object {
        /**
         * Same as launch with no article id and the more-actions option shown.
         */
        fun launchUrl(context: Context, target: String, url: String?) {
            launch(context, target, url, null, true)
        }

        fun launchArticle(context: Context, target: String, articleId: String?, url: String?) {
            launch(context, target, url, articleId, true)
        }

        fun launch(context: Context, target: String, url: String?, articleId: String?, isShowMoreAction:Boolean) {
            val intent = Intent(context, ContentContainerActivity::class.java)
            intent.putExtra("target", target)
            intent.putExtra("url", url)
            intent.putExtra("articleId", articleId)
            intent.putExtra("isShowMoreAction", isShowMoreAction)
            context.startActivity(intent)
        }

        /**
         * Both push flags are stored under the snake_case keys is_from_push_j and is_from_push_mi,
         * unlike the other extras, which use the parameter names; readers must use those keys.
         */
        fun launchAll(context: Context,target: String,url: String?,articleId: String?,articleContentTag:String?, articleType:String?,oneLineSourceId:String?,isHttp:Int,redpacketData:String?,extData:String?,isShowMoreAction:Boolean,isCanGoBack:Boolean,isFromWeekly:Boolean,title: String?,
                      isFromPushJ:Boolean,isFromPushMi:Boolean){
            val intent = Intent(context, ContentContainerActivity::class.java)
            intent.putExtra("target", target)
            intent.putExtra("url", url)
            intent.putExtra("articleId", articleId)
            intent.putExtra("articleContentTag", articleContentTag)
            intent.putExtra("articleType", articleType)
            intent.putExtra("oneLineSourceId", oneLineSourceId)
            intent.putExtra("isHttp", isHttp)
            intent.putExtra("redpacketData", redpacketData)
            intent.putExtra("extData", extData)
            intent.putExtra("isShowMoreAction", isShowMoreAction)
            intent.putExtra("isCanGoBack", isCanGoBack)
            intent.putExtra("isFromWeekly", isFromWeekly)
            intent.putExtra("title", title)
            intent.putExtra("is_from_push_j", isFromPushJ)
            intent.putExtra("is_from_push_mi", isFromPushMi)
            context.startActivity(intent)
        }

        /**
         * Only the listed keys are read and all others are ignored; each value is cast with as, so
         * a value of another type, such as a Long under isHttp, throws ClassCastException instead
         * of being skipped.
         */
        fun launchFromParams(params: Map<String, Any>){
            var target: String? = null
            var url: String? = null
            var articleId: String? = null
            var articleContentTag: String? = null
            var articleType:String? = null
            var oneLineSourceId:String? = null
            // These initial values are what launchAll receives for keys missing from params, for
            // example isHttp 0 and isShowMoreAction true.
            var isHttp:Int = 0
            var redpacketData:String? = null
            // Set only from the "activity" key; it is both the launch context and the argument to
            // WebHelper.updateDeviceType.
            var context: Activity? = null
            var extData:String? = null
            var isShowMoreAction:Boolean = true
            var isCanGoBack:Boolean = false
            var isFromWeekly:Boolean = false
            var title: String? = null
            var isFromPushJ:Boolean = false //表示是否是否是j推过来的
            var isFromPushMi:Boolean = false //表示是否是否是mi推过来的
            // Each entry is visited once, so the order of keys in params does not matter.
            for(key in params.keys){
                when(key){
                    "target"->{
                        target = params[key] as String
                    }
                    "url"->{
                        url = params[key] as String
                    }
                    "articleId"->{
                        articleId = params[key] as String
                    }
                    "activity"->{
                        context = params[key] as Activity
                    }
                    "articleContentTag"->{
                        articleContentTag = params[key] as String
                    }
                    "articleType"->{
                        articleType = params[key] as String
                    }
                    "oneLineSourceId"->{
                        oneLineSourceId = params[key] as String
                    }
                    "isHttp"->{
                        isHttp = params[key] as Int
                    }
                    "redpacketData"->{
                        redpacketData = params[key] as String
                    }
                    "extData"->{
                        extData = params[key] as String
                    }
                    "isShowMoreAction"->{
                        isShowMoreAction = params[key] as Boolean
                    }
                    "isCanGoBack"->{
                        isCanGoBack = params[key] as Boolean
                    }
                    "isFromWeekly"->{
                        isFromWeekly = params[key] as Boolean
                    }
                    "title"->{
                        title = params[key] as String
                    }
                    "is_from_push_j"->{
                        isFromPushJ = params[key] as Boolean
                    }
                    "is_from_push_mi"->{
                        isFromPushMi = params[key] as Boolean
                    }
                }
            }
            // Without an activity, or with a blank target, nothing is launched and no error is
            // raised; past this check both values are smart-cast to non-null for the calls below.
            if (context == null || target.isNullOrBlank()) {
                return
            }
            // Runs only when the launch will go ahead, before the intent is started.
            WebHelper.updateDeviceType(context)
            launchAll(context,target,url,articleId,articleContentTag,articleType,oneLineSourceId,isHttp,redpacketData,extData,isShowMoreAction,isCanGoBack, isFromWeekly, title,isFromPushJ,isFromPushMi)
        }
    }
}
