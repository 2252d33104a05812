/*
 * Holds the weekly list screen's state and loads the first list page, further pages by URL,
 * per-year lists, the permission flag and the top-right menu entries. Loads run in viewModelScope
 * and post to LiveData. listLiveData, indexLiveData, urlLiveData and the page and year counters
 * live in the companion, so all instances share one copy, while pageResult and yearResult belong
 * to each instance. The menus are derived from the app-info JSON whenever it changes.
 */
package weekly.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.util.Logger2
import com.zenmenix.android.component_weekly.info.TopRightMenuInfo
import com.zenmenix.android.component_weekly.info.WeeklyInfo
import com.zenmenix.android.component_weekly.info.WeeklyListInfo
import com.zenmenix.android.component_weekly.info.Year
import com.zenmenix.android.lib_component.init.LibInitializer
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import http.JsonUtil
import http.TypeToken
import kotlinx.coroutines.launch
import org.json.JSONObject
import weekly.getWeeklyList

class WeeklyFragmentViewModel : BaseViewModel() {

    val hasWeeklyPower: MutableLiveData<Boolean> = MutableLiveData(false)

    val currentWeeklyInfo: MutableLiveData<WeeklyInfo> = MutableLiveData()

    val weeklyList: ArrayList<WeeklyInfo> = ArrayList()

    var pendingWeeklyList: ArrayList<WeeklyInfo> = ArrayList()

    var yearWeeklyList: ArrayList<WeeklyInfo> = ArrayList()

    val yearList: ArrayList<Year> = ArrayList()

    companion object {

        var needRefresh: Boolean = false

        /** The shelf's selected year (0 = all years). */
        var currentYearIndex: Int = 0

        val listLiveData: MutableLiveData<ApiResult<WeeklyListInfo>> =
            MutableLiveData()

        val indexLiveData: MutableLiveData<Int> =
            MutableLiveData()

        val urlLiveData: MutableLiveData<String> = MutableLiveData()

        // Tests only the suffix, case-sensitively, so a URL with a query string or an upper-case
        // extension returns false.
        fun isGifUrl(url: String): Boolean = url.endsWith(".gif")


        /**
         * 默认第0页
         */
        var currentPage: Int = 0

        /** The Weekly tab's page (0 cover, 1 shelf) as last posted to indexLiveData. */
        var indexState: Int? = null

        /** Whether the user has the weekly's power (Authority's purchase check). */
        fun checkWeeklyPower(): Boolean =
            ComponentBus.with("Authority", "isHasWeeklyPower").callSync().data == true
    }

    fun loadData() {
        viewModelScope.launch {
            val result = getWeeklyList()
            // Posts failures too, unlike loadNextPage and loadWeeklyYears, so observers of
            // listLiveData must check the result themselves.
            listLiveData.postValue(result)
        }
    }

    /**
     * Blocks the calling thread on a synchronous bus call and posts via postValue, so it may run
     * off the main thread; a failed or null result leaves the flag at its initial false.
     */
    fun checkWeeklyPower() {
        val result =
            ComponentBus.with("Authority", "isHasWeeklyPower").callSync<Boolean>()
        if (result.isSuccessAndDataNotNull()) {
            hasWeeklyPower.postValue(result.data!!)
        }
    }

    /**
     * 获取后续列表接口结果
     */
    val pageResult: MutableLiveData<ApiResult<WeeklyListInfo>> =
        MutableLiveData()

    /**
     * 根据返回url查询后续列表
     */
    fun loadNextPage(url: String) {
        viewModelScope.launch {
            val result = getWeeklyList(url)
            if (result.isSuccessAndDataNotNull()) {
                pageResult.postValue(result)
            }
        }
    }

    /**
     * 年份列表返回结果
     */
    val yearResult: MutableLiveData<ApiResult<WeeklyListInfo>> =
        MutableLiveData()
    
    fun loadWeeklyYears(url: String) {
        viewModelScope.launch {
            val result = getWeeklyList(url)
            if (result.isSuccessAndDataNotNull()) {
                yearResult.postValue(result)
            }
        }
    }

    /**
     * Recomputed on each app-info update: topRightBtnList is parsed as a menu list, capped and
     * mapped through initMenuImageUrl; a parse exception is logged, and any failure, null or empty
     * list gives observers null rather than an empty list.
     */
    val topRightMenus: LiveData<List<TopRightMenuInfo>?> =
        LibInitializer.appInfoLiveData.map { json: String? ->
            try {
                val menus = JSONObject(json).optString("topRightBtnList", "")
                val listType = TopRightMenuListType().type
                val list = if (listType == null) null else JsonUtil.moshi
                    .adapter<List<TopRightMenuInfo>>(listType)
                    .fromJson(menus)
                val nonNullList = list ?: return@map null
                if (nonNullList.isEmpty()) return@map null
                // Keeps at most three entries, so five parsed menus become subList(0, 3), a view
                // over the first three.
                val finalList =
                    if (nonNullList.size > 3) nonNullList.subList(
                        0,
                        3
                    ) else nonNullList
                return@map finalList
                    .map { it.initMenuImageUrl() }
            } catch (e: Exception) {
                Logger2.error(e.stackTraceToString())
            }
            return@map null
        }

    /**
     * Subclassing TypeToken keeps the generic list type that erasure would drop, so Moshi can
     * build the adapter above.
     */
    private class TopRightMenuListType : TypeToken<List<TopRightMenuInfo?>?>()
}
