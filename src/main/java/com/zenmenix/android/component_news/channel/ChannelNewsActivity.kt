/*
 * Opens a single news channel received as the "channel" parcelable extra. onCreate binds the
 * title, view model and activity to the layout and picks the page fragment by ui_type. It then
 * registers that fragment through two Statistics calls on ComponentBus, and only after that
 * commits it into the container, so tracking is set up before the page attaches.
 */
package com.zenmenix.android.component_news.channel

import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.base.DefaultPageBase
import app.binding2.ChannelNewsBinding
import app.res.ids.ItemLayouts
import newsres.ViewIds
import com.zenmenix.android.component_news.list.common.CommonNewsListFragment
import com.zenmenix.android.component_news.list.home.HomeNewsListFragment
import com.zenmenix.android.component_news.pager.info.ChannelInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.growingio.android.sdk.autoburry.VdsAgent
import core.viewmodel.BaseThemeActivity
import http.JsonUtil
import http.TypeToken

/**
 * ui_type == 14,为首页模式
 * ui_type == 17,为直播间模式
 * ui_type 为其他值,为普通的数据列表
 */
class ChannelNewsActivity : BaseThemeActivity() {
    private lateinit var mBinding: ChannelNewsBinding
    /**
     * This model is scoped to the activity and bound to the layout as detailModel.
     */
    private val viewModel by viewModels<DefaultPageBase>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this@ChannelNewsActivity, ItemLayouts.channelNewsLayout)
        mBinding.detailModel = viewModel
        mBinding.activity = this
        mBinding.lifecycleOwner = this
        applyStatusBarTheme()
        val channelInfo = intent.getParcelableExtra<ChannelInfo>("channel")
        // Without a channel extra, no page is placed and the title stays unset.
        if (channelInfo != null) {
            mBinding.title = channelInfo?.name
            val page = when (channelInfo?.ui_type) {
                //首页模式
                14 -> {
                    HomeNewsListFragment(channelInfo.name).apply {
                        arguments = Bundle().apply {
                            putParcelable("channel", channelInfo)
                        }
                    }
                }
                17 -> {
                    // The live-room page comes from the Content component, and the channel is sent
                    // to it as JSON from a JsonUtil.moshi adapter. Because of the !!, the call
                    // must return a fragment, or onCreate throws.
                    ComponentBus.with<Nothing>("Content", "getRenneLixWebViewFragment")
                        .apply {
                            params["channel"] = ChannelInfoTypeToken().type?.let {
                                JsonUtil.moshi.adapter<ChannelInfo>(it).toJson(channelInfo)
                            } as String
                            params["channelName"] = channelInfo.name
                        }.callSync().data!! as Fragment
                }
                else -> {
                    CommonNewsListFragment(
                        channelInfo.name
                    ).apply {
                        arguments = Bundle().apply {
                            putParcelable("channel", channelInfo)
                        }
                    }
                }
            }


            ComponentBus
                .with<Nothing>("Statistics", "trackFragment")
                .apply {
                    params["activity"] = this@ChannelNewsActivity
                    params["fragment"] = page
                }
                .callSync()

            //埋点 上传的page 标识
            ComponentBus
                .with<Nothing>("Statistics", "setGioPage")
                .apply {
                    params["fragment"] = page
                    // For a channel with id 42, the page name is "channel--42".
                    params["pageName"] = "channel--" + channelInfo?.id
                }
                .callSync()
            val transaction = supportFragmentManager
                .beginTransaction()
            // No back stack entry is added, so Back finishes the activity instead of emptying the
            // container.
            val replaced = transaction.replace(ViewIds.fragmentContainer, page)
            // GrowingIO 埋点
            VdsAgent.onFragmentTransactionReplace(transaction, ViewIds.fragmentContainer, page, replaced)
            replaced.commit()
        }


    }

    /**
     * This subclass captures the generic ChannelInfo type at runtime, so the JSON adapter above
     * can be built from it.
     */
    private class ChannelInfoTypeToken : TypeToken<ChannelInfo>()


    /**
     * This public finish wrapper can be reached through the activity set on the binding.
     */
    fun closeActivity() = finish()


}
