/*
 * Keeps the app's main channel list and its mini channel list, and lets other components reach
 * them through ComponentBus actions. The two init actions run on the IO dispatcher and work in
 * order. First they parse the show and hide arrays from the app config into ChannelManager and
 * save the default selected ids. Then, when Usercenter reports a login, they fetch the user's
 * channels from ChannelRepository, fold in any forced local ids, upload the result and post the
 * selected list as JSON to channelLiveData or miniChannelLiveData. When logged out, callers reload
 * the selection from the stored device or default id lists instead.
 */
package customchannel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.zenmenix.android.component_custom_channel.CustomChannelContainerActivity
import com.zenmenix.android.component_custom_channel.info.ChannelIdListInfo
import com.zenmenix.android.component_news.pager.info.ChannelInfo
import com.zenmenix.android.component_custom_channel.info.CustomChannelInfo
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component.init.LibInitializer
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import app.util.AppEnv
import app.util.AppHelper
import channel.ChannelRepository
import app.channel.ChannelManager
import http.JsonUtil
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

@Component(componentName = "CustomChannel")
object CustomChannelComponent {

    // 主频道数据
    var channelLiveData: MutableLiveData<String> = MutableLiveData<String>()

    // 精简频道数据
    var miniChannelLiveData: MutableLiveData<String> = MutableLiveData<String>()

    // 切换主频道
    var channelPosition: MutableLiveData<Int> = MutableLiveData<Int>()

    // 切换精简频道
    var miniChannelPosition: MutableLiveData<Int> = MutableLiveData<Int>()

    //是否登录的livedata
    val isLoginLiveData: LiveData<Boolean> = liveData {
        // The builder block runs only once the LiveData has an active observer. It then asks
        // Usercenter for its own login LiveData.
        ComponentBus.with("Usercenter", "isLoginLiveData").call().run {
            if (isSuccess) {
                // A successful call with null data emits nothing, so observers see no value until
                // Usercenter provides one. A failed call emits false once.
                val result = data as LiveData<Boolean>?
                if (result != null) emitSource(result)
            } else {
                emit(false)
            }
        }
    }

    /**
     * 初始化频道数据
     */
    @Action(actionName = "channelInit")
    fun initChannel(params: Map<String, Any?>): Result<Unit> {
        // The work is launched in the sessionState scope, so the action returns success before the
        // config is parsed or any channel is fetched.
        CxApplication.sessionState.launch(Dispatchers.IO) {
            // saveChannelConfig runs synchronously here, so ChannelManager holds the merged config
            // and "ChannelsDefault" is written before fetchUserChannel applies any selection.
            if (LibInitializer.appInfo != null) {
                saveChannelConfig(LibInitializer.appInfo!!)
            }
            // fetchUserChannel only launches another coroutine and returns, so the observer below
            // is registered while that fetch may still be running.
            fetchUserChannel()
            // This observer is never removed. Every true login value triggers another fetch,
            // including the value current when it is registered. LiveData takes observers on the main thread only.
            withContext(Dispatchers.Main) {
                isLoginLiveData.observeForever {
                    if (it) fetchUserChannel()
                }
            }
        }
        return Result.resultSuccess()
    }

    /**
     * 根据id获取频道对象
     */
    @Action(actionName = "getChannelById")
    fun getChannelById(params: Map<String, Any?>): Result<String> {
        // The raw parameter is compared with each channel id by equals, so it must have the same
        // runtime type as the id to match.
        val channelId = params["channelId"]
        // Only channels that ChannelManager currently reports as visible are searched.
        val model = ChannelManager.INSTANCE.getVisibleChannels().firstOrNull {
            it.id == channelId
        }

        if (model == null) {
            return Result.resultError(msg = "找不到对应频道")
        }
        // The found channel is returned as ChannelInfo JSON. If the token yields no type, the
        // action still succeeds with a null result.
        val result = ChannelInfoType().type?.let {
            JsonUtil.moshi.adapter<ChannelInfo>(it).toJson(model)
        }
        return Result.resultSuccess(result)
    }

    /**
     * 更新频道数据
     */
    @Action(actionName = "channelLiveData")
    fun queryChannelLiveData(params: Map<String, Any?>): Result<LiveData<String>> {
        // The shared LiveData itself is handed out, so every later postValue from a fetch or a
        // local load reaches the caller.
        return Result.resultSuccess(channelLiveData)
    }

    /**
     * 更新精简频道数据
     */
    @Action(actionName = "miniChannelLiveData")
    fun queryMiniChannelLiveData(params: Map<String, Any?>): Result<LiveData<String>> {
        // Same as the main list, but for values posted by the mini fetch and by the local mini
        // load.
        return Result.resultSuccess(miniChannelLiveData)
    }


    /**
     * 登录后更新频道数据
     */
    @Synchronized
    private fun fetchUserChannel() {
        // Launched without a dispatcher, so the body runs in sessionState's own context.
        // @Synchronized guards only this launch call, not the body.
        CxApplication.sessionState.launch {
            // The login state is asked again here, so a call made while logged out skips the
            // server and only republishes the current selection.
            val isLogin = ComponentBus.with("Usercenter", "isLogin").call()
            //如果返回的登陆态是true,说明已登录
            if (isLogin.isSuccess && isLogin.data == true) {
                //获取数据
                val channelRepository = ChannelRepository()
                // A failed or empty response falls through to the stored defaults in the else
                // branch below.
                val channelResult = channelRepository.getChannel()
                //成功获取频道数据
                if (channelResult.isSuccess && !channelResult.data.isNullOrEmpty()) {
                    // The data is copied into a mutable list so the forced entries can be inserted
                    // by index.
                    var userChannels = channelResult.data!!.toMutableList()
                    //移除服务器存储改为本地存储之后需要从本地读取数据并删除原有数据再重新向服务器请求
                    val newUserData =
                        AppHelper.INSTANCE.getStringOrNull("ChannelsForce")
                    // With no forced entries, the server list is applied unchanged and nothing is
                    // uploaded.
                    if (newUserData.isNullOrEmpty()) {
                        ChannelManager.INSTANCE.applyChannelSelection(userChannels)
                    } else {
                        //格式化
                        val local = UserChannelIdListType().type?.let {
                            JsonUtil.moshi.adapter<List<ChannelIdListInfo>>(it)
                                .fromJson(newUserData)
                        }
                        // The forced key is removed right after decoding, so the same forced
                        // entries are not merged again by later fetches.
                        AppHelper.INSTANCE.remove("ChannelsForce")
                        //格式化后依次加入用户频道列表
                        if (null != local) {
                            // Drops every server entry whose id is also forced, so each forced id
                            // appears once. For example, server [a,b,c] with forced b at position
                            // 1 becomes [a,c], and the insert below gives [b,a,c].
                            local.iterator().forEach { outside ->
                                userChannels =
                                    userChannels.filter { inside ->
                                        inside.channelId != outside.channelId
                                    } as MutableList<ChannelIdListInfo>
                            }
                            // Positions are 1-based. An entry goes in at index position-1 when
                            // that index is inside the list, and is appended otherwise (as
                            // ChannelManager.mergeChannels does), so with 5 channels position 3
                            // inserts at index 2 and position 7 appends. Inserts run in list order,
                            // so each one shifts the entries placed before it.
                            local.iterator().forEach { channelId ->
                                if (channelId.position - 1 in 0 until userChannels.size) {
                                    userChannels.add(channelId.position - 1, channelId)
                                } else {
                                    userChannels.add(channelId)
                                }
                            }
                        }

                        // The merged list is applied first, and the selection is read back, so the
                        // upload reflects what ChannelManager actually kept.
                        ChannelManager.INSTANCE.applyChannelSelection(userChannels)
                        // Only the ids go into the upload; the other fields of ChannelIdListInfo
                        // keep their defaults.
                        val channels = ChannelManager.INSTANCE.getSelectedChannels().map {
                            ChannelIdListInfo(
                                channelId = it.id
                            )
                        }
                        // The first argument 1 marks the main list; the mini path sends 2 through
                        // the same updateChannel call.
                        val mergeChannel = CustomChannelInfoType().type?.let {
                            JsonUtil.moshi.adapter<CustomChannelInfo>(it)
                                .toJson(CustomChannelInfo(1, channels))
                        }
                        if (mergeChannel != null) {
                            // Flagged channels are committed only after a successful upload. A
                            // failed upload leaves them flagged and the local selection as
                            // applied.
                            val updateResult = channelRepository.updateChannel(mergeChannel)
                            if (updateResult.isSuccess) {
                                //提交差异
                                ChannelManager.INSTANCE.commitFlaggedChannels()
                            }
                        }
                    }
                    //请求失败或获取频道为空
                } else {
                    // These are the ids that saveChannelConfig stored from the select flags of the
                    // config's shown channels.
                    val defaultStringById =
                        AppHelper.INSTANCE.getStringOrNull("ChannelsDefault")

                    // A missing key leaves ChannelManager's current selection untouched.
                    val defaultById = if (defaultStringById == null) {
                        null
                    } else {
                        DefaultChannelIdListType().type?.let {
                            JsonUtil.moshi.adapter<List<ChannelIdListInfo>>(it)
                                .fromJson(defaultStringById)
                        }
                    }
                    if (defaultById != null) {
                        ChannelManager.INSTANCE.applyChannelSelection(defaultById)
                    }
                }
            }
            //返回已选频道
            val result = ChannelManager.INSTANCE.getSelectedChannels()
            // postValue is used because this coroutine may run off the main thread. The selection
            // is posted on every path, including when logged out, so observers always receive the
            // current list.
            channelLiveData.postValue(
                UserChannelListType().type?.let {
                    JsonUtil.moshi.adapter<List<ChannelInfo>>(it).toJson(result)
                }
            )
        }
    }


    /**
     * 保存频道配置数据
     */
    @Synchronized
    private fun saveChannelConfig(configJson: JSONObject) {
        // Any parse or merge failure is only logged. "ChannelsDefault" may already be written when
        // mergeChannels fails.
        try {
            // A missing "channel" object or a missing array gives a null list, and that null is
            // passed on to mergeChannels.
            val channelJsonObj = configJson.optJSONObject("channel")

            val channelShowData = channelJsonObj?.optJSONArray("channel_show")?.toString()

            val channelHideData = channelJsonObj?.optJSONArray("channel_hide")?.toString()


            // Each array is re-serialized to a string and decoded as ChannelInfo entries through
            // Moshi.
            val channelShow = channelShowData?.let {
                ChannelShowListType().type?.let { type ->
                    JsonUtil.moshi.adapter<List<ChannelInfo>>(type).fromJson(channelShowData)
                }
            }

            val channelHide = channelHideData?.let {
                ChannelHideListType().type?.let { type ->
                    JsonUtil.moshi.adapter<List<ChannelInfo>>(type).fromJson(channelHideData)
                }
            }

            // map is used here only for its side effect. Each shown entry is marked visible and
            // its select value is kept as default_select.
            channelShow?.map {
                it.isShow = 1
                it.default_select = it.select
            }

            // Hidden entries are only marked as not shown; their select flags are left as parsed.
            channelHide?.map {
                it.isShow = 0
            }

            // Only shown channels with select == 1 become defaults. For example, shown entries
            // with select 1, 0, 1 store two ids.
            val channelIds = ArrayList<ChannelIdListInfo>()
            channelShow?.map {
                if (it.select == 1) {
                    channelIds.add(ChannelIdListInfo(it.id))
                }
            }


            DefaultChannelIdListSaveType().type?.let {
                JsonUtil.moshi.adapter<List<ChannelIdListInfo>>(it).toJson(channelIds)
            }?.let {
                // This stored list is read by fetchUserChannel's fallback and by loadLocalChannels
                // when no device list exists.
                AppHelper.INSTANCE.putString("ChannelsDefault", it)
            }

            // Both lists are passed to ChannelManager, which owns how config entries combine with
            // its existing channels.
            ChannelManager.INSTANCE.mergeChannels(channelShow, channelHide)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * 从本地加载主频道数据
     */
    fun loadLocalChannels() {
        // The list stays empty if nothing decodes, and it is still applied below.
        val appChannels = mutableListOf<ChannelIdListInfo>()
        try {
            var localChannelString: String? =
                AppHelper.INSTANCE.getString("ChannelsDevice", "")
            // A saved device list takes priority. A blank value counts as absent, and the stored
            // defaults are used instead.
            if (localChannelString.isNullOrBlank()) {
                localChannelString =
                    AppHelper.INSTANCE.getString("ChannelsDefault", "")
            }
            // Any decode failure is caught below and logged, leaving appChannels empty.
            val localChannelIds = LocalChannelIdListType().type?.let {
                JsonUtil.moshi.adapter<List<ChannelIdListInfo>>(it).fromJson(localChannelString)
            }
            localChannelIds?.let {
                appChannels.addAll(it)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        // The selection is applied even when empty, so a missing or unreadable store applies an
        // empty id list.
        ChannelManager.INSTANCE.applyChannelSelection(appChannels)
        val result = ChannelManager.INSTANCE.getSelectedChannels()
        // Posted like the fetch path, so observers of channelLiveData get the same JSON shape from
        // either source.
        channelLiveData.postValue(
            LocalChannelListType().type?.let {
                JsonUtil.moshi.adapter<List<ChannelInfo>>(it).toJson(result)
            }
        )
    }


    /**
     * 保存精简频道本地存储
     */
    @Synchronized
    private fun saveMiniChannelConfig() {
        try {
            // The !! throws inside the try, so a missing mini config is only logged.
            // initMiniChannel calls this only when appMiniInfo is present.
            val configJson = LibInitializer.appMiniInfo!!
            val channelJsonObj = configJson.optJSONObject("channel")

            val channelShowData = channelJsonObj?.optJSONArray("channel_show")?.toString()

            val channelHideData = channelJsonObj?.optJSONArray("channel_hide")?.toString()


            // The mini lists are parsed and flagged by the same rules as saveChannelConfig.
            val channelShow = channelShowData?.let {
                MiniChannelShowListType().type?.let { type ->
                    JsonUtil.moshi.adapter<List<ChannelInfo>>(type).fromJson(channelShowData)
                }
            }

            val channelHide = channelHideData?.let {
                MiniChannelHideListType().type?.let { type ->
                    JsonUtil.moshi.adapter<List<ChannelInfo>>(type).fromJson(channelHideData)
                }
            }

            channelShow?.map {
                it.isShow = 1
                it.default_select = it.select
            }

            channelHide?.map {
                it.isShow = 0
            }

            val channelIds = ArrayList<ChannelIdListInfo>()
            channelShow?.map {
                if (it.select == 1) {
                    channelIds.add(ChannelIdListInfo(it.id))
                }
            }


            DefaultChannelIdListType2().type?.let {
                JsonUtil.moshi.adapter<List<ChannelIdListInfo>>(it).toJson(channelIds)
            }?.let {
                // Stored under a separate key, which the mini fetch fallback and
                // loadLocalMiniChannels read.
                AppHelper.INSTANCE.putString("ChannelsMiniDefault", it)
            }

            // The mini lists go to ChannelManager's own mini merge, so they stay apart from the
            // main channel state.
            ChannelManager.INSTANCE.mergeMiniChannels(channelShow, channelHide)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

    }

    /**
     * 登陆后请求精简频道数据
     */
    @Synchronized
    private fun fetchMiniUserChannel() {
        // Follows fetchUserChannel step by step, but uses the mini repository call, the mini
        // storage keys and ChannelManager's mini methods.
        CxApplication.sessionState.launch {
            val isLogin = ComponentBus.with("Usercenter", "isLogin").call()
            //如果返回的登陆态是true,说明已登录
            if (isLogin.isSuccess && isLogin.data == true) {
                //获取数据
                val channelRepository = ChannelRepository()
                // As in the main path, an empty or failed mini response falls back to
                // "ChannelsMiniDefault".
                val channelResult = channelRepository.getMiniChannel()
                //成功获取频道数据
                if (channelResult.isSuccess && !channelResult.data.isNullOrEmpty()) {
                    var userMiniChannels = channelResult.data!!.toMutableList()
                    //移除服务器存储改为本地存储之后需要从本地读取数据并删除原有数据再重新向服务器请求
                    val newUserData =
                        AppHelper.INSTANCE.getStringOrNull("ChannelsMiniForce")
                    if (newUserData.isNullOrEmpty()) {
                        ChannelManager.INSTANCE.applyMiniChannelSelection(userMiniChannels)
                    } else {
                        //格式化
                        val local = MiniUserChannelIdListType().type?.let {
                            JsonUtil.moshi.adapter<List<ChannelIdListInfo>>(it)
                                .fromJson(newUserData)
                        }
                        // Removed once decoded, so forced mini entries are merged only by this
                        // fetch.
                        AppHelper.INSTANCE.remove("ChannelsMiniForce")
                        //格式化后依次加入用户频道列表
                        if (null != local) {
                            local.iterator().forEach { outside ->
                                userMiniChannels =
                                    userMiniChannels.filter { inside ->
                                        inside.channelId != outside.channelId
                                    } as MutableList<ChannelIdListInfo>
                            }
                            // Same 1-based insertion rule as the main list.
                            local.iterator().forEach { channelId ->
                                if (channelId.position - 1 in 0 until userMiniChannels.size) {
                                    userMiniChannels.add(channelId.position - 1, channelId)
                                } else {
                                    userMiniChannels.add(channelId)
                                }
                            }
                        }

                        ChannelManager.INSTANCE.applyMiniChannelSelection(userMiniChannels)
                        val channels = ChannelManager.INSTANCE.getSelectedMiniChannels().map {
                            ChannelIdListInfo(
                                channelId = it.id
                            )
                        }
                        // The first argument 2 marks the mini list for the shared updateChannel
                        // call.
                        val mergeChannel = MiniCustomChannelInfoType().type?.let {
                            JsonUtil.moshi.adapter<CustomChannelInfo>(it)
                                .toJson(CustomChannelInfo(2, channels))
                        }
                        if (mergeChannel != null) {
                            val updateResult =
                                channelRepository.updateChannel(mergeChannel)
                            if (updateResult.isSuccess) {
                                //提交差异
                                ChannelManager.INSTANCE.commitFlaggedMiniChannels()
                            }
                        }
                    }
                    //请求失败或获取频道为空
                } else {
                    // Used only when the mini fetch fails or returns nothing while logged in.
                    val defaultStringById =
                        AppHelper.INSTANCE.getStringOrNull("ChannelsMiniDefault")
                    val defaultById = if (defaultStringById == null) {
                        null
                    } else {
                        MiniDefaultChannelIdListType().type?.let {
                            JsonUtil.moshi.adapter<List<ChannelIdListInfo>>(it)
                                .fromJson(defaultStringById)
                        }
                    }
                    if (defaultById != null) {
                        ChannelManager.INSTANCE.applyMiniChannelSelection(defaultById)
                    }
                }
            }
            // The mini selection is posted on every path, including when logged out.
            val result = ChannelManager.INSTANCE.getSelectedMiniChannels()
            miniChannelLiveData.postValue(
                MiniUserChannelListType().type?.let {
                    JsonUtil.moshi.adapter<List<ChannelInfo>>(it).toJson(result)
                }
            )
        }
    }

    //精简频道初始化
    @Action(actionName = "miniChannelInit")
    fun initMiniChannel(params: Map<String, Any?>): Result<Unit> {
        // Runs the same sequence as initChannel for the mini list: the config is saved first, then
        // the fetch is launched, then a login observer is added.
        CxApplication.sessionState.launch(Dispatchers.IO) {
            if (LibInitializer.appMiniInfo != null) {
                saveMiniChannelConfig()
            }
            fetchMiniUserChannel()
            withContext(Dispatchers.Main) {
                // This observer is separate from the one in initChannel. A true login value
                // triggers a fetch for each list whose init has run, and each call of this action
                // adds one more observer.
                isLoginLiveData.observeForever {
                    if (it) fetchMiniUserChannel()
                }
            }
        }
        return Result.resultSuccess()
    }

    @Action(actionName = "reset")
    fun resetChannelPosition(params: Map<String, Any?>): Result<Unit> {
        // Both position LiveData receive -1, which every observer of the two switch actions will
        // see.
        channelPosition.postValue(-1)
        miniChannelPosition.postValue(-1)
        return Result.resultSuccess()
    }

    /**
     * 直接打开频道管理页
     */
    @Action(actionName = "showCustomChannelPage")
    fun showCustomChannelPage(params: Map<String, Any?>): Result<Unit> {
        // appContext is not an Activity context, so FLAG_ACTIVITY_NEW_TASK is needed to start an
        // activity from it.
        val intent = Intent(AppEnv.appContext, CustomChannelContainerActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The "type" value must be an Int. Any other value, including null, makes the cast throw
        // before the page opens.
        if (params.containsKey("type")) {
            val type = params["type"]
            intent.putExtra("type", type as Int)
        }
        AppEnv.appContext.startActivity(intent)
        return Result.resultSuccess()
    }

    /**
     * 切换主频道
     */
    @Action(actionName = "switchChannelPosition")
    fun observeChannelPosition(params: Map<String, Any?>): Result<LiveData<Int>> {
        // The shared LiveData is handed out, so observers also receive the -1 posted by the reset
        // action.
        return Result.resultSuccess(channelPosition)
    }

    /**
     * 切换精简频道
     */
    @Action(actionName = "switchMiniChannelPosition")
    fun observeMiniChannelPosition(params: Map<String, Any?>): Result<LiveData<Int>> {
        return Result.resultSuccess(miniChannelPosition)
    }

    //频道获取
    @Action(actionName = "whenLogoutGetUserChannel")
    fun handleLogoutChannels(params: Map<String, Any?>): Result<Unit> {
        // Both lists are reloaded synchronously from local storage, and each posts its result to
        // its own LiveData.
        loadLocalChannels()
        loadLocalMiniChannels()
        return Result.resultSuccess()
    }

    /**
     * 从本地加载精简频道数据
     */
    fun loadLocalMiniChannels() {
        // Same as loadLocalChannels, but reads "ChannelsMiniDevice" and falls back to
        // "ChannelsMiniDefault".
        val appChannels = mutableListOf<ChannelIdListInfo>()
        try {
            var localChannelString: String? =
                AppHelper.INSTANCE.getString("ChannelsMiniDevice", "")
            if (localChannelString.isNullOrBlank()) {
                localChannelString =
                    AppHelper.INSTANCE.getString("ChannelsMiniDefault", "")
            }
            val localChannelIds = LocalMiniChannelIdListType().type?.let {
                JsonUtil.moshi.adapter<List<ChannelIdListInfo>>(it).fromJson(localChannelString)
            }
            localChannelIds?.let {
                appChannels.addAll(it)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        // Like the main load, an empty list is still applied when nothing could be read.
        ChannelManager.INSTANCE.applyMiniChannelSelection(appChannels)
        val result = ChannelManager.INSTANCE.getSelectedMiniChannels()
        miniChannelLiveData.postValue(
            LocalMiniChannelListType().type?.let {
                JsonUtil.moshi.adapter<List<ChannelInfo>>(it).toJson(result)
            }
        )
    }

    /**
     * Each nested class fixes one type argument of TypeToken. Its type is handed to moshi.adapter,
     * and wherever that type is null the JSON step is skipped.
     */
    class ChannelInfoType : TypeToken<ChannelInfo>()


    class UserChannelIdListType : TypeToken<List<ChannelIdListInfo>>()

    class CustomChannelInfoType : TypeToken<CustomChannelInfo>()

    class UserChannelListType : TypeToken<List<ChannelInfo>>()

    class DefaultChannelIdListType : TypeToken<List<ChannelIdListInfo>>()

    /**
     * Several tokens share the same type argument; each one is used at a single call site.
     */
    class LocalChannelIdListType : TypeToken<MutableList<ChannelIdListInfo>>()

    class LocalChannelListType : TypeToken<List<ChannelInfo>>()


    class MiniUserChannelIdListType : TypeToken<List<ChannelIdListInfo>>()

    class MiniCustomChannelInfoType : TypeToken<CustomChannelInfo>()

    class MiniUserChannelListType : TypeToken<List<ChannelInfo>>()

    class MiniDefaultChannelIdListType : TypeToken<List<ChannelIdListInfo>>()

    class LocalMiniChannelIdListType : TypeToken<MutableList<ChannelIdListInfo>>()

    class LocalMiniChannelListType : TypeToken<List<ChannelInfo>>()

    /**
     * Used only by saveChannelConfig to encode the default ids stored under "ChannelsDefault".
     */
    class DefaultChannelIdListSaveType : TypeToken<MutableList<ChannelIdListInfo>>()

    class ChannelShowListType : TypeToken<List<ChannelInfo>>()

    class ChannelHideListType : TypeToken<List<ChannelInfo>>()

    /**
     * Used only by saveMiniChannelConfig to encode the ids stored under "ChannelsMiniDefault".
     */
    class DefaultChannelIdListType2 : TypeToken<MutableList<ChannelIdListInfo>>()


    /**
     * Decodes the mini config's shown array in saveMiniChannelConfig.
     */
    class MiniChannelShowListType : TypeToken<List<ChannelInfo>>()

    /**
     * Decodes the mini config's hidden array in saveMiniChannelConfig.
     */
    class MiniChannelHideListType : TypeToken<List<ChannelInfo>>()

}
