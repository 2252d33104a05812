/*
 * Hosts one of three download screens in a single container, chosen by the PageKey string extra.
 * Download shows MyDownloadFragment, and TopicIndex shows TopicIndexFragment for a
 * TopicDownloadInfo passed as the "data" parcelable. Any other value, including a missing extra,
 * shows ChooseDownloadFragment with the channel id and title extras. Each screen replaces whatever
 * is in secondViewId and is pushed on the back stack under its class's simple name.
 */
package com.zenmenix.android.component_download

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.zenmenix.android.component_download.choose.ChooseDownloadFragment
import com.zenmenix.android.component_download.database.info.TopicDownloadInfo
import com.zenmenix.android.component_download.download.MyDownloadFragment
import com.zenmenix.android.component_download.topic.TopicIndexFragment
import core.viewmodel.BaseThemeActivity
import downloadbinding.DownloadContainerBinding
import downloadres.R

/**
 * 下载最外层容器
 */
class DownloadContainerActivity : BaseThemeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding =
            DataBindingUtil.setContentView(this, R.layout.activity_layout) as DownloadContainerBinding
        val key = intent.getStringExtra(PageKey)
        when (key) {
            // On recreation this branch returns before committing, so no second MyDownloadFragment
            // is added on top of the one the fragment manager restores.
            Download -> {
                //下载管理
                // Only MyDownloadFragment is restored with its inputs.
                if (savedInstanceState != null) return
                supportFragmentManager
                    .beginTransaction()
                    .addToBackStack(MyDownloadFragment::class.java.simpleName)
                    .replace(R.id.secondViewId, MyDownloadFragment())
                    .commit()
            }
            // Callers must pass the "data" extra, because the non-null assertion throws
            // NullPointerException when it is absent.
            TopicIndex -> {
                //专题目录
                val extra = intent.getParcelableExtra<TopicDownloadInfo>("data")!!
                supportFragmentManager
                    .beginTransaction()
                    .addToBackStack(TopicIndexFragment::class.java.simpleName)
                    .replace(R.id.secondViewId, TopicIndexFragment(extra))
                    .commit()
            }
            else -> {
                //选择下载
                val channelId = intent.getStringExtra(ChannelIdKey)
                // Either extra may be null here, and the fragment receives them as they are.
                val channelTitle = intent.getStringExtra(ChannelTitleKey)
                supportFragmentManager
                    .beginTransaction()
                    .addToBackStack(ChooseDownloadFragment::class.java.simpleName)
                    .replace(R.id.secondViewId, ChooseDownloadFragment(channelId, channelTitle))
                    .commit()
            }
        }
    }

    companion object {
        /**
         * The first three are intent extra names, and Download and TopicIndex are values for
         * PageKey.
         */
        const val PageKey = "PageKey"
        const val ChannelIdKey = "ChannelIdKey"
        const val ChannelTitleKey = "ChannelTitleKey"
        const val Download = "Download"
        const val TopicIndex = "TopicIndex"
    }
}
