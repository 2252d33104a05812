/*
 * Lets a channel customization screen observe login state, record the user's selected and
 * unselected channels, and push the resulting order to the server. Selections are first saved
 * through ChannelManager. submitChannels then reads back the selected list for the given channel
 * type, serializes it with Moshi and sends it through ChannelRepository. Only on success does it
 * commit the flagged local channels. Channel type 0 picks the normal lists and any other value
 * picks the mini lists.
 */
package channel.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.zenmenix.android.component_custom_channel.info.ChannelIdListInfo
import com.zenmenix.android.component_news.pager.info.ChannelInfo
import com.zenmenix.android.component_custom_channel.info.CustomChannelInfo
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import http.JsonUtil
import http.TypeToken
import app.channel.ChannelManager
import channel.ChannelRepository
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CustomChannelViewModel: BaseViewModel() {

    /**
     * Supplies the Type handed to the Moshi adapter in submitChannels.
     */
    private class CustomChannelInfoTypeToken: TypeToken<CustomChannelInfo>()

    private val channelRepository = ChannelRepository()

    var loggedIn = false

    /**
     * Emits false when the Usercenter bus call fails. On success it mirrors the returned LiveData,
     * and emits nothing if that data is null.
     */
    val loginLiveData= liveData {
        val componentBus = ComponentBus.with(
            "Usercenter", "isLoginLiveData"
        )
        val result: Result<LiveData<Boolean>> = componentBus.call<LiveData<Boolean>>()
        if (!result.isSuccess) {
            emit(false)
        } else {
            result.data?.let {
                emitSource(it)
            }
        }
    }

    /**
     * @param channelType: 0 使用普通频道，其他使用 mini 频道
     * @param selectList : 选中的频道
     * @param unSelectList : 未选中的频道
     */
    fun saveChannelSelection(channelType: Int, selectList: List<ChannelInfo>, unSelectList: List<ChannelInfo>) {
        // The current loggedIn value is passed along, so callers must set it before saving a
        // selection.
        ChannelManager.INSTANCE.saveSelectedChannels(
            loggedIn,
            channelType,
            selectList,
            unSelectList
        )
    }

    /**
     * 按照id提交排列好的channels
     */
    fun submitChannels(channelType: Int) {
        // Runs on the application scope with the IO dispatcher, which keeps serialization and the
        // network call off the main thread.
        CxApplication.applicationScope.launch(Dispatchers.IO) {
            // Ids keep the order of ChannelManager's selected list, so selected channels a, b, c
            // become three entries in that same sequence.
            val channelId = if (channelType == 0) {
                ChannelManager.INSTANCE.selectedChannels.map {
                    ChannelIdListInfo(channelId = it.id)
                }
            } else {
                ChannelManager.INSTANCE.selectedMiniChannels.map {
                    ChannelIdListInfo(channelId = it.id)
                }
            }
            // platformType is 1 for channelType 0 and 2 for every other value.
            val channelInfo = CustomChannelInfo(
                platformType = if (channelType == 0) 1 else 2,
                enableChannelList = channelId
            )
            // If the token yields no type, the coroutine returns without calling the server or
            // committing anything.
            val json = CustomChannelInfoTypeToken().type?.let { JsonUtil.moshi.adapter<CustomChannelInfo>(it).toJson(channelInfo) }
                ?: return@launch
            val response = channelRepository.updateChannel(json)
            // 修改成功后再提交本地
            if (response.isSuccess) {
                // The commit goes to the list matching channelType. On a failed response nothing
                // is committed.
                if (channelType == 0) {
                    ChannelManager.INSTANCE.commitFlaggedChannels()
                } else {
                    ChannelManager.INSTANCE.commitFlaggedMiniChannels()
                }
            }
        }
    }
}
