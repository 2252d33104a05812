/*
 * Hosts a full-screen image viewer and picks its content fragment from the launch extras. A
 * non-empty "articleId" extra loads an `ImageFragment` for that article. A missing or empty
 * "articleId" builds an `ImageFromContentFragment` from the two string-list extras. The
 * companion's `start` and `startWithImageList` write those extras, one for each path.
 */
package com.zenmenix.android.component_content.content.image

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import core.viewmodel.BaseThemeActivity
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import contentcomponent.ContentLayoutIds
import contentcomponent.ViewIds
import app.util.StatusBarUtils

class ImageContainerActivity : BaseThemeActivity(navColorDay = "#000000", navColorNight = "#000000") {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The translucent status flag is added before the content view is set, so the layout is
        // drawn with the status bar over it.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        DataBindingUtil.setContentView<ViewDataBinding>(this, ContentLayoutIds.activityImageContainer)
        val articleId = intent.getStringExtra("articleId")
        val fragment: BaseFragmentExtendStatus
        // Both null and "" take this branch. `startWithImageList` never puts "articleId", so its
        // launches always end up here.
        if (articleId.isNullOrEmpty()){
            fragment = ImageFromContentFragment(intent.getStringArrayListExtra("imageUrlList"),
                intent.getStringArrayListExtra("summaryList"))
        }else{
            fragment = ImageFragment(
                articleId,
                intent.getIntExtra("isHttp", 0),
                intent.getBooleanExtra("is_from_push_j", false),
                intent.getBooleanExtra("is_from_push_mi", false),
                intent.getStringExtra("redpacketData")
            )
        }
        StatusBarUtils.instance.setStatusBarLightMode(this, false)
        // The transaction is not on the back stack, so the first back press closes the activity.
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.fragmentContainer, fragment).commit()
    }

    override fun onResume() {
        super.onResume()
        // The orientation is reset to unspecified on every resume, so an orientation requested
        // earlier does not carry over after the activity returns to the foreground.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * Both launchers build an explicit intent to this activity. Which extras they fill decides the
     * fragment chosen in `onCreate`.
     */
    companion object ImageContainerLauncher {
        /**
         * 打开原图
         */
        fun start(context: Context, articleId: String, isHttp: Int?,redpacketData: String?) {
            val intent = Intent(context, ImageContainerActivity::class.java)
            with(intent) {
                putExtra("articleId", articleId)
                putExtra("isHttp", isHttp)
                putExtra("redpacketData",redpacketData)
            }
            context.startActivity(intent)
        }
        /**
         * 内容以外的启动
         */
        fun startWithImageList(
            context: Context,
            imageUrlList: ArrayList<String>,
            summaryList: ArrayList<String>,
        ) {
            val intent = Intent(context, ImageContainerActivity::class.java)
            with(intent) {
                putStringArrayListExtra("imageUrlList", imageUrlList)
                putStringArrayListExtra("summaryList", summaryList)
            }
            context.startActivity(intent)
        }
    }

}
