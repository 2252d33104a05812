/*
 * Fetches the articles at one list URL through BoughtService and publishes the returned ApiResult
 * in articles.
 */
package app.adapter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.component_bought.bought.service.ArticleInfo
import com.zenmenix.android.component_bought.bought.service.BoughtService
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.launch

/** The articles of one bought product (its list_url). */
class ArticleViewModel : ViewModel() {
    val articles = MutableLiveData<ApiResult<List<ArticleInfo>>>()

    fun loadArticles(listUrl: String) {
        // Each call launches its own coroutine, cancelled with the view model; if calls overlap,
        // the last one to finish sets articles.
        viewModelScope.launch { articles.value = BoughtService().getArticles(listUrl) }
    }
}
