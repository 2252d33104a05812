/*
 * The ViewModel behind the audio column page keeps its UI state in LiveData. It also runs
 * background work in viewModelScope through ColumnDataSource, PlayListService and ComponentBus,
 * and posts the resulting ApiResult values for the view to observe. Colors and the icon drawable
 * come from MediatorLiveData that recompute whenever theme, addedState or isSelected changes.
 * queryIsAdd stores columnId, which showSubs later sends to the permission check, so the URL
 * should be handled before a type 5 subscribe.
 */
package app.column2

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.column.data.ColumnDataSource
import app.fm2.ColorIds
import app.fm2.DrawableIds
import app.fm2.StringIds
import app.util.AppEnv
import com.zenmenix.android.component_fm.column.service.ColumnAddPlayListInfo
import com.zenmenix.android.component_fm.column.service.ColumnInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import playlist.service.PlayListService
import java.net.URLDecoder

/**
 * 音频专栏页面的viewmodel
 */
class AudioColumnViewModel : BaseViewModel() {

    /**
     * currentColumn sits in the companion object, so it is shared by every instance and outlives
     * any single ViewModel; nothing in this class writes to it.
     */
    companion object{
        val currentColumn = MutableLiveData<ColumnInfo>()
    }

    val tabTitles = listOf(
        AppEnv.appContext.getString(StringIds.tabTitleFirst),
        AppEnv.appContext.getString(StringIds.tabTitleSecond)
    )

    val titleText = MutableLiveData("")

    val subtitleText = MutableLiveData("")

    val hintText = MutableLiveData("")

    val isSelected = MutableLiveData(false)

    val addedState = MutableLiveData<Boolean>()

    val toastText = MutableLiveData("")

    /**
     * addedState starts with no value, so this emits nothing until addedState is first set. After
     * that, true maps to borderNotAdded and false to borderAdded, and the id is resolved to a
     * color int through ContextCompat.
     */
    val subBorderColor = liveData{
        emitSource(addedState.map {
            val id = if (it) ColorIds.borderNotAdded else ColorIds.borderAdded
            ContextCompat.getColor(AppEnv.appContext, id)
        })
    }

    /**
     * Both sources run the same expression, so a change to either theme or addedState re-posts the
     * color. A null addedState is not false, so it picks the same pair as true.
     */
    val textColor = MediatorLiveData<Int>().apply {
        addSource(theme){
            this.postValue(theme.value!!.getColor(
                if (addedState.value == false) "#999999" else "#ffffff",
                if (addedState.value != false) "#f6f6f6" else "#999999"
            ))
        }
        addSource(addedState){
            this.postValue(theme.value!!.getColor(
                if (addedState.value == false) "#999999" else "#ffffff",
                if (addedState.value != false) "#f6f6f6" else "#999999"
            ))
        }
    }

    /**
     * This follows the same pattern as textColor, using background color pairs; null and true
     * share one branch.
     */
    val backgroundColor = MediatorLiveData<Int>().apply {
        addSource(theme){
            this.postValue(theme.value!!.getColor(
                if (addedState.value == false) "#00000000" else "#6696F7",
                if (addedState.value != false) "#9C6696F7" else "#00000000"
            ))
        }
        addSource(addedState){
            this.postValue(theme.value!!.getColor(
                if (addedState.value == false) "#00000000" else "#6696F7",
                if (addedState.value != false) "#9C6696F7" else "#00000000"
            ))
        }
    }

    /**
     * update is shared by both sources; while theme has no value it posts null.
     */
    val drawableLive = MediatorLiveData<Drawable>().apply {
        fun update(){
            this.postValue(if (isSelected.value == true) {
                theme.value?.getDrawable(
                    DrawableIds.iconSelected, DrawableIds.iconSelectedAlt
                )
            } else {
                theme.value?.getDrawable(
                    DrawableIds.iconUnselected, DrawableIds.iconUnselectedAlt
                )
            })
        }

        addSource(theme){
            update()
        }

        addSource(isSelected){
            update()
        }
    }

    /** 登录状态 */
    val isLogin = liveData {
        // If the Usercenter call fails, false is emitted once. On success, the returned LiveData
        // is forwarded as a source; if its data is null, nothing is emitted at all.
        val result = ComponentBus.with(
            "Usercenter",
            "isLoginLiveData"
        ).call()
        if (!result.isSuccess) {
            emit(false)
        } else {
            (result.data as LiveData<Boolean>?)?.let {
                emitSource(it)
            }
        }

    }

    val showLoading = MutableLiveData<Boolean>(true)
    /** 加载框文案 */
    val loginHint = MutableLiveData<String>(AppEnv.appContext.getString(StringIds.loadingHint))

    val columnRepository = ColumnDataSource()

    val addPlayListResult = MutableLiveData<ApiResult<ColumnAddPlayListInfo>>()

    val columnDataResult = MutableLiveData<ApiResult<ColumnInfo>>()

    /**
     * Only queryIsAdd assigns this, and showSubs reads it as articleId; it stays empty until a URL
     * starting with list_ arrives.
     */
    var columnId = ""
        private set
    fun queryIsAdd(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        // The URL is decoded first so an encoded underscore still matches, for example list%5F42
        // becomes list_42. The split then yields 42, and any later segments are dropped.
        var codedString = URLDecoder.decode(url, "utf-8")
        if (codedString.startsWith("list_")) {
            columnId = codedString.split("_")[1]
            viewModelScope.launch {
                val loginResult = ComponentBus.with("Usercenter", "isLogin").call()
                // columnId is kept even when the user is not logged in; only a data value of
                // exactly true triggers the query, and otherwise addPlayListResult is left
                // unchanged.
                if (loginResult.data == true) {
                    addPlayListResult.postValue(columnRepository.queryIsAddState(columnId) )
                }
            }
        } else {
            return
        }
    }

    val subscribeResult = MutableLiveData<ApiResult<Unit>>()

    val playListRepository = PlayListService()

    /**
     * 更新订阅加载框文案
     */
    fun updateSubscribeState(type: Int, code: Int) {
        // For type 0, only code 10000 shows the loading box with the subscribe login hint. For any
        // other type, codes 10000 and 10001 show it with the default loading hint; every other
        // code hides it.
        if (type == 0 ) {
            if (code == 10000) {
                showLoading.postValue(true)
                loginHint.postValue(AppEnv.appContext.getString(StringIds.subscribeLoginHint))
            } else {
                showLoading.postValue(false)
            }

        } else {
            if (code == 10000 || code == 10001) {
                showLoading.postValue(true)
                loginHint.postValue(AppEnv.appContext.getString(StringIds.loadingHint))
            } else {
                showLoading.postValue(false)
            }
        }
    }

    /**
     * 订阅专栏
     */
    fun showSubs(type: Int?, currentTagIds: List<String>?, currentArticleTagList: List<String>?) {
        // The login state is fetched before branching. Types other than 0 and 5, including null,
        // do nothing after that call.
        viewModelScope.launch {
            val loginResult = ComponentBus.with("Usercenter", "isLogin").call()
            if (type == 0) {
                if (loginResult.data != true) {
                    addedState.postValue(true)
                    updateSubscribeState( 0, 10000)
                    toastText.postValue(AppEnv.appContext.getString(StringIds.toastLoginToSubscribe))
                    return@launch
                }

                addedState.postValue(false)
                updateSubscribeState(0, -1)
                toastText.postValue(AppEnv.appContext.getString(StringIds.toastAdded))

            } else if (type == 5) {
                if (loginResult.data != true) {
                    addedState.postValue(true)
                    updateSubscribeState(5, 10000)
                    toastText.postValue(AppEnv.appContext.getString(StringIds.toastNotAdded))
                    return@launch
                }

                // articleId is always sent; the two tag lists are added only when they are
                // non-null.
                val call =
                    ComponentBus.with("Authority", "isHasProductListPower")
                        .apply {
                            params.put("articleId", columnId)
                            currentTagIds?.let { params.put("codeList", it) }
                            currentArticleTagList?.let { params.put("articleTagList", it) }
                        }.call()

                // Only a data value of exactly true counts as permission; false, null or a failed
                // call all take the else branch.
                if (call.data == true) {
                    addedState.postValue(false)
                    updateSubscribeState(5, -1)
                    toastText.postValue(AppEnv.appContext.getString(StringIds.toastAdded))
                } else {
                    addedState.postValue(true)
                    updateSubscribeState(5, 10001)
                    toastText.postValue(AppEnv.appContext.getString(StringIds.toastNotAdded))
                }

            }
        }
    }

    fun addColumnToPlayList(id: String, name: String) {
        viewModelScope.launch {
            // Whatever ApiResult the service returns, success or failure, is posted unchanged.
            subscribeResult.postValue(playListRepository.addColumnToPlayList(id, name))
        }
    }

    fun getColumnData(columnId: String?) {
        // A null or empty id returns early, so columnDataResult is left as it was.
        if (columnId.isNullOrEmpty()) {
            return
        }
        viewModelScope.launch {
            columnDataResult.postValue(columnRepository.getColumnData(columnId))
        }
    }
}
