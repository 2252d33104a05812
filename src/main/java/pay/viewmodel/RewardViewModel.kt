/*
 * Reads the article from arguments and loads a reward order, posting the ApiResult to rewardOrder.
 * loadRewardOrder uses its parameter, not the article field.
 */
package pay.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.pay.GoodsService
import com.zenmenix.android.component_pay.info.ArticleEntity
import com.zenmenix.android.component_pay.info.OrderInfo
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class RewardViewModel(
) : BaseViewModel() {

    lateinit var article: ArticleEntity

    /** 打赏订单 */
    var rewardOrder = MutableLiveData<ApiResult<OrderInfo>>()
        private set


    fun readArguments(bundle: Bundle?) {
        // Throws if the bundle or "article" is missing.
        article = bundle!!.getParcelable("article")!!
    }

    /**加载打赏订单*/
    fun loadRewardOrder(article: ArticleEntity) {
        viewModelScope.launch {
            rewardOrder.postValue(GoodsService.getRewardOrder(article))
        }
    }

}
