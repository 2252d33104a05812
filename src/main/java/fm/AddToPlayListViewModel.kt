package fm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import audioapi.AudioService
import com.zenmenix.android.component_fm.home.info.ArticleInfo
import com.zenmenix.android.component_fm.info.AudioChannelInfo
import com.zenmenix.android.component_fm.info.AudioRecommendInfo
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import playlist.service.PlayListService

/**
 * State of the pages that pick audio for a playlist or the play queue (AddToPlayListFragment,
 * AudioChooseDetailFragment, ChooseAudioOfArticleFragment, EditAudioListFragment) and of the
 * recommend-all page. Results are posted, so they reach observers on the main thread.
 */
class AddToPlayListViewModel : BaseViewModel() {
    private val audioRepository = AudioService()
    private val playRepository = PlayListService()

    val recommendResult = MutableLiveData<ApiResult<AudioRecommendInfo>>()

    /** The bottom player's state; 0 once a list is started from its top. */
    val playState = MutableLiveData(0)

    /** Whether any row is chosen: the add button sends nothing while it is false. */
    val deleteAllStatus = MutableLiveData(false)

    /** Set once a page has shown a list that is not empty. */
    val loadedState = MutableLiveData(false)

    /** The audio articles of the article that ChooseAudioOfArticleFragment shows. */
    val audioList = MutableLiveData<ApiResult<MutableList<ArticleInfo>?>>()

    private val articleList = MutableLiveData<ApiResult<MutableList<ArticleInfo>?>>()
    private val addResult = MutableLiveData<ApiResult<Unit>>()
    private val channelAudioList = MutableLiveData<ApiResult<AudioChannelInfo>>()

    fun load() {
        viewModelScope.launch { recommendResult.postValue(audioRepository.fetchRecommendData()) }
    }

    fun requestArticleList(articleId: String) {
        viewModelScope.launch { articleList.postValue(audioRepository.fetchArticleAudios(articleId)) }
    }

    fun articleListResult(): LiveData<ApiResult<MutableList<ArticleInfo>?>> = articleList

    fun dataLoaded(): MutableLiveData<Boolean> = loadedState

    /** Setting the article loads its audio articles into audioList. */
    fun setArticleId(articleId: String) = fetchAudios(articleId)

    fun fetchAudios(articleId: String) {
        viewModelScope.launch { audioList.postValue(audioRepository.fetchArticleAudios(articleId)) }
    }

    /** One page of a channel's audio list; every sourceType's list is a channel list at its url. */
    fun loadAudioList(url: String, @Suppress("UNUSED_PARAMETER") sourceType: String?) {
        viewModelScope.launch { channelAudioList.postValue(audioRepository.fetchAudioChannelData(url)) }
    }

    fun audioListResult(): LiveData<ApiResult<AudioChannelInfo>> = channelAudioList

    /** Adds the chosen audios, paired by position, to the playlist playListId. */
    fun addToPlayList(ids: ArrayList<String>, titles: ArrayList<String>, playListId: String) {
        viewModelScope.launch { addResult.postValue(playRepository.addAudioToPlayList(ids, titles, playListId)) }
    }

    fun addToPlayListResult(): LiveData<ApiResult<Unit>> = addResult
}
