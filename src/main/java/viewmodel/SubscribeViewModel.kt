package viewmodel

import android.app.Activity
import android.text.Html
import android.text.Spanned
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.component_authority.GoodsTypeInfo
import com.zenmenix.android.component_authority.InterestListInfo
import com.zenmenix.android.component_pay.info.ActivityInfo
import com.zenmenix.android.component_pay.info.GoodsBean
import com.zenmenix.android.component_pay.info.PopupVoucher
import com.zenmenix.android.component_pay.info.QuestionBean
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import goods.GoodsTypeFetcher
import kotlinx.coroutines.launch
import org.json.JSONObject
import pay.viewmodel.SelectProductViewModel

/**
 * The subscription page's view model: the product list's view model (request, goods, power discounts, prices) with
 * what the subscription page adds: the goods types and their rights as category tabs, the explanations, the member's
 * current type, the agreement, the coupon state and the order that the page's price shows.
 */
class SubscribeViewModel : SelectProductViewModel() {

    /** The page shows the goods types as tabs; then the rights list follows the chosen tab, not the goods. */
    private var showTab = false

    /** Where the page was opened from; the page's analytics report it as the content name. */
    var contentName = ""
        private set

    private var abTestGroup = "0"

    /** The goods types (membership kinds) with their rights; loaded with the goods. */
    var goodsTypes: List<GoodsTypeInfo>? = null

    val isInterestPreset: Boolean
        get() = showTab

    val interestList = MutableLiveData<List<InterestListInfo>?>()
    val selectedGoodsType = MutableLiveData<Int>()
    val questionList = MutableLiveData<List<QuestionBean?>?>()
    val showAgreement = MutableLiveData<Boolean>()
    val agreementChecked = MutableLiveData<Boolean>()
    val payVisible = MutableLiveData<Boolean>()
    val loadedState = MutableLiveData<Boolean>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val needReload = MutableLiveData<Boolean>()
    val renewStatus = MutableLiveData<Boolean>()
    val shortExplanation = MutableLiveData<Spanned?>()
    val explanation = MutableLiveData<Spanned?>()
    val nickname = MutableLiveData<String>()
    val vipTypeName = MutableLiveData<String>()
    val endTimeText = MutableLiveData<String>()
    val activityInfo = MutableLiveData<ActivityInfo?>()
    val popupVoucher = MutableLiveData<ApiResult<PopupVoucher>>()
    val isVoucherChecked = MutableLiveData<Boolean>()

    /** The member's rights as the Authority component publishes them; null until it has synced them. */
    val powerState: LiveData<String> = liveData {
        ComponentBus.with("Authority", "getPowerLiveData").call<LiveData<String>>().data?.let { emitSource(it) }
    }

    /** The member's goods type (code and end time) as JSON, again each time the rights change; null for none. */
    private val title: LiveData<String?> = powerState.switchMap {
        liveData { emit(ComponentBus.with("Authority", "getGoodsType").callSync<String?>().data?.takeIf { it != "null" }) }
    }

    /** The goods, the price and the discount that the page's order would take. */
    var payGoods: GoodsBean? = null
        private set
    var payDiscountType = 0
        private set
    var payPrice: String? = null
        private set
    var payDiscount: String? = null
        private set

    fun setBundleData(json: String) {
        requestJson = json
    }

    fun setShowTab(showTab: Boolean) {
        this.showTab = showTab
    }

    fun setReferer(referer: String) {
        contentName = referer
    }

    fun setAbTestGroup(group: String) {
        abTestGroup = group
    }

    fun getTitle() = title

    /** The article the page sells, as JSON (articleTitle, articleId, isWeekly), or "". */
    fun getArticleInfo(): String = JSONObject(requestJson).optString("articleInfo")

    /** "1" when leaving the page first offers the retention coupon. */
    fun backType(): String = JSONObject(requestJson).optString("backType")

    /** The goods types (for the tabs and the rights list), then the goods, whose result reads them. */
    fun loadGoods() {
        viewModelScope.launch {
            goodsTypes = GoodsTypeFetcher().fetch(null).data?.goodsTypeList ?: emptyList()
            loadGoodsData()
        }
    }

    fun isReady() = goodsTypes != null

    /** After a login: the page loads again for the new member. */
    fun resetState() {
        needReload.postValue(true)
    }

    /**
     * Leaving the page: the retention coupon for the goods in json would be asked for here, but no service in any
     * file gives it, so the page closes as it does when that request fails.
     */
    fun handleBack(json: String) {
        popupVoucher.postValue(ApiResult(msg = json))
    }

    fun toSpanned(activity: Activity, html: String?): Spanned? =
        html?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY) }

    fun loadShortExplanation(activity: Activity, html: String?) {
        shortExplanation.postValue(toSpanned(activity, html))
    }

    fun loadExplanation(activity: Activity, html: String?) {
        explanation.postValue(toSpanned(activity, html))
    }

    fun updatePayInfo(goods: GoodsBean, discountType: Int, price: String?, discount: String?) {
        payGoods = goods
        payDiscountType = discountType
        payPrice = price
        payDiscount = discount
    }
}
