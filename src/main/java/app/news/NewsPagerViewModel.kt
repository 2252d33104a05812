/*
 * Backs the news pager header: colors, icons and background that follow a login flag and the
 * theme, plus top-right menus and an image URL parsed from the app info JSON, the channel list and
 * a rotating search hint. Most visual values are MediatorLiveData that re-run a private update
 * method whenever loginState, theme or the shared edit-point flag changes. Each update reads the
 * current value of all its inputs and posts the result. The second init block launches one
 * coroutine that fetches LiveData sources over ComponentBus and observes the channel JSON until
 * onCleared removes that observer. It then loads hint words and posts the first. Callers advance
 * the hint with showNextRotationText and may call handleFreeChannelSwitch, which can open a
 * channel screen.
 */
package app.news

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.component_news.channel.ChannelNewsActivity
import com.zenmenix.android.component_news.info.NewsListInfo
import com.zenmenix.android.component_news.pager.info.ChannelInfo
import com.zenmenix.android.component_news.pager.info.RedFlutterInfo
import com.zenmenix.android.component_content.content.info.TopRightMenuInfo
import com.zenmenix.android.lib_component.init.LibInitializer
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import http.GetRequest
import http.HttpConfig
import http.JsonUtil
import http.TypeToken
import app.res.ids.ResDrawable
import app.res.ids.ResourceIds
import app.util.ActionUtils
import app.util.AppEnv
import app.util.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import theme.ThemeColors

class NewsPagerViewModel : BaseViewModel() {

    init {
        // 映射结果未被使用
        LibInitializer.appInfoLiveData.map {
            var type = 0
            try {
                type = JSONObject(it).optInt("type", 0)
            } catch (e: Exception) {
                Logger2.error(e.stackTraceToString())
            }
            type
        }
    }

    /**
     * 顶部右侧按钮
     */
    val topRightMenus = LibInitializer.appInfoLiveData.map {
        // Recomputed each time the app info string changes. A parse error, or a missing or empty
        // list, leaves the result null rather than an empty list, so observers get null when there
        // are no menus.
        var listMenu: List<TopRightMenuInfo>? = null
        try {
            val jsonObject = JSONObject(it)
            val json = jsonObject.optString("topRightBtnList", "")
            val type = object : TypeToken<List<TopRightMenuInfo>>() {}.type
            var menus: List<TopRightMenuInfo>? =
                if (type == null) null else JsonUtil.moshi.adapter<List<TopRightMenuInfo>>(type).fromJson(json)
            if (!menus.isNullOrEmpty()) {
                // Only the first three menus are kept: a list of five yields entries 0 to 2.
                if (menus.size > 3) {
                    menus = menus.subList(0, 3)
                }
                // Each kept menu receives the loginState LiveData itself, not its current value.
                listMenu = menus.map { menu -> menu.initMenuImageUrl(loginState) }
            }
        } catch (e: Exception) {
            Logger2.error(e.stackTraceToString())
        }
        listMenu
    }

    val redFlutterImage = LibInitializer.appInfoLiveData.map { info ->
        var redFlutterResult: String? = ""
        try {
            val jsonObject = JSONObject(info)
            val json = jsonObject.optString("redFlutter", "")
            if (!json.isNullOrEmpty()) {
                val type = object : TypeToken<RedFlutterInfo>() {}.type
                val redFlutter: RedFlutterInfo? =
                    if (type == null) null else JsonUtil.moshi.adapter<RedFlutterInfo>(type).fromJson(json)
                redFlutterResult = redFlutter?.imgUrl
            }
        } catch (e: Exception) {
            Logger2.error(e.stackTraceToString())
        }
        redFlutterResult
    }

    /**
     * Starts false, and every header color and icon mediator below re-evaluates when it changes.
     * No method in this class sets it after construction.
     */
    val loginState: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * 栏目背景 背景/无背景
     */
    val backgroundDrawable = run {
        // Both sources call the same updater, which reads the current value of each input rather
        // than the emitted one, so the result reflects both. Sources only fire while the mediator
        // has an active observer, so nothing is computed until the view observes it.
        val mediatorLiveData: MediatorLiveData<Drawable> = MediatorLiveData()
        mediatorLiveData.addSource(theme) {
            updateBackground()
        }
        mediatorLiveData.addSource(loginState) {
            updateBackground()
        }
        mediatorLiveData
    }
    /**
     * 搜索按钮 背景
     */
    val searchIconDrawable = run {
        val mediatorLiveData: MediatorLiveData<Drawable> = MediatorLiveData()
        mediatorLiveData.addSource(theme) {
            updateSearchIcon()
        }

        mediatorLiveData.addSource(loginState) {
            updateSearchIcon()
        }
        mediatorLiveData
    }

    /**
     * Works the same as mapping loginState: true picks the first color and false the second.
     * Because loginState starts false, this emits as soon as it is observed.
     */
    val searchIconColor = liveData {
        emitSource(loginState.map { state ->
            if (state) Color.parseColor("#FFF6F7F9") else Color.parseColor("#FF999999")
        })
    }

    /**-------------------------热词数据---------------------------*/
    private val rotationList: MutableList<String> = ArrayList()
    val rotationText = MutableLiveData<String>()

    /**
     * The builder runs when this is first observed. If the bus call fails or returns null data,
     * this LiveData never emits.
     */
    val loginLiveData: LiveData<Boolean> = liveData {
        val result = ComponentBus.with("Usercenter", "isLoginLiveData")
            .call()
        if (result.isSuccess) {
            val userInfo = result.data as LiveData<Boolean>?
            if (userInfo != null) {
                emitSource(userInfo)
            }
        }
    }

    /**
     * Clears the flag both in storage and in the shared LiveData, so editDrawable in every
     * instance switches to the icon without the point.
     */
    fun dismissEditPoint() {
        setShowEditPoint(false)
    }

    /**
     * 修改栏目按钮
     */
    val editDrawable = run {
        // Unlike the other icons, this one also follows showEditPointLiveData, which lives in the
        // companion object and is therefore shared by all instances.
        val mediatorLiveData: MediatorLiveData<Drawable> = MediatorLiveData()
        mediatorLiveData.addSource(theme) {
            updateEditIcon()
        }
        mediatorLiveData.addSource(loginState) {
            updateEditIcon()
        }
        mediatorLiveData.addSource(showEditPointLiveData) {
            updateEditIcon()
        }
        mediatorLiveData
    }

    /**
     * 栏目接口数据
     */
    val channels = MutableLiveData<List<ChannelInfo>>()

    /**
     * 栏目加载中: true until the first channel list arrives
     */
    val loading = MutableLiveData(true)

    /**
     * 头像 and the message button's icon, as the header binding reads them; nothing sets them yet
     */
    val cover = MediatorLiveData<Drawable>()
    val icon = MediatorLiveData<Drawable>()

    /**
     * 一级栏目文字颜色
     */
    val textColor = run {
        // Login and theme feed updateTextColor; tabColor and subTabColor below follow the same two
        // inputs with their own color tables.
        val mediatorLiveData: MediatorLiveData<Int> = MediatorLiveData()
        mediatorLiveData.addSource(loginState) {
            updateTextColor()
        }
        mediatorLiveData.addSource(theme) {
            updateTextColor()
        }
        mediatorLiveData
    }

    /*
    * 栏目
    * */
    val tabColor = run {
        val mediatorLiveData: MediatorLiveData<Int> = MediatorLiveData()
        mediatorLiveData.addSource(theme) {
            updateTabColor()
        }
        mediatorLiveData.addSource(loginState) {
            updateTabColor()
        }
        mediatorLiveData
    }

    val subTabColor = run {
        val mediatorLiveData: MediatorLiveData<Int> = MediatorLiveData()
        mediatorLiveData.addSource(theme) {
            updateSubTabColor()
        }
        mediatorLiveData.addSource(loginState) {
            updateSubTabColor()
        }
        mediatorLiveData
    }

    /**
     * Replaced rather than rewound whenever the list is refilled or runs out; see
     * showNextRotationText.
     */
    private var rotationIterator: Iterator<String> = rotationList.iterator()

    var currentIndex = 0

    private var channelSource: LiveData<String>? = null
    private var channelObserver: Observer<String>? = null

    init {
        // The steps run in order within one coroutine: user info, then the channel subscription,
        // then hint words. The first hint is posted only after both bus calls return.
        viewModelScope.launch {
            val userInfoResult = ComponentBus.with("Usercenter", "userInfoLiveData").call()
            if (userInfoResult.isSuccess) {
                userInfoLiveData = userInfoResult.data as LiveData<Map<String, Any?>>?
            }
            val result: Result<Any?> = ComponentBus.with("CustomChannel", "channelLiveData").call()
            // Without a successful, non-null result no observer is added and channels is never
            // set, so loading stays true.
            if (result.isSuccessAndDataNotNull) {
                val source = result.data!! as LiveData<String>
                // Runs on every new channel JSON string. An unparsable value is skipped and leaves
                // the previous list and the loading flag untouched. A good value replaces the list
                // and turns loading off permanently.
                val observer = Observer<String> {
                    val type =
                        JsonUtil.newParameterizedType(List::class.java, ChannelInfo::class.java)
                    val list = JsonUtil.fromJson<List<ChannelInfo>>(type, it)
                    if (list != null) {
                        Logger2.i("channel size:${list.size}", "NewsPagerViewModel")
                        channels.postValue(list)
                        loading.postValue(false)
                    }
                }
                // observeForever has no lifecycle to end it, so the source and observer are kept
                // here for onCleared to remove.
                source.observeForever(observer)
                channelSource = source
                channelObserver = observer
            }
            // Adding to the ArrayList invalidates the iterator created at construction, whose next
            // call would throw ConcurrentModificationException; hence the new iterator below.
            rotationList.addAll(NewsPagerService().getSearchRecommendInfo("6"))
            // 列表已修改，重新获取迭代器
            rotationIterator = rotationList.iterator()
            showNextRotationText()
        }
    }

    /**
     * Does nothing unless the stored switch flag is true and the user center synchronously reports
     * a login. Otherwise no request is made.
     */
    fun handleFreeChannelSwitch() {
        val switch = ActionUtils.instance.getBoolean("switch_login_from_free_channel", false)
        if (!switch) {
            return
        }
        val loginState = ComponentBus.with("Usercenter", "isLogin").callSync().data
        if (loginState == true) {
            // The request runs on the IO dispatcher. Any exception, including one from parsing, is
            // only logged.
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val request =
                        GetRequest<ApiResult<NewsListInfo>>(
                            "https://gateway.news.example/api/app-api/channelList/recommendNewsFreeChannel",
                            "get"
                        )
                    val type = object : TypeToken<ApiResult<NewsListInfo>>() {}.type
                    request.setType(type)
                    request.addHeaders(HttpConfig.headers)
                    for ((key, value) in HttpConfig.params) {
                        request.addParam(key, value)
                    }
                    // Asks for page 1 with five items, on top of the shared query parameters.
                    request.addParam("page", "1")
                    request.addParam("size", "5")
                    val apiResult = request.execute()
                    if (apiResult.isSuccessAndDataNotNull) {
                        val newsListInfo = apiResult.data!!
                        val power = newsListInfo.auth.power
                        // Only power 1 or 2 clears the flag. With any other value, or a failed
                        // request, the whole check runs again on the next call.
                        if (power == 1 || power == 2) {
                            ActionUtils.instance.putBoolean("switch_login_from_free_channel", false)
                            val channelInfo = ChannelInfo()
                            channelInfo.id = "1111"
                            channelInfo.ui_type = 2
                            channelInfo.data_url =
                                "https://gateway.news.example/api/app-api/channelList/recommendNewsFreeChannel"
                            val name: String = AppEnv.appContext.getString(ResourceIds.editorChoose)
                            channelInfo.name = name
                            val intent = Intent(
                                AppEnv.appContext,
                                ChannelNewsActivity::class.java
                            )
                            intent.putExtra("channel", channelInfo)
                            // The activity is started from the application context rather than an
                            // Activity, which requires FLAG_ACTIVITY_NEW_TASK.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            AppEnv.appContext.startActivity(intent)
                        }
                    }
                } catch (e: Exception) {
                    Logger2.error(e.stackTraceToString())
                }
            }
        }
    }

    /**
     * Login state decides first: when logged in, the theme is ignored and the login icons are
     * used; otherwise Night selects the night set. Within each set, a true edit-point flag picks
     * the variant with a point. For example, logged out, Night and point shown gives
     * editIconNightPoint.
     */
    fun updateEditIcon() {
        val loginState = loginState.value
        val editIconDrawableId = if (loginState == true) {
            if (showEditPointLiveData.value == true)
                ResDrawable.editIconLoginPoint
            else
                ResDrawable.editIconLogin
        } else {
            if (theme.value == ThemeColors.Night)
                if (showEditPointLiveData.value == true)
                    ResDrawable.editIconNightPoint
                else
                    ResDrawable.editIconNight
            else {
                if (showEditPointLiveData.value == true)
                    ResDrawable.editIconPoint
                else
                    ResDrawable.editIcon
            }
        }
        val drawable =
            ContextCompat.getDrawable(AppEnv.appContext, editIconDrawableId)

        // postValue lets this run from any thread, and the method is public so callers can force a
        // refresh.
        editDrawable.postValue(drawable)
    }

    private fun updateSearchIcon() {
        // Here the theme is checked first, then login, choosing among four icons. For example,
        // Night and logged in gives searchIconNightLogin.
        val readTypeIconResId = if (theme.value === ThemeColors.Night) {
            if (loginState.value == true)
                ResDrawable.searchIconNightLogin
            else ResDrawable.searchIconNight
        } else {
            if (loginState.value == true)
                ResDrawable.searchIconLogin
            else ResDrawable.searchIcon
        }
        val drawable =
            ContextCompat.getDrawable(AppEnv.appContext, readTypeIconResId)
        searchIconDrawable.postValue(drawable)
    }

    private fun updateTextColor() {
        // Being logged in overrides the theme; only when logged out does Night choose between the
        // other two colors. updateTabColor and updateSubTabColor use the same order.
        val textColor = if (loginState.value == true)
            "#FFFFFFFF"
        else if (theme.value === ThemeColors.Night) "#FFE0E0E0" else "#FF181818"
        this.textColor.postValue(Color.parseColor(textColor))
    }

    private fun updateTabColor() {
        val tabColor = if (loginState.value == true)
            "#40FFFFFF"
        else if (theme.value === ThemeColors.Night) "#1AF5F6F8" else "#FFF5F6F8"
        this.tabColor.postValue(Color.parseColor(tabColor))
    }

    private fun updateSubTabColor() {
        val subTabColor = if (loginState.value == true)
            "#FFF5F6F8"
        else if (theme.value === ThemeColors.Night) "#FF747474" else "#FF999999"
        this.subTabColor.postValue(Color.parseColor(subTabColor))
    }

    private fun updateBackground() {
        // The background is transparent unless the user is logged in and the theme is Night at the
        // same time. Every other combination, including null values, posts a transparent
        // ColorDrawable.
        var color = Color.TRANSPARENT
        if (loginState.value == true) {
            if (theme.value === ThemeColors.Night) color = Color.parseColor("#4d18181a")
        }
        backgroundDrawable.postValue(ColorDrawable(color))
    }

    /**
     * Cycles through the hint list: with ["a", "b"], successive calls post a, b, a. An empty list
     * posts nothing.
     */
    fun showNextRotationText() {
        if (rotationList.isNotEmpty()) {
            if (!rotationIterator.hasNext()) {
                rotationIterator = rotationList.iterator();
            }
            rotationText.postValue(rotationIterator.next())
        }
    }

    /**
     * Removes the forever observer so the channel source stops referencing this ViewModel once it
     * is cleared.
     */
    override fun onCleared() {
        val observer = channelObserver
        if (observer != null) {
            channelSource?.removeObserver(observer)
        }
        super.onCleared()
    }

    companion object {
        // 单例共享
        val sharedIndexLiveData = MutableLiveData<Int>()

        /**
         * The initial value is read from stored preferences once, when the companion is first
         * loaded. After that, only setShowEditPoint changes it.
         */
        val showEditPointLiveData =
            MutableLiveData(ActionUtils.instance.getBoolean("showChannelEditPointKey", false))

        /**
         * Stores the flag and then posts it to every observer of the shared LiveData, across all
         * instances.
         */
        fun setShowEditPoint(isShow: Boolean) {
            ActionUtils.instance.putBoolean("showChannelEditPointKey", isShow)
            showEditPointLiveData.postValue(isShow)
        }
    }

    /**
     * Stays null when the user-center bus call fails.
     */
    var userInfoLiveData: LiveData<Map<String, Any?>>? = null

}
