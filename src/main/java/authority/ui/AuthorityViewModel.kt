/*
 * View model for an authority screen that holds screen state as LiveData: a placeholder drawable,
 * a styled signature text, a selection flag and a highlight color. It also exposes user info taken
 * from another component through ComponentBus, and rights info fetched for a goods type.
 * updateSignature builds styled text and posts it to signatureText. Each call to loadRightsInfo
 * returns a new LiveData that emits a single fetch result.
 */
package authority.ui

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.resources3.StringRes
import app.resources3.ViewIds
import app.util.AppEnv
import goods.GoodsTypeFetcher
import com.zenmenix.android.component_authority.RightsInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel

class AuthorityViewModel : BaseViewModel() {
    val placeholder: Drawable? = ContextCompat.getDrawable(
        AppEnv.appContext,
        ViewIds.closeIconId
    )
    val signatureText: MutableLiveData<SpannableString> = MutableLiveData<SpannableString>()
    val selected: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)

    val highlightColor: MutableLiveData<Int> = MutableLiveData<Int>(Color.parseColor("#3ab68b"))

    val userInfo: LiveData<Map<String, Any?>?> =
        liveData {
            val result = ComponentBus.with("Usercenter", "userInfoLiveData").call()
            // The lookup runs when userInfo first gains an active observer. On success, emitSource
            // makes userInfo mirror the user center's LiveData; otherwise nothing is emitted and
            // userInfo stays unset.
            if (result.isSuccess) {
                (result.data as LiveData<Map<String, Any?>?>?)?.let { // 可以在两个 LiveData 之间关联
                    emitSource(it)
                }
            }
        }

    fun updateSignature(userInfo: Map<String, Any?>, highLight: String) {
        val nickname = userInfo["nickname"] as? String
        val signature = when {
            // A null or empty nickname yields the highlight text alone, with no spans.
            nickname.isNullOrEmpty() -> {
                SpannableString(highLight)
            }

            else -> {
                val signature = "$nickname\n" + AppEnv.appContext.getString(StringRes.titleText) + highLight
                val sp = SpannableString(signature)
                // Both spans start at nickname.length, which is the newline, so the nickname keeps
                // its default style. With nickname "Ann", title "T" and highLight "X", the text is
                // "Ann\nTX" (length 6) and the spans cover indices 3 to 6.
                sp.setSpan(
                    ForegroundColorSpan(Color.parseColor("#B4B4B4")),
                    nickname.length,
                    signature.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                sp.setSpan(
                    RelativeSizeSpan(0.8f),
                    nickname.length,
                    signature.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )

                sp
            }
        }

        // postValue lets this be called from a background thread.
        this.signatureText.postValue(signature)
    }

    /**
     * Each call creates a new fetcher and a new LiveData, and the fetch runs once that LiveData is
     * observed.
     */
    fun loadRightsInfo(goodsTypeId: String?): LiveData<ApiResult<RightsInfo>> = liveData {
        val goodsTypeFetcher = GoodsTypeFetcher()
        val result = goodsTypeFetcher.fetch(goodsTypeId)
        emit(result)
    }
}
