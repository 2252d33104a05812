/*
 * Holds the state of a tabbed data screen: flags, counters, the tab list, four view visibilities
 * and three data streams, with a getter and usually a setter for each. The flags, counters and
 * visibilities change only through their setters or by callers writing the ObservableInt values,
 * so this class itself never switches loading, empty or error state. loadProductData and
 * loadTabData each start a coroutine in viewModelScope, call DataService and post the ApiResult,
 * success or failure, into a MutableLiveData for observers. loadAdData instead keeps only
 * successful results in a cache shared by every instance.
 */
package data

import android.content.res.ColorStateList
import android.view.View
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.component_data.info.DataAdInfo
import com.zenmenix.android.component_data.info.ProductInfo
import com.zenmenix.android.component_data.info.TabInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import data.service.DataService
import kotlinx.coroutines.launch

class DataViewModel() : BaseViewModel() {

    // UI声明
    private var tabIndex = 0
    private var loaded = false
    private var pageNumber = 0
    private var loggedIn = false
    /**
     * Starts with content shown and loading, empty and error hidden.
     */
    private val loadingVisibility = ObservableInt(View.GONE)
    private val contentVisibility = ObservableInt(View.VISIBLE)
    private val emptyVisibility = ObservableInt(View.GONE)
    private val errorVisibility = ObservableInt(View.GONE)
    /**
     * The builder runs once an observer becomes active: a failed bus call emits false, while a
     * success mirrors the returned LiveData through emitSource; a success with null data emits
     * nothing.
     */
    private val loginLiveData: LiveData<Boolean> = liveData {
        val result = ComponentBus.with("Usercenter", "isLoginLiveData").call<LiveData<Boolean>?>()
        if (!result.isSuccess) {
            emit(false)
        } else {
            result.data?.also { liveData ->
                emitSource(liveData)
            }
        }
    }
    private var tabsEnabled = true
    private var tabs: List<TabInfo> = ArrayList()
    private var adEnabled = true

    companion object {
        // <数据广告, 广告缓存>
        var adCache: List<DataAdInfo>? = null
    }

    // 数据声明
    private val repository = DataService()
    private val productLiveData = MutableLiveData<ApiResult<List<ProductInfo>?>>()
    private val tabLiveData = MutableLiveData<ApiResult<List<TabInfo>?>>()

    fun setLoggedIn(isLogin: Boolean) {
        loggedIn = isLogin
    }
    fun setTabIndex(index: Int){
        tabIndex = index
    }

    fun getTabTextColors(): ColorStateList{
        // ColorStateList picks the first state set that matches and the empty set matches any
        // state, so the selected entry must stay first.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected), // Selected
            intArrayOf() // Default
        )

        val colors = intArrayOf(
            getTheme().value!!.getColor("#FF181818", "#FF999999"),    // Use this if the tab is selected
            getTheme().value!!.getColor("FF999999", "FF555555")                                        // Default color
        )
        return ColorStateList(states, colors)
    }

    fun setTabs(infos: List<TabInfo>){
        tabs = infos
    }

    fun loadAdData(){
        viewModelScope.launch {
            val result = repository.fetchAds()
            // A failed fetch leaves the previous cache in place rather than clearing it.
            if (result.isSuccess){
                adCache = result.data
            }
        }
    }

    // 页面状态获取
    fun getLoadingVisibility(): ObservableInt = loadingVisibility
    fun getContentVisibility(): ObservableInt = contentVisibility
    fun isLoaded(): Boolean = loaded
    fun isAdEnabled() = adEnabled

    // 数据状态获取
    fun getPageNumber(): Int = pageNumber

    fun getProductLiveData(): MutableLiveData<ApiResult<List<ProductInfo>?>> = productLiveData
    fun loadProductData(){
        viewModelScope.launch {
            val result = repository.fetchProducts()
            // postValue can be called off the main thread; if several results are posted before
            // the main thread runs, observers get only the last.
            productLiveData.postValue(result)
        }
    }

    fun getTabIndex() = tabIndex
    fun getTabLiveData(): MutableLiveData<ApiResult<List<TabInfo>?>> = tabLiveData
    /**
     * Each call starts a new fetch, so overlapping calls post in the order they finish.
     */
    fun loadTabData(){
        viewModelScope.launch {
            val result = repository.fetchTabs()
            tabLiveData.postValue(result)
        }
    }
    fun getTabs() = tabs
    fun getEmptyVisibility(): ObservableInt = emptyVisibility
    fun getErrorVisibility(): ObservableInt = errorVisibility
    fun isTabsEnabled() = tabsEnabled
    fun getLoginLiveData(): LiveData<Boolean> = loginLiveData
    fun isLoggedIn(): Boolean = loggedIn

    // UI状态设置
    fun setTabsEnabled(isEnabled: Boolean) {
        tabsEnabled = isEnabled
    }
    fun setLoaded(isLoaded: Boolean) {
        this.loaded = isLoaded
    }
    fun setAdEnabled(enabled: Boolean) {
        adEnabled = enabled
    }

    // 数据状态设置
    fun setPageNumber(number: Int) {
        pageNumber = number
    }

}
