/*
 * Supplies the guide screen's tab icons. The icon list and isGoogleChannel are both decided by
 * isGoogleMarket on ChannelHolder.INSTANCE. selectTab puts defaultDrawable into one of five tab
 * LiveData slots and clears the others.
 */
package viewmodel.guide

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.timeutil.AppUtilsKt.isGoogleMarket
import app.util.AppEnv
import app.util.ChannelHolder
import core.viewmodel.BaseViewModel
import launcher.R

class GuideViewModel: BaseViewModel() {
    /**
     * The liveData builder runs the check when the value is first observed and emits one value.
     */
    val isGoogleChannel = liveData {
        emit(isGoogleMarket(ChannelHolder.INSTANCE))
    }
    /**
     * Built once at construction: the market branch holds five icons and the other branch four, so
     * index 4 exists only in the market branch.
     */
    val drawables = if (isGoogleMarket(ChannelHolder.INSTANCE)) {
        arrayListOf(
            ContextCompat.getDrawable(AppEnv.appContext, R.drawable.ic_guide_tab_home_google),
            ContextCompat.getDrawable(AppEnv.appContext, R.drawable.ic_guide_tab_important_google),
            ContextCompat.getDrawable(AppEnv.appContext, R.drawable.ic_guide_tab_market_google),
            ContextCompat.getDrawable(AppEnv.appContext, R.drawable.ic_guide_tab_calendar_google),
            ContextCompat.getDrawable(AppEnv.appContext, R.drawable.ic_guide_tab_mine_google)
        )
    } else {
        arrayListOf(
            ContextCompat.getDrawable(AppEnv.appContext, R.drawable.ic_guide_tab_home),
            ContextCompat.getDrawable(AppEnv.appContext, R.drawable.ic_guide_tab_important),
            ContextCompat.getDrawable(AppEnv.appContext, R.drawable.ic_guide_tab_video),
            ContextCompat.getDrawable(AppEnv.appContext, R.drawable.ic_guide_tab_mine)
        )
    }

    /**
     * There are five slots even when drawables holds four items, so tab4Drawable can be set in
     * either branch.
     */
    val tab0Drawable = MutableLiveData<Drawable?>()
    val tab1Drawable = MutableLiveData<Drawable?>()
    val tab2Drawable = MutableLiveData<Drawable?>()
    val tab3Drawable = MutableLiveData<Drawable?>()
    val tab4Drawable = MutableLiveData<Drawable?>()

    val defaultDrawable = ContextCompat.getDrawable(AppEnv.appContext, R.drawable.ic_guide_tab_default)

    /**
     * Clears every slot, then sets the chosen one. Because postValue delivers on the main thread
     * later and merges pending posts, observers may see only the final value of each slot. For
     * example, selectTab(2) leaves tab2Drawable holding defaultDrawable and the others null. An
     * index outside 0..4 leaves every slot null.
     */
    fun selectTab(index: Int) {
        tab0Drawable.postValue(null)
        tab1Drawable.postValue(null)
        tab2Drawable.postValue(null)
        tab3Drawable.postValue(null)
        tab4Drawable.postValue(null)

        when(index) {
            0 -> {
                tab0Drawable.postValue(defaultDrawable)
            }

            1 -> {
                tab1Drawable.postValue(defaultDrawable)
            }

            2 -> {
                tab2Drawable.postValue(defaultDrawable)
            }

            3 -> {
                tab3Drawable.postValue(defaultDrawable)
            }

            4 -> {
                tab4Drawable.postValue(defaultDrawable)
            }
        }
    }
}
