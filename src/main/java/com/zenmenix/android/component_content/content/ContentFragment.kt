package com.zenmenix.android.component_content.content

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.zenmenix.android.component_content.content.info.AudioInfo
import com.zenmenix.android.component_content.content.info.AudioListenInfo
import com.zenmenix.android.component_content.resolve.PageInfo
import com.zenmenix.android.component_content.view.xgvideo.VideoWebView
import com.zenmenix.android.lib_component_bus.ComponentBus
import common.StatisticsMap
import common.UiConfig
import constants.FragmentTags
import http.JsonUtil
import http.TypeToken
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import router.PageRouter
import state.ContentStatus
import utils.Dimens
import app.util.AppHelper
import app.util.Logger2

class ContentFragment : Fragment() {

    private fun handlePageInfo(info: PageInfo, link: String) {
        val target = info.target
        if (target == PageRouter.videoTarget()) {
            var playUrl: String = link
            // A player link carries the video address after "="
            if (playUrl.startsWith("byteVideo://player")) {
                playUrl = link.substring(link.indexOf("=") + 1)
            } else if (!TextUtils.isEmpty(videoUrl)) {
                playUrl = videoUrl.toString()
            }
            mBinding.appBarContent.setExpanded(true)
            var uiDecorOffset = 0
            // Outside full screen, 28dp is taken off the container width. The listener gets the
            // same offset so leaving full screen restores the same width.
            if (!UiConfig.isFullScreen()) uiDecorOffset = Dimens.dp2px(28.0f).toInt()
            adjustWebWidth(containerWidth - uiDecorOffset)
            mBinding.videoWeb.loadVideo(
                articleType,
                playUrl,
                pageTag,
                adTag,
                FullscreenChangeListener(uiDecorOffset)
            )
        } else if (target == PageRouter.backTarget()) {
            clickBack()
        } else if (target == PageRouter.underlinedWordTarget()) {
            info.url?.let {
                PageRouter.openUnderlinedWord(this@ContentFragment, it, UnderlinedWordOpener())
            }
        }
    }

    private inner class CallbackObserver<T> : Observer<T> {

        override fun onChanged(t: T) {
            // Every value this observer receives must be a Triple of String, Any and View. Any
            // other type throws ClassCastException here.
            val result = t as Triple<String, Any, View>
            onWebEventStatic(result)
        }
    }

    private class AudioListenInfoTypeToken : TypeToken<AudioListenInfo?>()

    private inner class ScreenshotWarningCollector : FlowCollector<Boolean> {

        //版权提示
        override suspend fun emit(value: Boolean) {
            var request = ComponentBus.with(
                "Statistics",
                "event"
            )
            request.params.put("eventId", "screenShotWithCopyrightWarning")
            article?.let {
                request.params.put(
                    "map", StatisticsMap.build(
                        it.articleId.toString(), it.title.toString()
                        , it.old_channel_title.toString(), it.new_channel_id.toString()
                    )
                )

            }
            request.callSync()
            request = ComponentBus.with(
                "Poster",
                "generatePoster"
            )
            // articleId must be a String, and isShowPosterShare must already hold a value.
            request.params.put("id", articleId as String)
            request.params.put("isRedpack", isRedPacket)
            request.params.put("share_type", 19)
            request.params.put("isCanGreate", mViewModel.isShowPosterShare.value!!)
            request.params.put("isFormContent", true)
            request.params.put("isShotScreen", true)
            request.params.put("fragmentManager", childFragmentManager)
            request.params.put(
                "shareCallback",
                screenshotShareCallback
            )
            request.callSync()

        }
    }

    private class ParamsMapTypeToken : TypeToken<MutableMap<String?, Any?>?>()
    private class ExtrasMapTypeToken : TypeToken<MutableMap<String?, Any?>?>()

    private inner class ViewClickHandler : Function1<View, Unit> {
        override fun invoke(p1: View) {
            onShareCallback()
        }
    }

    private inner class PageInfoHandler(private val link: String) :
        Function1<PageInfo, Unit> {

        override fun invoke(param: PageInfo) {
            handlePageInfo(param, link)
        }
    }

    private inner class FullscreenChangeListener(private val i: Int) :
        VideoWebView.FullscreenStateListener {

        override fun onFullscreenChanged(fullscreen: Boolean) {
            ContentStatus.setSkipAppBarExpand(fullscreen)
            mViewModel.swipeVisible.postValue(!fullscreen)
            if (fullscreen) {
                setHeaderHeight(toolbarHeight)
                // The app bar is collapsed or expanded only while the header is at its expanded
                // height. Otherwise its state is left alone.
                if (headerHeight == expandedHeight) mBinding.appBarContent.setExpanded(false)
                adjustWebWidth(-1)
            } else {
                if (headerHeight == expandedHeight) mBinding.appBarContent.setExpanded(true)
                // Uses the offset captured at load time, matching the width set before the video
                // was loaded.
                adjustWebWidth(containerWidth - i)
            }
        }
    }

    private inner class UnderlinedWordOpener :
        Function1<String?, Unit> {

        override fun invoke(url: String?) {
            openUrl(url)
        }

        private fun openUrl(url: String?) {
            // A null url opens nothing.
            if (null == url) return
            val fragment: Fragment = this@ContentFragment
            val dialog: UnderLinedWordFragment = UnderLinedWordFragment()
            val bundle: Bundle = Bundle()
            bundle.putString("Url", url)
            dialog.setArguments(bundle)
            // The dialog is shown only while this fragment is still added. Otherwise it is
            // dropped.
            if (fragment.isAdded()) dialog.show(
                fragment.childFragmentManager,
                FragmentTags.UNDERLINED_WORD
            )
        }
    }

    private inner class AdapterRefreshObserver<T> : Observer<T> {

        override fun onChanged(t: T) {
            relationAdapter!!.notifyDataSetChanged()
        }
    }

    private suspend fun adCallback(triple: Triple<String, Any, View>): Unit = coroutineScope {
        val label = triple.first
        if ("Success" == label) {
            // An empty or null list is replaced, so the view is added to a fresh list.
            if (adViews.isNullOrEmpty()) {
                adViews = ArrayList()
            }
            adViews?.add(triple.third)
            addFloatingView(
                triple.second as Int,
                triple.third
            )
            Logger2.i("adSuccess", "contentAd")
        } else if ("Failed" == label) {
            Logger2.i("adFailed", "contentAd")
        }
    }

    private suspend fun isHasPower(s: String?, articlePower: Int): Unit = coroutineScope {
        val request = ComponentBus.with(
            "Authority",
            "getJSSinglePermission"
        )
        request.params.put("isShowRedPackage", s as String)
        request.params.put("articlePower", articlePower)
        request.params.put("uuid", uuid)
        val returns = request.call()
        if (returns.isSuccess) {
            // A null payload leaves VIP and red packet state unchanged.
            val result = returns.data as String? ?: return@coroutineScope
            val jsonObject = JSONObject(result)
            val power = jsonObject.getString("articlePower")
            // Only an articlePower of "1" or "2" grants VIP. getString throws if the key is
            // absent.
            if ("1" != power && "2" != power) return@coroutineScope
            setVip(true)
            // The red packet is shown only for VIP users whose result also has isShowRedPackage
            // "1".
            if ("1" != jsonObject.getString("isShowRedPackage")) return@coroutineScope
            mViewModel.shareVisible.postValue(true)
            setRedPacket(true)
            article?.let { info ->
                // Both the title and the share title must be present
                val hasTitles = !info.title.isNullOrEmpty() && !info.share_title.isNullOrEmpty()
                mViewModel.updateRedPacketGuide(hasTitles, isRedPacket, info.picture_url, mBinding.ivRedpacketGuide)
                info.articleType?.let { mViewModel.updateArticleType(it, isRedPacket) }
            }
            ContentStatus.setRedPacket(isRedPacket)
            // The guide image stays up for 5 s. If the scope is cancelled during the delay, it is
            // not hidden here.
            delay(5000)
            mBinding.ivRedpacketGuide.visibility = View.GONE
        }

    }

    private suspend fun addRelationAudios(list: MutableList<AudioInfo>): Unit = coroutineScope {
        val audios = ArrayList<AudioInfo>()
        val returns = ComponentBus.with(
            "Audio",
            "getCurrentIds"
        ).call()
        if (returns.isSuccess && returns.data != null) {
            val current = returns.data as Pair<*, *>?
            if (current != null) {
                for (item in list) {
                    // Mark the audio that is playing now
                    if (current.first == item.id.toString() &&
                        current.second == audioTag
                    ) {
                        item.state = 1
                    } else {
                        item.state = 0
                    }
                    // Restore the saved listening progress
                    val saved = AppHelper.INSTANCE.getString("audio_${item.id}", "")
                    // With nothing saved, the item keeps its existing percent and isListen.
                    if (saved.length > 0) {
                        val type = AudioListenInfoTypeToken().getType()
                        val audioInfo = (if (type == null) null else JsonUtil.moshi.adapter(type).fromJson(saved)) as AudioListenInfo?
                        audioInfo?.let {
                            // For example, progress 30 and duration 120 give 30 * 100 / 120 = 25.
                            // Any percent of 1 or more marks the item as listened.
                            item.percent = (it.progress * 100 / it.duration).toInt()
                            item.isListen = item.percent >= 1
                        }
                    }

                    audios.add(item)
                }
            }
        } else {
            // If the current ids cannot be read, the list is added as is, without play state or
            // progress.
            audios.addAll(list)
        }
        relationAdapter!!.addData(audios)
        relationAdapter!!.notifyDataSetChanged()
        mViewModel.relationAudios.observe(
            viewLifecycleOwner,
            AdapterRefreshObserver()
        )

    }

    private suspend fun saveWeBankCensusInfo(str: String): Unit = coroutineScope {
        val request = ComponentBus.with(
            "Statistics",
            "saveWeBankCensusSuspend"
        )
        request.params.put("weBankBean", str)
        request.call()
    }
}
