/*
 * Holds search-result filter state as checkbox LiveData, derives theme-dependent visuals from it,
 * and loads categories from SearchRepository into searchResult. checkIcon follows titleChecked
 * alone and indicatorColor follows theme alone. indicatorSource combines both by calling
 * updateIndicator whenever either one changes. allText and filterName sit in the companion and are
 * shared by every instance.
 */
package app.search.adapter

import androidx.core.content.ContextCompat
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.component_search.search.service.SearchResultInfo
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import app.util.AppEnv
import search.SearchRepository
import search2.ResourceIds
import search2.SearchStrings

class SearchResultViewModel : BaseViewModel() {

    companion object{
        /**
         * Read once from resources when the companion is first used.
         */
        var allText : String = AppEnv.appContext.getString(SearchStrings.allText)

        var filterName: String = ""
    }

    /** The chosen filter's name, set by the result page. */
    object accessors {
        fun setFilterName(value: String) { filterName = value }
    }

    val allChecked = MutableLiveData(false)
    val channelChecked = MutableLiveData(false)
    val videoChecked = MutableLiveData(false)
    val articleChecked = MutableLiveData(false)
    val pdfChecked = MutableLiveData(false)
    val titleChecked = MutableLiveData(false)

    val showAll = MutableLiveData(true)

    val checkIcon =
        liveData {
            // Picks the checked drawable when titleChecked is true and the unchecked one
            // otherwise, loading it again on each change.
            emitSource(
                titleChecked.map {
                    if (it) {
                        ContextCompat.getDrawable(AppEnv.appContext, ResourceIds.checkedIcon)
                    } else {
                        ContextCompat.getDrawable(AppEnv.appContext, ResourceIds.uncheckedIcon)
                    }
                },
            )
        }

    val indicatorColor =
        liveData {
            emitSource(
                theme.map { it.getColor("#173FD7", "#1C369C") },
            )
        }

    val indicatorSource = MediatorLiveData<Int>()

    init {
        // A mediator runs these callbacks only while it has an active observer.
        indicatorSource.addSource(theme, { updateIndicator() })
        indicatorSource.addSource(titleChecked, { updateIndicator() })
    }

    fun updateIndicator() {
        // Requires theme to already hold a value. Either source can trigger this call,
        // including the title checkbox first.
        theme.value!!.run {
            // A null titleChecked counts as unchecked, so the gray pair is used; a checked title
            // gives the blue pair.
            val indicatorColor = if (titleChecked.value == true) "#173FD7" else "#999999"
            val textColor = if (titleChecked.value == true) "#1C369C" else "#747474"
            indicatorSource.postValue(getColor(indicatorColor, textColor))
        }
    }

    private val searchRepository = SearchRepository()

    val searchResult = MutableLiveData<ApiResult<List<SearchResultInfo>>>()

    fun loadChannelData(isAll: Boolean) {
        viewModelScope.launch {
            // isAll is passed straight to getSearchCategory, and its result is posted to
            // searchResult.
            searchResult.postValue(searchRepository.getSearchCategory(isAll))
        }
    }
}
