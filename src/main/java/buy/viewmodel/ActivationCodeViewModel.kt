/*
 * Holds the state of an activation-code screen: the entered text, whether committing is enabled,
 * and a boolean colorTrigger that drives the commit button's background and text color through two
 * transform classes.
 */
package buy.viewmodel

import android.graphics.drawable.Drawable
import androidx.lifecycle.map
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import buy.ActivationCodeService
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel

class ActivationCodeViewModel : BaseViewModel() {
    val codeText: MutableLiveData<String> = MutableLiveData("")
    val commitEnabled: MutableLiveData<Boolean> = MutableLiveData(false)
    val colorTrigger : MutableLiveData<Boolean> = MutableLiveData(false)


    /**
     * 提交激活码
     */
    fun activateCode(value: String): LiveData<ApiResult<Unit>> = liveData {
        // Each call returns a new LiveData with its own ActivationCodeService, and the request
        // runs once that LiveData gains an active observer.
        val result = ActivationCodeService().getUserCollect(value)
        emit(result)
    }

    /**
     * 提交按钮的背景
     */
    val commitBgLiveData: LiveData<Drawable?> = liveData {
        // The theme is read only when colorTrigger changes, so a theme that arrives later leaves
        // this value stale until the trigger is set again.
        emitSource(colorTrigger.map(CommitBgTransform(this@ActivationCodeViewModel)::apply))
    }

    /**
     * 提交按钮的字体颜色
     */
    val commitTextColorLiveData: LiveData<Int?> = liveData {
        emitSource(colorTrigger.map(CommitTextColorTransform(this@ActivationCodeViewModel)::apply))
    }


}
