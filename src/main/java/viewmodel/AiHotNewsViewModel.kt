package viewmodel

import androidx.lifecycle.MutableLiveData
import app.news.homelist.HomeNewsListViewModel

/**
 * The AI hot news list (AiHotNewsListFragment): pages through its channel's list as the home list does, and
 * exposureTrigger asks the page to report the rows on screen (when the page shows or its main tab is selected).
 */
class AiHotNewsViewModel : HomeNewsListViewModel() {
    val exposureTrigger = MutableLiveData<Boolean>()
}
