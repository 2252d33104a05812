/*
 * Backs the profile screen with the shared user info, a gender label derived from it, a gender
 * update call, and a red-highlighted address bonus tip that fetchBindInfoTips posts into bindTips.
 */
package app.location.adapters

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.location.UserInfoService
import app.util.AppEnv
import com.zenmenix.android.component_usercenter.userinfo.service.BindTipsInfo
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import usercenter.StringIds
import usercenter.UsercenterComponent

class UserInfoViewModel : BaseViewModel() {
    val userInfo = UsercenterComponent.userInfoLiveData
    /**
     * The code "1" maps to the male string, "2" to the female string and any other code to an
     * empty string; null user info gives null.
     */
    val gender= liveData {
        emitSource(UsercenterComponent.userInfoLiveData.map {
            it?.let { info ->
                when (info.gender) {
                    "1" -> AppEnv.appContext.getString(StringIds.genderMale)
                    "2" -> AppEnv.appContext.getString(StringIds.genderFemale)
                    else -> ""
                }
            }
        })
    }
    private val repository = UserInfoService()
    val bindTips = MutableLiveData<SpannableString>()
    /**
     * Each call returns a new LiveData that sends one request carrying only the gender key and
     * emits its result.
     */
    fun upUserInfo(gender: String) = liveData {
        val data = repository.setUserInfo(mapOf("gender" to gender))
        emit(data)
    }

    fun fetchBindInfoTips() {
        viewModelScope.launch {
            var tips = emptyList<BindTipsInfo>()
            val bindTipBean = UserInfoService().getBindInfoTips()
            bindTipBean.data?.let { tips = it }
            val addressTips = tips.filter {
                it.code == "cxCompletionAddress"
            }
            // The tip is empty unless the first cxCompletionAddress entry has trigusernum 0 and
            // status 1; then it is that entry's integral, so 50 gives "50".
            val tipStr = when  {
                (addressTips.isEmpty() || addressTips[0].trigusernum != 0 || addressTips[0].status != 1) -> ""
                else -> "${addressTips[0].integral}"
            }
            // With no tip, bindTips is not posted and keeps its previous value.
            if (tipStr.isNotEmpty()) {
                val content = "补全地址得${tipStr}积分"
                val tipSpan = SpannableString(content)
                // The span starts after the five-character prefix and ends where the suffix
                // begins; with "50" it colours indexes 5 and 6.
                tipSpan.setSpan(ForegroundColorSpan(Color.RED), 5, tipSpan.indexOf("积分"), SPAN_EXCLUSIVE_EXCLUSIVE)
                bindTips.postValue(tipSpan)
            }
        }
    }
}
