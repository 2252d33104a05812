package app.widget

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenmenix.android.component_data.info.TabInfo

/**
 * The data tab's channel tabs as last loaded: DataFragment saves them, the data news pages read them.
 */
object TabStorage {
    private val tabs = MutableLiveData<List<TabInfo>>()

    fun save(infos: List<TabInfo>) {
        tabs.postValue(infos)
    }

    fun tabInfos(): LiveData<List<TabInfo>> = tabs
}
